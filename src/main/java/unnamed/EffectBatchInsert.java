/*
 * Inserts a batch of effect models into the storyboard as one operation. The constructor gives
 * each non-null model a fresh unique id and copies the list. operateRun can first delete the
 * effects listed for group 3, then raise existing layer ids through EffectGroupUpdate when needed,
 * then add each model that fits the storyboard. The models that were added are kept in
 * matchedModels, which getModifyList reports as a reload modification.
 */
package unnamed;

import android.util.Log;

import com.selvanex.mobile.engine.editor.StoryboardEditor;
import com.selvanex.mobile.engine.editor.util.IdUtils;
import com.selvanex.mobile.engine.editor.util.StoryboardUtils;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.operate.EngineContext;
import com.selvanex.mobile.engine.operate.base.BaseOperate;
import com.selvanex.mobile.engine.operate.modify.BaseModify;
import com.selvanex.mobile.engine.operate.modify.EffectModify;
import com.selvanex.mobile.engine.operate.modify.ModifyType;
import com.selvanex.mobile.engine.operate.refresh.RefreshEvent;
import com.selvanex.mobile.engine.operate.refresh.RefreshType;

import java.util.ArrayList;
import java.util.List;

public final class EffectBatchInsert extends BaseOperate {
    private List<EffectDataModel> models;
    private ArrayList<EffectDataModel> matchedModels = new ArrayList<>();
    private boolean forceUpdate;

    public EffectBatchInsert(List<EffectDataModel> models, boolean force) {
        // Ids issued so far in this batch are passed to each generateUniqueId call; the ids are
        // set on the caller's own model objects.
        List<String> validateUniqueIdList = new ArrayList<>();
        for (EffectDataModel model : models) {
            if (model != null) {
                final String uniqueId = IdUtils.generateUniqueId(validateUniqueIdList);
                model.setUniqueId(uniqueId);
                validateUniqueIdList.add(model.getUniqueId());
            }
        }
        // Null entries stay in the copy and are skipped in operateRun.
        this.models = new ArrayList<>(models);
        this.forceUpdate = force;
    }

    @Override
    public boolean operateRun(EngineContext editor) {
        // Cleared first so a repeated run reports only the models it added itself.
        matchedModels.clear();

        int success = 0;

        // With force set, the group 3 effects are deleted before inserting; if that delete fails,
        // nothing is inserted and the run returns false.
        if (forceUpdate) {
            editor.getEffectApi().reloadEffects();
            //noinspection ConstantConditions
            DeleteMultiEffectOperation deleteOp = new DeleteMultiEffectOperation(editor.getEffectApi().getEffectList(3));
            if (!deleteOp.operateRun(editor)) {
                return false;
            }
        }
        editor.getEffectApi().reloadEffects();
        List<EffectDataModel> effectDataModels = editor.getEffectApi().getAllEffects();
        boolean needUpdateLayer = false;
        for (EffectDataModel dataModel : effectDataModels) {
            if (dataModel != null && dataModel.effectLayerId - EffectRangeUtils.LAYER_ID_INIT < 1 && dataModel.effectLayerId - EffectRangeUtils.LAYER_ID_INIT > 0) {
                needUpdateLayer = true;
                break;
            }
        }
        // On a match, every non-null existing effect's layer id goes up by one and the whole list
        // is written back through EffectGroupUpdate, whose result is not checked.
        if (needUpdateLayer) {
            for (EffectDataModel dataModel : effectDataModels) {
                if (dataModel != null) {
                    dataModel.effectLayerId += 1;
                }
            }
            EffectGroupUpdate updateOp = new EffectGroupUpdate(effectDataModels, getGroupId());
            updateOp.operateRun(editor);
        }

        for (EffectDataModel model : models) {
            // A model is inserted only if its target range ends at or before the storyboard's end:
            // position 1000 plus length 500 passes with duration 1500 but is skipped with duration
            // 1400.
            if (model != null && null != model.getDestRange() && model.getDestRange().getmPosition() + model.getDestRange().getmTimeLength() <= editor.getStoryboard().getDuration()) {
                Log.d("fuck", "datamodel:" + model.toString());
                int ret = StoryboardEditor.addEffect(
                        editor.getStoryboard(),
                        model,
                        editor.getStreamSize(),
                        StoryboardUtils.getSurfaceSize(editor.getStoryboard())
                );
                // A nonzero result from addEffect leaves the model out of matchedModels and the
                // count.
                if (ret != 0) {
                    continue;
                }

                matchedModels.add(model);
                success++;
            }
        }

        // A forced run returns true even when no model was added; otherwise at least one insert
        // must succeed.
        return forceUpdate || (success > 0);
    }

    @Override
    public boolean operateUndo(EngineContext editor) {
        return true;
    }

    @Override
    public int getGroupId() {
        return 3;
    }

    @Override
    public List<BaseModify> getModifyList() {
        List<BaseModify> modifies = new ArrayList<>();

        // The matchedModels field itself is passed here, not a copy as in EffectGroupUpdate.
        modifies.add(new EffectModify(ModifyType.MODIFY_TYPE_NEED_RELOAD, getGroupId(), matchedModels));

        return modifies;
    }

    @Override
    public boolean supportUndo() {
        return true;
    }

    @Override
    public boolean needRefreshTimeline() {
        return super.needRefreshTimeline();
    }

    @Override
    public RefreshEvent getRefreshEvent(EngineContext buffer) {
        RefreshEvent refresh = new RefreshEvent();
        refresh.refreshType = RefreshType.TYPE_REFRESH_EFFECT_ALL;
        return refresh;
    }
}
