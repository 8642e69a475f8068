/*
 * Sets a clip background (ClipBgData plus effect parameters) on one clip, or with applyAll on
 * every clip, and reverts it on undo. operateRun and operateUndo both clear appliedClips and call
 * applyBg, which picks the target clips and the data to apply. applyBg then hands each clip to
 * applyClipBg, which calls MediaListAdapter.setClipBg and records each clip that succeeded. In
 * single-clip mode undo applies altBgData to a clone of the clip at clipIndex. In apply-all mode
 * each non-redo call snapshots the current clip list into clonedClips, and the undo path replays
 * each snapshot's own background.
 */
package unnamed;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.ClipBgData;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.EffectPropData;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil;
import com.selvanex.mobile.engine.utils.SizeUtil;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyItem;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.RefreshResult;
import com.selvanex.mobile.engine.work.player.RefreshType;

import java.util.ArrayList;
import java.util.List;

public final class ClipBgEffectTask extends ClipOperate {
    /**
     * Public and read by supportUndo, applyBg and getRefreshResult, so it switches undo support,
     * the apply-all path and the refresh scope together.
     */
    public boolean applyAll;
    /**
     * Clips whose background was set successfully in the latest run or undo; cleared at the start
     * of each and reported by getModifyItems as updates.
     */
    private List<ClipModelV2> appliedClips = new ArrayList<>();
    private int clipIndex;
    private ClipBgData bgData;
    /**
     * Background reapplied by a single-clip undo; when it is null and applyAll is false,
     * supportUndo returns false.
     */
    private ClipBgData altBgData;
    private EffectPropData[] effectProps;
    private String tag;
    /**
     * Snapshot of the clip list used by the apply-all undo path; it is only assigned inside
     * applyBg when the call is not a redo.
     */
    private List<ClipModelV2> clonedClips;

    public ClipBgEffectTask(final int clipIndex, final boolean applyAll, final ClipBgData bgData, final ClipBgData altBgData, final EffectPropData[] effectProps, final String tag) {
        this.clipIndex = clipIndex;
        this.applyAll = applyAll;
        // 传入自定义背景设置数组
        this.effectProps = effectProps.clone();
        // Any clone failure, including a NullPointerException from a null bgData, is swallowed and
        // leaves bgData null; altBgData is then never cloned and stays null.
        try {
            this.bgData = bgData.clone();
            if (altBgData != null) {
                this.altBgData = altBgData.clone();
            }
        } catch (Throwable e) {
            // ignored
        }
        this.tag = tag;
    }

    @Override
    public boolean supportUndo() {
        // Undo is offered only when there is a single-clip background to restore or the apply-all
        // snapshot path is in use.
        return this.altBgData != null || this.applyAll;
    }

    @Override
    public int getOperateType() {
        return 8;
    }

    @Override
    public boolean needReload() {
        return false;
    }

    @Override
    public boolean needSaveProject() {
        return false;
    }

    @Override
    public boolean supportApplyAll() {
        return true;
    }

    @Override
    public boolean operateRun(final EngineHost host) {
        this.appliedClips.clear();
        return this.applyBg(host, false);
    }

    @Override
    public boolean operateUndo(final EngineHost host) {
        this.appliedClips.clear();
        return this.applyBg(host, true);
    }

    private boolean applyBg(final EngineHost host, final boolean altParam) {
        final List<ClipModelV2> list = host.getClipApi().getClipList();
        if (!this.applyAll) {
            // A clipIndex at or past the end fails without touching the storyboard; for example,
            // with 3 clips, index 3 returns false.
            if (list.size() <= this.clipIndex) {
                return false;
            }
            try {
                // Works on a clone, so the model passed to setClipBg and stored in appliedClips is
                // not the list's own entry.
                final ClipModelV2 clone = list.get(this.clipIndex).clone();
                return !altParam ? this.applyClipBg(host, this.clipIndex, clone, this.bgData) : this.applyClipBg(host, this.clipIndex, clone, this.altBgData);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return false;
            }
        }
        if (!this.isRedo()) {
            this.clonedClips = ClipModelV2.cloneClipModelLists(list);
        }
        // 调用底层接口设置背景
        // altParam 为 true 时，按备份列表恢复每个片段原来的背景
        if (!altParam) {
            for (int i = 0; i < list.size(); ++i) {
                final ClipModelV2 clipModelV2 = list.get(i);
                // End clips are skipped in both loops, and the result of each applyClipBg call is
                // ignored.
                if (!clipModelV2.isEndClipFilm()) {
                    this.applyClipBg(host, i, clipModelV2, this.bgData);
                }
            }
        } else {
            for (int j = 0; j < this.clonedClips.size(); ++j) {
                final ClipModelV2 clipModelV2 = this.clonedClips.get(j);
                if (!clipModelV2.isEndClipFilm()) {
                    // Each snapshot supplies its own background through convertClipBgData, so each
                    // clip gets back its own value instead of one shared value.
                    this.applyClipBg(host, j, clipModelV2, clipModelV2.convertClipBgData());
                }
            }
        }
        // Apply-all reports success even if some clips failed; the failed clips are only missing
        // from appliedClips.
        return true;
    }

