/*
 * Turns the animation flag of one existing effect on or off as an undoable operation. The
 * constructor clones the model and stores the target index and the flag. doOperate and undoOperate
 * both go through applyAnimOn, which calls the engine first and writes the flag into the clone
 * only on success. Undo writes the opposite of animOn, not a stored previous value. getModifyList
 * reports the clone as updated, and getRefreshEvent refreshes the effect at the same index.
 */
package unnamed;

import com.selvanex.mobile.engine.editor.StoryboardEditor;
import com.selvanex.mobile.engine.editor.util.EffectUtils;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.operate.BaseEffectOperate;

import java.util.ArrayList;
import java.util.List;

public final class EffectAnimAction extends BaseEffectOperate
{
    /**
     * Position of the effect within its group, used for the engine call and the refresh lookup.
     */
    private int effectIndex;
    
    /**
     * Reads the flag from the model's text bubble info when a view state exists, and otherwise
     * falls back to the animOn field.
     */
    public final boolean isAnimOn() {
        if (this.effectDataModel.getScaleRotateViewState() != null) {
            return this.effectDataModel.getScaleRotateViewState().mTextBubbleInfo.isAnimOn;
        }
        return this.animOn;
    }

    private boolean applyAnimOn(final EngineHost engineHost, final boolean animOn) {
        if (StoryboardEditor.setAnimOn(engineHost.getStoryboard(), this.getGroupId(), this.effectIndex, animOn) == 0) {
            // The model flag is written only after the engine returns 0, and only when the model
            // has a scale-rotate view state.
            if (this.effectDataModel.getScaleRotateViewState() != null) {
                this.effectDataModel.getScaleRotateViewState().mTextBubbleInfo.isAnimOn = animOn;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Value written by doOperate; undoOperate writes its negation.
     */
    public boolean animOn;
    
    public EffectAnimAction(final int effectIndex, final EffectDataModel effectDataModel, final boolean animOn) {
        this.effectIndex = effectIndex;
        // An exception from clone is dropped and effectDataModel keeps its prior value; doOperate
        // returns false if that value is null.
        try {
            this.effectDataModel = effectDataModel.clone();
        }
        catch (Throwable ex) {}
        this.animOn = animOn;
    }
    
    @Override
    public final boolean doOperate(final EngineHost engineHost) {
        if (this.effectDataModel == null) {
            return false;
        }
        return this.applyAnimOn(engineHost, this.animOn);
    }
    
    @Override
    public final boolean canUndo() {
        return true;
    }
    
    @Override
    public final List<ClipModifyResult.BaseModify> getModifyList() {
        final ArrayList list = new ArrayList();
        final ArrayList<EffectDataModel> list2 = new ArrayList<EffectDataModel>();
        list2.add(this.effectDataModel);
        list.add(new ClipModifyResult.EffectModify(ClipModifyResult.ModifyType.MODIFY_TYPE_UPDATE, this.getGroupId(), (List)list2));
        return (List<ClipModifyResult.BaseModify>)list;
    }
    
    @Override
    public final boolean needRebuildStream() {
        return false;
    }
    
    @Override
    public final boolean undoOperate(final EngineHost engineHost) {
        // Example: with animOn true, do turns the flag on and undo turns it off.
        return this.applyAnimOn(engineHost, !this.animOn);
    }
    
    @Override
    public final PlayerAdapter.RefreshEvent getRefreshEvent(final EngineHost engineHost) {
        final PlayerAdapter.RefreshEvent event = new PlayerAdapter.RefreshEvent();
        event.refreshType = PlayerAdapter.RefreshType.TYPE_REFRESH_EFFECT;
        // The refresh targets only the effect at effectIndex in the model's group.
        event.effect = EffectUtils.getEffect(engineHost.getStoryboard(), this.getGroupId(), this.effectIndex);
        return event;
    }
    
    @Override
    public final int getGroupId() {
        return this.effectDataModel.groupId;
    }
}
