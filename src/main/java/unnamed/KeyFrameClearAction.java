/*
 * Removes the key frames from a set of effects and puts them back on undo. The constructor keeps
 * two separate clones of the input list: originalEffects stays as given, and keyFrameEffects is
 * the working copy that doOperate changes. applyKeyFrames handles both directions. Clearing
 * recopies the originals, empties each copy's key frames in the engine and reapplies the position
 * the engine reported; restoring pushes the original key frames back. Each effect's index is
 * looked up by unique id and group on every pass, and effects with null or empty key frames are
 * skipped in both directions.
 */
package unnamed;

import com.selvanex.mobile.engine.editor.StoryboardEditor;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.operate.BaseEffectOperate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class KeyFrameClearAction extends BaseEffectOperate
{
    /**
     * Unchanged copy of the input: the source for undo, for each fresh working copy and for
     * getEffectDataModel.
     */
    private List<EffectDataModel> originalEffects;
    
    /**
     * Working copy whose key-frame lists are emptied during doOperate.
     */
    private List<EffectDataModel> keyFrameEffects;
    
    public KeyFrameClearAction(final List<EffectDataModel> list) {
        this.originalEffects = new ArrayList<EffectDataModel>();
        this.keyFrameEffects = new ArrayList<EffectDataModel>();
        // If cloning throws, a field can stay the empty list made above, and the branch of
        // applyKeyFrames that reads it then does nothing.
        try {
            this.keyFrameEffects = EffectDataModel.cloneEffectDataLists(list);
            this.originalEffects = EffectDataModel.cloneEffectDataLists(list);
        }
        catch (Throwable ex) {}
    }
    
    private boolean applyKeyFrames(final EngineHost engineHost, final boolean restore) {
        if (!restore) {
            // Recopying before each clear lets a redo after undo start from the original key
            // frames. Copies emptied earlier would be skipped by the size check below.
            if (!this.originalEffects.isEmpty()) {
                try {
                    this.keyFrameEffects = EffectDataModel.cloneEffectDataLists(this.originalEffects);
                }
                catch (Throwable ex) {}
            }
            // clear the key frames and reapply the position read back from the engine
            for (final EffectDataModel effectDataModel : this.keyFrameEffects) {
                if (effectDataModel.getKeyFrameRanges() != null) {
                    if (effectDataModel.getKeyFrameRanges().size() <= 0) {
                        continue;
                    }
                    // The index comes from the effect's id and group, so it matches the effect's
                    // current place in the storyboard.
                    final int effectIndex = engineHost.getEffectApi().getEffectIndex(effectDataModel.getUniqueId(), effectDataModel.groupId);
                    // Read before updateKeyFrames clears the key frames, so the saved position is
                    // the one the engine reported while they were still in place.
                    final EffectPosInfo posInfo = StoryboardEditor.getEffectPosInfo(engineHost.getStoryboard(), effectDataModel.groupId, effectIndex, 0);
                    effectDataModel.setKeyFrameRanges(new ArrayList<>());
                    // Sends the now empty key-frame list for this effect to the engine.
                    StoryboardEditor.updateKeyFrames(engineHost.getStoryboard(), effectDataModel.groupId, effectIndex, effectDataModel, false);
                    if (posInfo == null) {
                        continue;
                    }
                    // The flip values come from the model rather than from the engine's position
                    // info, so clearing keeps the model's horizontal and vertical flips.
                    posInfo.isHorFlip = effectDataModel.getScaleRotateViewState().mEffectPosInfo.isHorFlip;
                    posInfo.isVerFlip = effectDataModel.getScaleRotateViewState().mEffectPosInfo.isVerFlip;
                    effectDataModel.getScaleRotateViewState().mEffectPosInfo.save(posInfo);
                    // Both position arguments are the model's updated position info.
                    new EffectPosOperate(effectIndex, effectDataModel, effectDataModel.getScaleRotateViewState().mEffectPosInfo, effectDataModel.getScaleRotateViewState().mEffectPosInfo).doOperate(engineHost);
                }
            }
        }
        else {
            final Iterator<EffectDataModel> iterator2 = this.originalEffects.iterator();
            while (iterator2.hasNext()) {
                final EffectDataModel effectDataModel2 = iterator2.next();
                if (effectDataModel2.getKeyFrameRanges() != null) {
                    if (effectDataModel2.getKeyFrameRanges().size() <= 0) {
                        continue;
                    }
                    final int effectIndex2 = engineHost.getEffectApi().getEffectIndex(effectDataModel2.getUniqueId(), effectDataModel2.groupId);
                    // Restores key frames from the unchanged originals; positions set while
                    // clearing are not written back here.
                    StoryboardEditor.updateKeyFrames(engineHost.getStoryboard(), effectDataModel2.groupId, effectIndex2, effectDataModel2, false);
                }
            }
        }
        // Returns true whatever the engine calls returned.
        return true;
    }
    
    @Override
    public final boolean doOperate(final EngineHost engineHost) {
        return this.applyKeyFrames(engineHost, false);
    }
    
    @Override
    public final boolean canUndo() {
        return true;
    }
    
    @Override
    public final List<ClipModifyResult.BaseModify> getModifyList() {
        final ArrayList list = new ArrayList();
        // A single default-constructed entry, carrying no group or model list.
        list.add(new ClipModifyResult.EffectModify());
        return (List<ClipModifyResult.BaseModify>)list;
    }
    
    @Override
    public final boolean needRebuildStream() {
        return false;
    }
    
    @Override
    public final boolean undoOperate(final EngineHost engineHost) {
        return this.applyKeyFrames(engineHost, true);
    }
    
    @Override
    public final PlayerAdapter.RefreshEvent getRefreshEvent(final EngineHost engineHost) {
        final PlayerAdapter.RefreshEvent event = new PlayerAdapter.RefreshEvent();
        event.refreshType = PlayerAdapter.RefreshType.TYPE_REFRESH_EFFECT_ALL;
        return event;
    }
    
    @Override
    public final EffectDataModel getEffectDataModel() {
        // Returns the first original effect that has key frames, or null when none do.
        for (final EffectDataModel effectDataModel : this.originalEffects) {
            if (effectDataModel.keyFrameRanges != null) {
                if (effectDataModel.keyFrameRanges.size() <= 0) {
                    continue;
                }
                return effectDataModel;
            }
        }
        return null;
    }
    
    @Override
    public final int getGroupId() {
        // Always 0 for this action; the effects it covers carry their own group ids.
        return 0;
    }
}
