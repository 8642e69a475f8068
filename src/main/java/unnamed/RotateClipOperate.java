/*
 * Adds 90 to the integer property 12315 of one source clip in the storyboard's first scene clip,
 * wrapping at 360. Each lookup step, from the storyboard to the scene clip at index 0 to the
 * source clip at layerIndex, stops with false when it finds nothing. Starting from 0, repeated
 * calls cycle through 0, 90, 180 and 270. The caller is only told to reload the clip and rebuild
 * playback.
 */
package unnamed;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QSceneClip;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.storyboard.util.SceneClipUtil;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyItem;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.RefreshEvent;
import com.selvanex.mobile.engine.work.player.RefreshType;

import java.util.ArrayList;
import java.util.List;

/**
 * 画面旋转操作
 * 用于将视频 Clip 旋转 90 度
 */
public final class RotateClipOperate extends ClipOperate {
    /**
     * Index of the source clip inside the scene clip, handed to SceneClipUtil.getSourceClip.
     */
    private int layerIndex;
    private int clipIndex;

    public RotateClipOperate(int layerIndex) {
        this.layerIndex = layerIndex;
        this.clipIndex = 0;
    }

    @Override
    public final boolean applyOperation(EngineHost eh) {
        QStoryboard storyboard = eh.getStoryboard();
        if (null == storyboard) {
            return false;
        }
        QSceneClip clip = SceneClipUtil.getSceneClip(storyboard, this.clipIndex);
        if (null == clip) {
            return false;
        }
        QClip qClip = SceneClipUtil.getSourceClip(clip, this.layerIndex);
        if (null == qClip) {
            return false;
        }
        // The property is cast to Integer, so it must hold one. A value of 90 becomes 180, and 270
        // gives 360, which wraps to 0.
        int currentRotate = (((Integer) qClip.getProperty(12315)).intValue() + 90) % 360;
        // A non-zero status from the setter ends the operation with false.
        if (qClip.setProperty(12315, Integer.valueOf(currentRotate)) != 0) {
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
        // Only the reload marker is reported, as in CropRegionOperate.
        modifyItems.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        return modifyItems;
    }

    @Override
    public final int getOperationType() {
        return 40;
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
