/*
 * Applies the mix settings carried by one effect model to the picture-in-picture effect at index
 * in that model's group, by way of StoryboardEditor.updateEffect. The constructor keeps clones of
 * the new model and the optional undo model. Run applies the new one and undo applies the undo
 * one. After either step, the engine reads the update entry from getModifyDataList and the refresh
 * event from getRefreshEvent.
 */
package unnamed;

import static com.selvanex.mobile.engine.work.PlayerAdapter.RefreshType.TYPE_REFRESH_EFFECT;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;
import com.selvanex.mobile.engine.storyboard.util.EffectUtils;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.modify.EffectModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyType;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the blend mode (mix path) and degree of the picture-in-picture effect at index. With an
 * undo model, undo writes that model's mix back; without one there is no undo.
 */
public final class PipMixOperation extends PipMixModeOperation {

    /**
     * Position of the effect inside its group; run, undo and the refresh event all use it.
     */
    private final int index;
    private EffectDataModel undoModel;

    public PipMixOperation(int index, EffectDataModel newModel, EffectDataModel undoModel) {
        this.index = index;
        try {
            this.effectDataModel = newModel.clone();
            this.undoModel = undoModel == null ? null : undoModel.clone();
        } catch (Throwable e) {
        }
    }

    /**
     * Shared by run and undo: a null model fails with false, otherwise success means updateEffect
     * returned 0.
     */
    private boolean apply(EngineHost host, EffectDataModel model) {
        if (model == null) {
            return false;
        }
        return StoryboardEditor.updateEffect(host.getStoryboard(), getGroupId(), index, model, host.getSurfaceSize(), false) == 0;
    }

    @Override
    public final int getGroupId() {
        // The group always comes from the new model, so undo targets the same group as run.
        return this.effectDataModel.groupId;
    }

    @Override
    public final boolean operateRun(EngineHost host) {
        return apply(host, this.effectDataModel);
    }

    @Override
    public final boolean operateUndo(EngineHost host) {
        return apply(host, this.undoModel);
    }

    @Override
    public final boolean supportUndo() {
        return this.undoModel != null;
    }

    @Override
    public final List<ModifyData> getModifyDataList() {
        ArrayList<ModifyData> list = new ArrayList<>();
        ArrayList<EffectDataModel> changed = new ArrayList<>();
        // isUndo picks which model the engine is told about: the undo model after an undo, the new
        // model after a run.
        changed.add(isUndo() ? this.undoModel : this.effectDataModel);
        list.add(new EffectModifyData(ModifyType.MODIFY_TYPE_UPDATE, getGroupId(), changed));
        return list;
    }

    @Override
    public final PlayerAdapter.RefreshEvent getRefreshEvent(EngineHost host) {
        PlayerAdapter.RefreshEvent event = new PlayerAdapter.RefreshEvent();
        event.refreshType = TYPE_REFRESH_EFFECT;
        // Reads the effect back from the storyboard, so the event carries the state after
        // updateEffect, not the model held here.
        event.effect = EffectUtils.getEffect(host.getStoryboard(), getGroupId(), this.index);
        return event;
    }
}
