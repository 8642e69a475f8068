/*
 * Turns the audio fade-in or fade-out flag of one effect on or off, and applies the opposite
 * setting on undo. applyFade writes the flag into the cloned model first, then asks the engine to
 * apply the fade over the effect's length. If the engine fails, it restores the flag, so the model
 * and the engine agree. The change is reported as an update of the clone, and every effect is
 * refreshed.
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

public final class FadeEffectOperation extends BaseOperate {

    private int index;
    /**
     * Chooses which flag this operation drives: true means fade-in, false means fade-out.
     */
    private boolean fadeIn;
    /**
     * The flag value set on run. Undo sets the negation.
     */
    private boolean forward;

    public FadeEffectOperation(int index, boolean fadeIn, boolean forward, EffectDataModel effectDataModel) {
        this.index = index;
        this.fadeIn = fadeIn;
        this.forward = forward;
        try {
            this.effectDataModel = effectDataModel.clone();
        } catch (Throwable e) {
        }
    }

    /**
     * Changes only the flag chosen by fadeIn. The other flag is left untouched.
     */
    private void setFade(boolean enable) {
        if (this.fadeIn) {
            this.effectDataModel.mAudioInfo.isFadeIn = enable;
            return;
        }
        this.effectDataModel.mAudioInfo.isFadeOut = enable;
    }

    private boolean applyFade(EngineHost host, boolean enable) {
        // A missing model, destination range or audio info makes the operation fail before any
        // flag is changed.
        if (this.effectDataModel == null || this.effectDataModel.getDestRange() == null) {
            return false;
        }
        if (this.effectDataModel.mAudioInfo == null) {
            return false;
        }
        setFade(enable);
        int length = this.effectDataModel.getDestRange().getmTimeLength();
        // Example: a duration of 10000 and a position of 4000 with length -1 gives 6000.
        if (length < 0) {
            // open-ended range: runs to the end of the storyboard
            length = host.getStoryboard().getDuration() - this.effectDataModel.getDestRange().getmPosition();
        }
        // A position past the storyboard's end would give a negative length, which is clamped to
        // 0.
        if (length < 0) {
            length = 0;
        }
        if (StoryboardEditor.setAudioFade(host.getStoryboard(), this.index, getGroupId(), this.fadeIn, enable, length) != 0) {
            // Rolls the model flag back to the opposite of what was just set, since the engine did
            // not apply it.
            setFade(!enable);
            return false;
        }
        return true;
    }

    @Override
    public final int getGroupId() {
        return this.effectDataModel.groupId;
    }

    @Override
    public final boolean operateRun(EngineHost host) {
        return applyFade(host, this.forward);
    }

    @Override
    public final boolean operateUndo(EngineHost host) {
        return applyFade(host, !this.forward);
    }

    @Override
    public final boolean supportUndo() {
        return true;
    }

    @Override
    public final boolean needReload() {
        return false;
    }

    @Override
    public final boolean isVisualChange() {
        // Reports that this change is not visual, since it only alters audio fades.
        return false;
    }

    @Override
    public final List<ModifyData> getModifyDataList() {
        ArrayList arrayList = new ArrayList();
        ArrayList changedModels = new ArrayList();
        changedModels.add(this.effectDataModel);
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
