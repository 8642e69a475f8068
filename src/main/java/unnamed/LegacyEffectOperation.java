/*
 * Applies an effect data model to the effect at effectIndex in the model's group through
 * StoryboardEditor.applyEffect, passing the host's current time and storyboard revision. Undo
 * reuses the same call with fallbackModel. While undoing, getEffectDataModel switches to that
 * model, so getModifyItems reports whichever model was last pushed to the engine as a single
 * update for the group. Undo is offered only once fallbackModel is set; the operation is
 * persistent and not exclusive.
 */
package unnamed;

import teldedex.engine.clip.QEffect;

import com.selvanex.mobile.engine.edit.StoryboardEditor;
import com.selvanex.mobile.engine.edit.helper.EffectUtils;
import com.selvanex.mobile.engine.edit.helper.StoryboardInfoUtil;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ModifyItem;
import com.selvanex.mobile.engine.work.modify.ModifyRequest;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.EffectOperate;
import com.selvanex.mobile.engine.work.refresh.RefreshRequest;
import com.selvanex.mobile.engine.work.refresh.RefreshType;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class LegacyEffectOperation extends EffectOperate {

    private int effectIndex;

    // undo时用于恢复的特效数据
    private EffectDataModel fallbackModel;

    @Override
    public boolean apply(EngineHost host) {
        // Checked first, because without a model there is nothing to pass to applyEffect.
        if (effectDataModel == null) {
            return false;
        }
        int ret = StoryboardEditor.applyEffect(host.getStoryboard(), effectDataModel, effectIndex,
                host.getCurrentTime(), StoryboardInfoUtil.getRevision(host.getStoryboard()));
        return (ret == 0);
    }

    @Override
    public boolean undo(EngineHost host) {
        // Same call as apply but with the fallback model, so the restore also passes the
        // storyboard's current time and revision.
        int ret = StoryboardEditor.applyEffect(host.getStoryboard(), fallbackModel, effectIndex,
                host.getCurrentTime(), StoryboardInfoUtil.getRevision(host.getStoryboard()));
        return (ret == 0);
    }

    @Override
    public List<ModifyItem> getModifyItems() {
        List<ModifyItem> items = new ArrayList<>();
        List<EffectDataModel> effectDataModels = new ArrayList<>();
        // Goes through getEffectDataModel rather than the field, so during undo the fallback model
        // is the one reported.
        effectDataModels.add(getEffectDataModel());
        ModifyRequest effectModifyRequest = new ModifyRequest(ModifyType.MODIFY_TYPE_UPDATE,
                getGroupId(), effectDataModels);
        items.add(effectModifyRequest);
        return items;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean canUndo() {
        return (fallbackModel != null);
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public RefreshRequest createRefreshRequest(EngineHost host) {
        QEffect qEffect = EffectUtils.getEffect(host.getStoryboard(), getGroupId(), effectIndex);
        RefreshRequest request = new RefreshRequest();
        request.refreshType = RefreshType.TYPE_REFRESH_EFFECT;
        request.effect = qEffect;
        return request;
    }

    @Override
    public EffectDataModel getEffectDataModel() {
        if (isUndoing()) {
            return fallbackModel;
        }
        return effectDataModel;
    }

    @Override
    public int getGroupId() {
        // The group always comes from effectDataModel, even while undoing, so both directions
        // address the same group.
        return effectDataModel.groupId;
    }
}