    private boolean applyClipBg(final EngineHost host, int i, ClipModelV2 clip, final ClipBgData clipBgData) {
        boolean result = false;
        final VeMSize size = StoryboardInfoUtil.getStoryboardSize(host.getStoryboard());
        final VeMSize sourceSize = clip.getSourceSize();
        EffectPropData[] clipBgParamData = clip.getClipBgParamData();
        VeMSize clipSize = SizeUtil.adjustSize(SizeUtil.convertSize(sourceSize));
        // 片段的宽高比是否接近故事板的宽高比
        boolean isDiffRatio = Math.abs(clipSize.width * 1.0f / clipSize.height - size.width * 1.0f / size.height) < 0.04;
        // 片段是否旋转了 90 或 270 度
        boolean isOrgBg = clip.getRotateAngle() == 270 || clip.getRotateAngle() == 90;
        // The position reset happens only for the clip at clipIndex, when its adjusted ratio is
        // within 0.04 of the storyboard's, it is not rotated 90 or 270, it reports an original
        // background position, and this is not an undo. For example, a 1920x1080 clip on a
        // 1280x720 storyboard gives ratios 1.778 and 1.778, so the difference is 0 and the reset
        // applies; on a 1080x1080 storyboard the difference is 0.778 and the clip's own parameters
        // are used.
        if (isDiffRatio && !isOrgBg && i == clipIndex && clip.isOrgBgEffectPosInfo() && !this.isUndo()) {
            // Builds new EffectPropData objects from the ID and value, so the position written
            // below goes into props and not into the array from getClipBgParamData.
            EffectPropData[] props = new EffectPropData[clipBgParamData.length];
            for (int k=0; k < clipBgParamData.length; k++) {
                EffectPropData effectPropData = new EffectPropData(clipBgParamData[k].mID,clipBgParamData[k].mValue);
                props[k] = effectPropData;
            }
            // 在参数副本上把背景位置重置为铺满并居中
            final EffectPosInfo effectPosInfo = new EffectPosInfo();
            // readClip loads the current position from the copied parameters, and writeClip stores
            // the overridden size and center back into the same array.
            effectPosInfo.readClip(props);
            effectPosInfo.width = 9000.0f;
            effectPosInfo.height = 9000.0f;
            effectPosInfo.centerPosX = 5000.0f;
            effectPosInfo.centerPosY = 5000.0f;
            effectPosInfo.writeClip(props);
            result = MediaListAdapter.setClipBg(host.getStoryboard(), i, clip, clipBgData, props);
        } else {
            result = MediaListAdapter.setClipBg(host.getStoryboard(), i, clip, clipBgData, clipBgParamData);
        }
        // Only clips that the engine accepted are recorded, so getModifyItems never reports a clip
        // whose background was not set.
        if (result) {
            this.appliedClips.add(clip);
        }
        return result;
    }

    @Override
    public RefreshResult getRefreshResult(final EngineHost engineHost) {
        final RefreshResult refreshResult = new RefreshResult();
        // Apply-all changes every clip, so it needs the refresh of all effects and clips; a single
        // change refreshes only the clip.
        refreshResult.refreshType = (this.applyAll ? RefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL : RefreshType.TYPE_REFRESH_CLIP);
        return refreshResult;
    }

    @Override
    public List<ModifyItem> getModifyItems() {
        // Returns null instead of an empty list when undo is unsupported, so no change record
        // exists for this run.
        if (!this.supportUndo()) {
            return null;
        }
        final ArrayList<ModifyItem> list = new ArrayList<>();
        list.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_UPDATE, this.appliedClips));
        return list;
    }


}
