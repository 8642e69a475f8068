/*
 * Deletes one effect from a storyboard group at a given index, and re-adds it on undo. The
 * constructor keeps a clone of the effect, and that clone is what the undo path adds back to the
 * engine. Each run or undo clears removedModels and refills it only on success. getModifyDataList
 * and getRefreshEvent then report that pass, as a delete or as an add at the old index.
 */
package unnamed;

import static com.selvanex.mobile.engine.work.PlayerAdapter.RefreshType.TYPE_REFRESH_EFFECT_ADD;
import static com.selvanex.mobile.engine.work.PlayerAdapter.RefreshType.TYPE_REFRESH_EFFECT_ALL;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;
import com.selvanex.mobile.engine.storyboard.util.EffectUtils;
import com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.modify.EffectModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.BaseOperate;

import java.util.ArrayList;
import java.util.List;

public final class DeleteEffectOperation extends BaseOperate {

    private int index;
    /**
     * Holds at most one entry, the cloned model, and only after the last run or undo succeeded. If
     * that pass failed, the list is empty.
     */
    private ArrayList<EffectDataModel> removedModels = new ArrayList<>();
    /**
     * Public flag read by supportUndo. Callers can set it to false to keep this deletion out of
     * the undo history.
     */
    public boolean undoable = true;
    /**
     * Keeps the group id even when cloning fails, so getGroupId still has an answer.
     */
    private int cachedGroupId;

    public DeleteEffectOperation(int index, EffectDataModel model) {
        this.index = index;

        if (model != null) {
            // Read before the clone so the group survives a failed clone.
            this.cachedGroupId = model.groupId;
        }
        try {
            // If model is null or clone throws, the error is swallowed and effectDataModel stays
            // null. operateRun then returns false without touching the storyboard.
            this.effectDataModel = model.clone();
        } catch (Throwable e) {}
    }

    @Override
    public final int getGroupId() {
        return this.effectDataModel != null ? this.effectDataModel.groupId : this.cachedGroupId;
    }

    @Override
    public final boolean operateRun(EngineHost host) {
        if (this.effectDataModel == null) {
            return false;
        }
        this.removedModels.clear();
        // A return value of 0 from the editor means success. Any other value leaves removedModels
        // empty.
        int result = StoryboardEditor.deleteEffect(host.getStoryboard(), getGroupId(), this.index);
        if (result == 0) {
            this.removedModels.add(this.effectDataModel);
        }
        return result == 0;
    }

    @Override
    public final boolean operateUndo(EngineHost host) {
        this.removedModels.clear();
        // Adds back the clone taken in the constructor, not whatever is in the storyboard now. The
        // stream and surface sizes are passed in for the engine.
        int result = StoryboardEditor.addEffect(host.getStoryboard(), this.effectDataModel, host.getStreamSize(), StoryboardInfoUtil.getSurfaceSize(host.getStoryboard()));
        // the re-added effect is appended last; move it back to its former index
        int lastIndex = EffectUtils.getEffectCount(host.getStoryboard(), getGroupId()) - 1;
        if (result == 0 && lastIndex != this.index) {
            StoryboardEditor.moveEffect(host.getStoryboard(), getGroupId(), lastIndex, this.index);
        }
        if (result == 0) {
            this.removedModels.add(this.effectDataModel);
        }
        return result == 0;
    }

    @Override
    public final boolean supportUndo() {
        return this.undoable;
    }

    @Override
    public final boolean needReload() {
        return false;
    }

    @Override
    public final List<ModifyData> getModifyDataList() {
        ArrayList arrayList = new ArrayList();
        // Run is reported as a delete of the removed models. Undo turns the same record into an
        // add and carries the index it was restored to.
        EffectModifyData modifyData = new EffectModifyData(ModifyType.MODIFY_TYPE_DEL, getGroupId(), this.removedModels);
        if (isUndo()) {
            modifyData.modifyType = ModifyType.MODIFY_TYPE_ADD;
            modifyData.index = this.index;
        }
        arrayList.add(modifyData);
        return arrayList;
    }

    @Override
    public final PlayerAdapter.RefreshEvent getRefreshEvent(EngineHost host) {
        PlayerAdapter.RefreshEvent event = new PlayerAdapter.RefreshEvent();
        if (!isUndo()) {
            event.refreshType = TYPE_REFRESH_EFFECT_ALL;
        } else {
            event.refreshType = TYPE_REFRESH_EFFECT_ADD;
            // Read after operateUndo's move, so the lookup at index finds the restored effect.
            event.effect = EffectUtils.getEffect(host.getStoryboard(), getGroupId(), this.index);
        }
        return event;
    }
}
