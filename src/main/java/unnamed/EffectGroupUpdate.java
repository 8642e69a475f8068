/*
 * Reapplies a list of effect models by running TextAnimOperate once per model at its current
 * index, and records the models that succeeded for a multi-update modification. EffectBatchInsert
 * runs it after raising layer ids, and it offers no undo.
 */
package unnamed;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.operate.EngineContext;
import com.selvanex.mobile.engine.operate.base.BaseOperate;
import com.selvanex.mobile.engine.operate.modify.BaseModify;
import com.selvanex.mobile.engine.operate.modify.EffectModify;
import com.selvanex.mobile.engine.operate.modify.ModifyType;
import com.selvanex.mobile.engine.operate.refresh.RefreshEvent;
import com.selvanex.mobile.engine.operate.refresh.RefreshType;

import java.util.ArrayList;
import java.util.List;

public final class EffectGroupUpdate extends BaseOperate {
    private List<EffectDataModel> models;
    private ArrayList<EffectDataModel> matchedModels = new ArrayList<>();
    private int groupId;

    public EffectGroupUpdate(List<EffectDataModel> models, int groupId) {
        if (null != models) {
            // A null list leaves models null, which makes operateRun return false at once.
            this.models = new ArrayList<>(models);
        }
        this.groupId = groupId;
    }

    @Override
    public boolean operateRun(EngineContext editor) {
        if (null == models) {
            return false;
        }

        // size also counts null entries, which never succeed, so any null makes the run return
        // false: three models with one null and two successes give 2 against 3.
        int size = models.size();
        int success = 0;

        for (EffectDataModel model : models) {
            if (model != null) {
                // The effect's index is looked up by its unique id and group id, then
                // TextAnimOperate applies the model at that index.
                if (new TextAnimOperate(editor.getEffectApi()
                        .getEffectIndex(model.getUniqueId(), model.groupId), model, null)
                        .operateRun(editor)){
                    matchedModels.add(model);
                    success += 1;
                }
            }
        }

        return success == size;
    }

    @Override
    public boolean operateUndo(EngineContext editor) {
        return false;
    }

    @Override
    public int getGroupId() {
        return groupId;
    }

    @Override
    public List<BaseModify> getModifyList() {
        List<BaseModify> modifies = new ArrayList<>();

        List<EffectDataModel> eds = new ArrayList<>();
        // The result list is a fresh copy of matchedModels.
        eds.addAll(matchedModels);

        modifies.add(new EffectModify(ModifyType.MODIFY_TYPE_UPDATE_MULTI, getGroupId(), eds));

        return modifies;
    }

    @Override
    public boolean supportUndo() {
        return false;
    }

    @Override
    public RefreshEvent getRefreshEvent(EngineContext buffer) {
        RefreshEvent refresh = new RefreshEvent();
        refresh.refreshType = RefreshType.TYPE_REFRESH_EFFECT;
        return refresh;
    }
}
