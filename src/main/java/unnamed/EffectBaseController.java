/*
 * Holds one selected effect of a project and turns edits to it into operations passed to
 * project.handleOperation. selectEffect stores the model and its index, locks it, enables its
 * audio and sets the fake layer's edit mode; deleteCurrentEffect and detachModel clear that
 * selection again. A single player listener stops audio on pause or timeline dragging and, on
 * stop, either defers to the onPlayerStop and onStopped hooks or seeks back to the effect's start
 * and re-enables audio. The remaining helpers clamp durations and ranges to the storyboard time
 * still left, and rescale view states and key-frame rects when a style template changes.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.model.effect.TextBubbleInfo;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.player.PlayerListener;
import com.selvanex.mobile.engine.project.player.callback.source.PlayerEventSource;
import com.selvanex.mobile.engine.support.effect.EffectUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 特效编辑的基础控制器
 */
public class EffectBaseController {

    /**
     * Set by setProject, which also registers the player listener; many methods dereference it
     * without a null check, so it must be set before they run.
     */
    public ProjectHandle project;
    /**
     * Supplies the fake layer, timeline, key-frame helper and main layout; getFakeLayerApi and
     * selectTimelineClip use it without a null check.
     */
    public EditorHost editorPanel;
    /**
     * True from selectEffect until deleteCurrentEffect; isModelSet reports it.
     */
    protected boolean modelSet = false;
    //key-> 特效索引, value-> 特效数据
    protected Map<Integer, EffectDataModel> model = new LinkedHashMap<>();

    /**
     * -1 means no selection; deleteCurrentEffect and detachModel reset it, and every operation
     * built here receives it as the effect index.
     */
    protected int currentIndex = -1;
    /**
     * Null means no selection, and most public methods return early in that case.
     */
    public EffectDataModel currentModel;
    protected int mode;
    public int tag;
    /** Player time when the collage picker opened the gallery (CollagePickerView). */
    public int rangeIndex;
    /**
     * Fixed at construction; it picks which EffectUtils factory builds view states, skips audio
     * when it is 20, and diverts player-stop handling when it is 3.
     */
    protected int effectType;

    //最近删除的特效uniqueId
    public String lastUniqueId;
    /**
     * Used only by switchToStickerBoard.
     */
    protected EditorBoardManager boardManager;

    /**
     * applyAudio sets it and stopAudio clears it; the listener reads it to decide whether to stop
     * audio or apply it again.
     */
    protected boolean audioEnabled = false;
    /**
     * Clone stored by savePosInfo and sent as the old position by savePosition(true) and
     * restorePosition; it stays null if savePosInfo never ran or cloning failed.
     */
    protected EffectPosInfo savedPosInfo;

    public void onShow() {
    }

    public void onHide() {
    }

    /**
     * Called by the listener's stop handler right after onPlayerStop, but only when effectType is
     * 3.
     */
    public void onStopped() {
    }

    /**
     * The same instance is passed to register and unregister, so unregisterPlayerListener removes
     * exactly what setProject or registerPlayerListener added.
     */
    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPlayerPause(int currentTime, PlayerEventSource playerEventSource) {
            // Audio is silenced on pause only if applyAudio turned it on.
            if (audioEnabled) {
                stopAudio();
            }
        }

        @Override
        public void onSourceChanged(int currentTime, PlayerEventSource playerEventSource) {
        }

        @Override
        public void onProgressChanged(int currentTime, PlayerEventSource playerEventSource) {
            if (project == null || currentModel == null || currentModel.getDestRange() == null) {
                return;
            }
            // Progress from any other source, such as normal playback, is ignored here.
            if (playerEventSource == PlayerEventSource.TIME_LINE) {
                if (audioEnabled) {
                    stopAudio();
                }
                //拖动时间线监听时间改变，刷新编辑界面
                onPlayerRefresh();
            }
        }

