package unnamed;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;
import com.selvanex.mobile.engine.work.EngineHost;

/**
 * Removes one effect, found by its index in the effect's group, as a step inside a larger clip
 * operation (which does its own undo and refresh).
 */
public final class EffectRemoveOperate {
    private final int index;
    private final EffectDataModel model;

    public EffectRemoveOperate(int index, EffectDataModel model) {
        this.index = index;
        this.model = model;
    }

    /** True when the effect was found and removed. */
    public boolean execute(EngineHost host) {
        if (host == null || model == null || index < 0) {
            return false;
        }
        return StoryboardEditor.deleteEffect(host.getStoryboard(), model.groupId, index) == 0;
    }
}
