/*
 * Sets the audio volume of one effect, with a second volume used for undo. The constructor clones
 * the model and stores both volumes. doOperate applies startVolume and undoOperate applies
 * endVolume, both through applyAudioVolume, which calls the engine and copies the value into the
 * clone only on success. A negative endVolume turns off undo. The refresh event asks only for a
 * display refresh, and the modify list reports the clone as updated.
 */
package unnamed;

import com.selvanex.mobile.engine.editor.StoryboardEditor;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.operate.BaseEffectOperate;

import java.util.ArrayList;
import java.util.List;

public final class EffectVolumeAction extends BaseEffectOperate
{
    /**
     * Position of the effect within its group, passed to the engine.
     */
    private int effectIndex;
    
    private int endVolume;
    
    private int startVolume;
    
    /**
     * Example: startVolume 80 and endVolume 50 set 80 on do and 50 on undo, while endVolume -1
     * makes canUndo false.
     */
    public EffectVolumeAction(final int effectIndex, final EffectDataModel effectDataModel, final int startVolume, final int endVolume) {
        this.effectIndex = effectIndex;
        try {
            // An exception from clone is dropped and effectDataModel keeps its prior value.
            this.effectDataModel = effectDataModel.clone();
        }
        catch (Throwable ex) {}
        this.startVolume = startVolume;
        this.endVolume = endVolume;
    }
    
    private boolean applyAudioVolume(final EngineHost engineHost, final int audioVolume) {
        // If the model is null, for example after a failed clone, both do and undo return false
        // here.
        if (this.effectDataModel == null) {
            return false;
        }
        if (StoryboardEditor.setAudioVolume(engineHost.getStoryboard(), this.getGroupId(), this.effectIndex, audioVolume) == 0) {
            // The clone tracks the last volume the engine accepted, and getModifyList reports that
            // value.
            this.effectDataModel.audioVolume = audioVolume;
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean doOperate(final EngineHost engineHost) {
        return this.applyAudioVolume(engineHost, this.startVolume);
    }
    
    @Override
    public final boolean canUndo() {
        // Zero is a valid undo volume; only negative values disable undo.
        return this.endVolume >= 0;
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
    public final boolean needUpdateThumbnail() {
        return false;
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
        return this.applyAudioVolume(engineHost, this.endVolume);
    }
    
    @Override
    public final PlayerAdapter.RefreshEvent getRefreshEvent(final EngineHost engineHost) {
        final PlayerAdapter.RefreshEvent event = new PlayerAdapter.RefreshEvent();
        // No specific effect is set on the event; only the display is refreshed.
        event.refreshType = PlayerAdapter.RefreshType.TYPE_REFRESH_DISPLAY;
        return event;
    }
    
    @Override
    public final int getGroupId() {
        return this.effectDataModel.groupId;
    }
}