        @Override
        public void onPlayerStopped(int toTime, PlayerEventSource playerEventSource) {
            Log.d("zhaomeng", "onPlayerStoptime:" + toTime);
            // For effectType 3 the seek-back and audio re-enable below are skipped.
            if (getEffectType() == 3) {
                EffectBaseController.this.onPlayerStop();
                onStopped();
                return;
            }
            if (project != null && currentModel != null && currentModel.getDestRange() != null) {
                // Returns the playhead to the effect's start position; the EFFECT source differs
                // from TIME_LINE, which is the only source onProgressChanged acts on.
                project.getPlayerApi().getPlayerControl().seek(currentModel.getDestRange().getmPosition(), PlayerEventSource.EFFECT);
            }

            // Turns audio back on after a pause or timeline drag turned it off.
            if (!audioEnabled && currentModel != null) {
                applyAudio();
            }

        }
    };

    /**
     * Only the type and board manager are set here; project and editorPanel must be assigned
     * afterwards, through setProject and the public field.
     */
    public EffectBaseController(int effectType, EditorBoardManager manager) {
        this.effectType = effectType;
        this.boardManager = manager;
    }

    /**
     * 点击选中了此编辑页面
     *
     * @param currentModel
     * @param effectIndex
     */
    public final void selectEffect(EffectDataModel currentModel, int effectIndex) {
        // The selection must be stored first, because notifyModelUpdate and applyAudio return
        // early while currentModel is null.
        updateViewWithModelView(currentModel, effectIndex);
        notifyModelUpdate(true);

        applyAudio();

        // The currentModel parameter shadows the field, but both now refer to the same object; its
        // isDftTemplate flag picks the fake layer's edit mode.
        if (currentModel.getScaleRotateViewState().isDftTemplate) {
            getFakeLayerApi().setMode(FakeLayerApi.EditMode.DELETE_SCALE);
        } else {
            getFakeLayerApi().setMode(FakeLayerApi.EditMode.DELETE_FLIP_SCALE);
        }
    }


    protected void onPlayerRefresh() {

    }

    protected void onPlayerStop() {

    }

    /**
     * Keeps a separate object from the one passed in; if cloning throws, the previously saved
     * value stays in place.
     */
    public final void savePosInfo(EffectPosInfo posInfo) {
        try {
            savedPosInfo = (EffectPosInfo) posInfo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only records the selection locally; nothing is sent to the project.
     */
    private void updateViewWithModelView(EffectDataModel EffectDataModel, int effectIndex) {
        this.currentModel = EffectDataModel;
        this.currentIndex = effectIndex;
        modelSet = true;
    }

    public final int getCurrentTime() {
        return project.getPlayerApi().getPlayerControl().getCurrentPlayerTime();
    }

    /**
     * mMinDuration of 0 or less becomes 3000 and values under 500 become 500, then the result is
     * capped at the time left. Example: total 10000, currentTime 8000, mMinDuration 0 gives 3000,
     * capped to 2000.
     */
    protected final int getMinDuration(ScaleRotateViewState viewState, int currentTime) {
        int totalDuration = project.getStoryboardApi().getDuration();
        int minDuration = viewState.mMinDuration <= 0 ? 3000 : viewState.mMinDuration < 500 ? 500 : viewState.mMinDuration;
        int leftDuration = totalDuration - currentTime;
        return minDuration > leftDuration ? leftDuration : minDuration;
    }

    /**
     * Starts at the current player time with the intrinsic length capped at the time left.
     * Example: duration 10000, now 7000, intrinsic 5000 gives position 7000 and length 3000.
     */
    protected final VeRange buildDestRange(VeRange IntrinsicVideoRange) {
        VeRange destRange = new VeRange();
        destRange.setmPosition(getCurrentTime());
        int leftDuration = project.getStoryboardApi().getDuration() - getCurrentTime();
        int targetDuration = IntrinsicVideoRange.getmTimeLength();
        destRange.setmTimeLength(targetDuration <= leftDuration ? targetDuration : leftDuration);
        return destRange;
    }


    /**
     * Copies center, degree, default text, font and alignment from targetViewState into
     * tarViewState; the copied bubble text survives only when resetTextInfo is true, otherwise it
     * is replaced by the default text.
     */
    protected final void copyViewState(boolean resetTextInfo, ScaleRotateViewState tarViewState, ScaleRotateViewState targetViewState) {
        if (targetViewState == null || tarViewState == null) {
            return;
        }
        tarViewState.mEffectPosInfo.centerPosX = targetViewState.mEffectPosInfo.centerPosX;
        tarViewState.mEffectPosInfo.centerPosY = targetViewState.mEffectPosInfo.centerPosY;
        tarViewState.mEffectPosInfo.degree = targetViewState.mEffectPosInfo.degree;
        tarViewState.setDefaultInputText(targetViewState.getDefaultInputText());

        TextBubbleInfo tarTextBubbleInfo = targetViewState.mTextBubbleInfo;
        TextBubbleInfo modTextBubbleInfo = tarViewState.mTextBubbleInfo;
        if (tarTextBubbleInfo != null && modTextBubbleInfo != null) {
            TextBubbleInfo.TextBubble bubble = tarTextBubbleInfo.getDftTextBubble();
            TextBubbleInfo.TextBubble bubble2 = modTextBubbleInfo.getDftTextBubble();
            if (bubble != null && bubble2 != null) {
                bubble2.mFontPath = bubble.mFontPath;
                bubble2.mTextAlignment = bubble.mTextAlignment;
                String text = bubble.mText;
                if (!TextUtils.isEmpty(text)) {
                    bubble2.mText = text;
                }
                if (!resetTextInfo) {
                    bubble2.mText = bubble2.mDftText;
                }
            }
        }
        if (targetViewState != null) {
            if (resetTextInfo) {
                String targetStylePath = targetViewState.mStylePath;
                if (FilePathUtils.isFileExisted(targetStylePath)) {
                    ScaleRotateViewState targetYtagRotateViewState = null;
                    VeMSize streamSize = project.getPlayerApi().getStreamSize();
                    if (effectType == 3) {
                        targetYtagRotateViewState = EffectUtils.createTextViewState(targetStylePath, streamSize);
                    } else if (effectType == 8 || effectType == 40) {
                        targetYtagRotateViewState = EffectUtils.createStickerViewState(targetStylePath, streamSize);
                    } else if (effectType == EffectEditController.EFFECT_GROUP_ID) {
                        try {
                            targetYtagRotateViewState = EffectUtils.createCollageViewState(targetStylePath, streamSize);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Stays 0 when no factory matches effectType or collage creation throws, so no
                    // scaling happens.
                    float targetH = targetYtagRotateViewState != null ? targetYtagRotateViewState.mEffectPosInfo.height : 0;
                    float yHeight = targetViewState.mEffectPosInfo.height;
                    float cHeight = tarViewState.mEffectPosInfo.height;
                    float cWidth = tarViewState.mEffectPosInfo.width;
                    int minSize = (int) DimenUtils.dpToPixel(AppContextProvider.getInstance().getApplicationContext(), 20.0f);
                    // Scales by the target's current height over its template height. Example:
                    // template height 100 and current height 150 give a ratio of 1.5, so a width
                    // of 200 becomes 300.
                    if (targetH > 0 && yHeight > 0) {
                        float radio = yHeight / targetH;
                        tarViewState.mEffectPosInfo.width = (int) (tarViewState.mEffectPosInfo.width * radio);
                        tarViewState.mEffectPosInfo.height = (int) (tarViewState.mEffectPosInfo.height * radio);

                    }
                    Rect newRect = tarViewState.mEffectPosInfo.getRectByDisplaySize(streamSize);
                    // Twice the shorter stream side; for a 1920x1080 stream this is 2160.
                    int min = streamSize.width > streamSize.height ? streamSize.height * 2 : streamSize.width * 2;
                    // A result smaller than 20dp or larger than that bound falls back to the size
                    // held before scaling.
                    if (newRect.height() < minSize || newRect.width() < minSize || newRect.height() > min || newRect.width() > min) {
                        tarViewState.mEffectPosInfo.width = cWidth;
                        tarViewState.mEffectPosInfo.height = cHeight;
                    }
                    tarViewState.mLineNum = targetViewState.mLineNum;
                }
            }
        }
    }

    /**
     * Wraps the current model, index and lock flag into one LockEffectOperation; with no selection
     * nothing is sent.
     */
    public final void notifyModelUpdate(boolean lock) {
        if (currentModel == null) {
            return;
        }
        LockEffectOperation subtitleLockAction = new LockEffectOperation(currentModel, currentIndex, lock);
        project.handleOperation(subtitleLockAction);
    }

    /**
     * Ignores updates for other effects by comparing unique ids, then saves a clone of the
     * engine's copy into currentModel. It shows the fake layer only while the player time is
     * inside the effect's range and finally pushes a TIME_LINE progress event to refresh the
     * panel.
     */
    public final void onEffectUpdated(EffectDataModel styleTemplateModel) {
        if (currentModel == null || editorPanel == null) {
            return;
        }
        String uuid = styleTemplateModel.getUniqueId();
        String currentUuid = currentModel.getUniqueId();
        if (!uuid.equals(currentUuid)) {
            return;
        }
        try {
            EffectDataModel effectData = project.getEffectApi().getEffectByUniqueId(currentModel.getUniqueId(), effectType);
            if (effectData == null) {
                return;
            }
            EffectDataModel pre = effectData.clone();
            currentModel.save(pre);
            int currentTime = getCurrentTime();
            VeRange veRangeEffect = currentModel.getDestRange();
            int startTime = veRangeEffect.getmPosition();
            int targetSpanTime = startTime + veRangeEffect.getmTimeLength();
            // Both range ends count as inside. Example: start 2000 and length 3000 show the layer
            // at 5000 and hide it at 5001.
            if (currentTime < startTime || currentTime > targetSpanTime) {
                editorPanel.getFakeLayerApi().setTarget(null);
            } else {
                editorPanel.getFakeLayerApi().setTarget(currentModel.getScaleRotateViewState().mEffectPosInfo);
            }
            editorPanel.getPlayListener().onProgressChanged(project.getPlayerApi().getPlayerControl().getCurrentProgress(), PlayerEventSource.TIME_LINE);

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    protected void updateTextState(ScaleRotateViewState viewState) {
    }


    /**
     * Returns false silently when the project, panel or context is missing, and with a toast when
     * under 500 ms remain. Example: duration 10000 at position 9600 leaves 400, so it returns
     * false.
     */
    public boolean checkDuration(int timelineCurrPosition) {
        if (project == null || editorPanel == null || editorPanel.getMainLayout() == null || editorPanel.getMainLayout().getContext() == null) {
            return false;
        }
        if (project.getStoryboardApi().getDuration() - timelineCurrPosition < 500) {
            //"当前时间轴时长不足，无法添加特效"
            Toast.makeText(editorPanel.getMainLayout().getContext(),
                    editorPanel.getMainLayout().getContext().getString(R.string.xiaoying_str_ve_msg_duration_not_long_enough), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    protected FakeLayerApi getFakeLayerApi() {
        return this.editorPanel.getFakeLayerApi();
    }

    /**
     * Changes the list in place: each range is deselected and gets an absolute time of current
     * time plus its relative time. Example: now 8000, relative 2500, duration 10000 gives 10500,
     * so that range is removed; a time exactly equal to the duration is kept.
     */
    protected final void refreshKeyFrameTimes(List<EffectKeyFrameRange> keyFrameRanges) {
        if (keyFrameRanges == null) {
            return;
        }
        List<EffectKeyFrameRange> outRangeStyleTemplateKeyFrames = new ArrayList<>();
        int duration = project.getStoryboardApi().getDuration();
        for (int i = 0; i < keyFrameRanges.size(); i++) {
            EffectKeyFrameRange curRange = keyFrameRanges.get(i);
            if (curRange != null) {
                curRange.select = false;
                curRange.curTime = getCurrentTime() + curRange.relativeTime;
                if (curRange.curTime > duration) {
                    outRangeStyleTemplateKeyFrames.add(curRange);
                }
            }
        }
        keyFrameRanges.removeAll(outRangeStyleTemplateKeyFrames);
    }

    /**
     * Same clamping rule as the other overload, but it reads the current time from the player
     * itself.
     */
    protected final int getMinDuration(ScaleRotateViewState viewState) {
        int minDuration = viewState.mMinDuration <= 0 ? 3000 : viewState.mMinDuration < 500 ? 500 : viewState.mMinDuration;
        int leftDuration = project.getStoryboardApi().getDuration() - getCurrentTime();
        return minDuration > leftDuration ? leftDuration : minDuration;
    }

    /**
     * 提交当前位置，restore 为 true 时同时带上之前保存的位置
     */
    public final void savePosition(boolean restore) {
        if (currentModel == null) {
            return;
        }
        int oldIndex = getCurrentIndex();
        EffectDataModel oldEffect = currentModel;
        EffectPosInfo curPosInfo = oldEffect.getScaleRotateViewState().mEffectPosInfo;
        //需要恢复坐标
        EffectPosInfo oldPosInfo = null;
        if (restore) {
            oldPosInfo = savedPosInfo;
        }
        EffectPosOperate scaleRotateAction = new EffectPosOperate(oldIndex, oldEffect, curPosInfo, oldPosInfo);
        project.handleOperation(scaleRotateAction);
    }

    public final void selectTimelineClip() {
        // currentModel must be non-null here.
        EffectClip clipByUniqueID = editorPanel.getTimelineApi().getPopBeanApi().findById(currentModel.getUniqueId());
        editorPanel.setCurrentPopBean(clipByUniqueID);
    }

    /**
     * Does anything only while key frames are enabled; the fake layer and the model are given the
     * same position object for the current player time.
     */
    public final void refreshKeyFramePosition() {
        if (project == null || currentModel == null || editorPanel.getKeyFrameHelper() == null || editorPanel.getFakeLayerApi() == null) {
            return;
        }
        int curTime = project.getPlayerApi().getPlayerControl().getCurrentPlayerTime();
        if (editorPanel.getKeyFrameHelper().isEnabled()) {
            EffectPosInfo newEffectPosInfo = project.getEffectApi().getKeyFramePosInfo(getCurrentIndex(), curTime, currentModel);
            if (newEffectPosInfo == null) {
                return;
            }
            FakeLayerApi fakeLayer = editorPanel.getFakeLayerApi();
            fakeLayer.setTarget(newEffectPosInfo);
            currentModel.getScaleRotateViewState().mEffectPosInfo = newEffectPosInfo;
        }
    }

    /**
     * The first range's rect is the reference; one new rect is computed, and each non-null range
     * gets its own copy so editing one rect leaves the others unchanged.
     */
    protected final void updateKeyFrameRects(String modeStylePath, String oldStylePath, String modeText) {
        if (currentModel.keyFrameRanges == null || currentModel.keyFrameRanges.size() <= 0) {
            return;
        }
        Rect oldRect = currentModel.keyFrameRanges.get(0).keyFrameRect;
        Rect newRect = computeRect(oldStylePath, modeStylePath, oldRect, modeText);
        if (currentModel.keyFrameRanges != null && currentModel.keyFrameRanges.size() > 0) {
            for (EffectKeyFrameRange source : currentModel.keyFrameRanges) {
                if (source != null) {
                    source.keyFrameRect = new Rect(newRect);
                }
            }
        }
    }

    /**
     * Keeps the old rect's center and uses the new style's size scaled by the old rect height over
     * the old style height, when that result is in bounds. Example: old style height 100, old rect
     * height 150, new style 200x80 give 300x120; center (500,400) yields (350,340,650,460).
     */
    private Rect computeRect(String oldStylePath, String modeStylePath, Rect oldModeRect, String modeText) {
        Rect mode3Boundary = new Rect(oldModeRect);
        if (!FilePathUtils.isFileExisted(oldStylePath)) {
            // A copy of the old rect is returned unchanged when the old style file is absent.
            return mode3Boundary;
        }
        ScaleRotateViewState mode6OViewState = null;
        ScaleRotateViewState ogModeViewState = null;
        VeMSize monitorSize = project.getPlayerApi().getStreamSize();
        // Text states get the actual text and updateTextState so their height reflects it.
        if (effectType == 3) {
            ogModeViewState = EffectUtils.createTextViewState(oldStylePath, monitorSize);
            ogModeViewState.setTextBubbleText(modeText);
            updateTextState(ogModeViewState);
            mode6OViewState = EffectUtils.createTextViewState(modeStylePath, monitorSize);
            mode6OViewState.setTextBubbleText(modeText);
            updateTextState(mode6OViewState);
        } else if (effectType == 40 || effectType == 8) {
            ogModeViewState = EffectUtils.createStickerViewState(oldStylePath, monitorSize);
            mode6OViewState = EffectUtils.createStickerViewState(modeStylePath, monitorSize);
        } else if (effectType == EffectEditController.EFFECT_GROUP_ID) {
            try {
                ogModeViewState = EffectUtils.createCollageViewState(oldStylePath, monitorSize);
                mode6OViewState = EffectUtils.createCollageViewState(modeStylePath, monitorSize);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        float mode6oHeight = ogModeViewState != null ? ogModeViewState.mEffectPosInfo.height : 0;
        float oldModeHeight = oldModeRect.height();
        float oldModeWidth = oldModeRect.width();
        if (mode6OViewState == null) {
            return mode3Boundary;
        }
        float nMode6oHeight = mode6OViewState.mEffectPosInfo.height;
        float nMode6oWidth = mode6OViewState.mEffectPosInfo.width;
        int minSize = (int) DimenUtils.dpToPixel(AppContextProvider.getInstance().getApplicationContext(), 20.0f);
        // When no ratio is computed these stay 0, so for any positive minSize the check below
        // keeps the new style's unscaled size.
        float scaledWidth = 0;
        float scaledHeight = 0;
        if (mode6oHeight > 0 && oldModeHeight > 0) {
            float radio = oldModeHeight / mode6oHeight;
            scaledWidth = (int) (mode6OViewState.mEffectPosInfo.width * radio);
            scaledHeight = (int) (mode6OViewState.mEffectPosInfo.height * radio);

        }
        Rect nNewRect = mode6OViewState.mEffectPosInfo.getRectByDisplaySize(monitorSize);
        // Upper bound of twice the shorter stream side, the same rule copyViewState uses.
        int nMinS = monitorSize.width > monitorSize.height ? monitorSize.height * 2 : monitorSize.width * 2;
        // 尺寸在合理范围内才使用按比例缩放后的宽高
        if (scaledHeight >= minSize && scaledWidth >= minSize && scaledHeight <= nMinS && scaledWidth <= nMinS) {
            nMode6oWidth = scaledWidth;
            nMode6oHeight = scaledHeight;
        }
        int mode3centerX = mode3Boundary.centerX();
        int mode3centerY = mode3Boundary.centerY();
        float halfWidth = nMode6oWidth / 2.0f;
        float halfHeight = nMode6oHeight / 2.0f;
        mode3Boundary.set((int) (mode3centerX - halfWidth), (int) (mode3centerY - halfHeight),
                (int) (mode3centerX + halfWidth), (int) (mode3centerY + halfHeight));
        return mode3Boundary;
    }

    /**
     * Does nothing for effectType 20; it sets volume to 100, records the effect in model under
     * currentIndex, then sends a flag operation with true.
     */
    public final void applyAudio() {
        if (currentModel == null) {
            return;
        }
        if (effectType == 20) {
            return;
        }

        audioEnabled = true;
        currentModel.audioVolume = 100;
        EffectFlagAction action = new EffectFlagAction(currentIndex, currentModel, true);
        model.put(currentIndex, currentModel);
        project.handleOperation(action);
    }

    /**
     * For groupId 3 with animation off it returns without clearing audioEnabled, so later pauses
     * and drags call it again.
     */
    public final void stopAudio() {
        if (currentModel == null) {
            return;
        }
        if (currentModel.groupId == 3 && currentModel.getScaleRotateViewState() != null
                && !currentModel.getScaleRotateViewState().isAnimOn()) {
            return;
        }
        audioEnabled = false;
        EffectFlagAction action = new EffectFlagAction(currentIndex, currentModel, false);
        project.handleOperation(action);
    }

    /**
     * Always sends savedPosInfo as the old position, like savePosition(true), but through
     * EffectPosSingleOperate.
     */
    public final void restorePosition() {
        if (currentModel == null) {
            return;
        }
        int oldIndex = getCurrentIndex();
        EffectDataModel oldEffect = currentModel;
        EffectPosInfo curPosInfo = oldEffect.getScaleRotateViewState().mEffectPosInfo;
        EffectPosInfo oldPosInfo = savedPosInfo;
        EffectPosSingleOperate scaleRotateAction = new EffectPosSingleOperate(oldIndex, oldEffect, curPosInfo, oldPosInfo);
        project.handleOperation(scaleRotateAction);
    }

    /**
     * 设置播放器的播放区间为当前特效的时间范围
     */
    public final void seekToRange() {
        if (currentModel == null) {
            return;
        }
        project.getPlayerApi().getPlayerControl().setPlayRange(currentModel.getDestRange().getmPosition(), currentModel.getDestRange().getmTimeLength());
    }

    /**
     * Undoes seekToRange by opening the play range to the whole storyboard.
     */
    public final void selectWholeRange() {
        project.getPlayerApi().getPlayerControl().setPlayRange(0, project.getStoryboardApi().getDuration());
    }

    public final void registerPlayerListener() {
        if (project != null) {
            project.getPlayerApi().getPlayerObserver().register(playerListener);
        }
    }


    public final int getEffectType() {
        return effectType;
    }

    public final void unregisterPlayerListener() {
        if (project != null) {
            project.getPlayerApi().getPlayerObserver().unregister(playerListener);
        }
    }

    /**
     * The flag passed to the sticker board is true only when the highest layer id among all
     * effects exceeds LAYER_ID_INIT + 1.
     */
    public final void switchToStickerBoard() {
        int siblingCount = EffectRangeUtils.getMaxLayerId(project.getEffectApi().getAllEffects(), EffectRangeUtils.getLayerIdInit(false));
        if (siblingCount > EffectRangeUtils.LAYER_ID_INIT + 1) {
            boardManager.switchBoard(BoardType.EFFECT, BoardType.EFFECT_STICKER, new StickerBoardSwitchData(true));
        } else {
            boardManager.switchBoard(BoardType.EFFECT, BoardType.EFFECT_STICKER, new StickerBoardSwitchData(false));
        }
    }

    /**
     * 删除特效和文字
     */
    public final void deleteCurrentEffect() {
        if (currentModel == null) {
            return;
        }
        // The operation receives a clone from getModelCopy rather than the live model.
        DeleteEffectOperation deleteAction = new DeleteEffectOperation(getCurrentIndex(), getModelCopy());
        project.handleOperation(deleteAction);
        //本地成员变量置null
        currentIndex = -1;
        // Must be read before currentModel is nulled on the next line.
        lastUniqueId = currentModel.getUniqueId();
        currentModel = null;
        modelSet = false;

        //删除后需要把transformview 隐藏掉
        getFakeLayerApi().setTarget(null);
    }

    /**
     * Drops the selection without touching the effect.
     */
    public final void detachModel() {
        currentIndex = -1;
        currentModel = null;
        modelSet = false;
    }

    /**
     * Returns null when there is no selection or cloning throws.
     */
    public final EffectDataModel getModelCopy() {
        try {
            if (currentModel == null) {
                return null;
            }
            return currentModel.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public final boolean isModelSet() {
        return modelSet;
    }

    /**
     * Sends nothing unless the index is within this type's effect list and a model is selected;
     * the list is attached to currentModel by reference, and pre is passed as the prior state.
     */
    public final void updateKeyFrames(ArrayList<EffectKeyFrameRange> keyFrameRanges, EffectDataModel pre) {
        if (keyFrameRanges == null) {
            return;
        }
        if (getCurrentIndex() < 0 || getCurrentIndex() >= project.getEffectApi().getEffectList(effectType).size()) {
            return;
        }
        if (currentModel == null) {
            return;
        }
        EffectDataModel obj = currentModel;
        obj.keyFrameRanges = keyFrameRanges;
        KeyFrameEffectOperation action = new KeyFrameEffectOperation(getCurrentIndex(), currentModel, pre);
        project.handleOperation(action);
    }

    /**
     * Registers the listener immediately, so baseOperate must be non-null.
     */
    public final void setProject(ProjectHandle baseOperate) {
        this.project = baseOperate;
        baseOperate.getPlayerApi().getPlayerObserver().register(playerListener);
    }
}
