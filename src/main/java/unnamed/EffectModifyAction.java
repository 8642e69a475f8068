/*
 * Changes the color precision and kit attributes of one effect, with undo back to a backup model.
 * The constructor clones the new model and, if one is given, the backup; canUndo is true only when
 * a backup exists. doOperate and undoOperate each look up the engine effect by group and index and
 * call setColorPrecision or clearColorPrecision. On success they apply the model's kit attributes
 * to the effect, but only when a backup exists. getModifyList reports the new model as updated.
 */
package unnamed;

import teldedex.engine.clip.QEffect;

import com.selvanex.mobile.engine.editor.StoryboardEditor;
import com.selvanex.mobile.engine.editor.util.EffectUtils;
import com.selvanex.mobile.engine.kit.KitEffectUtil;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.PrecisionModel;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.operate.BaseEffectOperate;

import java.util.ArrayList;
import java.util.List;

public final class EffectModifyAction extends BaseEffectOperate
{
    /**
     * Prior state for undo. It is null when none is given, which also turns off undo and the
     * kit-attribute step in doOperate.
     */
    private EffectDataModel backupModel;
    
    private int effectIndex;
    
    public EffectModifyAction(final int effectIndex, final EffectDataModel effectDataModel, final EffectDataModel backupModel) {
        this.effectIndex = effectIndex;
        // If cloning the first model throws, neither field is set; the stack trace is printed and
        // construction continues.
        try {
            this.effectDataModel = effectDataModel.clone();
            if (backupModel != null) {
                this.backupModel = backupModel.clone();
            }
        }
        catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public final boolean doOperate(final EngineHost engineHost) {
        // The effect is looked up on every call, so the index must still point at the same effect
        // when the action runs.
        final QEffect effect = EffectUtils.getEffect(engineHost.getStoryboard(), this.effectDataModel.groupId, this.effectIndex);
        final PrecisionModel precisionModel = this.effectDataModel.getKitEffectAttribute().getPrecisionModel();
        // Only this path passes true as the last argument. The call after the branch passes false
        // with the same inputs read from the model, or clears the color precision when there is no
        // precision model.
        if (precisionModel != null && this.effectDataModel.getKitEffectAttribute().getPrecisionModel().argb != null) {
            // 5404319552844660737L is the template id 0x4B00000000010001 of the asset path
            final int result = StoryboardEditor.setColorPrecision(effect, this.effectDataModel.getKitEffectAttribute().getPrecisionModel().argb, this.effectDataModel.getKitEffectAttribute().getPrecisionModel().getPrecision(), 5404319552844660737L, "assets_android://teldedex/collage/0x4B00000000010001.xyt", true);
            // Kit attributes are applied only after the engine accepts the precision, and only
            // when a backup exists.
            if (result == 0 && this.canUndo()) {
                KitEffectUtil.applyKitAttribute(this.effectDataModel.getKitEffectAttribute(), effect);
            }
            return result == 0;
        }
        // Example: for a precision model whose argb is null, this passes that null argb and the
        // model's precision with false; without a precision model the color precision is cleared.
        final int result = precisionModel == null ? StoryboardEditor.clearColorPrecision(effect) : StoryboardEditor.setColorPrecision(effect, precisionModel.argb, precisionModel.getPrecision(), 5404319552844660737L, "assets_android://teldedex/collage/0x4B00000000010001.xyt", false);
        if (result == 0 && this.canUndo()) {
            KitEffectUtil.applyKitAttribute(this.effectDataModel.getKitEffectAttribute(), effect);
        }
        return result == 0;
    }
    
    @Override
    public final boolean canUndo() {
        // undoOperate reads backupModel directly, so callers rely on this returning true before
        // undoing.
        return this.backupModel != null;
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
    public final boolean isMergeable() {
        return true;
    }
    
    @Override
    public final boolean undoOperate(final EngineHost engineHost) {
        // Uses the backup's group id with the same index as doOperate.
        final QEffect effect = EffectUtils.getEffect(engineHost.getStoryboard(), this.backupModel.groupId, this.effectIndex);
        final PrecisionModel precisionModel = this.backupModel.getKitEffectAttribute().getPrecisionModel();
        // Same first path as doOperate, fed from the backup's precision model.
        if (precisionModel != null && this.backupModel.getKitEffectAttribute().getPrecisionModel().argb != null) {
            final int result = StoryboardEditor.setColorPrecision(effect, this.backupModel.getKitEffectAttribute().getPrecisionModel().argb, this.backupModel.getKitEffectAttribute().getPrecisionModel().getPrecision(), 5404319552844660737L, "assets_android://teldedex/collage/0x4B00000000010001.xyt", true);
            if (result == 0 && this.canUndo()) {
                KitEffectUtil.applyKitAttribute(this.backupModel.getKitEffectAttribute(), effect);
            }
            return result == 0;
        }
        // Unlike doOperate, a backup that has a precision model with null argb is cleared here
        // rather than set with false.
        final int result = StoryboardEditor.clearColorPrecision(effect);
        if (result == 0 && this.canUndo()) {
            KitEffectUtil.applyKitAttribute(this.backupModel.getKitEffectAttribute(), effect);
        }
        return result == 0;
    }
    
    @Override
    public final PlayerAdapter.RefreshEvent getRefreshEvent(final EngineHost engineHost) {
        // The refresh targets only the single effect at effectIndex.
        final QEffect effect = EffectUtils.getEffect(engineHost.getStoryboard(), this.getGroupId(), this.effectIndex);
        final PlayerAdapter.RefreshEvent event = new PlayerAdapter.RefreshEvent();
        event.refreshType = PlayerAdapter.RefreshType.TYPE_REFRESH_EFFECT;
        event.effect = effect;
        return event;
    }
    
    @Override
    public final int getGroupId() {
        return this.effectDataModel.groupId;
    }
}
