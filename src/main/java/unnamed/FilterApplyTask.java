/*
 * Sets a filter on one clip, or with applyAll on every clip, and reverts it on undo. fxMode picks
 * the engine filter mode and which filter field of the model is updated. operateRun and
 * operateUndo clear appliedClips and call applyFilters, which picks the targets. It passes each
 * one to applyFilter, which calls setClipFilter with the filter path and, for regular filters,
 * updateClipFilter. On engine success applyFilter updates the clip model and records it.
 * getRefreshResult looks up the clip's effect for the current mode so a single-clip change can
 * refresh just that effect.
 */
package unnamed;

import teldedex.engine.clip.QEffect;

import android.text.TextUtils;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.FilterInfo;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.storyboard.util.EffectUtils;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyItem;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.RefreshResult;
import com.selvanex.mobile.engine.work.player.RefreshType;

import java.util.ArrayList;
import java.util.List;

public final class FilterApplyTask extends ClipOperate {
    public boolean applyAll;
    /**
     * Target clip for single-clip mode; getRefreshResult uses it even in apply-all mode.
     */
    private int clipIndex;
    /**
     * Filter reapplied by a single-clip undo; it is null when the constructor received null.
     */
    private FilterInfo altFilterInfo;
    /**
     * Clips whose filter was set in the latest run or undo; cleared at the start of each.
     */
    private List<ClipModelV2> appliedClips = new ArrayList<>();
    /**
     * Snapshot of the clip list for the apply-all undo path, assigned whenever the call is not a
     * redo.
     */
    private List<ClipModelV2> clipsBackup;
    /**
     * Chooses engine mode 15 and the fx filter field when true, and mode 2 and the regular filter
     * field when false.
     */
    public boolean fxMode;
    private FilterInfo filterInfo;

    public FilterApplyTask(int clipIndex, boolean fxMode, FilterInfo filterInfo, FilterInfo altFilterInfo, boolean applyAll) {
        this.clipIndex = clipIndex;
        this.fxMode = fxMode;
        this.filterInfo = new FilterInfo(filterInfo);
        this.altFilterInfo = altFilterInfo == null ? null : new FilterInfo(altFilterInfo);
        this.applyAll = applyAll;
    }

    @Override
    public boolean supportUndo() {
        // Undo is offered only when there is a single-clip filter to restore or the apply-all
        // snapshot path is in use.
        return this.altFilterInfo != null || this.applyAll;
    }

    @Override
    public boolean needReload() {
        return false;
    }

    @Override
    public boolean supportApplyAll() {
        return true;
    }

    @Override
    public int getOperateType() {
        return 19;
    }

    @Override
    public boolean operateRun(EngineHost engineHost) {
        this.appliedClips.clear();
        return this.applyFilters(engineHost, false);
    }

    @Override
    public boolean operateUndo(EngineHost engineHost) {
        this.appliedClips.clear();
        return this.applyFilters(engineHost, true);
    }

    private boolean applyFilters(EngineHost host, boolean fromHome) {
        List<ClipModelV2> list = host.getClipApi().getClipList();
        if (this.applyAll) {
            if (!this.isRedo()) {
                // Cloned before any change so the snapshots keep the filters the clips had before
                // this call.
                this.clipsBackup = ClipModelV2.cloneClipModelLists(list);
            }
            // 调用底层接口切换滤镜
            // fromHome 为 true 时，按备份列表恢复每个片段原来的滤镜
            if (!fromHome) {
                // Every clip is included here, and each result is ignored; apply-all returns true
                // even if some clips failed.
                for (int i = 0; i < list.size(); ++i) {
                    this.applyFilter(host, i, list.get(i), this.filterInfo);
                }
            } else {
                // Restores each backed-up clip's filter of the current mode at the same position.
                for (int j = 0; j < this.clipsBackup.size(); ++j) {
                    final ClipModelV2 clipModelV2 = this.clipsBackup.get(j);
                    this.applyFilter(host, j, clipModelV2, this.fxMode ? clipModelV2.getFxFilterInfo() : clipModelV2.getFilterInfo());
                }
            }
            return true;
        }

        // An index at or past the end fails with no engine call; for example, with 2 clips, index
        // 2 returns false.
        if (list.size() <= this.clipIndex) {
            return false;
        }

        ClipModelV2 fromClip = list.get(this.clipIndex);

        if (!fromHome) {
            // Single-clip mode passes the live list entry, so a successful call updates the app's
            // own model directly.
            return this.applyFilter(host, this.clipIndex,fromClip, this.filterInfo);
        }

        // A null altFilterInfo turns into an empty path through getFilterPath, and the model field
        // is set to null.
        return this.applyFilter(host, this.clipIndex,fromClip, this.altFilterInfo);
    }

    private boolean applyFilter(EngineHost host, int idx, ClipModelV2 clip, FilterInfo filterInfo) {
        int retcode = MediaListAdapter.setClipFilter(host.getStoryboard(), idx, getFilterPath(filterInfo), this.getFilterMode());
        // The second engine call runs only for regular filters with a non-empty path, so fx
        // filters and null filters stop after setClipFilter.
        if (retcode == 0 && !fxMode && !TextUtils.isEmpty(this.getFilterPath(filterInfo))) {
            retcode = MediaListAdapter.updateClipFilter(host.getStoryboard(), idx, filterInfo);
        }
        // The model and appliedClips change only when both engine calls succeeded; a failure
        // leaves the clip model as it was.
        if (retcode == 0) {
            if (!this.fxMode) {
                clip.setFilterInfo(filterInfo);
            } else {
                clip.setFxFilterInfo(filterInfo);
            }
            this.appliedClips.add(clip);
            return true;
        }
        return false;
    }

    private int getFilterMode() {
        // The same mode value is used to set the filter and to find the effect in
        // getRefreshResult, so the two stay in step.
        int retValue;
        if (!this.fxMode) {
            retValue = 2;
        } else {
            retValue = 15;
        }
        return retValue;
    }

    private static String getFilterPath(FilterInfo filterInfo) {
        String str;
        // A null filterInfo gives an empty path instead of a NullPointerException.
        if (filterInfo != null) {
            str = filterInfo.filterPath;
        } else {
            str = "";
        }
        return str;
    }

    @Override
    public RefreshResult getRefreshResult(EngineHost engineHost) {
        // Looks up the first effect of the current filter mode on the clip at clipIndex in the
        // storyboard.
        QEffect qEffect = EffectUtils.getClipEffect(MediaListAdapter.getClip(engineHost.getStoryboard(), this.clipIndex), this.getFilterMode(), 0);
        RefreshResult refreshResult = new RefreshResult();
        // Both branches use the same refresh type; only a single-clip change whose effect was
        // found also passes the clip index and that effect.
        if (qEffect != null && !this.applyAll) {
            refreshResult.refreshType = RefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
            refreshResult.clipIndex = this.clipIndex;
            refreshResult.effect = qEffect;
        } else {
            refreshResult.refreshType = RefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
        }
        return refreshResult;
    }

    @Override
    public List<ModifyItem> getModifyItems() {
        List<ModifyItem> retList = new ArrayList<>();
        // Always returns an update record, even when supportUndo is false, listing the clips
        // changed by the latest call.
        retList.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_UPDATE, this.appliedClips));
        return retList;
    }

}
