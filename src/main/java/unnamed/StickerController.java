/*
 * Adds, replaces and duplicates sticker effects in the project for effect group 8, the value given
 * to the base constructor. Each change goes to project.execute as an add action or a single-update
 * action. projectStateListener reacts to successful results for the current model: it selects the
 * model's timeline clip, switches to the sticker board and blocks the mini timeline. postAddEvent
 * sets modelSet, which StickerCallbackBridge uses to choose replace over add for the next pick.
 */
package unnamed;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.operate.effect.BaseEffectOperation;
import com.selvanex.mobile.engine.project.observer.ProjectStateListener;
import com.selvanex.mobile.engine.util.effect.EffectUtils;

import java.util.ArrayList;

public final class StickerController extends EffectBaseController {

    private ProjectStateListener projectStateListener = new ProjectStateListener() {
        @Override
        public final void onOperationResult(ClipModifyResult result) {
            // Failed results are ignored, as are effect operations whose model is null or not in
            // group 8. Results that are not effect operations pass on to the checks below.
            if (!result.success()) {
                return;
            }
            if (result instanceof BaseEffectOperation) {
                BaseEffectOperation operation = (BaseEffectOperation) result;
                if (operation.getEffectDataModel() == null || operation.getEffectDataModel().groupId != 8) {
                    return;
                }
            }
            if (result instanceof EffectAddAction) {
                EffectAddAction action = (EffectAddAction) result;
                // Only the add of the current model matters, matched by unique id.
                if (StickerController.this.currentModel != null && action.getEffectDataModel().getUniqueId().equals(StickerController.this.currentModel.getUniqueId())) {
                    StickerController.this.editorPanel.getFakeLayerApi().setMode(FakeLayerApi.EditMode.DELETE_FLIP_SCALE);
                    // A forced insert seeks to the sticker's range. Otherwise the board applies
                    // its position info, which works because StickerBoardPanel is its own main
                    // layout.
                    if (action.forceInsert) {
                        StickerController.this.seekToRange();
                    } else if (StickerController.this.editorPanel.getMainLayout() instanceof BaseEffectBoard) {
                        ((BaseEffectBoard) StickerController.this.editorPanel.getMainLayout()).applyEffectPosInfo();
                    }
                    StickerController.this.selectTimelineClip();
                    StickerController.this.switchToStickerBoard();
                    StickerController.this.editorPanel.setMiniTimelineBlock(true);
                    StickerController.this.currentModel.effectLayerId = action.getEffectDataModel().effectLayerId;
                }
            } else if (result instanceof SingleEffectUpdate) {
                SingleEffectUpdate action = (SingleEffectUpdate) result;
                // Uses the same id match for the update sent by replaceEffect, and also refreshes
                // the key frame position.
                if (StickerController.this.currentModel != null && action.getEffectDataModel().getUniqueId().equals(StickerController.this.currentModel.getUniqueId())) {
                    StickerController.this.editorPanel.getFakeLayerApi().setMode(FakeLayerApi.EditMode.DELETE_FLIP_SCALE);
                    StickerController.this.switchToStickerBoard();
                    StickerController.this.editorPanel.setMiniTimelineBlock(true);
                    StickerController.this.refreshKeyFramePosition();
                }
            } else if (result instanceof DeleteEffectOperation) {
                // Any delete result unblocks the mini timeline, whatever its model.
                StickerController.this.editorPanel.setMiniTimelineBlock(false);
            } else if (result instanceof EffectModifyAction) {
                StickerController.this.onEffectUpdated(((EffectModifyAction) result).getEffectDataModel());
            }
        }
    };

