/*
 * Replaces the effect at one index of a group with a stored model, and can write a second stored
 * model back on undo. Both models are cloned in the constructor. operateRun writes
 * effectDataModel, a field from the superclass, and operateUndo writes updatedModel, each through
 * StoryboardEditor.updateEffect with the same path-changed flag. getEffectDataModel and
 * getModifyList report the model that matches the current direction.
 */
package unnamed;

import com.selvanex.mobile.engine.editor.StoryboardEditor;
import com.selvanex.mobile.engine.editor.util.EffectUtils;
import com.selvanex.mobile.engine.editor.util.StoryboardUtils;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.operate.EngineContext;
import com.selvanex.mobile.engine.operate.base.BaseOperate;
import com.selvanex.mobile.engine.operate.modify.BaseModify;
import com.selvanex.mobile.engine.operate.modify.EffectModify;
import com.selvanex.mobile.engine.operate.modify.ModifyType;
import com.selvanex.mobile.engine.operate.refresh.RefreshEvent;
import com.selvanex.mobile.engine.operate.refresh.RefreshType;

import java.util.ArrayList;
import java.util.List;

public final class SingleEffectUpdate extends BaseOperate {
    private int index;
    private EffectDataModel updatedModel;

    public SingleEffectUpdate(int index, EffectDataModel effectDataModel, EffectDataModel updatedModel) {
        this.index = index;
        // Any Throwable is swallowed; if the first clone fails the second is never tried, leaving
        // updatedModel null so supportUndo returns false.
        try {
            this.effectDataModel = effectDataModel.clone();
            if (null != updatedModel) {
                this.updatedModel = updatedModel.clone();
            }
        } catch (Throwable ignored) {}
    }

    @Override
    public int getGroupId() {
        return effectDataModel.groupId;
    }

    @Override
    public boolean operateRun(EngineContext editor) {
        // Covers the case where the constructor did not set the model.
        if (null == effectDataModel) {
            return false;
        }

        boolean isPathChanged = isEffectPathChanged();

        int ret = StoryboardEditor.updateEffect(
                editor.getStoryboard(),
                getGroupId(),
                index,
                effectDataModel,
                StoryboardUtils.getSurfaceSize(editor.getStoryboard()),
                isPathChanged
        );

        return ret == 0;
    }

    @Override
    public boolean needRefreshTimeline() {
        return false;
    }

    @Override
    public boolean operateUndo(EngineContext editor) {
        return StoryboardEditor.updateEffect(
                editor.getStoryboard(),
                getGroupId(),
                index,
                updatedModel,
                StoryboardUtils.getSurfaceSize(editor.getStoryboard()),
                isEffectPathChanged()
        ) == 0;
    }

    private boolean isEffectPathChanged() {
        if (null == updatedModel) {
            return false;
        }
        // Null-safe comparison: updated "a" against current "b" gives true, both null gives false,
        // updated null against current "x" gives true.
        return null != updatedModel.getEffectPath() ? !updatedModel.getEffectPath().equals(effectDataModel.getEffectPath()) : null != effectDataModel.getEffectPath();
    }

    @Override
    public EffectDataModel getEffectDataModel() {
        // While undoing, updatedModel is the model being applied, so the modify list reports it.
        if (isUndoing()) {
            return updatedModel;
        }
        return effectDataModel;
    }

    @Override
    public RefreshEvent getRefreshEvent(EngineContext buffer) {
        RefreshEvent refresh = new RefreshEvent();
        // Group 3 asks for a refresh of all effects; any other group refreshes only the effect now
        // at this index, read back from the storyboard.
        if (effectDataModel.groupId == 3) {
            refresh.refreshType = RefreshType.TYPE_REFRESH_EFFECT_ALL;
        } else {
            refresh.refreshType = RefreshType.TYPE_REFRESH_EFFECT;
            refresh.effect = EffectUtils.getEffect(buffer.getStoryboard(), getGroupId(), index);
        }
        return refresh;
    }

    @Override
    public List<BaseModify> getModifyList() {
        List<BaseModify> modifies = new ArrayList<>();

        List<EffectDataModel> eds = new ArrayList<>();
        eds.add(getEffectDataModel());

        modifies.add(new EffectModify(ModifyType.MODIFY_TYPE_UPDATE, getGroupId(), eds));

        return modifies;
    }

    @Override
    public boolean supportUndo() {
        return updatedModel != null;
    }

    @Override
    public boolean isSingleUpdate() {
        return true;
    }
}
