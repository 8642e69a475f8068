/*
 * Adds, replaces and duplicates effects of one group in the project and keeps its working model in
 * step with what the engine reports. Each public action pauses playback, edits currentModel and
 * submits an operation through project.executeOperation. Results come back to projectListener,
 * which is registered only between onShow and onHide. For a result about the current model, the
 * listener copies the engine's data back, moves the fake layer and playhead, switches the board
 * and blocks the mini timeline. currentModel and currentIndex are shared by the actions and the
 * listener, so they must be set before an operation is submitted.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.template.utils.TemplateFileUtils;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.operate.effect.EffectModifyResult;
import com.selvanex.mobile.engine.project.observer.OperationObserver;
import com.selvanex.mobile.engine.project.play.seek.SeekInfo;
import com.selvanex.mobile.engine.utils.effect.EffectStateUtils;

import java.util.ArrayList;

public final class EffectEditController extends EffectBaseController {
    /**
     * Passed to the base class as the effect type. The listener's group filter tests the literal
     * 20, so the two values must match.
     */
    public static int EFFECT_GROUP_ID = 20;
    /**
     * Receives the current model's unique id after each matching SingleEffectUpdate.
     */
    EffectDeleteListener deleteCallback;
    private OperationObserver projectListener = new OperationObserver() {
        @Override
        public final void onOperationResult(ClipModifyResult result) {
            // Failed operations change nothing here.
            if (!result.success()) return;

            // Results carrying an effect model are dropped when the model is missing or belongs to
            // another group; results of other kinds pass on to the checks below.
            if (result instanceof EffectModifyResult) {
                EffectModifyResult effectResult = (EffectModifyResult) result;
                if (effectResult.getEffectDataModel() == null) return;
                if (effectResult.getEffectDataModel().groupId != 20) return;
            }

            if (result instanceof EffectAddAction) {
                EffectAddAction addAction = (EffectAddAction) result;
                // Only the add of the model this controller is editing is handled, matched by
                // unique id; adds of other effects fall through and do nothing.
                if (EffectEditController.this.currentModel != null
                    && addAction.getEffectDataModel().getUniqueId().equals(EffectEditController.this.currentModel.getUniqueId())) {

                    // Copies the engine's version of the model into currentModel and moves the
                    // fake layer onto its position.
                    EffectEditController.this.currentModel.save(addAction.getEffectDataModel());
                    EffectEditController.this.editorPanel.getFakeLayerApi().setTarget(EffectEditController.this.currentModel.getScaleRotateViewState().mEffectPosInfo);

                    // An add sent with forceInsert true (from addEffect) seeks to the effect's
                    // range. A duplicate from cloneAndReapply instead reapplies the position on
                    // the board when the main layout is a BaseEffectBoard.
                    if (addAction.forceInsert) {
                        EffectEditController.this.seekToRange();
                    } else if (EffectEditController.this.editorPanel.getMainLayout() instanceof BaseEffectBoard) {
                        ((BaseEffectBoard) EffectEditController.this.editorPanel.getMainLayout()).applyEffectPosInfo();
                    }

                    // Template effects also seek the player to the start of their destination
                    // range.
                    if (TemplateFileUtils.isTemplateFile(EffectEditController.this.currentModel.getEffectPath())) {
                        EffectEditController.this.project.getPlayerApi().getPlayerControl().seekTo(
                            EffectEditController.this.currentModel.getDestRange().getmPosition(),
                            SeekInfo.Source.EFFECT,
                            true
                        );
                    }

                    EffectEditController.this.selectTimelineClip();
                    EffectEditController.this.switchToStickerBoard();
                    EffectEditController.this.editorPanel.setMiniTimelineBlock(true);
                    // The layer id is copied after save, taking the value from the engine's model.
                    EffectEditController.this.currentModel.effectLayerId = addAction.getEffectDataModel().effectLayerId;
                    return;
                }
            } else if (result instanceof SingleEffectUpdate) {
                SingleEffectUpdate updateAction = (SingleEffectUpdate) result;
                // For an update of the current model, the listener seeks to its range, seeks again
                // for template files, switches to the sticker board, blocks the mini timeline,
                // passes the id to deleteCallback and refreshes key-frame positions.
                if (EffectEditController.this.currentModel != null
                    && updateAction.getEffectDataModel().getUniqueId().equals(EffectEditController.this.currentModel.getUniqueId())) {

                    EffectEditController.this.seekToRange();

                    if (TemplateFileUtils.isTemplateFile(EffectEditController.this.currentModel.getEffectPath())) {
                        EffectEditController.this.project.getPlayerApi().getPlayerControl().seekTo(
                            EffectEditController.this.currentModel.getDestRange().getmPosition(),
                            SeekInfo.Source.EFFECT,
                            true
                        );
                    }

                    EffectEditController.this.switchToStickerBoard();
                    EffectEditController.this.editorPanel.setMiniTimelineBlock(true);

                    if (EffectEditController.this.deleteCallback != null && EffectEditController.this.currentModel != null) {
                        EffectEditController.this.deleteCallback.onEffectRemoved(EffectEditController.this.currentModel.getUniqueId());
                    }

                    EffectEditController.this.refreshKeyFramePosition();
                    return;
                }
            } else {
                // A delete unblocks the mini timeline whichever effect it removed.
                if (result instanceof DeleteEffectOperation) {
                    EffectEditController.this.editorPanel.setMiniTimelineBlock(false);
                    return;
                }
                if (result instanceof EffectVolumeAction) {
                    // Volume and mix results each copy a single field, and only when both unique
                    // ids are non-empty and equal.
                    EffectModifyResult effectResult = (EffectModifyResult) result;
                    if (effectResult.getEffectDataModel() != null && EffectEditController.this.currentModel != null
                        && !TextUtils.isEmpty(effectResult.getEffectDataModel().getUniqueId())
                        && !TextUtils.isEmpty(EffectEditController.this.currentModel.getUniqueId())
                        && EffectEditController.this.currentModel.getUniqueId().equals(effectResult.getEffectDataModel().getUniqueId())) {

                        EffectEditController.this.currentModel.audioVolume = effectResult.getEffectDataModel().audioVolume;
                    }
                    return;
                }
                if (result instanceof TextAnimOperate) {
                    // Text animation results go to onEffectUpdated without an id check.
                    EffectEditController.this.onEffectUpdated(((TextAnimOperate) result).getEffectDataModel());
                    return;
                }
                if (result instanceof PipMixOperation) {
                    EffectModifyResult effectResult = (EffectModifyResult) result;
                    if (effectResult.getEffectDataModel() != null && EffectEditController.this.currentModel != null
                        && !TextUtils.isEmpty(effectResult.getEffectDataModel().getUniqueId())
                        && !TextUtils.isEmpty(EffectEditController.this.currentModel.getUniqueId())
                        && EffectEditController.this.currentModel.getUniqueId().equals(effectResult.getEffectDataModel().getUniqueId())) {

                        EffectEditController.this.currentModel.mPipMixInfo = effectResult.getEffectDataModel().getPipMixInfo();
                    }
                }
            }
        }
    };

    public interface EffectDeleteListener {
        void onEffectRemoved(String uniqueId);
    }

    public EffectEditController(EditorBoardManager boardManager, EffectDeleteListener deleteCallback) {
        super(EFFECT_GROUP_ID, boardManager);
        this.deleteCallback = deleteCallback;
    }

    // Limits the length to the remaining project duration, with a minimum of 500
    private int getMinDuration(int length, boolean fromRange) {
        int start = project.getPlayerApi().getPlayerControl().getCurrentPlayerTime();
        int maxLength = project.getStoryboardApi().getDuration() - start;
        if (maxLength < length) length = maxLength;
        return length < 500 ? 500 : length;
    }

    /**
     * Returns false when the duration check at the playhead fails or the file yields no view
     * state. The new model goes at an index equal to the current effect count, starts at the
     * playhead and is sent with forceInsert true. For fileType 1, range must be non-null: it
     * becomes the raw and source range, and its clamped length sets the destination length. For
     * fileType 2, the raw range starts at 0 with the destination length.
     */
    public final boolean addEffect(String effectPath, int fileType, VeRange range, boolean fromRange) {
        project.getPlayerApi().getPlayerControl().pause();
        if (!checkDuration(getCurrentTime())) return false;

        currentIndex = project.getEffectApi().getEffectList(effectType).size();
        ScaleRotateViewState state = prepareEffectState(effectPath, null, false);
        if (state != null) {
            VeRange destRange = new VeRange(getCurrentTime(), getMinDuration(state));
            this.currentModel = new EffectDataModel();
            this.currentModel.setScaleRotateViewState(state);
            this.currentModel.setEffectPath(effectPath);
            this.currentModel.groupId = effectType;
            this.currentModel.setDestRange(destRange);
        } else {
            state = null;
        }

        if (state == null) return false;

        currentModel.fileType = fileType;
        if (fileType == 1) {
            currentModel.setRawDestRange(new VeRange(range.getmPosition(), range.getmTimeLength()));
            currentModel.setSrcRange(new VeRange(range.getmPosition(), range.getmTimeLength()));
            EffectDataModel current = this.currentModel;
            int destStart = getCurrentTime();
            current.setDestRange(new VeRange(destStart, getMinDuration(range.getmTimeLength(), fromRange)));
        } else if (fileType == 2) {
            currentModel.setRawDestRange(new VeRange(0, this.currentModel.getDestRange().getmTimeLength()));
        }

        sendAddCommand(true);
        return true;
    }

    /**
     * Returns false for an empty path or an unreadable file, with currentModel untouched in both
     * cases. getModelCopy is called before any change, and its result is sent with the edited
     * model in SingleEffectUpdate. The destination start is kept, its length is recomputed and
     * volume resets to 100. fileType 1 and 2 set ranges as in addEffect.
     */
    public final boolean replaceEffect(String effectPath, ScaleRotateViewState state, int fileType, VeRange range, boolean fromRange) {
        project.getPlayerApi().getPlayerControl().pause();
        if (TextUtils.isEmpty(effectPath)) return false;

        EffectDataModel model = getModelCopy();
        // With replace true, state must not be null, since prepareEffectState reads its style
        // path.
        ScaleRotateViewState viewState = prepareEffectState(effectPath, state, true);
        if (viewState == null) return false;

        int clampedLength = getMinDuration(viewState, currentModel.getDestRange().getmPosition());
        currentModel.getDestRange().setmTimeLength(clampedLength);
        currentModel.setEffectPath(effectPath);
        currentModel.setScaleRotateViewState(viewState);
        currentModel.fileType = fileType;
        currentModel.audioVolume = 100;

        if (fileType == 1) {
            currentModel.setRawDestRange(new VeRange(range.getmPosition(), range.getmTimeLength()));
            currentModel.setSrcRange(new VeRange(range.getmPosition(), range.getmTimeLength()));
            currentModel.getDestRange().setmTimeLength(getMinDuration(range.getmTimeLength(), fromRange));
        } else if (fileType == 2) {
            currentModel.setRawDestRange(new VeRange(0, currentModel.getDestRange().getmTimeLength()));
        }

        SingleEffectUpdate update = new SingleEffectUpdate(currentIndex, currentModel, model);
        project.executeOperation(update);
        applyAudio();
        return true;
    }

    /**
     * Builds the view state for the file, sized to the player surface. A null result shows an
     * invalid-file toast. An exception is reported to CrashReporter and also returns null, without
     * a toast.
     */
    private ScaleRotateViewState loadEffectState(String effectPath) {
        VeMSize size = project.getPlayerApi().getSurfaceSize();
        try {
            ScaleRotateViewState state = EffectStateUtils.createState(
                effectPath,
                new VeMSize(size.width, size.height)
            );
            if (state == null) {
                ToastUtils.show(AppContextProvider.getContext(), R.string.xiaoying_str_ve_clip_add_msg_invalid_file, 0);
            }
            return state;
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /**
     * When replacing, the old state's properties are copied onto the new one, and key-frame rects
     * are moved from the old style path to the new one.
     */
    private ScaleRotateViewState prepareEffectState(String effectPath, ScaleRotateViewState oldState, boolean replace) {
        ScaleRotateViewState state = loadEffectState(effectPath);
        if (state == null) return null;
        if (replace) {
            copyViewState(true, state, oldState);
            updateKeyFrameRects(state.mStylePath, oldState.mStylePath, "");
        }
        return state;
    }

    /**
     * forceInsert travels inside the action and decides, in the listener, between seeking to the
     * range and reapplying the position.
     */
    private void sendAddCommand(boolean forceInsert) {
        modelSet = true;
        EffectAddAction addAction = new EffectAddAction(currentIndex, forceInsert, this.currentModel);
        project.executeOperation(addAction);
        applyAudio();
    }

    public final void sendUpdateCommand(EffectDataModel originalModel) {
        // Submits the current model with the given original as an EffectAlphaOperate; unlike add
        // and replace, audio is not reapplied.
        EffectAlphaOperate alphaOperate = new EffectAlphaOperate(currentModel, currentIndex, originalModel);
        project.executeOperation(alphaOperate);
    }

    @Override
    public final void onHide() {
        super.onHide();
        // projectListener is attached while this board is shown and detached on hide.
        if (project != null) project.removeObserver(projectListener);
    }

    @Override
    public final void onShow() {
        super.onShow();
        if (project != null) project.addObserver(projectListener);
    }

    /**
     * Duplicates the current effect as a new one. After the duration check it stops audio, clones
     * the model, gives the clone a range from buildDestRange and refreshes its key-frame times. It
     * then appends the clone at the end with forceInsert false, so the listener reapplies the
     * position instead of seeking. If cloning fails, the stack trace is printed and currentModel
     * stays as it was.
     */
    public final void cloneAndReapply() {
        project.getPlayerApi().getPlayerControl().pause();
        try {
            if (!checkDuration(getCurrentTime())) return;
            notifyModelUpdate(false);
            stopAudio();
            EffectDataModel model = this.currentModel.clone();
            model.setDestRange(buildDestRange(model.getDestRange()));
            this.currentModel = model;
            ArrayList<EffectKeyFrameRange> keyFrameRanges = this.currentModel.keyFrameRanges;
            this.currentModel.getDestRange().getmTimeLength();
            refreshKeyFrameTimes(keyFrameRanges);
            this.currentIndex = this.project.getEffectApi().getEffectList(getEffectType()).size();
            sendAddCommand(false);
            this.editorPanel.getFakeLayerApi().setTarget(currentModel.getScaleRotateViewState().mEffectPosInfo);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

}
