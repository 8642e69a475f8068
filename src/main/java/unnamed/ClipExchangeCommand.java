package unnamed;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipIdList;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyItem;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.RefreshResult;
import com.selvanex.mobile.engine.work.player.RefreshType;

import java.util.ArrayList;
import java.util.List;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

/**
 * Exchanges two clips of a kit (template) project. Each clip moves into the other's slot and is
 * fitted to that slot's length: the slot length is the other clip's kitRealLength. A clip longer
 * than the slot is trimmed to it; a shorter one is slowed down (KitClipView only offers clips that
 * reach the slot at a quarter of normal speed).
 */
public final class ClipExchangeCommand extends ClipOperate {
    private final ClipModelV2 src;
    private final ClipModelV2 substitute;

    public ClipExchangeCommand(ClipModelV2 src, ClipModelV2 substitute) {
        this.src = src;
        this.substitute = substitute;
    }

    @Override
    public boolean supportUndo() {
        return true;
    }

    @Override
    public int getOperateType() {
        return 2;
    }

    @Override
    public boolean operateUndo(EngineHost engineHost) {
        return false;
    }

    @Override
    public boolean operateRun(EngineHost engineHost) {
        if (src == null || substitute == null) {
            return false;
        }
        QStoryboard storyboard = engineHost.getStoryboard();
        int srcIndex = MediaListAdapter.getClipIndex(storyboard, src.getUniqueId());
        int subIndex = MediaListAdapter.getClipIndex(storyboard, substitute.getUniqueId());
        if (srcIndex < 0 || subIndex < 0 || srcIndex == subIndex) {
            return false;
        }
        // Fitted before the move, while the indices still point at the clips.
        fitToSlot(storyboard, srcIndex, src, substitute.getKitRealLength());
        fitToSlot(storyboard, subIndex, substitute, src.getKitRealLength());
        int low = Math.min(srcIndex, subIndex);
        int high = Math.max(srcIndex, subIndex);
        // Moving the lower clip to the higher index shifts the higher clip down by one.
        boolean result = MediaListAdapter.moveClip(storyboard, low, high) == 0;
        if (high - 1 != low) {
            result &= MediaListAdapter.moveClip(storyboard, high - 1, low) == 0;
        }
        ThemeCrossOperation themeCrossOperation = new ThemeCrossOperation();
        themeCrossOperation.operateRun(engineHost);
        this.clipIdMap.putAll(themeCrossOperation.getClipIdMap());
        return result;
    }

    private static void fitToSlot(QStoryboard storyboard, int index, ClipModelV2 model, int slotLength) {
        if (slotLength <= 0) {
            return;
        }
        QClip clip = MediaListAdapter.getClip(storyboard, index);
        if (clip == null) {
            return;
        }
        int srcStart = model.getSrcStart();
        int srcLength = model.getSrcLength();
        if (srcLength <= 0 || srcLength >= slotLength) {
            MediaListAdapter.setTrimRange(clip, srcStart, slotLength);
            MediaListAdapter.setClipSpeed(storyboard, index, 1f);
        } else {
            // Length on the timeline is trim length / time scale.
            MediaListAdapter.setTrimRange(clip, srcStart, srcLength);
            MediaListAdapter.setClipSpeed(storyboard, index, srcLength / (float) slotLength);
        }
    }

    @Override
    public RefreshResult getRefreshResult(EngineHost engineHost) {
        RefreshResult refreshResult = new RefreshResult();
        refreshResult.refreshType = RefreshType.TYPE_REOPEN;
        return refreshResult;
    }

    @Override
    public List<ModifyItem> getModifyItems() {
        List<ModifyItem> list = new ArrayList<>();
        list.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        list.add(new ClipIdList(getClipIdMap()));
        return list;
    }
}
