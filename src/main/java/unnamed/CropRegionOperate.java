/*
 * Applies a video crop rectangle to one source clip inside the storyboard's first scene clip.
 * applyOperation first resets the source clip's property 12315 to 0 and only then writes the crop
 * region taken from the PIPRegionControlModel through SceneClipUtil.setCropRegion. If the reset
 * returns a non-zero status, the crop is never written. Only a reload marker is reported, with no
 * whole-project change, and playback is rebuilt.
 */
package unnamed;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QSceneClip;
import teldedex.engine.storyboard.QStoryboard;

import android.graphics.Rect;

import com.selvanex.mobile.engine.model.PIPRegionControlModel;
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
 * 裁剪视频区域操作
 * 更新画面的真实的裁剪区域
 */
public final class CropRegionOperate extends ClipOperate {
    private int clipIndex = 0;
    private int trackIndex;
    /**
     * The crop rectangle is read from this model at apply time, so changes to the model made
     * before applyOperation runs are picked up.
     */
    private PIPRegionControlModel pipRegion;

    public CropRegionOperate(int mStoryboardIndex, PIPRegionControlModel PIPRegionControlModel) {
        this.trackIndex = mStoryboardIndex;
        this.pipRegion = PIPRegionControlModel;
    }

    @Override
    public final boolean applyOperation(EngineHost host) {
        QStoryboard storyboard = host.getStoryboard();
        // A missing storyboard ends the operation with false before any clip lookup.
        if (storyboard == null) {
            return false;
        }
        QSceneClip clip = SceneClipUtil.getSceneClip(storyboard, this.clipIndex);
        if (clip == null) {
            return false;
        }
        QClip targetClip = SceneClipUtil.getSourceClip(clip, this.trackIndex);
        // Property 12315 is the same key that RotateClipOperate advances by 90 modulo 360; here it
        // is set to 0 before the crop, and a non-zero status aborts with false.
        if (targetClip.setProperty(12315, Integer.valueOf(0)) != 0) {
            return false;
        }
        // The Rect copy constructor gives setCropRegion its own rectangle rather than the model's
        // instance.
        Rect region = new Rect(pipRegion.getmVideoCropRegion());
        return SceneClipUtil.setCropRegion(clip, this.trackIndex, region);
    }

    @Override
    public final boolean isAsync() {
        return false;
    }

    @Override
    public final List<ModifyItem> getModifyItems() {
        List<ModifyItem> modifyItems = new ArrayList<>();
        // Only the reload marker is reported; unlike several sibling operations, no ModifyAll item
        // is added.
        modifyItems.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        return modifyItems;
    }

    @Override
    public final int getOperationType() {
        return 45;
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