    private ScaleRotateViewState createScaleRotateState(String path) {
        // Returns null without a toast when there is no storyboard. A file the engine can't build
        // a state for shows a toast, and an exception is reported; both also give null.
        if (project.getEngineService().getStoryboard() == null) {
            return null;
        }
        try {
            ScaleRotateViewState viewState = EffectUtils.buildViewState(path, project.getEngineService().getStoryboard());
            if (viewState == null) {
                ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_ve_clip_add_msg_invalid_file, 0);
            }
            return viewState;
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

    /**
     * addEffect passes true and duplicateEffect passes false. After the action and audio, modelSet
     * makes later picks replace this sticker instead of adding another.
     */
    private void postAddEvent(boolean fromCopy) {
        EffectAddAction action = new EffectAddAction(currentIndex, fromCopy, currentModel);
        project.execute(action);
        applyAudio();
        modelSet = true;
        notifyModelUpdate(true);
    }

    public StickerController(EditorBoardManager boardHost) {
        super(8, boardHost);
    }

    /**
     * The board calls onShow and then onHide when it shows, and the reverse when it hides, so the
     * listener is on while the board shows (it makes a new sticker the board's, selectTimelineClip).
     */
    @Override
    public final void onShow() {
        super.onShow();
        if (project != null) {
            project.removeObserver(projectStateListener);
        }
    }

    @Override
    public final void onHide() {
        super.onHide();
        if (project != null) {
            project.addObserver(projectStateListener);
        }
    }

    public final boolean replaceEffect(String path, ScaleRotateViewState pendingState) {
        project.getEngineService().getPlayerApi().pause();
        // The copy taken before any change goes into the update as its previous model.
        EffectDataModel currentModelCopy = getModelCopy();
        ScaleRotateViewState viewState = createScaleRotateState(path);
        copyViewState(true, viewState, pendingState);
        // Returns false when no view state could be built.
        if (viewState == null) {
            return false;
        }
        updateKeyFrameRects(viewState.mStylePath, pendingState.mStylePath, "");
        currentModel.setScaleRotateViewState(viewState);
        currentModel.setEffectPath(viewState.mStylePath);
        int timeLength = getMinDuration(viewState, currentModel.getDestRange().getmPosition());
        // mode holds the length last assigned here or by addEffect, so the range follows the new
        // sticker only while it is untouched. For example, a sticker added at length 3000 and
        // replaced by one with minimum 5000 gets length 5000, but a range trimmed to 2000 stays
        // 2000.
        if (mode == currentModel.getDestRange().getmTimeLength()) {
            currentModel.getDestRange().setmTimeLength(timeLength);
            mode = timeLength;
        }
        SingleEffectUpdate update = new SingleEffectUpdate(currentIndex, currentModel, currentModelCopy);
        project.execute(update);
        applyAudio();
        return true;
    }

    public final void duplicateEffect() {
        project.getEngineService().getPlayerApi().pause();
        try {
            // Nothing is copied if checkDuration rejects the current time.
            if (!checkDuration(getCurrentTime())) {
                return;
            }
            notifyModelUpdate(false);
            stopAudio();
            // The clone becomes the current model, with a range from buildDestRange and key frame
            // times refreshed for it.
            EffectDataModel cloneModel = currentModel.clone();
            cloneModel.setDestRange(buildDestRange(cloneModel.getDestRange()));
            currentModel = cloneModel;
            ArrayList<EffectKeyFrameRange> ranges = currentModel.keyFrameRanges;
            currentModel.getDestRange().getmTimeLength();
            refreshKeyFrameTimes(ranges);
            // The clone's index is the current list size, so the copy is appended after all
            // existing stickers; with four present, its index is 4.
            currentIndex = project.getEffectApi().getEffectList(getEffectType()).size();
            postAddEvent(false);
            editorPanel.getFakeLayerApi().setTarget(currentModel.getScaleRotateViewState().mEffectPosInfo);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public final boolean addEffect(String path) {
        project.getEngineService().getPlayerApi().pause();
        if (!checkDuration(getCurrentTime())) {
            return false;
        }
        // Effects are refreshed before counting, so the new index is the list size; with three
        // stickers, it is 3.
        project.getEffectApi().refreshEffects();
        currentIndex = project.getEffectApi().getEffectList(8).size();
        ScaleRotateViewState viewState = createScaleRotateState(path);
        if (currentModel != null && currentModel.getScaleRotateViewState() != null) {
            copyViewState(true, viewState, null);
        }
        if (viewState == null) {
            viewState = null;
        } else {
            currentModel = new EffectDataModel();
            currentModel.setScaleRotateViewState(viewState);
            currentModel.setEffectPath(path);
            currentModel.groupId = 8;
            int timeLength = getMinDuration(viewState);
            // The new sticker starts at the current time and lasts its minimum duration, which
            // mode records for replaceEffect.
            currentModel.setDestRange(new VeRange(getCurrentTime(), timeLength));
            mode = timeLength;
        }
        // Without a view state, nothing is added and false is returned.
        if (viewState == null) {
            return false;
        }
        postAddEvent(true);
        return true;
    }
}
