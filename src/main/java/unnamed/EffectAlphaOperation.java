/*
 * Sets the alpha of one effect in the storyboard, and on undo sets it to a second stored value.
 * Both directions go through applyAlpha. applyAlpha calls the engine first and updates the cloned
 * model only when the engine reports success, so the clone matches what the engine holds. The
 * clone is reported as an update, and a single-effect refresh is built for the effect at the
 * stored index.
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

public final class EffectAlphaOperation extends BaseOperate {

    private int index;
    private float alpha;
    /**
     * Value applied on undo. A negative value disables undo through supportUndo.
     */
    private float alternateAlpha;

    public EffectAlphaOperation(int index, EffectDataModel effectDataModel, float alpha, float alternateAlpha) {
        this.index = index;
        try {
            // If cloning fails, effectDataModel stays null and applyAlpha returns false.
            this.effectDataModel = effectDataModel.clone();
        } catch (Throwable e) {
        }
        this.alpha = alpha;
        this.alternateAlpha = alternateAlpha;
    }

    private boolean applyAlpha(EngineHost host, float alpha) {
        if (this.effectDataModel == null) {
            return false;
        }
        // Any non-zero result means failure. In that case the model's alpha is left unchanged.
        if (StoryboardEditor.setEffectAlpha(host.getStoryboard(), getGroupId(), this.index, alpha) != 0) {
            return false;
        }
        this.effectDataModel.alpha = alpha;
        return true;
    }

    @Override
    public final int getGroupId() {
        return this.effectDataModel.groupId;
    }

    @Override
    public final boolean operateRun(EngineHost host) {
        return applyAlpha(host, this.alpha);
    }

    @Override
    public final boolean operateUndo(EngineHost host) {
        return applyAlpha(host, this.alternateAlpha);
    }

    @Override
    public final boolean supportUndo() {
        // Example: alternateAlpha -1 gives false, while 0 still allows undo to fully transparent.
        return this.alternateAlpha >= 0.0f;
    }

    @Override
    public final boolean needReload() {
        return false;
    }

    @Override
    public final boolean isSingleEffectRefresh() {
        return true;
    }

    @Override
    public final List<ModifyData> getModifyDataList() {
        ArrayList arrayList = new ArrayList();
        ArrayList changedModels = new ArrayList();
        // The same clone is reported after run or undo, carrying whichever alpha was applied last.
        changedModels.add(this.effectDataModel);
        arrayList.add(new EffectModifyData(ModifyType.MODIFY_TYPE_UPDATE, getGroupId(), changedModels));
        return arrayList;
    }

    @Override
    public final PlayerAdapter.RefreshEvent getRefreshEvent(EngineHost host) {
        PlayerAdapter.RefreshEvent event = new PlayerAdapter.RefreshEvent();
        event.refreshType = TYPE_REFRESH_EFFECT;
        event.effect = EffectUtils.getEffect(host.getStoryboard(), getGroupId(), this.index);
        return event;
    }
}
