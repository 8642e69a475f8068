/*
 * Sets the sound tone of effects in group 11, either for every effect in the group or for the one
 * at a given index. In clone mode, a snapshot of the group is taken on every pass except a redo,
 * and undo writes back the tones held in that snapshot. In single mode, run and undo apply the two
 * stored tones. Every tone the engine accepts updates that model's audio info and is collected in
 * updatedModels, which getModifyDataList reports.
 */
package unnamed;

import static com.selvanex.mobile.engine.work.PlayerAdapter.RefreshType.TYPE_REFRESH_EFFECT_ALL;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.modify.EffectModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.BaseOperate;

import java.util.ArrayList;
import java.util.List;

public final class SoundToneEffectOperation extends BaseOperate {

    /**
     * Snapshot of the group's effects. Undo in clone mode reads the tones to restore from here.
     */
    private List<EffectDataModel> clonedModels;
    /**
     * Cleared at the start of each run and undo, so it holds only the models changed in the last
     * pass.
     */
    private List<EffectDataModel> updatedModels = new ArrayList();
    private float soundTone;
    private float alternateSoundTone;
    private int index;
    private boolean canUndo;
    private int groupId;
    /**
     * True applies the tone to every effect in the group. False applies it to the effect at index
     * only.
     */
    private boolean useClones;

    public SoundToneEffectOperation(int index, float soundTone, float alternateSoundTone, boolean useClones, boolean canUndo) {
        this.index = index;
        this.groupId = 11;
        this.soundTone = soundTone;
        this.alternateSoundTone = alternateSoundTone;
        this.canUndo = canUndo;
        this.useClones = useClones;
    }

    private boolean applySoundTone(EngineHost host, int position, EffectDataModel effectDataModel, float tone) {
        // The engine call uses the position in the group list as the effect index.
        boolean success = StoryboardEditor.setSoundTone(host.getStoryboard(), position, this.groupId, tone);
        if (success) {
            // The model is changed only after the engine accepts the tone.
            effectDataModel.mAudioInfo.soundTone = tone;
            this.updatedModels.add(effectDataModel);
        }
        return success;
    }

    private boolean applySoundTones(EngineHost host, boolean undo) {
        List<EffectDataModel> effectList = host.getEffectApi().getEffectList(this.groupId);
        if (this.useClones) {
            int i = 0;
            // keep the original tones so that undo can restore them
            if (!isRedo()) {
                // On a redo the earlier snapshot is kept, not replaced.
                this.clonedModels = EffectDataModel.cloneEffectDataLists(effectList);
            }
            if (!undo) {
                // A failed tone on one effect is ignored, and the loop goes on with the next.
                while (i < effectList.size()) {
                    applySoundTone(host, i, effectList.get(i), this.soundTone);
                    i++;
                }
            } else {
                while (i < this.clonedModels.size()) {
                    EffectDataModel effectDataModel = this.clonedModels.get(i);
                    // Each effect is given the tone stored in its snapshot clone, and the clone
                    // itself is what gets recorded in updatedModels.
                    applySoundTone(host, i, effectDataModel, effectDataModel.mAudioInfo.soundTone);
                    i++;
                }
            }
            // Clone mode always reports success, whatever the individual results were.
            return true;
        } else if (effectList.size() <= this.index) {
            return false;
        } else {
            int current = this.index;
            return applySoundTone(host, current, effectList.get(current), !undo ? this.soundTone : this.alternateSoundTone);
        }
    }

    @Override
    public final int getGroupId() {
        return this.groupId;
    }

    @Override
    public final boolean operateRun(EngineHost host) {
        this.updatedModels.clear();
        return applySoundTones(host, false);
    }

    @Override
    public final boolean operateUndo(EngineHost host) {
        this.updatedModels.clear();
        return applySoundTones(host, true);
    }

    @Override
    public final boolean supportUndo() {
        return this.canUndo;
    }

    @Override
    public final List<ModifyData> getModifyDataList() {
        ArrayList arrayList = new ArrayList();
        List changedModels = new ArrayList();
        // Copied into a new list, so clearing updatedModels on the next pass does not empty the
        // record already handed out.
        changedModels.addAll(this.updatedModels);
        arrayList.add(new EffectModifyData(ModifyType.MODIFY_TYPE_UPDATE, getGroupId(), changedModels));
        return arrayList;
    }

    @Override
    public final PlayerAdapter.RefreshEvent getRefreshEvent(EngineHost host) {
        PlayerAdapter.RefreshEvent event = new PlayerAdapter.RefreshEvent();
        event.refreshType = TYPE_REFRESH_EFFECT_ALL;
        return event;
    }
}
