/*
 * Edits mosaic effects in effect group 40 by turning editor actions into workspace operations.
 * Slider values become MosaicInfo cell sizes, either square for type 1 or scaled to the project's
 * aspect ratio otherwise, and the last value for each type is kept in typeSizeMap. applyEdit
 * clones the current model into a new range, shifts its key frames, adds it through startEditing
 * and records the keyframe change, while deleteEffect, setPosition and setMosaicSize send their
 * own operations. workSpaceListener is added in onHide and removed in onShow, and it resyncs
 * currentModel after successful operations.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.MosaicInfo;
import com.selvanex.mobile.engine.project.listener.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.control.PlayControl;
import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MosaicController extends EffectBaseController {
    /**
     * Clip compared against by MosaicBoard's track listener to decide whether the panel redraws.
     */
    EffectClip effectTarget;
    /**
     * Last slider value per mosaic type, read by getCurrentMosaicInfo with 5 as the default.
     */
    HashMap<Integer, Integer> typeSizeMap = new HashMap<>();
    private boolean suppressSync = true;
    private ProjectStateListener workSpaceListener = new ProjectStateListener() {
        @Override
        public final void onOperationDone(ClipModifyResult result) {
            // Failed results are ignored. Adds and single-effect updates switch to the sticker
            // board; a text animation result resyncs the current model only when its unique id
            // matches.
            if (result.success()) {
                boolean add = result instanceof EffectAddAction;
                if (!add && !(result instanceof SingleEffectUpdate)) {
                    if (result instanceof TextAnimOperate) {
                        MosaicController controller = MosaicController.this;
                        EffectDataModel effectDataModel = ((TextAnimOperate) result).getEffectDataModel();
                        if (controller.currentModel != null && controller.editorHost != null
                                && effectDataModel.getUniqueId().equals(controller.currentModel.getUniqueId())) {
                            try {
                                // The project's stored effect is cloned and saved into
                                // currentModel, so the fake layer and the progress callback below
                                // use the updated position.
                                EffectDataModel model = controller.project.getClipHandle().getEffect(controller.currentModel.getUniqueId(), controller.getEffectType()).clone();
                                controller.currentModel.save(model);
                                int currentTime = controller.getCurrentTime();
                                VeRange destRange = controller.currentModel.getDestRange();
                                // Only keep the fake layer on the effect while the playhead is inside its range
                                if (currentTime >= destRange.getmPosition()
                                        && currentTime <= destRange.getmPosition() + destRange.getmTimeLength()) {
                                    controller.editorHost.getFakeLayerApi().setTarget(controller.currentModel.getScaleRotateViewState().mEffectPosInfo);
                                } else {
                                    controller.editorHost.getFakeLayerApi().setTarget(null);
                                }
                                // The play listener gets the current position so the panel redraws
                                // as though the timeline had moved there.
                                controller.editorHost.getPlayListener()
                                        .onProgressChanged(controller.project.getResourceHandle().getPlayerApi().getCurrentPosition(),
                                        PlayControl.SeekMode.TIME_LINE);
                                return;
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                MosaicController.this.switchToStickerBoard();
                if (add) {
                    EffectAddAction effectAddAction = (EffectAddAction) result;
                    // For an add, only results whose model is in group 40 matter; when that model
                    // has currentModel's id, its effectLayerId is copied into currentModel.
                    if (effectAddAction.getEffectDataModel() == null || effectAddAction.getEffectDataModel().groupId != 40) {
                        return;
                    }
                    if (MosaicController.this.currentModel != null && MosaicController.this.currentModel.getUniqueId().equals(effectAddAction.getEffectDataModel().getUniqueId())) {
                        MosaicController.this.currentModel.effectLayerId = effectAddAction.getEffectDataModel().effectLayerId;
                    }
                }
            }
        }
    };

    private MosaicInfo computeMosaicInfo(float progress) {
        int verticalSize;
        int horizontalSize;
        // Progress is normalised by the host's maximum; with a maximum of 10 and progress 5 the
        // ratio is 0.5.
        float maxProgress = progress / this.editorHost.getMaxProgress();
        if (this.editorHost.getCurrentType() == 1) {
            // Type 1 gives square cells that grow with progress: ratio 0.5 gives 60 by 60. These
            // values are not clamped to a minimum of 1.
            verticalSize = (int) (120.0f * maxProgress);
            horizontalSize = verticalSize;
        } else {
            float inverseRatio = 1.0f - maxProgress;
            if (getProjectSize() != null) {
                float width = (float) getProjectSize().width / getProjectSize().height;
                // Otherwise cells shrink as progress rises, from a quarter of the longer side down
                // to 10. For 1920 by 1080 at ratio 0.5: 480 minus 10 is 470, half of that is 235,
                // plus 10 gives 245 horizontal, and 245 divided by 1.778 gives 137 vertical.
                int verticalRaw = (int) ((getProjectSize().width > getProjectSize().height ? getProjectSize().width : getProjectSize().height) * 0.25d);
                int sizeRange = verticalRaw - 10;
                if (width > 1.0f) {
                    horizontalSize = ((int) (sizeRange * inverseRatio)) + 10;
                    verticalRaw = (int) (horizontalSize / width);
                } else {
                    verticalRaw = (int) ((sizeRange * inverseRatio) + 10.0f);
                    horizontalSize = (int) (verticalRaw * width);
                }
                // Both sizes are clamped to at least 1, and a null project size yields null
                // instead of a MosaicInfo.
                if (horizontalSize <= 0) {
                    horizontalSize = 1;
                }
                verticalSize = verticalRaw <= 0 ? 1 : verticalRaw;
            } else {
                return null;
            }
        }
        MosaicInfo mosaicInfo = new MosaicInfo();
        mosaicInfo.horValue = horizontalSize;
        mosaicInfo.verValue = verticalSize;
        return mosaicInfo;
    }

    private void recordChange(EffectDataModel currectMode, EffectDataModel lastMode) {
        // Nothing is recorded without key frames, without a current model, or when the current
        // index falls outside the workspace's effect list.
        if (currectMode.keyFrameRanges == null) {
            return;
        }
        if (getCurrentIndex() < 0 || getCurrentIndex() >= this.editorHost.getWorkSpace().getClipHandle().getEffectList(getEffectType()).size() || this.currentModel == null) {
            return;
        }
        KeyFrameEffectOperation keyFrameEffectOperation = new KeyFrameEffectOperation(getEffectCount(), currectMode, lastMode);
        this.editorHost.getWorkSpace().handleOperation(keyFrameEffectOperation);
    }

    private static EffectDataModel cloneModel(EffectDataModel source) {
        try {
            // Any clone failure returns null instead of throwing.
            return source.clone();
        } catch (Exception unused) {
            return null;
        }
    }

    static EffectPosInfo clonePosInfo(EffectPosInfo posInfo) {
        try {
            return (EffectPosInfo) posInfo.clone();
        } catch (Exception unused) {
            return null;
        }
    }

    private MosaicInfo applyMosaicSize(int sizeValue) {
        // For type 2 a value of 10 is stored and used as 9; the value stored is the one
        // getCurrentMosaicInfo later returns for that type.
        if (this.editorHost.getCurrentType() == 2 && sizeValue == 10) {
            sizeValue = 9;
        }
        this.typeSizeMap.put(Integer.valueOf(this.editorHost.getCurrentType()), Integer.valueOf(sizeValue));
        return computeMosaicInfo(sizeValue);
    }

    public final void deleteSelected() {
        if (this.currentModel != null) {
            deleteEffect(this.currentModel.getUniqueId());
        }
    }

    final int findIndexById(String id) {
        return this.project.getClipHandle().getEffectIndex(id, getEffectType());
    }

    public final void setMosaicSize(int currentSize, int antSize) {
        // An antSize of -1 sends no previous MosaicInfo.
        this.editorHost.getWorkSpace().handleOperation(new MosaicEffectOperation(getCurrentIndex(), this.currentModel, applyMosaicSize(currentSize), antSize == -1 ? null : computeMosaicInfo(antSize)));
    }

    public final void setPosition(EffectPosInfo effectPosInfo, boolean byStart) {
        if (this.currentModel != null) {
            int findIndexById = findIndexById(this.currentModel.getUniqueId());
            // The new position is saved into the model's own position info in place before the
            // operation; the host's start position is passed only when byStart is true.
            this.currentModel.getScaleRotateViewState().mEffectPosInfo.save(effectPosInfo);
            this.editorHost.getWorkSpace().handleOperation(new EffectPosOperate(findIndexById, this.currentModel, this.currentModel.getScaleRotateViewState().mEffectPosInfo, byStart ? this.editorHost.getStartPosInfo() : null));
        }
    }

    @Override
    public final boolean checkDuration(int atTime) {
        // Fewer than 500 units left after atTime shows a toast and refuses: duration 10000 at 9600
        // leaves 400.
        if (this.project.getEffectHandle().getDuration() - atTime < 500) {
            Toast.makeText(this.editorHost.getContext(), this.editorHost.getContext().getString(R.string.xiaoying_str_ve_msg_duration_not_long_enough), 0).show();
            return false;
        }
        return true;
    }

    public final void deleteEffect(String id) {
        this.suppressSync = true;
        // An empty id falls back to the current model's id. A clone of the current model goes into
        // the delete operation.
        if (TextUtils.isEmpty(id) && this.currentModel != null) {
            id = this.currentModel.getUniqueId();
        }
        int findIndexById = findIndexById(id);
        this.editorHost.setProgressValue(3);
        this.editorHost.getWorkSpace().handleOperation(new DeleteEffectOperation(findIndexById, cloneModel(this.currentModel)));
    }

    final void startEditing(boolean notIncloneScale) {
        // The fake layer points at the model's own position info. The add uses the current effect
        // count as its index, so the new effect is placed after the existing ones.
        this.editorHost.getFakeLayerApi().setTarget(this.currentModel.getScaleRotateViewState().mEffectPosInfo);
        this.suppressSync = false;
        EffectAddAction effectAddAction = new EffectAddAction(getEffectCount(), notIncloneScale, this.currentModel);
        this.editorHost.getWorkSpace().handleOperation(effectAddAction);
    }

    @Override
    public final int getCurrentIndex() {
        // Returns -1 when the list is null or empty, or when no entry shares currentModel's
        // non-empty unique id.
        List<EffectDataModel> list = this.project.getClipHandle().getEffectList(40);
        if (list != null && list.size() != 0) {
            for (EffectDataModel effectDataModel : list) {
                if (!TextUtils.isEmpty(effectDataModel.getUniqueId()) && !TextUtils.isEmpty(this.currentModel.getUniqueId()) && effectDataModel.getUniqueId().equals(this.currentModel.getUniqueId())) {
                    return list.indexOf(effectDataModel);
                }
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final FakeLayerApi getFakeLayerApi() {
        return this.editorHost.getFakeLayerApi();
    }

    @Override
    public final void onShow() {
        super.onShow();
        if (this.project != null) {
            // The state listener is detached on show and attached on hide.
            this.project.removeStateListener(this.workSpaceListener);
        }
    }

    @Override
    public final void onHide() {
        super.onHide();
        if (this.project != null) {
            this.project.addStateListener(this.workSpaceListener);
        }
    }

    final MosaicInfo getCurrentMosaicInfo() {
        // The stored value for the current type, or 5, goes through applyMosaicSize, which stores
        // it again.
        return applyMosaicSize(this.typeSizeMap.get(Integer.valueOf(this.editorHost.getCurrentType())) == null ? 5 : this.typeSizeMap.get(Integer.valueOf(this.editorHost.getCurrentType())).intValue());
    }

    final int getEffectCount() {
        List<EffectDataModel> list = this.project.getClipHandle().getEffectList(40);
        return list != null ? list.size() : 0;
    }

    final VeMSize getProjectSize() {
        return this.editorHost.getWorkSpace().getEffectHandle().getStreamSize();
    }

    final VeMSize getClipSize() {
        return this.editorHost.getWorkSpace().getResourceHandle().getSurfaceSize();
    }

    /** Template files of the two mosaic kinds: blur (type 1) and pixel (type 2). */
    String blurEffectPath;
    PipMixHost editorHost;
    String pixelEffectPath;

    public MosaicController(PipMixHost editorHost, EditorBoardManager boardManager) {
        // 40 is the effect group passed to the base class, and getEffectList and the add listener
        // use the same value.
        super(40, boardManager);
        this.editorHost = editorHost;
        this.pixelEffectPath = XytManager.getTemplatePath(360287970192785410L);
        this.blurEffectPath = XytManager.getTemplatePath(360287970192785409L);
    }

    public final void applyEdit() {
        // Playback is paused before the duration check, so it stays paused even when the edit is
        // refused.
        this.project.getResourceHandle().getPlayerApi().pause();
        if (!checkDuration(getCurrentTime())) {
            return;
        }
        if (this.currentModel != null && this.currentModel.getScaleRotateViewState() != null) {
            VeRange destRange = this.currentModel.getDestRange();
            int duration = this.editorHost.getWorkSpace().getEffectHandle().getDuration();
            int oldPosition = destRange.getmPosition();
            int oldLength = destRange.getmTimeLength();
            EffectDataModel effectDataModel = this.currentModel;
            EffectDataModel cloneModel = cloneModel(this.currentModel);
            // The clone receives the range built by buildDestRange and becomes currentModel, while
            // effectDataModel keeps the original for recordChange.
            cloneModel.setDestRange(buildDestRange(cloneModel.getDestRange()));
            this.currentModel = cloneModel;
            List<EffectKeyFrameRange> list = cloneModel.keyFrameRanges;
            // With an old start of 1000 and a new one of 3000 the shift is 2000, so a key frame at
            // 500 moves to 2500 and is dropped when the effect duration is 2400.
            int startShift = this.currentModel.getDestRange().getmPosition() - effectDataModel.getDestRange().getmPosition();
            if (list != null) {
                // Shift key frames with the moved range and drop those past the end
                ArrayList arrayList = new ArrayList();
                int effectDuration = this.project.getEffectHandle().getDuration();
                for (EffectKeyFrameRange effectKeyFrameRange : list) {
                    if (effectKeyFrameRange != null) {
                        effectKeyFrameRange.curTime += startShift;
                        if (effectKeyFrameRange.curTime > effectDuration) {
                            arrayList.add(effectKeyFrameRange);
                        }
                    }
                }
                list.removeAll(arrayList);
            }
            cloneModel.getScaleRotateViewState();
            // startEditing adds the clone as a new effect, the keyframe change is then recorded
            // against the original, and the player seeks to the new start.
            startEditing(false);
            recordChange(this.currentModel, effectDataModel);
            this.project.getResourceHandle().getPlayerApi().seekTo(this.currentModel.getDestRange().getmPosition(), PlayControl.SeekMode.EFFECT);
        }
    }
}
