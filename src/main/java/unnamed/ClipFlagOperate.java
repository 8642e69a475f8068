/*
 * Sets or clears one flag on the first scene clip of the storyboard, as a synchronous operation
 * that cannot be undone. applyOperation looks up the scene clip at index 0 and passes the mode and
 * enabled values straight to SceneClipUtil.setFlag. The other overrides tell the caller to reload
 * the clip, to treat the whole project as changed and to rebuild playback.
 */
package unnamed;

import teldedex.engine.clip.QSceneClip;

import com.selvanex.mobile.engine.storyboard.util.SceneClipUtil;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyAll;
import com.selvanex.mobile.engine.work.modify.ModifyItem;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.RefreshEvent;
import com.selvanex.mobile.engine.work.player.RefreshType;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置 Clip 标志
 */
public final class ClipFlagOperate extends ClipOperate {
    /**
     * Flag selector handed unchanged to SceneClipUtil.setFlag; no range check is made here.
     */
    private int mode;
    private boolean enabled;
    private int clipIndex;

    public ClipFlagOperate(int mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
        // Always 0, so this operation only ever targets the first scene clip.
        this.clipIndex = 0;
    }

    @Override
    public final boolean applyOperation(EngineHost host) {
        QSceneClip clip = SceneClipUtil.getSceneClip(host.getStoryboard(), clipIndex);
        // When no scene clip exists at clipIndex the operation returns false without touching the
        // storyboard.
        if (clip == null) {
            return false;
        }
        return SceneClipUtil.setFlag(clip, mode, enabled);
    }

    @Override
    public final boolean isAsync() {
        return false;
    }

    @Override
    public final List<ModifyItem> getModifyItems() {
        List<ModifyItem> modifyItems = new ArrayList<>();
        // Two items are reported: a reload marker for the clip, then a whole-project change.
        modifyItems.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        modifyItems.add(new ModifyAll());
        return modifyItems;
    }

    @Override
    public final int getOperationType() {
        return 37;
    }

    @Override
    public final boolean isUndoable(EngineHost host) {
        return false;
    }

    @Override
    public final RefreshEvent getRefreshEvent(EngineHost host) {
        RefreshEvent event = new RefreshEvent();
        event.type = RefreshType.TYPE_REBUILD;
        return event;
    }
}
