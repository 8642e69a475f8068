/*
 * Moves a clip from fromIndex to toIndex and then updates the clip ID map and the effects affected
 * by the move. The constructor snapshots the clip list. operateRun checks both indexes against
 * that snapshot, builds EffectClipSwapOperation on it, moves the clip, runs ThemeCrossOperation,
 * and then runs the effect operation. getModifyItems describes the change as a sort from fromIndex
 * to toIndex, with the two indexes swapped when isUndo is true, and falls back to a reload request
 * when no clip copy was kept.
 */
package unnamed;

import android.util.Log;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipIdList;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ClipModifyList;
import com.selvanex.mobile.engine.work.modify.ModifyItem;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.RefreshResult;
import com.selvanex.mobile.engine.work.player.RefreshType;

import java.util.ArrayList;
import java.util.List;

public final class ClipSwapTask extends ClipOperate {
    public int fromIndex;
    public int toIndex;
    public boolean enabled;
    /**
     * Copy of the moved clip, set in operateRun; whether it is present decides between a sort
     * record and a reload request.
     */
    private ClipModelV2 backupClip;
    /**
     * Snapshot of the clip list at construction; it stays null when the list is null or cloning
     * fails, and operateRun then returns false.
     */
    private List<ClipModelV2> clipsBackup;

    public ClipSwapTask(final List<ClipModelV2> list, final int fromIndex, final int toIndex, final boolean enabled) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.enabled = enabled;
        if (list != null) {
            try {
                // Any failure while cloning the list is swallowed, which leaves clipsBackup null.
                this.clipsBackup = ClipModelV2.cloneClipModelLists(list);
            } catch (Throwable e) {
                // ignored
            }
        }
    }

    private boolean isOutOfRange(int n) {
        // Valid indexes are 0 to size minus 1; with 3 clips, -1 and 3 are out of range. Callers
        // must check clipsBackup for null first.
        return n < 0 || n >= this.clipsBackup.size();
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
    public boolean operateUndo(final EngineHost engineHost) {
        return false;
    }

    @Override
    public boolean operateRun(final EngineHost engineHost) {
        if (this.clipsBackup == null) {
            return false;
        }
        if (this.isOutOfRange(this.fromIndex) || this.isOutOfRange(this.toIndex)) {
            return false;
        }
        // Created before the move so it works from the original clip order in the snapshot.
        final EffectClipSwapOperation effectClipSwapOperation = new EffectClipSwapOperation(engineHost, this.clipsBackup, this.fromIndex, this.toIndex);
        final ClipModelV2 fromClip = this.clipsBackup.get(this.fromIndex);
        final ClipModelV2 toClip = this.clipsBackup.get(this.toIndex);
        Log.d("测试拉拽","operateRun:" + this.fromIndex + "," + this.toIndex);
        if (fromClip == null || toClip == null) {
            return false;
        }
        // Two entries with the same unique ID, such as fromIndex equal to toIndex, are treated as
        // nothing to move.
        if (fromClip.getUniqueId().equals(toClip.getUniqueId())) {
            return false;
        }
        try {
            // A clone failure is ignored, and backupClip then keeps whatever value it had before
            // this call.
            this.backupClip = fromClip.clone();
        } catch (Throwable e) {
            // ignore
        }

        // The move result is not checked before the next steps, so the theme and effect steps
        // still run when the move fails.
        final int moveResult = MediaListAdapter.moveClip(engineHost.getStoryboard(), this.fromIndex, this.toIndex);
        final ThemeCrossOperation themeCrossOperation = new ThemeCrossOperation();
        themeCrossOperation.operateRun(engineHost);
        this.clipIdMap.putAll(themeCrossOperation.getClipIdMap());
        // result is just whether moveClip returned 0; the &= on the next line still runs the
        // effect operation whatever the result is.
        boolean result = true & moveResult == 0;
        result &= effectClipSwapOperation.operateRun(engineHost);
        this.updatedEffects = effectClipSwapOperation.getUpdatedEffects();
        // The clip list size is logged after all three steps have run.
        Log.d("Morven","getClipList.size():" + engineHost.getClipApi().getClipList().size() + ",result:" + result);
        return result;
    }

    @Override
    public RefreshResult getRefreshResult(final EngineHost engineHost) {
        final RefreshResult refreshResult = new RefreshResult();
        refreshResult.refreshType = RefreshType.TYPE_REOPEN;
        return refreshResult;
    }

    @Override
    public List<ModifyItem> getModifyItems() {
        final ArrayList<ModifyItem> list = new ArrayList<>();
        ClipModifyInfo clipModifyInfo;
        if (this.backupClip != null) {
            final ArrayList<ClipModelV2> list2 = new ArrayList<>();
            list2.add(this.backupClip);
            clipModifyInfo = new ClipModifyInfo(ModifyType.MODIFY_TYPE_SORT, null);
            // Undo reverses the direction: a move from 1 to 3 is reported as index 3 with target
            // 1.
            if (this.isUndo()) {
                clipModifyInfo.index = this.toIndex;
                clipModifyInfo.targetIndex = this.fromIndex;
            } else {
                clipModifyInfo.index = this.fromIndex;
                clipModifyInfo.targetIndex = this.toIndex;
            }
        } else {
            clipModifyInfo = new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null);
        }
        list.add(clipModifyInfo);
        list.add(new ClipIdList(this.getClipIdMap()));
        ClipModifyList clipModifyList;
        // On redo an empty ClipModifyList replaces this run's updated effects.
        if (!this.isRedo()) {
            clipModifyList = new ClipModifyList(ModifyType.MODIFY_TYPE_UPDATE, this.updatedEffects);
        } else {
            clipModifyList = new ClipModifyList();
        }
        list.add(clipModifyList);
        return list;
    }

}
