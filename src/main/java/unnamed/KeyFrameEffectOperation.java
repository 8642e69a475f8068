/*
 * Applies one set of key frames to an effect on run and a second set on undo. Both are clones
 * taken at construction. applyKeyFrames pushes a model's key frames to the engine. When that model
 * has exactly one key frame, it also reads the engine's position info, copies the model's flip
 * flags into it, and applies it through an EffectPosOperate. The public reverse flag turns off
 * undo, modify data and the refresh event.
 */
package unnamed;

import static com.selvanex.mobile.engine.work.PlayerAdapter.RefreshType.TYPE_REFRESH_EFFECT;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;
import com.selvanex.mobile.engine.storyboard.util.EffectUtils;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.modify.EffectModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.BaseOperate;

import java.util.ArrayList;
import java.util.List;

public final class KeyFrameEffectOperation extends BaseOperate {

    /**
     * Key-frame state applied on undo and reported by getEffectDataModel when undoing. When it is
     * null, undo is not supported.
     */
    private EffectDataModel afterModel;
    /**
     * When true, the operation still changes the engine but reports nothing and cannot be undone.
     */
    public boolean reverse;
    private int index;

    public KeyFrameEffectOperation(int index, EffectDataModel effectDataModel, EffectDataModel afterModel) {
        this.index = index;
        try {
            // If this clone throws, neither model is set. afterModel is cloned only after
            // effectDataModel succeeds.
            this.effectDataModel = effectDataModel.clone();
            if (afterModel != null) {
                this.afterModel = afterModel.clone();
            }
        } catch (Throwable e) {
        }
    }

    private boolean applyKeyFrames(EngineHost host, EffectDataModel effectDataModel) {
        // reverse is passed through to the engine call. Only this result decides the return value,
        // not the position update below.
        int result = StoryboardEditor.updateEffectKeyFrames(host.getStoryboard(), getGroupId(), this.index, effectDataModel, this.reverse);
        if (effectDataModel.getKeyFrameRanges() != null) {
            // with a single key frame the effect position is taken over from the engine
            if (effectDataModel.getKeyFrameRanges().size() == 1) {
                // Position info is read with a last argument of 0. A null result skips the
                // position update.
                EffectPosInfo posInfo = StoryboardEditor.getEffectPosInfo(host.getStoryboard(), getGroupId(), this.index, 0);
                if (posInfo != null) {
                    // The flip flags come from the model, not from the engine's info, before it is
                    // saved back into the model.
                    posInfo.isHorFlip = effectDataModel.getScaleRotateViewState().mEffectPosInfo.isHorFlip;
                    posInfo.isVerFlip = effectDataModel.getScaleRotateViewState().mEffectPosInfo.isVerFlip;
                    effectDataModel.getScaleRotateViewState().mEffectPosInfo.save(posInfo);
                    // The same position info is passed as both arguments, and the inner operation
                    // runs right away on the same host.
                    EffectPosOperate effectPosOperate = new EffectPosOperate(this.index, effectDataModel, effectDataModel.getScaleRotateViewState().mEffectPosInfo, effectDataModel.getScaleRotateViewState().mEffectPosInfo);
                    effectPosOperate.operateRun(host);
                }
            }
        }
        return result == 0;
    }

    @Override
    public final EffectDataModel getEffectDataModel() {
        // Undo reports afterModel, because that is the state operateUndo applied.
        return isUndo() ? this.afterModel : this.effectDataModel;
    }

    @Override
    public final int getGroupId() {
        return this.effectDataModel.groupId;
    }

    @Override
    public final boolean operateRun(EngineHost host) {
        return applyKeyFrames(host, this.effectDataModel);
    }

    @Override
    public final boolean operateUndo(EngineHost host) {
        return applyKeyFrames(host, this.afterModel);
    }

    @Override
    public final boolean supportUndo() {
        return (this.reverse || this.afterModel == null) ? false : true;
    }

    public final boolean hasFewerKeyFrames() {
        // True only when both key-frame lists are present and effectDataModel has strictly fewer.
        // Example: 2 against 3 gives true, and 3 against 3 gives false.
        return (this.effectDataModel == null || this.effectDataModel.getKeyFrameRanges() == null || this.afterModel == null || this.afterModel.getKeyFrameRanges() == null || this.effectDataModel.getKeyFrameRanges().size() >= this.afterModel.getKeyFrameRanges().size()) ? false : true;
    }

    public final boolean hasMoreKeyFrames() {
        // True only when both lists are present and effectDataModel has strictly more. Equal sizes
        // make both this and hasFewerKeyFrames false.
        return (this.effectDataModel != null && this.effectDataModel.getKeyFrameRanges() != null && this.afterModel != null && this.afterModel.getKeyFrameRanges() != null && this.effectDataModel.getKeyFrameRanges().size() > this.afterModel.getKeyFrameRanges().size());
    }

    @Override
    public final boolean needReload() {
        return false;
    }

    @Override
    public final boolean isSingleEffectRefresh() {
        return true;
    }

    @Override
    public final List<ModifyData> getModifyDataList() {
        if (this.reverse) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        ArrayList changedModels = new ArrayList();
        // Uses getEffectDataModel so that run and undo each report the model they applied.
        changedModels.add(getEffectDataModel());
        arrayList.add(new EffectModifyData(ModifyType.MODIFY_TYPE_UPDATE, getGroupId(), changedModels));
        return arrayList;
    }

    @Override
    public final PlayerAdapter.RefreshEvent getRefreshEvent(EngineHost host) {
        if (this.reverse) {
            return null;
        }
        PlayerAdapter.RefreshEvent event = new PlayerAdapter.RefreshEvent();
        event.refreshType = TYPE_REFRESH_EFFECT;
        event.effect = EffectUtils.getEffect(host.getStoryboard(), getGroupId(), this.index);
        return event;
    }
}
