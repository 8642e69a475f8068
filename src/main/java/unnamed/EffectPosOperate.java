/*
 * Moves an effect to a new position and, when a second position is given, can move it back on
 * undo. Both directions go through applyPosInfo, which sends the position to EffectApi with the
 * storyboard's stream size and, on success, writes it into the model's scale-rotate view state.
 * That write keeps the model reported by getModifyDataList in line with the storyboard. Whether a
 * second position exists also decides the refresh type and the extra flag passed to the engine,
 * and subclasses can override applyPosInfo to change that call.
 */
package unnamed;

import teldedex.engine.clip.QEffect;

import com.selvanex.mobile.engine.api.EffectApi;
import com.selvanex.mobile.engine.api.helper.EffectHelper;
import com.selvanex.mobile.engine.api.helper.StoryboardHelper;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.EffectModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.BaseOperate;
import com.selvanex.mobile.engine.work.player.RefreshEvent;
import com.selvanex.mobile.engine.work.player.RefreshType;

import java.util.ArrayList;
import java.util.List;

public class EffectPosOperate extends BaseOperate {

    protected int effectIndex;

    /**
     * Position applied on run; a clone of the constructor argument.
     */
    public EffectPosInfo posInfo;

    /**
     * Position applied on undo; null means the operation has no undo.
     */
    public EffectPosInfo secondPosInfo;

    public boolean handled = false;
    private Boolean alternativeFlag = null;

    /**
     * Reads the model's stored position; when the model has no view state it returns a fresh
     * default EffectPosInfo, so callers never get null from here.
     */
    public final EffectPosInfo getPosInfo() {
        if (this.effectDataModel.getScaleRotateViewState() != null) {
            return this.effectDataModel.getScaleRotateViewState().mEffectPosInfo;
        }
        return new EffectPosInfo();
    }

    public EffectPosOperate(int index, EffectDataModel effectDataModel, EffectPosInfo effectPosInfo, EffectPosInfo secondPosInfo) {
        this.effectIndex = index;
        try {
            this.effectDataModel = effectDataModel.clone();
            this.posInfo = (EffectPosInfo) effectPosInfo.clone();
            if (secondPosInfo != null) {
                this.secondPosInfo = (EffectPosInfo) secondPosInfo.clone();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean operateRun(EngineHost engineWorker) {
        return applyPosInfo(engineWorker, this.posInfo);
    }

    @Override
    public boolean operateUndo(EngineHost engineWorker) {
        return applyPosInfo(engineWorker, this.secondPosInfo);
    }

    @Override
    public boolean supportUndo() {
        return this.secondPosInfo != null;
    }

    @Override
    public boolean isSilent() {
        return false;
    }

    @Override
    public boolean needSaveProject() {
        return true;
    }

    @Override
    public int getGroupId() {
        return this.effectDataModel.groupId;
    }

    @Override
    public List<ModifyData> getModifyDataList() {
        List<ModifyData> modifyList = new ArrayList<>();
        List<EffectDataModel> models = new ArrayList<>();
        models.add(this.effectDataModel);
        modifyList.add(new EffectModifyData(ModifyType.MODIFY_TYPE_UPDATE, getGroupId(), models));
        return modifyList;
    }

    @Override
    public RefreshEvent getRefreshEvent(EngineHost engineWorker) {
        QEffect effect = EffectHelper.getEffect(engineWorker.getStoryboard(), getGroupId(), this.effectIndex);
        RefreshEvent event = new RefreshEvent();
        // Without an undo position only the display is refreshed; with one, a full effect refresh
        // is requested. Both carry the current effect.
        if (!supportUndo()) {
            event.refreshType = RefreshType.TYPE_REFRESH_DISPLAY;
        } else {
            event.refreshType = RefreshType.TYPE_REFRESH_EFFECT;
        }
        event.effect = effect;
        return event;
    }

    protected boolean applyPosInfo(EngineHost engineWorker, EffectPosInfo effectPosInfo) {
        if (this.effectDataModel == null) {
            return false;
        }
        boolean result = false;
        // The fifth argument is true exactly when there is no undo position, so it changes with
        // supportUndo.
        if (EffectApi.updateEffectPosition(engineWorker.getStoryboard(), getGroupId(), this.effectIndex, effectPosInfo, !supportUndo(), this.effectDataModel, StoryboardHelper.getStreamSize(engineWorker.getStoryboard())) == 0) {
            result = true;
        }
        // The saved position only changes after the engine accepted it, so a failed update leaves
        // the model's stored position as it was.
        if (result && this.effectDataModel.getScaleRotateViewState() != null) {
            this.effectDataModel.getScaleRotateViewState().mEffectPosInfo.save(effectPosInfo);
        }
        return result;
    }
}
