/*
 * Sticker editing board that wires a StickerController to itself, opens the template store, and
 * sends the board's add, edit, copy, delete and keyframe buttons to the controller. Picks from the
 * page adapter reach StickerCallbackBridge, which adds or replaces stickers through the same
 * controller. Store results come back through handleActivityResult, which loads the chosen
 * package. The finish button first runs the VIP check for stickers, and only after that marks the
 * effect group selected, snapshots the model and opens the second view. The controller and this
 * board hold references to each other, both set in the constructor.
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

import com.selvanex.teldedex.editorx.board.effect.ui.effectTab.EffectTabView;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.templatex.TemplateType;

import java.util.ArrayList;
import java.util.Iterator;
import io.reactivex.disposables.Disposable;

public final class StickerBoardPanel extends BaseEffectBoard {

    public int mode = 1;
    /**
     * Created lazily by createPageAdapter and reused afterwards; handleActivityResult and the
     * bridge dereference it, so they rely on it having been created first.
     */
    StickerTabPagerAdapter stickerPage;
    StickerController stickerController;
    private Disposable disposable;

    public final void setMode(int mode2) {
        mode = mode2;
    }

    public StickerBoardPanel(Context context, EditorBoardManager boardHost, TimelineApi timeline, FakeLayerApi fakeLayerApi, TimelineController effectHost, MiniProgressController progressBarHelper, GuideController guideController) {
        super(context, timeline, fakeLayerApi, boardHost, effectHost, progressBarHelper, guideController);
        stickerController = new StickerController(boardHost);
        // The controller reaches back to this board through editorPanel, for example to call
        // getMainLayout and setMiniTimelineBlock when project results arrive.
        stickerController.editorPanel = this;
        setTabListener(new EffectTabView.TabListener() {
            @Override
            public final void onStoreClicked() {
                Bundle bundle = new Bundle();
                // The store opens for the sticker type, and that type's id is also the request
                // code that handleActivityResult matches.
                bundle.putSerializable("MODEL_CODE", TemplateType.STICKER);
                bundle.putString("TEMPLATE_FROM", "edit_store");
                TemplateXRouter.launchPackage((Activity) getContext(), bundle, TemplateType.STICKER.getTypeId());
                EditorBehaviorLog.logMaterialStoreEnter(TemplateType.STICKER);
            }

            @Override
            public final void onFinishClicked() {
                // When loadClips returns true, the finish stops here. Its callback reports whether
                // the clips passed, and a false result opens the VIP dialog instead of the second
                // view.
                if (vipApi.loadClips(getContext(), new TimelineController.ResultCallback() {
                    @Override
                    public final void onResult(boolean passed, ArrayList<VipType> arrayList) {
                        if (!passed) {
                            TemplateVipDialog dialog = new TemplateVipDialog(getContext(), TemplateType2.sticker.key, getContext().getString(TemplateType.STICKER.getNameRes()), vipApi, new TemplateVipDialog.FuncClickListener() {
                                @Override
                                public final void onRemoveVipClick() {
                                    // Scans the list for VIP_KEY_FRAME. A null list leaves flag
                                    // false, so the key frames are kept and only the page adapter
                                    // is cleared.
                                    boolean flag = false;
                                    if (arrayList != null) {
                                        Iterator<VipType> it = arrayList.iterator();
                                        while (true) {
                                            if (it.hasNext()) {
                                                if (it.next() == VipType.VIP_KEY_FRAME) {
                                                    flag = true;
                                                    break;
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                    }
                                    if (flag) {
                                        keyFrameHelper.clearKeyFrames();
                                    }
                                    clearPageAdapter();
                                }
                            });
                            dialog.build().show();
                        }
                    }
                }, VipType.VIP_STICKER)) {
                    return;
                }
                // The selected group and the editing group are both set to the controller's effect
                // type as a string, and the model is copied into effectModel before the second
                // view opens.
                project.getTrackApi().setSelectedGroup(String.valueOf(getController().getEffectType()));
                project.getTrackApi().setEditingGroup(String.valueOf(getController().getEffectType()));
                effectModel = getController().getModelCopy();
                stickerController.notifyModelUpdate(false);
                openSecondView();
            }
        });
        // StickerCallbackBridge sets this same mode again on each valid pick, and
        // StickerController sets it on each matching add or update.
        this.fakeLayerApi.setMode(FakeLayerApi.EditMode.DELETE_FLIP_SCALE);
        addView.setBottomText(R.string.xiaoying_str_stick_add_text);
        addView.setTopImage(R.drawable.editorx_effect_sticker_add);
        addView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAddClicked() {
        // Adding needs the router and a current sticker model; without them the click does
        // nothing.
        if (boardRouter != null && stickerController != null && stickerController.currentModel != null) {
            EffectStatsRecorder.recordStickerTabClick2("\u6dfb\u52a0\u8d34\u7eb8");
            openEditorForTemplate(stickerController.currentModel.getEffectPath(), BoardType.EFFECT_STICKER);
        }
    }

    @Override
    public final BoardType getBoardType() {
        return BoardType.EFFECT_STICKER;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public final IndicatorBinder.BasePagerAdapter createPageAdapter(Context context) {
        // Built once, so later calls return the same adapter and keep its StickerCallbackBridge
        // listener.
        if (stickerPage == null) {
            stickerPage = new StickerTabPagerAdapter(context, this);
            stickerPage.listener = new StickerCallbackBridge(this);
        }
        return stickerPage;
    }

    @Override
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("jdoe", "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
        // Only results for the sticker store request are handled. A missing intent or an empty
        // group code is ignored, and the method reports false in every case.
        if (requestCode == TemplateType.STICKER.getTypeId()) {
            if (data == null) {
                return false;
            }
            String groupCode = data.getStringExtra("TEMPLATE_GROUP_CODE");
            String templateCode = data.getStringExtra("TEMPLATE_CODE");
            if (TextUtils.isEmpty(groupCode)) {
                return false;
            }
            // Flags a pending initial selection on the adapter and clears the board's
            // init-first-item flag before the group and template codes are loaded.
            stickerPage.initialSelectPending = true;
            setIsInitFirstItem(false);
            stickerPage.loadPackages(groupCode, templateCode, TemplateType.STICKER);
        }
        return false;
    }

    @Override
    public final void onEditClicked() {
        EffectStatsRecorder.recordStickerTabClick2("\u66ff\u6362");
        // Moves playback into the sticker's range, then swaps the second view for the chooser, so
        // the next pick replaces the current sticker.
        seekIntoEffectRange();
        setChooseViewShow(true);
        setSecondViewShow(false);
        getController().applyAudio();
    }

    @Override
    public final void onCopyClicked() {
        EffectStatsRecorder.recordStickerTabClick2("\u590d\u5236");
        // duplicateEffect makes the copy the current model, so the pop view is refreshed for the
        // new copy.
        stickerController.duplicateEffect();
        updatePopView(getCurrentPopbean(), false, 0);
    }

    @Override
    public final void onDeleteClicked() {
        EffectStatsRecorder.recordStickerTabClick2("\u5220\u9664");
        // The model update is sent before the delete, while currentModel still refers to the
        // sticker being removed.
        stickerController.notifyModelUpdate(false);
        stickerController.deleteCurrentEffect();
        exitToLocation();
    }

    @Override
    public final void onKeyframeClicked() {
        super.onKeyframeClicked();
        EffectStatsRecorder.recordStickerTabClick2("\u5173\u952e\u5e27");
    }

    @Override
    public final TemplateType getTemplateModel() {
        return TemplateType.STICKER;
    }

    @Override
    public final ViewGroup getMainLayout() {
        // The board is its own main layout; StickerController checks it against BaseEffectBoard to
        // apply position info after an add.
        return this;
    }

    @Override
    public final void unbind() {
        super.unbind();
        // unbind calls the controller's onShow and bind calls its onHide; see StickerController
        // for how these toggle the project observer.
        StickerController controller = stickerController;
        if (controller != null) {
            controller.onShow();
        }
    }

    @Override
    public final void bind() {
        super.bind();
        StickerController controller = stickerController;
        if (controller != null) {
            controller.onHide();
        }
    }

    @Override
    public final EditorBoardManager getTabHelper() {
        return boardRouter;
    }

    @Override
    public final EffectBaseController getController() {
        return stickerController;
    }

    public final StickerTabPagerAdapter getStickerPageAdapter() {
        return stickerPage;
    }
}
