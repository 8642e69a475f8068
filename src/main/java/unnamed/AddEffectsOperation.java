/*
 * Adds a list of effect models to the storyboard as group 3 in one undoable step. With clearOld,
 * it first deletes the group-3 effects whose text attribute is marked as speech. operateRun
 * records only the deletions and additions that the storyboard accepted (a call returning 0).
 * getModifyDataList hands these to undo as a multi-delete followed by a multi-add, and the refresh
 * event redraws all effects.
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

/**
 * Adds several subtitles (group 3) at once, e.g. the ones made from speech. With clearOld, the
 * subtitles made from speech earlier are deleted first.
 */
public final class AddEffectsOperation extends BaseOperate {

    private final List<EffectDataModel> models;
    private final boolean clearOld;
    private final ArrayList<EffectDataModel> addedModels = new ArrayList<>();
    private final ArrayList<EffectDataModel> removedModels = new ArrayList<>();

    public AddEffectsOperation(List<EffectDataModel> list, boolean clearOld) {
        // A copy, so later changes to the caller's list do not change what is added.
        this.models = new ArrayList<>(list);
        this.clearOld = clearOld;
    }

    @Override
    public final int getGroupId() {
        return 3;
    }

    @Override
    public final boolean operateRun(EngineHost host) {
        // Cleared on each run so a repeated run, such as a redo, does not pile up entries from the
        // previous one.
        addedModels.clear();
        removedModels.clear();
        if (clearOld) {
            List<EffectDataModel> old = host.getEffectApi().getEffectList(getGroupId());
            // delete from the back so earlier indexes stay valid
            for (int i = old.size() - 1; i >= 0; i--) {
                EffectDataModel model = old.get(i);
                if (model.getKitEffectAttribute().getTextAttribute().isSpeech()
                        && StoryboardEditor.deleteEffect(host.getStoryboard(), getGroupId(), i) == 0) {
                    // Because the loop runs backwards, removedModels holds the speech subtitles in
                    // reverse index order.
                    removedModels.add(model);
                }
            }
        }
        for (EffectDataModel model : models) {
            // Every model is put into group 3, whatever its own groupId was.
            model.groupId = getGroupId();
            if (StoryboardEditor.addEffect(host.getStoryboard(), model, host.getStreamSize(), host.getSurfaceSize()) == 0) {
                addedModels.add(model);
            }
        }
        // Success means at least one add was accepted or nothing was asked. For example, three
        // models that all fail give false, while an empty list gives true even when only deletions
        // happened.
        return !addedModels.isEmpty() || models.isEmpty();
    }

    @Override
    public final boolean supportUndo() {
        return true;
    }

    @Override
    public final List<ModifyData> getModifyDataList() {
        ArrayList<ModifyData> list = new ArrayList<>();
        if (!removedModels.isEmpty()) {
            list.add(new EffectModifyData(ModifyType.MODIFY_TYPE_DEL_MULTI, getGroupId(), removedModels));
        }
        // The add entry is always reported, even when addedModels is empty; the delete entry comes
        // first so undo can see both.
        list.add(new EffectModifyData(ModifyType.MODIFY_TYPE_ADD_MULTI, getGroupId(), addedModels));
        return list;
    }

    @Override
    public final PlayerAdapter.RefreshEvent getRefreshEvent(EngineHost host) {
        PlayerAdapter.RefreshEvent event = new PlayerAdapter.RefreshEvent();
        event.refreshType = TYPE_REFRESH_EFFECT_ALL;
        return event;
    }
}
