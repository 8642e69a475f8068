/*
 * Replaces the source of one element inside a chosen scene clip with trimmed clip data, then
 * refreshes that scene clip to the host's stream size. Unlike the sibling clip operations, the
 * clip index comes from the constructor instead of being fixed at 0. The clip is fetched with
 * getClip and must be a QSceneClip. replaceSource must succeed before refreshSceneClip runs, and
 * the refresh outcome is the result.
 */
package unnamed;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QSceneClip;

import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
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
 * 用裁剪数据更新场景 Clip 中的元素
 */
public final class SceneClipApplyOperate extends ClipOperate {
    /**
     * Storyboard position of the clip; if the clip there is null or not a QSceneClip, the
     * instanceof test fails and applyOperation returns false.
     */
    private int clipIndex;
    private int mode;
    /**
     * Trimmed data handed as is to SceneClipUtil.replaceSource.
     */
    private TrimedClipItemDataModel trimData;

    /** mode is the index of the element whose source is replaced. */
    public SceneClipApplyOperate(int clipIndex, int mode, TrimedClipItemDataModel trimData) {
        this.clipIndex = clipIndex;
        this.mode = mode;
        this.trimData = trimData;
    }

    @Override
    public final boolean applyOperation(EngineHost host) {
        QClip clip = host.getStoryboard().getClip(clipIndex);
        if (!(clip instanceof QSceneClip)) {
            return false;
        }
        QSceneClip sceneClip = (QSceneClip) clip;
        // A failed replacement returns before the refresh, so the scene clip is left unrefreshed.
        if (!SceneClipUtil.replaceSource(sceneClip, mode, trimData)) {
            return false;
        }
        // The stream size is read from the host at apply time, not at construction.
        return SceneClipUtil.refreshSceneClip(sceneClip, host.getStreamSize());
    }

    @Override
    public final boolean isAsync() {
        return false;
    }

    @Override
    public final List<ModifyItem> getModifyItems() {
        List<ModifyItem> modifyItems = new ArrayList<>();
        modifyItems.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        modifyItems.add(new ModifyAll());
        return modifyItems;
    }

    @Override
    public final int getOperationType() {
        return 41;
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
