/*
 * Replaces the picture-in-picture source of an effect with the path and alpha from a model, and
 * supports putting back an earlier source. Before each update it asks EffectHelper whether the
 * effect needs a full refresh for the new path and keeps that answer in applied. getRefreshEvent
 * then picks between an effect refresh and a plain display refresh based on that flag and on
 * whether an undo is in progress. Run applies effectDataModel with a false final flag and undo
 * applies alternateModel with a true one.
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

public final class EffectPipOperate extends BaseOperate {

    private int effectIndex;

    /**
     * Held by reference, not cloned, unlike effectDataModel; when null, undo is neither supported
     * nor attempted.
     */
    private EffectDataModel alternateModel;

    /**
     * Starts true so a refresh requested before any run still asks for a full effect refresh.
     */
    private boolean applied = true;

    @Override
    public final boolean operateRun(EngineHost engineWorker) {
        boolean result = false;
        // The model stays null when the constructor got null or cloning failed; the run then fails
        // without touching the storyboard.
        if (this.effectDataModel == null) {
            return false;
        }
        // Computed before the update, so it reflects whether the new path differs in a way that
        // needs a refresh, not the state after it.
        this.applied = EffectHelper.needRefreshEffect(engineWorker.getStoryboard(), this.effectDataModel.groupId, this.effectIndex, this.effectDataModel.getPipMixInfo().getPath());
        if (EffectHelper.updatePipSource(engineWorker.getStoryboard(), this.effectDataModel.groupId, this.effectIndex, this.effectDataModel.getPipMixInfo().getPath(), this.effectDataModel.alphaOverlay, false) == 0) {
            result = true;
        }
        return result;
    }

    public EffectPipOperate(int index, EffectDataModel effectDataModel, EffectDataModel alternateModel) {
        this.effectIndex = index;
        this.alternateModel = alternateModel;
        if (effectDataModel != null) {
            try {
                this.effectDataModel = effectDataModel.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean operateUndo(EngineHost engineWorker) {
        boolean result = false;
        if (this.alternateModel == null) {
            return false;
        }
        // The refresh check takes its group id from effectDataModel while the update below takes
        // it from alternateModel.
        this.applied = EffectHelper.needRefreshEffect(engineWorker.getStoryboard(), this.effectDataModel.groupId, this.effectIndex, this.alternateModel.getPipMixInfo().getPath());
        if (EffectHelper.updatePipSource(engineWorker.getStoryboard(), this.alternateModel.groupId, this.effectIndex, this.alternateModel.getPipMixInfo().getPath(), this.alternateModel.alphaOverlay, true) == 0) {
            result = true;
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

    @Override
    public final List<ModifyData> getModifyDataList() {
        List<ModifyData> modifyList = new ArrayList<>();
        List<EffectDataModel> models = new ArrayList<>();
        // Always reports effectDataModel, including after an undo.
        models.add(this.effectDataModel);
        modifyList.add(new EffectModifyData(ModifyType.MODIFY_TYPE_UPDATE, getGroupId(), models));
        return modifyList;
    }

    @Override
    public final RefreshEvent getRefreshEvent(EngineHost engineWorker) {
        QEffect effect = EffectHelper.getEffect(engineWorker.getStoryboard(), getGroupId(), this.effectIndex);
        RefreshEvent event = new RefreshEvent();
        // During undo the full effect refresh is always used; otherwise only when the last check
        // said a refresh was needed, and a plain display refresh suffices when it did not.
        if (isUndoing() || this.applied) {
            event.refreshType = RefreshType.TYPE_REFRESH_EFFECT;
            event.effect = effect;
        } else {
            event.refreshType = RefreshType.TYPE_REFRESH_DISPLAY;
        }
        return event;
    }
}
