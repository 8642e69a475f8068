/*
 * Adds one effect to the storyboard as an undoable operation and reports the change to listeners.
 * The constructor gives the incoming model a new unique id, clones it, and copies that id and the
 * group into the clone's position info. doOperate may first register the clone in a layer range
 * map chosen by group, then adds it to the storyboard and moves it from the last slot to
 * layerIndex. undoOperate, getModifyList and getRefreshEvent all use layerIndex, so they rely on
 * doOperate having placed the effect there. effectModels holds the model only after a successful
 * do or undo, and getModifyList reports that list.
 */
package unnamed;

import com.selvanex.mobile.engine.editor.StoryboardEditor;
import com.selvanex.mobile.engine.editor.util.EffectIdUtil;
import com.selvanex.mobile.engine.editor.util.EffectUtils;
import com.selvanex.mobile.engine.editor.util.StoryboardInfoUtil;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.operate.BaseEffectOperate;

import java.util.ArrayList;
import java.util.List;

public final class EffectAddAction extends BaseEffectOperate
{
    /**
     * When true, group 11 skips the range-map insertion in doOperate; the two-argument constructor
     * passes true.
     */
    public boolean forceInsert;
    
    public boolean isNew;
    
    /**
     * Returned as is by canUndo; the constructor sets it to true.
     */
    public boolean keepOnUndo;
    
    /**
     * The list passed to getModifyList. It holds the cloned model after construction and after
     * each successful do or undo, and it is empty after a failed one.
     */
    private ArrayList<EffectDataModel> effectModels;
    
    /**
     * Target position of the effect within its group, used by the move, the removal and the
     * refresh lookup.
     */
    private int layerIndex;
    
    public EffectAddAction(final int layerIndex, final EffectDataModel effectDataModel) {
        this(layerIndex, true, effectDataModel);
    }

    public EffectAddAction(final int layerIndex, final boolean forceInsert, final EffectDataModel effectDataModel) {
        this.effectModels = new ArrayList<EffectDataModel>();
        this.keepOnUndo = true;
        this.layerIndex = layerIndex;
        this.forceInsert = forceInsert;
        this.isNew = true;
        // The id is set on the caller's model before cloning, so the caller's object and the clone
        // carry the same new id.
        effectDataModel.setUniqueId(EffectIdUtil.createUniqueId());
        // If clone throws, the exception is dropped and effectDataModel keeps its prior value;
        // doOperate returns false when that value is null.
        try {
            this.effectDataModel = effectDataModel.clone();
        }
        catch (Throwable ex) {}
        // Copies the clone's id and group into its position info; this is skipped when the view
        // state or position info is absent.
        if (this.effectDataModel != null && this.effectDataModel.getScaleRotateViewState() != null && this.effectDataModel.getScaleRotateViewState().mEffectPosInfo != null) {
            this.effectDataModel.getScaleRotateViewState().mEffectPosInfo.engineId = this.effectDataModel.getUniqueId();
            this.effectDataModel.getScaleRotateViewState().mEffectPosInfo.groupId = this.effectDataModel.groupId;
        }
        this.effectModels.add(this.effectDataModel);
    }
    
    @Override
    public final boolean doOperate(final EngineHost engineHost) {
        // Cleared first so that a failed add leaves no model in the modify list.
        this.effectModels.clear();
        if (this.effectDataModel == null) {
            return false;
        }
        // these groups are placed in a copy of the overlay layer map, the listed others in the layer map itself
        if (this.getGroupId() == 1 || this.getGroupId() == 4 || (this.getGroupId() == 11 && !this.forceInsert)) {
            EffectRangeUtils.insertEffectDataModel(engineHost.getStoryboard().getDuration(), this.effectDataModel, EffectRangeUtils.cloneMap(engineHost.getEffectApi().getOverlayLayerMap()), EffectRangeUtils.getLayerIdInit(true));
        }
        else if (this.getGroupId() == 3 || this.getGroupId() == 8 || this.getGroupId() == 20 || this.getGroupId() == 6 || this.getGroupId() == 40) {
            EffectRangeUtils.insertEffectDataModel(engineHost.getStoryboard().getDuration(), this.effectDataModel, engineHost.getEffectApi().getLayerMap(), EffectRangeUtils.getLayerIdInit(false));
        }
        // A result of 0 counts as success here and in every check below.
        final int result = StoryboardEditor.addEffect(engineHost.getStoryboard(), this.effectDataModel, engineHost.getStreamSize(), StoryboardInfoUtil.getStoryboardSize(engineHost.getStoryboard()));
        // Any exception from the count or the move is dropped, so the returned result depends only
        // on addEffect.
        try {
            // The new effect is taken to be the last in its group. With 5 effects after the add, n
            // is 4: for layerIndex 2 it moves from slot 4 to slot 2, and no move happens when
            // layerIndex is already 4.
            final int n = EffectUtils.getEffectCount(engineHost.getStoryboard(), this.getGroupId()) - 1;
            if (result == 0 && n != this.layerIndex) {
                StoryboardEditor.moveEffect(engineHost.getStoryboard(), this.getGroupId(), n, this.layerIndex);
            }
        }
        catch (Throwable ex) {}
        if (result == 0) {
            this.effectModels.add(this.effectDataModel);
        }
        return result == 0;
    }
    
    @Override
    public final boolean canUndo() {
        return this.keepOnUndo;
    }
    
    @Override
    public final List<ClipModifyResult.BaseModify> getModifyList() {
        final ArrayList list = new ArrayList();
        // After a successful add the list holds the model, and after a failure it is empty; the
        // reported index is always layerIndex.
        final ClipModifyResult.EffectModify modifyAction = new ClipModifyResult.EffectModify(ClipModifyResult.ModifyType.MODIFY_TYPE_ADD, this.getGroupId(), (List)this.effectModels);
        modifyAction.index = this.layerIndex;
        // When the base class reports an undo, the same entry is reported as a deletion instead.
        if (this.isUndo()) {
            modifyAction.modifyType = ClipModifyResult.ModifyType.MODIFY_TYPE_DEL;
        }
        list.add(modifyAction);
        return (List<ClipModifyResult.BaseModify>)list;
    }
    
    @Override
    public final boolean needRebuildStream() {
        return false;
    }
    
    @Override
    public final boolean needStopPlayer() {
        return false;
    }
    
    @Override
    public final boolean undoOperate(final EngineHost engineHost) {
        this.effectModels.clear();
        // Removes whatever effect sits at layerIndex in the model's group, so this assumes the
        // effect is still where doOperate moved it.
        final int result = StoryboardEditor.removeEffect(engineHost.getStoryboard(), this.effectDataModel.groupId, this.layerIndex);
        if (result == 0) {
            this.effectModels.add(this.effectDataModel);
        }
        return result == 0;
    }
    
    @Override
    public final PlayerAdapter.RefreshEvent getRefreshEvent(final EngineHost engineHost) {
        final PlayerAdapter.RefreshEvent event = new PlayerAdapter.RefreshEvent();
        // After an add, the refresh targets the single effect at layerIndex; after an undo that
        // effect is gone, so all effects are refreshed.
        if (!this.isUndo()) {
            event.refreshType = PlayerAdapter.RefreshType.TYPE_REFRESH_EFFECT_ADD;
            event.effect = EffectUtils.getEffect(engineHost.getStoryboard(), this.getGroupId(), this.layerIndex);
        }
        else {
            event.refreshType = PlayerAdapter.RefreshType.TYPE_REFRESH_EFFECT_ALL;
        }
        return event;
    }
    
    @Override
    public final int getGroupId() {
        return this.effectDataModel.groupId;
    }
}
