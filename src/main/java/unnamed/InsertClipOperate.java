/*
 * Builds a new scene clip from a media path and inserts it at the front of the storyboard. The
 * constructor stores the flags, the start time and the path. applyOperation picks the canvas size
 * from the flags and creates the clip. It then tags the clip with a freshly generated unique id
 * under property 12348 and inserts it at index 0. The result is whether insertClip returned 0,
 * after which the caller reloads the clip, treats the whole project as changed and rebuilds
 * playback.
 */
package unnamed;

import teldedex.engine.clip.QSceneClip;

import com.selvanex.mobile.engine.common.SizeUtil;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.storyboard.util.IdUtil;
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
 * 该类表示插入片段操作，包括资源的构造和插入。
 */

public final class InsertClipOperate extends ClipOperate {
    /**
     * Bit mask; only the bit with value 8 is read, to choose the canvas size.
     */
    private int flags;

    private long startTime = 0L;
    /**
     * The initial 480x480 value is replaced on every applyOperation call before it is used.
     */
    private VeMSize canvasSize = new VeMSize(480, 480);
    /**
     * Holds the clip built by the latest applyOperation call, or null when creation failed.
     */
    private QSceneClip createdClip = null;
    private String sourcePath;

    @Override
    public final boolean applyOperation(EngineHost eh) {
        // With flags 12 (8 | 4) the bit test is true and SizeUtil.getSize(8) is used; with flags 4
        // the test is false and the default size is used.
        this.canvasSize = (flags & 8) == 8 ?
                SizeUtil.getSize(8) : SizeUtil.getDefaultSize();
        this.createdClip = SceneClipUtil.createSceneClip(canvasSize, startTime, sourcePath);
        if (null == createdClip) {
            return false;
        }
        // The unique id is stored under property 12348 before insertion, the same key
        // ThemeApplyOperate uses to label its start and end clips.
        String tag = IdUtil.createUniqueId();
        createdClip.setProperty(12348, tag);
        // Index 0 makes the new clip the first one; a non-zero status from insertClip yields
        // false, while createdClip still refers to the built clip.
        return eh.getStoryboard().insertClip(createdClip, 0) == 0;
    }

    /**
     *
     * @param flags                 标志位，决定画布尺寸
     * @param startTime             起始位置
     * @param sourcePath            需要插入的媒体资源
     */
    public InsertClipOperate(int flags, long startTime, String sourcePath) {
        this.flags = flags;
        this.startTime = startTime;
        this.sourcePath = sourcePath;
    }

    @Override
    public final boolean isAsync() {
        return false;
    }

    @Override
    public final List<ModifyItem> getModifyItems() {
        List<ModifyItem> modifyItems = new ArrayList();
        modifyItems.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        modifyItems.add(new ModifyAll());
        return modifyItems;
    }

    @Override
    public final int getOperationType() {
        return 0;
    }

    @Override
    public final boolean isUndoable(EngineHost host) {
        return false;
    }

    @Override
    public final RefreshEvent getRefreshEvent(EngineHost host) {
        RefreshEvent refreshEvent = new RefreshEvent();
        refreshEvent.type = RefreshType.TYPE_REBUILD;
        return refreshEvent;
    }
}
