/*
 * Board for local collage effects. A chosen media file, from an EventBus media or file event or
 * from a tab callback, is added as a new effect or replaces the current one through
 * EffectEditController, and the fake layer is then pointed at the effect's position. bind
 * registers the board on EventBus and unbind unregisters it, so events arrive only between those
 * calls. Edit, copy and delete actions record a stats label, and the volume and top text views
 * follow the current effect model.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.latest.LatestData;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.bradalio.gallery.model.MediaModel;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class EffectCollageBoard extends BaseEffectBoard {
    private EffectEditController effectController;
    private EffectTabAdapter collagePageAdapter;
    private SimpleIconTextView topTextView;

    protected EffectCollageBoard() {
        super(null, null, null, null, null, null, null);
    }

    @Override
    public final BoardType getBoardType() {
        return BoardType.EFFECT_COLLAGE;
    }

    @Override
    public final TemplateType getTemplateModel() {
        return TemplateType.LOCAL_COLLAGE;
    }

    @Override
    public final EffectBaseController getController() {
        return effectController;
    }

    @Override
    public final EditorBoardManager getTabHelper() {
        return boardRouter;
    }

    @Override
    public final ViewGroup getMainLayout() {
        return this;
    }

    /**
     * Shows a toast and does nothing else unless filePath names an existing file. With a current
     * model the effect is replaced, keeping that model's scale and rotate state, and the fake
     * layer follows it only when the replace succeeds and keyframes are off. Otherwise a new
     * effect is added, and a failed add clears the tab adapter's filterKey. Either way panels are
     * paused and the photo list panel, when present, is refreshed.
     */
    public final void applyMediaFile(String filePath, int fileType, VeRange
            veRange, boolean newCreated) {
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            if (effectController.isModelSet()) {
                if (effectController.replaceEffect(filePath, effectController.currentModel.getScaleRotateViewState(), fileType, veRange, newCreated) && !keyFrameHelper.isEnabled()) {
                    fakeLayerApi.setTarget(effectController.currentModel.getScaleRotateViewState().mEffectPosInfo);
                }
            } else if (effectController.addEffect(filePath, fileType, veRange, newCreated)) {
                fakeLayerApi.setTarget(effectController.currentModel.getScaleRotateViewState().mEffectPosInfo);
            } else {
                collagePageAdapter.filterKey = "";
            }
            collagePageAdapter.pausePanels();
            PhotoListPanel panel = collagePageAdapter.modifyBgmLayout;
            if (panel != null) {
                panel.refreshAdapter();
            }
        } else {
            ToastUtils.show(getContext(), "File is not exist", 0);
        }
    }

    @Override
    public final void onEditClicked() {
        seekIntoEffectRange();
        setChooseViewShow(true);
        setSecondViewShow(false);
        getController().applyAudio();
        EffectStatsRecorder.recordClickImageCutAlt("更换");
    }

    @Override
    public final void onCopyClicked() {
        effectController.cloneAndReapply();
        EffectStatsRecorder.recordClickImageCutAlt("复制");
        // Refreshes the pop view for the current pop bean after the clone.
        updatePopView(getCurrentPopbean(),
                false, 0);
    }

    @Override
    public final void onDeleteClicked() {
        // Runs while the current model is still set, before the delete.
        effectController.notifyModelUpdate(false);
        effectController.deleteCurrentEffect();
        EffectStatsRecorder.recordClickImageCutAlt("删除");
        exitToLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(MediaChooseEvent event) {
        List<MediaModel> listData = event.mediaList;
        if (listData == null || listData.isEmpty()) {
            return;
        }
        // Only the first chosen media is used.
        MediaModel mediaModule = listData.get(0);
        if (expanded) {
            animateExpand(expanded);
        }
        // Set before applying, so a failed add can clear it again.
        collagePageAdapter.filterKey = mediaModule.getFilePath();
        int fileType = 0;
        // Only action 8 gives file type 1; action 6 and every other action give 0.
        if (event.action != 6) {
            fileType = event.action == 8 ? 1 : 0;
        }
        // Without a range the whole file is used, from 0 for its duration cut to an int; otherwise
        // the range's start and length.
        if (mediaModule.getRangeInFile() == null) {
            applyMediaFile(mediaModule.getFilePath(), fileType, new VeRange(0, (int) mediaModule.getDuration()), true);
        } else {
            applyMediaFile(mediaModule.getFilePath(), fileType, new VeRange(mediaModule.getRangeInFile().getLeftValue(), mediaModule.getRangeInFile().getLength()), true);
        }
        collagePageAdapter.resumePanels();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onFileChooseEvent(TextValue event) {
        if (expanded) {
            animateExpand(expanded);
        }
        collagePageAdapter.filterKey = event.text;
        // The event text is used as the file path, with file type 0 and an empty range.
        applyMediaFile(event.text, 0, new VeRange(0, 0), true);
        collagePageAdapter.resumePanels();
    }

    @Override
    public final void bind() {
        super.bind();
        getFakeLayerApi().setMode(FakeLayerApi.EditMode.DELETE_FLIP_SCALE);
        // Must be balanced by unbind; EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
        // Copies the stored alphaOverlay from the project's effect into the current model, so the
        // top text shows the saved value.
        if (getController() != null && getController().currentModel != null && !TextUtils.isEmpty(getController().currentModel.getUniqueId())) {
            EffectDataModel effectDataModel = project.getEffectApi().getEffect(getController().currentModel.getUniqueId(), getController().currentModel.groupId);
            if (effectDataModel != null) {
                getController().currentModel.alphaOverlay = effectDataModel.alphaOverlay;
                refreshKeyFrames();
            }
        }
    }

    @Override
    public final void unbind() {
        super.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final IndicatorBinder.BasePagerAdapter createPageAdapter(Context context) {
        // Created once and reused, so its listener is set only on the first call.
        if (collagePageAdapter == null) {
            collagePageAdapter = new EffectTabAdapter(this, context);
            collagePageAdapter.listener = new EffectTabAdapter.TabCallback() {
                @Override
                public final void onSelected(String filePath, LatestData latestData, int position) {
                    // The position is passed as the file type, with an empty range.
                    applyMediaFile(filePath, position, new VeRange(0, 0), false);
                }

                @Override
                public final void onChanged(String filePath, LatestData latestData, int position) {
                    // Always file type 1, with the position used as the range length from 0.
                    applyMediaFile(filePath, 1, new VeRange(0, position), false);
                }
            };
        }
        return collagePageAdapter;
    }

    @Override
    public final void setPopBean(EffectClip effectClip) {
        super.setPopBean(effectClip);
        // The volume text shows the level for the clip's pop name as track key within group 20,
        // and the volume view is shown only when the project has audio in that group.
        if (volumeView != null && effectController != null && effectClip != null) {
            String trackKey = effectClip.popName;
            if (project != null && volumeView != null && effectController != null && !TextUtils.isEmpty(trackKey)) {
                int volumeForKey = EffectVolumeUtils.getAudioVolumeForKey(effectController.project, getTimelineApi(), 20, trackKey);
                volumeView.setTopText(String.valueOf(volumeForKey));
                volumeView.setVisibility(EffectVolumeUtils.hasAudio(project, getTimelineApi(), 20) ? View.VISIBLE : View.GONE);
            }
            refreshKeyFrames();
        }
    }

    /**
     * Shows the current model's alphaOverlay in the top text view when the project and model are
     * set.
     */
    private void refreshKeyFrames() {
        if (project != null && getController() != null && getController().currentModel != null) {
            topTextView.setTopText(String.valueOf(getController().currentModel.alphaOverlay));
        }
    }

    @Override
    public final void onKeyframeClicked() {
        super.onKeyframeClicked();
        EffectStatsRecorder.recordClickImageCutAlt("关键帧");
    }

    @Override
    public final void setSecondViewShow(boolean show) {
        super.setSecondViewShow(show);
        // Hiding needs no update; the volume view's visibility is recomputed only when showing.
        if (!show || volumeView == null || project == null) {
            return;
        }
        volumeView.setVisibility(EffectVolumeUtils.hasAudio(project, getTimelineApi(), 20) ? View.VISIBLE : View.GONE);
    }

    public final EffectTabAdapter getCollagePageAdapter() {
        return collagePageAdapter;
    }
}
