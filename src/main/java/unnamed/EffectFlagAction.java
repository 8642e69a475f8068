/*
 * Sets a flag on one effect in the storyboard, with no undo and no modify list. It keeps the
 * caller's model by reference and uses it only for its group id. doOperate passes the group, index
 * and flag to the engine and reports success when the engine returns 0. getRefreshEvent refreshes
 * the effect at the stored index.
 */
package unnamed;

import com.selvanex.mobile.engine.editor.StoryboardEditor;
import com.selvanex.mobile.engine.editor.util.EffectUtils;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.operate.BaseEffectOperate;

import java.util.List;

public final class EffectFlagAction extends BaseEffectOperate
{
    private boolean flag;
    
    private int effectIndex;
    
    public EffectFlagAction(final int effectIndex, final EffectDataModel effectDataModel, final boolean flag) {
        this.effectIndex = effectIndex;
        // Stored without cloning, so later changes to the caller's model change the group id this
        // action uses.
        this.effectDataModel = effectDataModel;
        this.flag = flag;
    }
    
    @Override
    public final boolean doOperate(final EngineHost engineHost) {
        return StoryboardEditor.setEffectFlag(engineHost.getStoryboard(), this.getGroupId(), this.effectIndex, this.flag) == 0;
    }
    
    @Override
    public final boolean canUndo() {
        return false;
    }
    
    @Override
    public final List<ClipModifyResult.BaseModify> getModifyList() {
        // Returns null rather than an empty list, so callers must handle a null modify list.
        return null;
    }
    
    @Override
    public final boolean undoOperate(final EngineHost engineHost) {
        return false;
    }
    
    @Override
    public final PlayerAdapter.RefreshEvent getRefreshEvent(final EngineHost engineHost) {
        final PlayerAdapter.RefreshEvent event = new PlayerAdapter.RefreshEvent();
        event.refreshType = PlayerAdapter.RefreshType.TYPE_REFRESH_EFFECT;
        event.effect = EffectUtils.getEffect(engineHost.getStoryboard(), this.getGroupId(), this.effectIndex);
        return event;
    }
    
    @Override
    public final int getGroupId() {
        return this.effectDataModel.groupId;
    }
}
