/*
 * Writes a crop rectangle to one source clip of the storyboard's first scene clip, and the caller
 * chooses whether the change needs a reload. applyOperation copies the model's rectangle into a
 * new Rect, looks up the scene clip at index 0 and hands both to SceneClipUtil.setCropRegion
 * together with trackIndex. The reloadOnApply flag drives both getModifyItems and isReloadSkipped,
 * so the two always agree. When true, a reload marker is reported; when false, an update marker is
 * reported and the reload is skipped. In both cases playback only refreshes the display.
 */
package unnamed;

import teldedex.engine.clip.QSceneClip;

import android.graphics.Rect;

import com.selvanex.mobile.engine.model.PIPRegionControlModel;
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
 * PIP 区域裁剪操作管理器
 * 用于将视频 Clip 裁剪到指定的区域
 */
public final class PipCropOperate extends ClipOperate {
    private int clipIndex;
    private int trackIndex;
    private PIPRegionControlModel pipRegion;
    /**
     * Chooses between a reload marker and an update marker, and isReloadSkipped returns its
     * inverse.
     */
    private boolean reloadOnApply;

    public PipCropOperate(int trackIndex, PIPRegionControlModel pipRegion, boolean reloadOnApply) {
        this.trackIndex = trackIndex;
        this.pipRegion = pipRegion;
        this.reloadOnApply = reloadOnApply;
        this.clipIndex = 0;
    }

    @Override
    public final boolean applyOperation(EngineHost host) {
        // The rectangle is copied before the lookup, so setCropRegion works on its own Rect rather
        // than the model's.
        Rect region = new Rect(pipRegion.getmVideoCropRegion());
        QSceneClip clip = SceneClipUtil.getSceneClip(host.getStoryboard(), this.clipIndex);
        // Unlike CropRegionOperate, no property is reset before the crop is written; the result is
        // whatever setCropRegion returns.
        return SceneClipUtil.setCropRegion(clip, this.trackIndex, region);
    }

    @Override
    public final boolean isAsync() {
        return false;
    }

    @Override
    public final List<ModifyItem> getModifyItems() {
        List<ModifyItem> items = new ArrayList<>();
        // true gives a reload marker and false an update marker; a ModifyAll item follows in both
        // cases.
        if (reloadOnApply) {
            items.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        } else {
            items.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_UPDATE, null));
        }
        items.add(new ModifyAll());
        return items;
    }

    @Override
    public final int getOperationType() {
        return 39;
    }

    @Override
    public final boolean isReloadSkipped() {
        // Inverting reloadOnApply keeps the skip flag consistent with the marker chosen in
        // getModifyItems.
        return !reloadOnApply;
    }

    @Override
    public final boolean isUndoable(EngineHost host) {
        return false;
    }

    @Override
    public final RefreshEvent getRefreshEvent(EngineHost host) {
        RefreshEvent event = new RefreshEvent();
        event.type = RefreshType.TYPE_REFRESH_DISPLAY;
        return event;
    }
}
