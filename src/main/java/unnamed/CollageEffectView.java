/*
 * Builds the collage effect board. The constructor wires an EffectEditController, click handlers
 * for the volume, image-cut, mix-mode and opacity buttons, lazily created volume and opacity
 * dialogs, and an embedded media picker fragment. Media chosen in the picker, through a
 * MediaChooseEvent or through a TextValue event all ends in loadFile, which either replaces the
 * current effect or adds a new one and points the fake layer at its position. bindEngine registers
 * the view on the default EventBus and restores alphaOverlay from the stored model, and
 * unbindEngine unregisters it, so the event handlers only fire between those two calls.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.editorx.board.effect.ui.effectTab.EffectTabView;
import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;
import com.bradalio.gallery.model.MediaModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class CollageEffectView extends EffectBoardView {
    /**
     * Volume dialog, built on the first volume-button click and reused afterwards; it reports
     * through seekBarListener.
     */
    private AudioOriginalVolumeDialog volumePanel;
    /**
     * Opacity dialog, built lazily by showAlphaPanel with a 0 to 100 range and an
     * AlphaSeekBarListener as its callback.
     */
    AudioOriginalVolumeDialog alphaPanel;
    EffectEditController collageController;
    CollageFragment mediaSelectFragment;
    private SimpleIconTextView alphaIconView;
    /**
     * Model copy taken when an opacity drag starts; AlphaSeekBarListener passes it to
     * sendUpdateCommand when the drag ends.
     */
    EffectDataModel pendingEffect;
    /**
     * Callback for the volume dialog: progress ticks only change the volume button's label and
     * selected state, while the project volume is written once, in onSeekEnd.
     */
    public PopSeekBar.Callback seekBarListener = new PopSeekBar.Callback() {
        @Override
        public final void onSeekBegin(int seekValue) {
            onSeekStart();
        }

        @Override
        public final void onSeekStart() {
        }

        @Override
        public final void onSeekProgress(int seekValue, boolean isFromUser) {
            // Negative values and a missing button are ignored, so the label never shows a
            // negative number.
            if (volumeButton == null || seekValue < 0) {
                return;
            }
            // Values 0 to 9 select the button: 5 selects it and shows 5, while 10 deselects it and
            // shows 10.
            if (seekValue < 10) {
                volumeButton.setSelected(true);
            } else {
                volumeButton.setSelected(false);
            }
            volumeButton.setTopText(String.valueOf(seekValue));
        }

        @Override
        public final String getText(int index) {
            return String.valueOf(index);
        }

        @Override
        public final void onSeekEnd(int seekValue) {
            if (collageController == null || volumeButton == null) {
                return;
            }
            // A negative end value leaves the project volume untouched.
            if (seekValue >= 0) {
                EffectVolumeUtils.setAudioVolume(collageController.project, getTimelineApi(), 20, seekValue);
            }
        }
    };

    public CollageEffectView(Context context, EditorBoardManager tabListener, TimelineApi timelineApi, FakeLayerApi fakeLayerApi, TimelineController timelineController, MiniProgressController bindProgress, GuideController guideController) {
        super(context, timelineApi, fakeLayerApi, tabListener, timelineController, bindProgress, guideController);
        // When the controller reports a removed effect, its key is used to refresh the volume
        // button's label and visibility.
        this.collageController = new EffectEditController(tabListener, new EffectEditController.EffectDeleteListener() {
            @Override
            public final void onEffectRemoved(String str) {
                refreshDuration(str);
            }
        });
        // Back-reference through which the controller reaches this board.
        this.collageController.editorPanel = this;
        this.fakeLayerApi.setMode(FakeLayerApi.EditMode.DELETE_FLIP_SCALE);
        setTabListener(new EffectTabView.TabListener() {
            @Override
            public final void onStoreClicked() {
            }

            @Override
            public final void onFinishClicked() {
                // Trim start and end are both set to the effect type as a string, a model copy is
                // kept as modelBackup, and the second view is shown; the picker's onDone below
                // repeats these same steps.
                CollageEffectView.this.projectApi.getTrimApi().setStartIndex(String.valueOf(CollageEffectView.this.getController().getEffectType()));
                CollageEffectView.this.projectApi.getTrimApi().setEndIndex(String.valueOf(CollageEffectView.this.getController().getEffectType()));
                CollageEffectView.this.modelBackup = CollageEffectView.this.getController().getModelCopy();
                CollageEffectView.this.showSecondView();
            }
        });
        this.tabView.setStoreVisible(false);
        this.mixModelButton.setVisibility(View.VISIBLE);
        this.imageCutButton.setVisibility(View.VISIBLE);
        ClickBinder.bind(new ClickBinder.ActionCallback<View>() {
            @Override
            public final void onAction(View view) {
                if (collageController != null) {
                    // The dialog and its callback are set up only on the first click; later clicks
                    // reuse the same instance.
                    if (volumePanel == null) {
                        Context activityContext = getContext();
                        // The context must be a FragmentActivity, because the cast throws
                        // ClassCastException otherwise.
                        volumePanel = new AudioOriginalVolumeDialog((FragmentActivity) activityContext, 2);
                        volumePanel.seekCallback = CollageEffectView.this.seekBarListener;
                    }
                    AudioOriginalVolumeDialog audioOriginalVolumeDialog = volumePanel;
                    EffectEditController effectEditController = collageController;
                    // Progress is read from the project on every click, so the dialog opens at the
                    // stored volume rather than at the last dragged value.
                    audioOriginalVolumeDialog.progress = EffectVolumeUtils.getAudioVolume(effectEditController.project, getTimelineApi(), 20);
                    volumePanel.onShow();
                }
                // The stat is recorded even when there is no controller and no dialog is shown.
                EffectStatsRecorder.recordClickImageCutAlt("音量");
            }
        }, this.volumeButton);
        ClickBinder.bind(new ClickBinder.ActionCallback<View>() {
            @Override
            public final void onAction(View view) {
                CollageEffectView.this.boardRouter.showBoardWithData(BoardType.EFFECT_COLLAGE_IMAGE_CUT, CollageEffectView.this.getController().currentModel);
                EffectStatsRecorder.recordClickImageCutAlt("抠像");
            }
        }, this.imageCutButton);
        ClickBinder.bind(new ClickBinder.ActionCallback<View>() {
            @Override
            public final void onAction(View view) {
                // The mix-mode board opens only when boardRouter is set, while the image-cut
                // handler above calls it without that check; the stat is recorded either way.
                if (boardRouter != null) {
                    CollageEffectView.this.boardRouter.showBoardWithData(BoardType.EFFECT_PIP_MIX, CollageEffectView.this.getController().currentModel);
                }
                EffectStatsRecorder.recordClickImageCutAlt("混合模式");
            }
        }, this.mixModelButton);
        // The opacity icon starts visible and selected, and clicking it opens the opacity dialog.
        this.alphaIconView = (SimpleIconTextView) findViewById(R.id.sitv_alpha);
        this.alphaIconView.setVisibility(View.VISIBLE);
        this.alphaIconView.setSelected(true);
        ClickBinder.bind(new ClickBinder.ActionCallback<View>() {
            @Override
            public final void onAction(View view) {
                showAlphaPanel();
            }
        }, this.alphaIconView);
        // The media picker is set up only when the context is a FragmentActivity; otherwise the
        // constructor leaves mediaSelectFragment null, and clearSelection and onHidden then skip
        // it.
        if (getContext() instanceof FragmentActivity) {
            if (this.mediaSelectFragment == null) {
                int minSeconds = ActivityConfig.AppConfigHolder.getConfig().settings.minSeconds;
                int minLength = minSeconds;
                // When isInChina is true, both the minimum and the maximum length limits become 0;
                // otherwise they come from the app settings.
                if (AppStateModel.getInstance().isInChina()) {
                    minLength = 0;
                }
                int maxSeconds = ActivityConfig.AppConfigHolder.getConfig().settings.maxSeconds;
                int maxLength = maxSeconds;
                if (AppStateModel.getInstance().isInChina()) {
                    maxLength = 0;
                }
                // The options are stored in the shared GalleryConfigHolder before the
                // CollageFragment is created; the fragment is not handed them directly.
                GalleryOptions.Builder builder = new GalleryOptions.Builder();
                builder.countryCode = AppStateModel.getInstance().getCountryCode();
                builder.showPreview = false;
                builder.rowCount = 0;
                builder.columnCount = 1;
                builder.spanMode = 1;
                builder.showTopBar = false;
                builder.enableFilter = false;
                builder.enableEdit = false;
                // Gallery and export-image paths both sit under the DCIM directory inside the app
                // directory.
                builder.setGalleryPath("/" + Environment.DIRECTORY_DCIM + "/" + DeviceInfo.getAppDir() + "/");
                builder.setExportImagePath("/" + Environment.DIRECTORY_DCIM + "/" + DeviceInfo.getAppDir() + "/exportImage/");
                builder.setCameraPath("DCIM/VMSCamera/");
                builder.setEeyefulPath(AppConfig4.getInstance().rootPath + "eeyeful" + File.separator);
                builder.galleryType = GalleryOptions.GalleryType.GALLERY_TYPE_COLLAGE;
                builder.showBottom = true;
                builder.maxCount = ActivityConfig.AppConfigHolder.getConfig().settings.maxCount;
                builder.minLength = minLength;
                builder.setMaxDuration(ActivityConfig.AppConfigHolder.getConfig().settings.maxDuration);
                builder.setMaxDurationSec(maxLength);
                GalleryOptions galleryConfig = builder.build();
                GalleryConfigHolder.getInstance().options = galleryConfig;
                this.mediaSelectFragment = new CollageFragment();
                // The picker reports its results through these callbacks: done moves to the second
                // view, a selection loads a file, and cancel asks to exit.
                this.mediaSelectFragment.listener = new CollageFragment.CollageCallback() {
                    @Override
                    public final void onDone() {
                        CollageEffectView.this.projectApi.getTrimApi().setStartIndex(String.valueOf(CollageEffectView.this.getController().getEffectType()));
                        CollageEffectView.this.projectApi.getTrimApi().setEndIndex(String.valueOf(CollageEffectView.this.getController().getEffectType()));
                        CollageEffectView.this.modelBackup = CollageEffectView.this.getController().getModelCopy();
                        CollageEffectView.this.showSecondView();
                    }

                    @Override
                    public final void onMediaSelected(MediaModel mediaModel, List<EeyeFulTempInfo> list) {
                        // Only source type 0 gets a range covering the media, for example duration
                        // 8000 gives VeRange(0, 8000) and srcType 1; other types keep VeRange(0,
                        // 0).
                        VeRange veRange = new VeRange(0, 0);
                        int sourceType = mediaModel.getSourceType();
                        // Media source type 0 maps to 1, 2 stays 2, anything else maps to 0
                        int srcType = 2;
                        if (sourceType == 0) {
                            veRange = new VeRange(0, (int) mediaModel.getDuration());
                            srcType = 1;
                        } else if (mediaModel.getSourceType() == 1 || mediaModel.getSourceType() != 2) {
                            srcType = 0;
                        }
                        // Purchase info for the template list is written to eyeful_info.txt in the
                        // project's eyeful directory before the file is loaded.
                        EyefulPurchaseCheck.INSTANCE.savePurchaseInfo(list, CollageEffectView.this.projectApi.getEyefulDir() + File.separator + "eyeful_info.txt");
                        CollageEffectView.this.loadFile(mediaModel.getFilePath(), srcType, veRange, false);
                    }

                    @Override
                    public final void onCancel() {
                        confirmExit();
                    }
                };
            }
            ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction().add(R.id.fl_media_container, this.mediaSelectFragment, "").commit();
        }
        // Animates the board from its current layout height to half the full screen height, so a
        // 2400 px screen targets 1200.
        animateHeight(((RelativeLayout.LayoutParams) this.expandLayout.getLayoutParams()).height, ScreenUtils.getFullHeight(getContext()) / 2);
    }

    /**
     * Opens the opacity dialog for the current model; without a controller only the stat is
     * recorded.
     */
    private void showAlphaPanel() {
        if (this.collageController != null) {
            if (this.alphaPanel == null) {
                this.alphaPanel = new AudioOriginalVolumeDialog((FragmentActivity) getContext(), 2);
                // The slider range is 0 to 100, matching the alphaOverlay values that
                // AlphaSeekBarListener writes.
                this.alphaPanel.maxProgress = 100;
                this.alphaPanel.title = getContext().getString(R.string.xiaoying_str_collage_alpha_change);
                this.alphaPanel.seekCallback = new AlphaSeekBarListener(this);
            }
            // Progress is reloaded each time, so the dialog shows the value left by the last drag
            // or restored in bindEngine.
            this.alphaPanel.progress = getController().currentModel.alphaOverlay;
            this.alphaPanel.onShow();
        }
        EffectStatsRecorder.recordClickImageCutAlt("不透明度");
    }

    /**
     * srcType and range go straight to the controller; isMulti is true for the event-driven loads
     * and false from the picker callback.
     */
    public final void loadFile(String filePath, int srcType, VeRange range, boolean isMulti) {
        // An empty path or a missing file only shows a toast and leaves the model unchanged.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            ToastUtils.show(getContext(), "File is not exist", 0);
            return;
        }
        // With a model already set, the file replaces it and keeps its current scale and rotate
        // state; the fake layer is retargeted only when the replace succeeds and no key frames
        // exist.
        if (this.collageController.isModelSet()) {
            if (this.collageController.replaceEffect(filePath, this.collageController.currentModel.getScaleRotateViewState(), srcType, range, isMulti) && !this.keyFrameHelper.hasKeyFrames()) {
                this.fakeLayerApi.setTarget(this.collageController.currentModel.getScaleRotateViewState().mEffectPosInfo);
            }
        } else if (this.collageController.addEffect(filePath, srcType, range, isMulti)) {
            this.fakeLayerApi.setTarget(this.collageController.currentModel.getScaleRotateViewState().mEffectPosInfo);
        }
    }

    @Override
    public final void onEditClicked() {
        // Before switching back to the picker, the playhead is clamped into the effect's time
        // range.
        EffectDataModel currentModel = getController().currentModel;
        if (currentModel != null) {
            int currentTime = getController().getCurrentTime();
            // For position 1000 and length 500, the range is 1000 to 1499: time 900 seeks to 1000,
            // time 1600 seeks to 1499, and time 1200 does not seek.
            if (currentTime < currentModel.getDestRange().getmPosition()) {
                projectApi.getTimelineManager().getSeekController().seek(currentModel.getDestRange().getmPosition(), com.selvanex.mobile.engine.project.seek.ResourceHandle.SeekInfo.SeekFrom.EFFECT);
            } else if (currentTime >= currentModel.getDestRange().getmPosition() + currentModel.getDestRange().getmTimeLength()) {
                projectApi.getTimelineManager().getSeekController().seek((currentModel.getDestRange().getmPosition() + currentModel.getDestRange().getmTimeLength()) - 1, com.selvanex.mobile.engine.project.seek.ResourceHandle.SeekInfo.SeekFrom.EFFECT);
            }
        }
        // Shows the picker, hides the second view and reapplies audio through the controller,
        // whether or not a model exists.
        setChooseViewShow(true);
        setSecondViewShow(false);
        getController().applyAudio();
        EffectStatsRecorder.recordClickImageCutAlt("更换");
    }

    @Override
    public final void clearSelection() {
        super.clearSelection();
        CollageFragment collageFragment = this.mediaSelectFragment;
        if (collageFragment != null) {
            // An empty map replaces the picker's media index map.
            HashMap<MediaModel, SparseIntArray> indexMap = new HashMap<>();
            MediaPickerViewModel mediaPickerViewModel = collageFragment.mediaSelectViewModel;
            if (mediaPickerViewModel == null) {
                // The Kotlin helper throws UninitializedPropertyAccessException, so clearSelection
                // fails if the fragment's view model was never set.
                Intrinsics.throwUninitializedPropertyAccessException("mediaSelectViewModel");
            }
            mediaPickerViewModel.mediaIndexMap.setValue(indexMap);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(MediaChooseEvent mediaChooseEvent) {
        int srcType = 0;
        // A null or empty list is ignored; otherwise only the first item is loaded.
        if (mediaChooseEvent.mediaList == null || mediaChooseEvent.mediaList.isEmpty()) {
            return;
        }
        MediaModel mediaModel = mediaChooseEvent.mediaList.get(0);
        // When the board is expanded, animateExpand is called before the file is loaded.
        if (this.expanded) {
            animateExpand(this.expanded);
        }
        // Only action 8 gives source type 1; every other action, 6 included, leaves it at 0.
        if (mediaChooseEvent.action != 6 && mediaChooseEvent.action == 8) {
            srcType = 1;
        }
        // Without a range in the file, the whole duration is used, so duration 5000 gives
        // VeRange(0, 5000); otherwise the range starts at the left value and spans its length.
        if (mediaModel.getRangeInFile() == null) {
            loadFile(mediaModel.getFilePath(), srcType, new VeRange(0, (int) mediaModel.getDuration()), true);
        } else {
            loadFile(mediaModel.getFilePath(), srcType, new VeRange(mediaModel.getRangeInFile().getLeftValue(), mediaModel.getRangeInFile().getLength()), true);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onFileChooseEvent(TextValue textValue) {
        if (this.expanded) {
            animateExpand(this.expanded);
        }
        // A file chosen by text path always loads as source type 0 with an empty range.
        loadFile(textValue.text, 0, new VeRange(0, 0), true);
    }

    @Override
    public final void bindEngine() {
        super.bindEngine();
        getFakeLayerApi().setMode(FakeLayerApi.EditMode.DELETE_FLIP_SCALE);
        // Pairs with unbindEngine; EventBus throws if the same object is registered twice, so each
        // bindEngine needs an unbindEngine before the next one.
        EventBus.getDefault().register(this);
        // The opacity is copied from the stored model found by unique id and group id, and its
        // label is then refreshed; without a match, the current value stays.
        if (getController() != null && getController().currentModel != null && !TextUtils.isEmpty(getController().currentModel.getUniqueId())) {
            EffectDataModel findModel = projectApi.getModelStore().findModel(getController().currentModel.getUniqueId(), getController().currentModel.groupId);
            if (findModel != null) {
                getController().currentModel.alphaOverlay = findModel.alphaOverlay;
                syncKeyFrames();
            }
        }
    }

    @Override
    public final EditorBoardManager getTabHelper() {
        return this.boardRouter;
    }

    @Override
    public final BoardType getBoardType() {
        return BoardType.EFFECT_COLLAGE;
    }

    @Override
    public final ViewGroup getMainLayout() {
        return this;
    }

    @Override
    public final EffectBaseController getController() {
        return this.collageController;
    }

    @Override
    public final TemplateType getTemplateModel() {
        return TemplateType.LOCAL_COLLAGE;
    }

    private void refreshDuration(String str) {
        // Shows the volume stored for the given effect key on the volume button, and hides the
        // button when the project has no audio; nothing happens without a project, button,
        // controller or key.
        if (this.projectApi != null && this.volumeButton != null && this.collageController != null && !TextUtils.isEmpty(str)) {
            int audioVolumeForKey = EffectVolumeUtils.getAudioVolumeForKey(this.collageController.project, getTimelineApi(), 20, str);
            this.volumeButton.setTopText(String.valueOf(audioVolumeForKey));
            this.volumeButton.setVisibility(EffectVolumeUtils.hasAudio(this.projectApi, getTimelineApi(), 20) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void setPopBean(EffectClip effectClip) {
        super.setPopBean(effectClip);
        // Refreshes the volume and opacity labels for the new clip only after the base class has
        // taken it.
        if (this.volumeButton != null && this.collageController != null && effectClip != null) {
            refreshDuration(effectClip.uniqueId);
            syncKeyFrames();
        }
    }

    @Override
    public final void onCopyClicked() {
        // After cloning, the trim bar is refreshed for the current pop bean.
        this.collageController.cloneAndReapply();
        EffectStatsRecorder.recordClickImageCutAlt("复制");
        updateTrimBar(getCurrentPopbean(), false, 0);
    }

    @Override
    public final void onDeleteClicked() {
        // The update is sent while the model is still attached, before deleting it.
        this.collageController.notifyModelUpdate(false);
        // The effect is removed after that notification, and backToBoard runs last.
        this.collageController.deleteCurrentEffect();
        EffectStatsRecorder.recordClickImageCutAlt("删除");
        backToBoard();
    }

    @Override
    public final void toggleKeyFrame() {
        // The base class toggles the key frame and the stat is recorded afterwards.
        super.toggleKeyFrame();
        EffectStatsRecorder.recordClickImageCutAlt("关键帧");
    }

    /**
     * Only the opacity icon label is updated, from currentModel.alphaOverlay; this is skipped
     * until projectApi and a current model exist.
     */
    final void syncKeyFrames() {
        if (this.projectApi != null && getController() != null && getController().currentModel != null) {
            this.alphaIconView.setTopText(String.valueOf(getController().currentModel.alphaOverlay));
        }
    }

    @Override
    public final void setSecondViewShow(boolean show) {
        super.setSecondViewShow(show);
        // When the second view appears, the volume button is shown only if the project has audio.
        if (show && this.volumeButton != null) {
            if (projectApi != null) {
                this.volumeButton.setVisibility(EffectVolumeUtils.hasAudio(projectApi, getTimelineApi(), 20) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public final void onHidden() {
        super.onHidden();
        if (getContext() instanceof FragmentActivity) {
            // Removes the picker fragment that the constructor added to the media container.
            if (this.mediaSelectFragment != null) {
                ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction().remove(this.mediaSelectFragment).commit();
            }
        }
    }

    public final void unbindEngine() {
        // Stops the @Subscribe handlers; this must follow a bindEngine call, which is where
        // registration happens.
        EventBus.getDefault().unregister(this);
    }
}
