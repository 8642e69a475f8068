/*
 * Trims a clip to one kept part and inserts any further kept parts after it as new clips, then
 * reapplies theme transitions and, when crosses are on, rebases effects. The constructor clones
 * the original and remaining model lists. execute takes the first remaining model's trim to run
 * ClipTrimStart on the clip at clipIndex, then hands the rest to ClipInsertOperation at clipIndex
 * + 1. Changes land in the inherited crossInfoById, updatedEffects and deletedEffects, which
 * getChildren reports along with a reload marker.
 */
package unnamed;

import android.util.Log;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ClipModifyItem;
import com.selvanex.mobile.engine.work.modify.EffectUpdate;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.Result;
import com.selvanex.mobile.engine.work.player.ResultType;

import java.util.ArrayList;
import java.util.List;

public final class ClipTrimRemainder extends ClipOperate {
    public boolean hasCrossOut = true;
    public int clipIndex;
    private List<ClipModelV2> originalClips;
    private List<ClipModelV2> remainingClips;
    private boolean withCross = true;
    public int remainingCount;

    @Override
    public final int getType() {
        return 13;
    }

    public ClipTrimRemainder(List<ClipModelV2> originalList, int iPos, boolean isWithCross, List<ClipModelV2> remainingList) {
        // Clone failures are swallowed and leave the lists null, while remainingCount is still
        // taken from the caller's list.
        try {
            if (originalList != null) {
                originalClips = ClipModelV2.cloneClipModelLists(originalList);
            }
            remainingClips = ClipModelV2.cloneClipModelLists(remainingList);
        } catch (Throwable th) {
        }
        clipIndex = iPos;
        withCross = isWithCross;
        remainingCount = remainingList.size();
    }

    @Override
    public final boolean isLocked() {
        return hasCrossOut;
    }

    @Override
    public final boolean canUndo(EngineHost host) {
        return false;
    }

    @Override
    public final List<ClipModifyItem> getChildren() {
        List<ClipModifyItem> list = new ArrayList<>();
        ClipModifyInfo reloadInfo = new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null);
        list.add(new EffectUpdate(ModifyType.MODIFY_TYPE_DEL, deletedEffects));
        list.add(new EffectUpdate(ModifyType.MODIFY_TYPE_UPDATE, updatedEffects));
        list.add(reloadInfo);
        return list;
    }

    @Override
    public final Result createResult(EngineHost host) {
        Result rlt = new Result();
        rlt.resultType = ResultType.TYPE_REOPEN;
        return rlt;
    }

    @Override
    public final boolean execute(EngineHost host) {
        // The rebaser is constructed while remainingClips still holds every part, before its first
        // element is removed below.
        ClipEffectRebaser rebaser = null;
        if (withCross) {
            rebaser = new ClipEffectRebaser(host, originalClips, remainingClips, clipIndex);
        }
        // The first remaining part is not inserted; its trim start and length are written onto the
        // existing clip. E.g. parts [A, B, C] trim the clip to A and insert B and C.
        ClipModelV2 srcRemainder = remainingClips.remove(0);
        ClipTrimStart trimStartOp = new ClipTrimStart(originalClips, clipIndex, srcRemainder.getClipTrimStart(), srcRemainder.getClipTrimLength());
        boolean ret = trimStartOp.execute(host);
        // If the trim fails, nothing is inserted and no transitions or effects change.
        if (ret) {
            Log.i("xsj", "第一段修改range ==> [" + srcRemainder.getClipTrimStart() + ", " + (srcRemainder.getClipTrimStart() + srcRemainder.getClipTrimLength()) + "]");
            boolean insertRet = true;
            if (!remainingClips.isEmpty()) {
                insertRet = new ClipInsertOperation(clipIndex + 1, remainingClips, false, false, false).execute(host);
                Log.i("xsj", "剪剩下多段 ==> " + remainingClips.size());
            }
            if (insertRet) {
                ThemeCrossOperation themeCrossOperation = new ThemeCrossOperation();
                themeCrossOperation.execute(host);
                this.crossInfoById.putAll(themeCrossOperation.getCrossInfos());
            }

            // The rebaser's result replaces ret, so the return value reflects the insert and the
            // rebase, not the trim.
            if (rebaser != null && withCross) {
                ret = rebaser.execute(host);
                deletedEffects.addAll(rebaser.getDeletedEffects());
                updatedEffects.addAll(rebaser.getUpdatedEffects());
            }
            return insertRet & ret;
        }
        return false;
    }
}
