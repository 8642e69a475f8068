/*
 * Board for the FX effect category, connecting a FxEffectController to the tab bar, the add, copy,
 * delete and edit buttons, the template store and a volume popup. The constructor creates the
 * controller with a callback that refreshes the volume button, sets the tab listener (store
 * launch, and a finish action that checks VIP clips before opening the second view) and binds the
 * volume button. Picking a template in the page adapter either replaces the current effect or adds
 * a new one, depending on whether the controller already has a model. bind and unbind forward to
 * the controller's onShow and onHide, and group 6 is passed to the volume utilities throughout.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selvanex.teldedex.editorx.board.effect.ui.effectTab.EffectTabView;
import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.latest.LatestData;

import java.util.ArrayList;

/**
 * 特效界面视图管理
 */
public final class FxEffectBoard extends BaseEffectBoard {

    /**
     * Created on the first tap of the volume button and reused afterwards.
     */
    private AudioOriginalVolumeDialog volumePopup;
    /**
     * 数据管理
     */
    private FxEffectController fxController;
    /**
     * 管理特效资源view
     */
    private EffectPageAdapter fxPageAdapter;

    public FxEffectBoard(Context context, EditorBoardManager boardRouter,
                         TimelineApi boardServiceApi,
                         FakeLayerApi layerApi,
                         TimelineController timelineController,
                         MiniProgressController provider,
                         GuideController guideController) {
        super(context, boardServiceApi, layerApi, boardRouter,
                timelineController, provider, guideController);

        // The controller calls this with the unique id of the effect it just updated, which
        // refreshIndex uses as its key.
        fxController = new FxEffectController(boardRouter, new FxEffectController.PathCallback() {
            @Override
            public void onPathSelected(String path) {
                refreshIndex(path);

            }
        });
        // The controller needs this board back as editorPanel; it calls setMiniTimelineBlock on it
        // when effects are added, updated or deleted.
        fxController.editorPanel = this;

        setTabListener(new EffectTabView.TabListener() {
            @Override
            public void onStoreClicked() {
                // The request code is the FX type id, which handleActivityResult matches to load
                // the package chosen in the store.
                Bundle bundle = new Bundle();
                bundle.putSerializable("MODEL_CODE", TemplateType.FX);
                bundle.putString("TEMPLATE_FROM", "edit_store");
                TemplateXRouter.launchPackage((Activity) getContext(), bundle, TemplateType.FX.getTypeId());

                EditorBehaviorLog.logMaterialStoreEnter(TemplateType.FX);
            }

            @Override
            public void onFinishClicked() {
                // When loadClips returns true the finish action stops here; its callback shows a
                // VIP dialog only on failure, and that dialog's remove action clears the page
                // adapter.
                if (vipApi.loadClips(getContext(), new TimelineController.ResultCallback() {
                    @Override
                    public void onResult(boolean success, ArrayList<VipType> clips) {
                        if (!success) {
                            TemplateVipDialog dialog = new TemplateVipDialog(getContext(),
                                    TemplateType2.effects.key, getContext().getString(TemplateType.FX.getNameRes()),
                                    vipApi, new TemplateVipDialog.FuncClickListener() {
                                @Override
                                public void onRemoveVipClick() {
                                    FxEffectBoard.this.clearPageAdapter();
                                }
                            });
                            dialog.build().show();
                        }
                    }
                }, VipType.VIP_FX)) {
                    return;
                }
                // The group named by the controller's effect type is made both selected and
                // editing before the model copy is taken for the second view.
                FxEffectBoard.this.project.getTrackApi().setSelectedGroup(String.valueOf(getController().getEffectType()));
                FxEffectBoard.this.project.getTrackApi().setEditingGroup(String.valueOf(getController().getEffectType()));
                effectModel = getController().getModelCopy();
                openSecondView();
            }
        });

        // 调整音量弹窗
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void accept(Object o) {
                onClick((View) o);
            }

            public void onClick(View view) {
                EffectStatsRecorder.recordFxTabClick2("音量");
                // Without a controller there is no project to read the volume from.
                if (fxController == null) {
                    return;
                }
                if (volumePopup == null) {
                    // The popup and its seek callback are attached once; seekBarListener then
                    // updates the button text while sliding and writes the volume when the seek
                    // ends.
                    volumePopup = new AudioOriginalVolumeDialog((BaseActivity) getContext(), 2);
                    volumePopup.seekCallback = seekBarListener;
                }
                // Progress is read from the project again each time the popup opens, so it
                // reflects changes made since the last opening.
                volumePopup.progress = EffectVolumeUtils.getAudioVolume(fxController.project, getTimelineApi(), 6);
                volumePopup.onShow();
            }
        }, volumeView);


        // The keyframe button is hidden here, and onKeyframeClicked below does nothing.
        keyframeView.setVisibility(GONE);

        addView.setBottomText(R.string.xiaoying_str_fx_add_text);
        addView.setTopImage(R.drawable.editorx_icon_effect_fx_add);
        addView.setVisibility(VISIBLE);
    }

    /**
     * 音量调节回调
     */
    public PopSeekBar.Callback seekBarListener = new PopSeekBar.Callback() {
        @Override
        public String getText(int progress) {
            return String.valueOf(progress);
        }

        @Override
        public void onSeekStart() {

        }

        @Override
        public void onSeekProgress(int progress, boolean b) {
            // Negative progress is ignored; the button shows the value and is selected while it is
            // below 10.
            if (volumeView == null || progress < 0) {
                return;
            }
            volumeView.setTopText(String.valueOf(progress));
            volumeView.setSelected(progress < 10);
        }

        @Override
        public void onSeekBegin(int layoutid) {
            onSeekStart();
        }

        @Override
        public void onSeekEnd(int progress) {
            // Volume is written to the project only when the seek ends; onSeekProgress changes
            // only the button.
            if (fxController == null || volumeView == null
                    || progress < 0) {
                return;
            }
            EffectVolumeUtils.setAudioVolume(fxController.project, getTimelineApi(),
                    6, progress);
        }
    };

    /**
     * 根据特效刷新音量视图的数值和显示状态
     */
    private void refreshIndex(String key) {
        // Reads the volume stored for the effect with this key, and shows the volume button only
        // when group 6 has audio at all.
        if (project == null || volumeView == null
                || fxController == null
                || TextUtils.isEmpty(key)) {
            return;
        }
        int progress = EffectVolumeUtils.getAudioVolumeForKey(fxController.project,
                getTimelineApi(), 6, key);
        volumeView.setTopText(String.valueOf(progress));
        volumeView.setVisibility(EffectVolumeUtils.hasAudio(project,
                getTimelineApi(), 6) ? VISIBLE : GONE);
    }

    @Override
    public void onKeyframeClicked() {
    }

    /**
     * 点击添加按钮
     */
    @Override
    public void onAddClicked() {
        // A current model is required, since the editor is opened for its effect path.
        if (boardRouter == null || fxController == null
                || fxController.currentModel == null) {
            return;
        }
        EffectStatsRecorder.recordFxTabClick2("添加特效");
        //点击特效添加按钮
        openEditorForTemplate(fxController.currentModel.getEffectPath(), BoardType.EFFECT_FX);
    }


    /**
     * 获取模板适配器
     */
    @Override
    public IndicatorBinder.BasePagerAdapter createPageAdapter(Context context) {
        // The adapter and its thumb listener are built on the first call and returned unchanged
        // afterwards.
        if (fxPageAdapter == null) {
            fxPageAdapter = new EffectPageAdapter(context, this);
            fxPageAdapter.effectListener = new EffectThumbListener() {
                @Override
                public void onStickerSelected(String path, LatestData data) {
                    // A path that is empty or missing on disk is rejected with a toast before the
                    // controller is touched.
                    if (TextUtils.isEmpty(path) || !FilePathUtils.isFileExist(path)) {
                        ToastUtils.show(getContext(), "File is not exist", Toast.LENGTH_SHORT);
                        return;
                    }
                    // With a model already set, the picked effect replaces it and keeps the
                    // current scale/rotate state; otherwise a new effect is added at the current
                    // time.
                    if (fxController.isModelSet()) {
                        if (fxController.replaceEffect(path,
                                fxController.currentModel.getScaleRotateViewState())) {
                            getRecent().addLatest(data);
                            fxPageAdapter.notifyLatestAdapters();
                            // A null data, or one whose latest flag is set, reloads every adapter;
                            // otherwise only the recent lists are refreshed.
                            if (data == null || data.latest) {
                                fxPageAdapter.reloadAdapters();
                            } else {
                                fxPageAdapter.refreshLatestAdapters();
                            }
                        }
                    } else {
                        if (fxController.applyEffectPath(path)) {
                            getRecent().addLatest(data);
                            if (data == null || data.latest) {
                                fxPageAdapter.reloadAdapters();
                            } else {
                                fxPageAdapter.refreshLatestAdapters();
                            }
                        } else {
                            // A failed add clears the adapter's selected template code.
                            fxPageAdapter.selectedTemplateCode = "";
                        }
                        // These two calls run whether or not the add succeeded.
                        fxPageAdapter.notifyLatestAdapters();
                        fxPageAdapter.reloadAdapters();
                    }
                }
            };
        }
        return fxPageAdapter;
    }

    @Override
    public void onEditClicked() {
        // Edit returns to the template chooser: seek into the effect's range, show the chooser,
        // hide the second view, then apply the effect's audio.
        EffectStatsRecorder.recordFxTabClick2("替换");
        seekIntoEffectRange();
        setChooseViewShow(true);
        setSecondViewShow(false);
        getController().applyAudio();
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("zhangsan", "onActivityResult requestCode=" + requestCode +
                ",resultCode=" + resultCode + ",data=" + data);
        //跳转到模板商店的回调
        if (requestCode == TemplateType.FX.getTypeId()) {
            // Only results for the FX type id are handled, and every path returns false, even
            // after a package is loaded.
            if (data == null) {
                return false;
            }
            String groupCode = data.getStringExtra("TEMPLATE_GROUP_CODE");
            String templateCode = data.getStringExtra("TEMPLATE_CODE");
            // A group code is required; the template code may be null and is passed on as is.
            if (TextUtils.isEmpty(groupCode)) {
                return false;
            }
            // Both flags are set before loadPackages so they are in place when the packages are
            // loaded.
            fxPageAdapter.initialSelectPending = true;
            setIsInitFirstItem(true);
            fxPageAdapter.loadPackages(groupCode, templateCode, TemplateType.FX);
            return false;
        }

        return false;
    }

    @Override
    public void onCopyClicked() {
        EffectStatsRecorder.recordFxTabClick2("复制");
        // After the copy, the pop view is refreshed with the board's current pop bean.
        fxController.copyEffect();
        updatePopView(getCurrentPopbean(), false, 0);
    }

    @Override
    public void onDeleteClicked() {
        EffectStatsRecorder.recordFxTabClick2("删除");
        // The update is notified as false before the effect is deleted and the board exits.
        fxController.notifyModelUpdate(false);
        fxController.deleteCurrentEffect();
        exitToLocation();
    }

    /**
     * bind calls the controller's onShow, which registers the engine observer, so a new or copied
     * effect becomes the board's (selectTimelineClip) while it shows; unbind calls onHide, which
     * removes it.
     */
    @Override
    public void unbind() {
        super.unbind();
        if (fxController != null) {
            fxController.onHide();
        }
    }

    @Override
    public void bind() {
        super.bind();
        if (fxController != null) {
            fxController.onShow();
        }
    }

    @Override
    public BoardType getBoardType() {
        return BoardType.EFFECT_FX;
    }

    @Override
    public EffectBaseController getController() {
        return fxController;
    }

    public EffectPageAdapter getFxPageAdapter() {
        return fxPageAdapter;
    }

    @Override
    public ViewGroup getMainLayout() {
        // The board itself is the main layout.
        return this;
    }

    @Override
    public EditorBoardManager getTabHelper() {
        return boardRouter;
    }

    @Override
    public TemplateType getTemplateModel() {
        return TemplateType.FX;
    }

    @Override
    public void setPopBean(EffectClip effectClip) {
        super.setPopBean(effectClip);
        // super.setPopBean always runs; the volume text is then refreshed using the clip's
        // uniqueId, the same key the controller's callback passes.
        if (volumeView == null || fxController == null
                || effectClip == null) {
            return;
        }
        refreshIndex(effectClip.uniqueId);
    }

    @Override
    public void setSecondViewShow(boolean bShow) {
        super.setSecondViewShow(bShow);
        // Only showing the second view updates the volume button; hiding it leaves the button as
        // it was.
        if (bShow) {
            if (project == null || volumeView == null) {
                return;
            }

            volumeView.setBottomText(R.string.xiaoying_str_editor_fx_volume_text);
            volumeView.setVisibility(EffectVolumeUtils.hasAudio(project,
                    getTimelineApi(), 6) ? VISIBLE : GONE);
        }
    }
}
