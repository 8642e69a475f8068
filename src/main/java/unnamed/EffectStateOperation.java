/*
 * Writes a copy of one effect's data model into the storyboard through
 * StoryboardEditor.updateEffect, as an engine operation. The constructor clones the model, so
 * later edits to the caller's object do not change what is written. operateRun applies the copy,
 * getModifyDataList reports it as a single update in its group, and getRefreshEvent reads the
 * effect back from the storyboard by the same group and index so the player can refresh it.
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
import com.selvanex.mobile.engine.work.operate.BaseOperate;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the scale/rotate state (position, size, angle, text) of the effect at index. Only the
 * state at the end of a gesture (finished) is an undo step.
 */
public final class EffectStateOperation extends BaseOperate {

    private final int index;
    private final boolean finished;

    /**
     * The clone fixes the state at construction time, so the caller may keep changing its own
     * model during the gesture; a clone that throws is swallowed and the field keeps whatever the
     * base class left in it.
     */
    public EffectStateOperation(int index, EffectDataModel effectDataModel, boolean finished) {
        this.index = index;
        this.finished = finished;
        try {
            this.effectDataModel = effectDataModel.clone();
        } catch (Throwable e) {
        }
    }

    @Override
    public final int getGroupId() {
        return this.effectDataModel.groupId;
    }

    @Override
    public final boolean operateRun(EngineHost host) {
        if (this.effectDataModel == null) {
            return false;
        }
        // The engine answers 0 for success; the surface size goes along with the model.
        return StoryboardEditor.updateEffect(host.getStoryboard(), getGroupId(), index, effectDataModel, host.getSurfaceSize(), false) == 0;
    }

    @Override
    public final boolean supportUndo() {
        return finished;
    }

    @Override
    public final List<ModifyData> getModifyDataList() {
        ArrayList<ModifyData> list = new ArrayList<>();
        ArrayList<EffectDataModel> changed = new ArrayList<>();
        changed.add(this.effectDataModel);
        // Exactly one update entry, holding only the cloned model, under this effect's group.
        list.add(new EffectModifyData(ModifyType.MODIFY_TYPE_UPDATE, getGroupId(), changed));
        return list;
    }

    @Override
    public final PlayerAdapter.RefreshEvent getRefreshEvent(EngineHost host) {
        PlayerAdapter.RefreshEvent event = new PlayerAdapter.RefreshEvent();
        event.refreshType = TYPE_REFRESH_EFFECT;
        // The effect is looked up after the write, so the player gets the storyboard's current
        // effect at index, not the clone.
        event.effect = EffectUtils.getEffect(host.getStoryboard(), getGroupId(), this.index);
        return event;
    }
}
