/*
 * Sets an effect's alpha overlay value and keeps the value to restore when the change is undone.
 * The constructor clones the new model and, if given, the restore model, and records the effect's
 * index within its group. operateRun applies the new model's alpha and operateUndo applies the
 * restore model's alpha, both through the same EffectHelper lookup and setter. The undone flag,
 * set by whichever of them last succeeded, decides which model getModifyDataList reports.
 */
package unnamed;

import teldedex.engine.clip.QEffect;

import com.selvanex.mobile.engine.api.helper.EffectHelper;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.EffectModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.BaseOperate;
import com.selvanex.mobile.engine.work.player.RefreshEvent;
import com.selvanex.mobile.engine.work.player.RefreshType;

import java.util.ArrayList;
import java.util.List;

public final class EffectAlphaOperate extends BaseOperate {

    /**
     * Position of the effect inside its group; used together with the group id for every
     * storyboard lookup.
     */
    private int effectIndex;

    /**
     * Clone of the state to restore on undo; stays null when none is given, which turns undo
     * support off.
     */
    private EffectDataModel alternateModel;

    /**
     * True after a successful undo and false after a successful run; a failed call leaves it
     * unchanged.
     */
    private boolean undone;

    public EffectAlphaOperate(EffectDataModel effectDataModel, int index, EffectDataModel alternateModel) {
        try {
            this.effectDataModel = effectDataModel.clone();
            if (alternateModel != null) {
                this.alternateModel = alternateModel.clone();
            }
        } catch (CloneNotSupportedException e) {
            // If cloning fails the error is only printed, so the model fields can stay null while
            // the index is still set.
            e.printStackTrace();
        }
        this.effectIndex = index;
    }

    @Override
    public final boolean operateRun(EngineHost engineWorker) {
        QEffect effect = EffectHelper.getEffect(engineWorker.getStoryboard(), this.effectDataModel.groupId, this.effectIndex);
        if (effect == null) {
            return false;
        }
        boolean result = false;
        // A return of 0 from the setter counts as success; any other value makes the run report
        // failure.
        if (EffectHelper.setEffectAlpha(effect, this.effectDataModel.alphaOverlay) == 0) {
            result = true;
            this.undone = false;
        }
        return result;
    }

    @Override
    public final boolean operateUndo(EngineHost engineWorker) {
        QEffect effect = EffectHelper.getEffect(engineWorker.getStoryboard(), this.alternateModel.groupId, this.effectIndex);
        if (effect == null) {
            return false;
        }
        boolean result = false;
        // The lookup uses the restore model's group id, not the current model's.
        if (EffectHelper.setEffectAlpha(effect, this.alternateModel.alphaOverlay) == 0) {
            result = true;
            this.undone = true;
        }
        return result;
    }

    @Override
    public final boolean supportUndo() {
        return this.alternateModel != null;
    }

    @Override
    public final int getGroupId() {
        return this.effectDataModel.groupId;
    }

    @Override
    public final boolean isSilent() {
        return false;
    }

    @Override
    public final boolean needSaveProject() {
        return true;
    }

    /**
     * Reports effectDataModel, or alternateModel after a successful undo.
     */
    @Override
    public final List<ModifyData> getModifyDataList() {
        List<ModifyData> modifyList = new ArrayList<>();
        List<EffectDataModel> models = new ArrayList<>();
        models.add(this.undone ? this.alternateModel : this.effectDataModel);
        modifyList.add(new EffectModifyData(ModifyType.MODIFY_TYPE_UPDATE, getGroupId(), models));
        return modifyList;
    }

    @Override
    public final RefreshEvent getRefreshEvent(EngineHost engineWorker) {
        // The effect is looked up again here rather than cached, so the event carries whatever
        // object the storyboard holds when the refresh is built.
        QEffect effect = EffectHelper.getEffect(engineWorker.getStoryboard(), getGroupId(), this.effectIndex);
        RefreshEvent event = new RefreshEvent();
        event.refreshType = RefreshType.TYPE_REFRESH_EFFECT;
        event.effect = effect;
        return event;
    }
}
