/*
 * Re-applies a list of effects and tells listeners that a full reload is needed. For each non-null
 * model without key frames, operateRun finds the effect's current index by unique id. It runs a
 * SingleEffectUpdate at that index and then inserts the model into the storyboard at the same
 * index. Models with key frames are skipped. The result is reported as a single need-reload record
 * with no models, together with a refresh of all effects.
 */
package unnamed;

import static com.selvanex.mobile.engine.work.PlayerAdapter.RefreshType.TYPE_REFRESH_EFFECT_ALL;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;
import com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.modify.EffectModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.BaseOperate;

import java.util.ArrayList;
import java.util.List;

public final class ReloadEffectOperation extends BaseOperate {

    private List<EffectDataModel> models;

    public ReloadEffectOperation(List<EffectDataModel> effectDataModels) {
        // The list is copied, so a null argument throws here and later changes by the caller have
        // no effect.
        this.models = new ArrayList<>(effectDataModels);
    }

    @Override
    public final int getGroupId() {
        return 3;
    }

    @Override
    public final boolean operateRun(EngineHost host) {
        if (this.models == null) {
            return false;
        }
        for (EffectDataModel effectDataModel : this.models) {
            if (effectDataModel != null) {
                // only effects without key frames are re-inserted
                if (effectDataModel.keyFrameRanges == null || effectDataModel.keyFrameRanges.size() <= 0) {
                    int effectIndex = host.getEffectApi().getIndexByUniqueId(effectDataModel.getUniqueId(), effectDataModel.groupId);
                    // The update runs before the insert, on the index looked up just above.
                    new SingleEffectUpdate(effectIndex, effectDataModel, null).operateRun(host);
                    StoryboardEditor.insertEffect(host.getStoryboard(), effectDataModel, effectIndex, host.getStreamSize(), StoryboardInfoUtil.getSurfaceSize(host.getStoryboard()));
                }
            }
        }
        // Returns true whatever the individual updates and inserts returned.
        return true;
    }

    @Override
    public final boolean operateUndo(EngineHost host) {
        // Undo does nothing and always reports success.
        return true;
    }

    @Override
    public final boolean supportUndo() {
        return true;
    }

    @Override
    public final boolean needReload() {
        return true;
    }

    @Override
    public final List<ModifyData> getModifyDataList() {
        ArrayList arrayList = new ArrayList();
        // No models are attached, because the reload flag alone tells listeners to rebuild.
        arrayList.add(new EffectModifyData(ModifyType.MODIFY_TYPE_NEED_RELOAD, getGroupId(), null));
        return arrayList;
    }

    @Override
    public final PlayerAdapter.RefreshEvent getRefreshEvent(EngineHost host) {
        PlayerAdapter.RefreshEvent event = new PlayerAdapter.RefreshEvent();
        event.refreshType = TYPE_REFRESH_EFFECT_ALL;
        return event;
    }
}
