/*
 * Builds and edits the watermark effect in the project, keeping one current model and issuing
 * engine operations to add, update, fade, move and delete it. A path choice goes through
 * setWatermarkPath, which restores the saved slider value for that kind of watermark and then
 * rebuilds the model in updateWatermark. The first build after construction, reset or a null model
 * is added; later builds replace the previous model. Slider values are remembered per watermark
 * kind, so switching between custom and default keeps each one's alpha, and the host supplies the
 * workspace, fake layer and slider.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.mobile.engine.biz.effect.EffectPosUtils;
import com.selvanex.mobile.engine.biz.effect.EffectUtils;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.HashMap;
import java.util.Map;

public final class WaterMarkController {
    /**
     * Keys are the kinds from getWatermarkType (1 no path, 2 custom, 3 default); values are raw
     * slider positions from 0 to getMaxProgress.
     */
    private Map<Integer, Integer> progressMap = new HashMap<>();
    /**
     * Chooses between adding a new effect and updating the existing one; reset and
     * setCurrentModel(null) set it back to true.
     */
    private boolean firstApply = true;
    EffectDataModel currentModel;
    WaterMarkHost host;
    private EffectDataModel previousModel;

    public WaterMarkController(WaterMarkHost waterMarkHost) {
        this.host = waterMarkHost;
        WatermarkHelper.getWatermarkPath(WatermarkHelper.WatermarkType.typeZhWithLogo, this.host.getContext());
        this.progressMap.put(1, 0);
        Integer valueOf = 100;
        progressMap.put(3, valueOf);
        progressMap.put(2, valueOf);
    }

    private void updateWatermark(String watermarkPath) {
        if (!TextUtils.isEmpty(watermarkPath)) {
            // Only when the old model had a view state is its unique id carried over to the new
            // model and its position info.
            boolean hadViewState = false;
            if ((currentModel == null ? null : currentModel.getScaleRotateViewState()) != null) {
                hadViewState = true;
            }
            ScaleRotateViewState createViewState = createViewState(watermarkPath);
            String uniqueId = this.currentModel != null ? this.currentModel.getUniqueId() : "";
            if (this.currentModel != null) {
                // The clone becomes the undo base passed to SingleEffectUpdate below.
                this.previousModel = cloneModel(this.currentModel);
            }
            this.currentModel = new EffectDataModel();
            this.currentModel.setScaleRotateViewState(createViewState);
            this.currentModel.setEffectPath(watermarkPath);
            // Group 50 is how the board and its project listener find the watermark; the layer id
            // and both ranges are fixed values.
            this.currentModel.groupId = 50;
            this.currentModel.effectLayerId = 19999.0f;
            this.currentModel.setDestRange(new VeRange(0, -1));
            this.currentModel.setSrcRange(new VeRange(0, -1));
            if (hadViewState && createViewState != null) {
                if (createViewState.mEffectPosInfo != null) {
                    createViewState.mEffectPosInfo.engineId = uniqueId;
                    if (!TextUtils.isEmpty(createViewState.mEffectPosInfo.engineId)) {
                        this.currentModel.setUniqueId(createViewState.mEffectPosInfo.engineId);
                    }
                }
            }
            if (createViewState != null) {
                // The position info is rebuilt from the path, canvas size and surface size, which
                // replaces the object that got the id above, so the carried id is applied again.
                createViewState.mEffectPosInfo = EffectPosUtils.createPosInfo(watermarkPath, getCanvasSize(), this.host.getWorkSpace().getResourceHandle().getSurfaceSize());
                if (hadViewState && createViewState.mEffectPosInfo != null) {
                    createViewState.mEffectPosInfo.engineId = uniqueId;
                }
                this.host.getFakeLayerApi().setTarget(createViewState.mEffectPosInfo);
                this.host.getFakeLayerApi().setDefaultWaterTarget(createViewState.mEffectPosInfo);
                FakeLayerApi fakeLayerApi = this.host.getFakeLayerApi();
                FakeLayerApi.EditMode editMode = FakeLayerApi.EditMode.WATER;
                if (WatermarkHelper.isDefaultWatermarkPath(watermarkPath)) {
                    editMode = FakeLayerApi.EditMode.WATER_SYSTEM;
                }
                fakeLayerApi.setMode(editMode);
                this.host.getFakeLayerApi().refresh();
                // The new model is already current, so scaleProgress sees the new path: a custom
                // path with a saved 50 gives alpha 0.55.
                int pathType = getWatermarkType(watermarkPath);
                float scaleProgress = scaleProgress(((Integer) this.progressMap.get(Integer.valueOf(pathType))).intValue());
                this.currentModel.alpha = scaleProgress;
                if (this.currentModel != null) {
                    if (this.firstApply) {
                        this.firstApply = false;
                        this.host.getWorkSpace().execute(new EffectAddAction(0, this.currentModel));
                    } else {
                        this.host.getWorkSpace().execute(new SingleEffectUpdate(0, this.currentModel, this.previousModel));
                    }
                }
            }
        }
    }

    // Custom watermarks map the progress to an alpha between 0.1 and 1.0; others stay opaque.
    private float scaleProgress(int progress) {
        if (currentModel == null) {
            return 1.0f;
        }
        int watermarkType = getWatermarkType(currentModel.getEffectPath());
        if (watermarkType == 2) {
            // With a max of 100: progress 0 gives 0.1, 50 gives (10 + 45) / 100 = 0.55, and 100
            // gives 1.0.
            return (((float) host.getMaxProgress()) * 0.1f + ((float) progress) * 0.9f) / ((float) host.getMaxProgress());
        }
        return 1.0f;
    }

    private VeMSize getCanvasSize() {
        return host.getWorkSpace().getResourceHandle().getStreamSize();
    }

    /**
     * Returns null when the model is null or cloning throws, so callers may store or pass null.
     */
    private static EffectDataModel cloneModel(EffectDataModel effectDataModel) {
        if (effectDataModel != null) {
            try {
                return effectDataModel.clone();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Returns null with no stream size yet or when the engine cannot build a state from the path;
     * updateWatermark then stops before touching the layer or the project.
     */
    private ScaleRotateViewState createViewState(String stylePath) {
        if (getCanvasSize() == null) {
            return null;
        }
        try {
            return EffectUtils.buildViewState(stylePath, new VeMSize(getCanvasSize().width, getCanvasSize().height));
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

    private static int getWatermarkType(String watermarkPath) {
        if (TextUtils.isEmpty(watermarkPath)) {
            return 1;
        }
        if (WatermarkHelper.isDefaultWatermarkPath(watermarkPath)) {
            return 3;
        }
        return 2;
    }

    public final void reset() {
        try {
            // firstApply is set first so the next path choice adds a fresh effect instead of
            // updating the deleted one; the slider then returns to the value stored for kind 1.
            firstApply = true;
            host.getWorkSpace().execute(new DeleteEffectOperation(0, cloneModel(currentModel)));
            previousModel = cloneModel(currentModel);
            currentModel = null;
            host.setProgress(((Integer) progressMap.get(Integer.valueOf(1))).intValue());
        } catch (Exception e) {
        }
    }

    /**
     * The second argument goes through to EffectAlphaOperation: AlphaSeekListener sends -1 for
     * drag steps and the drag's start value on release. The raw value is stored under the current
     * kind before the scaled alpha is applied.
     */
    public final void onProgressChanged(int rawProgress, int i2) {
        if (currentModel != null && currentModel.getScaleRotateViewState() != null) {
            if (currentModel != null) {
                int watermarkType = getWatermarkType(currentModel.getEffectPath());
                float scaleProgress = scaleProgress(rawProgress);
                progressMap.put(Integer.valueOf(watermarkType), Integer.valueOf(rawProgress));
                host.getWorkSpace().execute(new EffectAlphaOperation(0, currentModel, scaleProgress, i2));
            }
        }
    }

    public final void setCurrentModel(EffectDataModel effectDataModel) {
        // A null model means the next updateWatermark adds; a given model, such as one restored by
        // undo or read from the project, gets updated.
        this.firstApply = effectDataModel == null;
        this.currentModel = effectDataModel;
    }

    /**
     * When withStartPos is true, the position captured at drag start goes along as the starting position.
     */
    public final void updatePosition(EffectPosInfo effectPosInfo, boolean withStartPos) {
        if (this.currentModel != null && this.currentModel.getScaleRotateViewState() != null) {
            this.currentModel.getScaleRotateViewState().mEffectPosInfo = effectPosInfo;
            this.host.getFakeLayerApi().setDefaultWaterTarget(effectPosInfo);
            this.host.getFakeLayerApi().setTarget(effectPosInfo);
            ProjectHandle workSpace = this.host.getWorkSpace();
            workSpace.execute(new EffectPosOperate(0, this.currentModel, effectPosInfo, withStartPos ? this.host.getStartPosInfo() : null));
        }
    }

    /**
     * Sets the slider first, so each kind shows its own saved value; an empty path only sets the
     * slider to the kind-1 value, since updateWatermark ignores it.
     */
    public final void setWatermarkPath(String watermarkPath) {
        this.host.setProgress(((Integer) this.progressMap.get(Integer.valueOf(getWatermarkType(watermarkPath)))).intValue());
        updateWatermark(watermarkPath);
    }
}
