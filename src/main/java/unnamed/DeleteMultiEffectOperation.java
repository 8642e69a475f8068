/*
 * Deletes a batch of effects and reports them as one multi-delete. The constructor copies the
 * caller's list, so later changes to that list do not affect the operation. operateRun resolves
 * each model's current index from its unique id just before deleting it. Only the models whose
 * deletion succeeded are collected for getModifyDataList. The group id is fixed at 3 for every
 * model in the batch.
 */
package unnamed;

import static com.selvanex.mobile.engine.work.PlayerAdapter.RefreshType.TYPE_REFRESH_EFFECT_ALL;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.modify.EffectModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.BaseOperate;

import java.util.ArrayList;
import java.util.List;

public final class DeleteMultiEffectOperation extends BaseOperate {

    private List<EffectDataModel> models;
    /**
     * Filled in reverse list order, because the loop walks from the back.
     */
    private ArrayList<EffectDataModel> removedModels;
    private int groupId;

    public DeleteMultiEffectOperation(List<EffectDataModel> list) {
        this.removedModels = new ArrayList<>();
        // A null list throws here.
        this.models = new ArrayList<>(list);
        this.groupId = 3;
    }

    @Override
    public final int getGroupId() {
        return this.groupId;
    }

    @Override
    public final boolean operateRun(EngineHost host) {
        this.removedModels.clear();
        // delete from the back so earlier indexes stay valid
        for (int size = this.models.size() - 1; size >= 0; size--) {
            EffectDataModel effectDataModel = this.models.get(size);
            if (effectDataModel != null) {
                // The index is looked up at delete time rather than stored, so earlier deletions
                // in the same loop cannot leave it stale. The lookup uses the model's own groupId.
                int effectIndex = host.getEffectApi().getIndexByUniqueId(effectDataModel.getUniqueId(), effectDataModel.groupId);
                // Deletion targets getGroupId(), which is fixed at 3, whatever groupId the model
                // carries.
                if (StoryboardEditor.deleteEffect(host.getStoryboard(), getGroupId(), effectIndex) == 0) {
                    this.removedModels.add(effectDataModel);
                }
            }
        }
        // Returns true even if some or all deletions failed. removedModels is the only record of
        // what was actually removed.
        return true;
    }

    @Override
    public final boolean operateUndo(EngineHost host) {
        return false;
    }

    @Override
    public final boolean supportUndo() {
        return true;
    }

    @Override
    public final List<ModifyData> getModifyDataList() {
        ArrayList arrayList = new ArrayList();
        EffectModifyData modifyData = new EffectModifyData(ModifyType.MODIFY_TYPE_DEL_MULTI, getGroupId(), this.removedModels);
        if (isUndo()) {
            // On undo, the same removed models are reported as a multi-add.
            modifyData.modifyType = ModifyType.MODIFY_TYPE_ADD_MULTI;
        }
        arrayList.add(modifyData);
        return arrayList;
    }

    @Override
    public final PlayerAdapter.RefreshEvent getRefreshEvent(EngineHost host) {
        PlayerAdapter.RefreshEvent event = new PlayerAdapter.RefreshEvent();
        event.refreshType = TYPE_REFRESH_EFFECT_ALL;
        return event;
    }
}
