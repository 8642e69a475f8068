/*
 * Sets the time range of one source clip inside the storyboard's first scene clip. The constructor
 * builds a new VeRange from the one it is given. applyOperation walks from the storyboard to the
 * scene clip at index 0, then to the source clip at trackIndex. It writes the position and length
 * there as a QRange property, and a missing clip at either step or a non-zero engine status yields
 * false. Afterwards the caller reopens playback and gets the base class delete and update lists
 * along with a reload marker.
 */
package unnamed;

import teldedex.engine.base.QRange;
import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QSceneClip;

import com.selvanex.mobile.engine.entity.VeRange;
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
 * 裁切范围操作
 *
 */
public final class ClipRangeOperate extends ClipOperate {
    private int clipIndex = 0;
    private int trackIndex;
    private VeRange range;

    /**
     * The parameter named mStoryboardIndex is stored as trackIndex and selects a source clip
     * inside the scene clip, not a scene clip.
     */
    public ClipRangeOperate(int mStoryboardIndex, VeRange range) {
        this.trackIndex = mStoryboardIndex;
        this.range = new VeRange(range);
    }

    @Override
    public final boolean applyOperation(EngineHost host) {
        QSceneClip clip = SceneClipUtil.getSceneClip(host.getStoryboard(), this.clipIndex);
        if (null == clip) {
            return false;
        }
        QClip qClip = SceneClipUtil.getSourceClip(clip, this.trackIndex);
        if (null == qClip) {
            return false;
        }
        // A non-zero status from the setter counts as failure. For example, a range with position
        // 1000 and length 500 is written to the source clip as QRange(1000, 500).
        if (qClip.setProperty(12292, new QRange(range.getmPosition(), range.getmTimeLength())) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean isAsync() {
        return false;
    }

    @Override
    public final List<ModifyItem> getModifyItems() {
        List<ModifyItem> modifyItems = new ArrayList();
        ClipModifyInfo clipModifyInfo = new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null);
        // deletedItems and updatedItems belong to the base class; they are wrapped as delete and
        // update changes ahead of the reload marker.
        modifyItems.add(new ModifyAll(ModifyType.MODIFY_TYPE_DEL, deletedItems));
        modifyItems.add(new ModifyAll(ModifyType.MODIFY_TYPE_UPDATE, updatedItems));
        modifyItems.add(clipModifyInfo);
        return modifyItems;
    }

    @Override
    public final int getOperationType() {
        return 43;
    }

    @Override
    public final boolean isUndoable(EngineHost host) {
        return false;
    }

    @Override
    public final RefreshEvent getRefreshEvent(EngineHost host) {
        RefreshEvent refreshEvent = new RefreshEvent();
        refreshEvent.type = RefreshType.TYPE_REOPEN;
        return refreshEvent;
    }
}
