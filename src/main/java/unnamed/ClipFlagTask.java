/*
 * Toggles one bit of a clip's integer property 12342 directly on the storyboard's clip object,
 * then asks for a rebuild of that clip and a full reload. The only constructor sets lowBitMode to
 * true, so bit 0 is the one flipped. operateUndo returns false, and getModifyItems reports only a
 * reload request with no clip list.
 */
package unnamed;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyItem;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.RefreshResult;
import com.selvanex.mobile.engine.work.player.RefreshType;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置片段标志位
 */
public final class ClipFlagTask extends ClipOperate {
    private final int clipIndex;
    private final boolean lowBitMode; // 为 true 时处理第 1 位，否则处理第 2 位

    public ClipFlagTask(final int clipIndex) {
        this.clipIndex = clipIndex;
        // This constructor always selects bit 0; lowBitMode is final, so the choice cannot change
        // after construction.
        this.lowBitMode = true;
    }


    @Override
    public int getOperateType() {
        return 49;
    }

    @Override
    public boolean operateRun(final EngineHost engineHost) {
        final QStoryboard storyboard = engineHost.getStoryboard();
        if (storyboard == null) {
            return false;
        }
        final QClip clip = storyboard.getClip(this.clipIndex);
        if (clip == null) {
            return false;
        }

        // The cast unboxes the result, so a null or non-Integer property value throws instead of
        // returning false.
        int flags = (Integer) clip.getProperty(12342);
        // Only bits 0 and 1 survive, and every higher bit is cleared when the value is written
        // back; the mode's bit is toggled. For example, flags 0x07 gives lowBit 1 and highBit 2,
        // which writes 0x02.
        int lowBit = flags & 0x01;
        int highBit = flags & 0x02;

        if (lowBitMode) {
            lowBit = lowBit ^ 0x01;
        } else {
            highBit = highBit ^ 0x02;
        }

        // The engine returns 0 on success; any other code makes operateRun return false, and the
        // property may not have changed.
        final int setRet = clip.setProperty(12342, lowBit | highBit);
        return setRet == 0;
    }

    @Override
    public boolean supportUndo() {
        return true;
    }

    @Override
    public RefreshResult getRefreshResult(EngineHost host) {
        RefreshResult refreshResult = new RefreshResult();
        refreshResult.refreshType = RefreshType.TYPE_REBUILD;
        // The rebuild is aimed at the clip whose property changed.
        refreshResult.clipIndex = this.clipIndex;
        return refreshResult;
    }

    @Override
    public List<ModifyItem> getModifyItems() {
        List<ModifyItem> result = new ArrayList<>();
        // The null clip list means the change is reported only as a reload request, with no
        // per-clip details.
        result.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        return result;
    }


    @Override
    public boolean needReload() {
        // Reload is required because the flag change is not described as a model update.
        return true;
    }


    @Override
    public boolean operateUndo(final EngineHost engineHost) {
        return false;
    }
}
