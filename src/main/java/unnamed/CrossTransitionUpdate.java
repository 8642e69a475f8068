/*
 * Applies a transition (CrossInfo) to one clip, to the head or tail theme clip, or, in reload
 * mode, to every eligible pair of clips, and can put earlier transitions back. execute applies
 * startCross and canUndo applies endCross, both through applyCross after clearing the collected
 * clips, cross infos and effects. applyCross picks the target and calls applyCrossAt,
 * applyThemeCross or applyThemeEndCross, which write to the engine and record a copy in
 * crossInfoById. Each run ends with an EffectCrossTask whose effect changes are collected, and
 * getChildren reports everything gathered.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.storyboard.util.ClipUtils;
import com.selvanex.mobile.engine.storyboard.util.StoryboardTweaks;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.CrossInfo;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ClipModifyItem;
import com.selvanex.mobile.engine.work.modify.CrossInfoUpdate;
import com.selvanex.mobile.engine.work.modify.EffectUpdate;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.Result;
import com.selvanex.mobile.engine.work.player.ResultType;

import java.util.ArrayList;
import java.util.List;

public final class CrossTransitionUpdate extends ClipOperate {
    public boolean isReload;
    public String themeId;
    private CrossInfo startCross;
    private CrossInfo endCross;
    /**
     * clipsSnapshot, startClipBackup and endClipBackup are filled only on the first reload run,
     * and they are what the reload undo path restores.
     */
    private List<ClipModelV2> clipsSnapshot;
    /**
     * Models whose transition changed in the latest run; cleared at the start of each run.
     */
    private List<ClipModelV2> updatedClips = new ArrayList<>();

    /**
     * crossPath and crossCfgIndex start from endCross and are overwritten by each transition that
     * is applied successfully.
     */
    public String crossPath;
    public int crossCfgIndex;
    /**
     * Refreshed after each successful non-reload run with the range MediaListAdapter reports for
     * themeId at currentIndex.
     */
    public VeRange clipRange = new VeRange();

    private ClipModelV2 startClipBackup;
    private ClipModelV2 endClipBackup;
    private boolean hasPrevClip = false;
    private int lastDuration;
    /**
     * Set only in the non-reload clip branch; theme and reload runs leave it at its earlier value,
     * which is 0 until it is first set.
     */
    private int currentIndex;


    @Override
    public final int getType() {
        return 5;
    }

    @Override
    public final boolean canMerge() {
        return false;
    }

    /**
     * Both CrossInfo arguments are kept as new CrossInfo objects rather than the caller's, and an
     * empty end path falls back to the default transition.
     */
    public CrossTransitionUpdate(String uniqueId, CrossInfo startCrossInfo, CrossInfo endCrossInfo, boolean iReload) {
        themeId = uniqueId;
        startCross = new CrossInfo(startCrossInfo);
        endCross = new CrossInfo(endCrossInfo);
        isReload = iReload;
        crossPath = endCross.crossPath;
        if (TextUtils.isEmpty(crossPath)) {
            crossPath = "assets_android://teldedex/transition/0300000000000000.xyt";
        }
        crossCfgIndex = endCross.cfgIndex;
    }

    @Override
    public final boolean isLocked() {
        // Always true, because the constructor always assigns a new endCross.
        return endCross != null || isReload;
    }

    @Override
    public final boolean canUndo(EngineHost host) {
        updatedClips.clear();
        crossInfoById.clear();
        updatedEffects.clear();
        deletedEffects.clear();
        boolean ret = applyCross(host, endCross, true);
        if (ret && !isReload) {
            clipRange = MediaListAdapter.getClipRange(host.getStoryboard(), themeId, currentIndex);
        }
        return ret;
    }

    @Override
    public final List<ClipModifyItem> getChildren() {
        // Reports the updated models, the recorded transitions from getCrossInfos, then the
        // deleted and updated effects.
        List<ClipModifyItem> list = new ArrayList<>();
        list.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_UPDATE, updatedClips));
        list.add(new CrossInfoUpdate(getCrossInfos()));
        list.add(new EffectUpdate(ModifyType.MODIFY_TYPE_DEL, deletedEffects));
        list.add(new EffectUpdate(ModifyType.MODIFY_TYPE_UPDATE, updatedEffects));
        return list;
    }

    @Override
    public final Result createResult(EngineHost host) {
        Result rlt = new Result();
        rlt.resultType = ResultType.TYPE_REBUILD;
        return rlt;
    }

    @Override
    public final boolean execute(EngineHost host) {
        updatedClips.clear();
        crossInfoById.clear();
        updatedEffects.clear();
        deletedEffects.clear();
        boolean ret = applyCross(host, startCross, false);
        if (ret && !isReload) {
            clipRange = MediaListAdapter.getClipRange(host.getStoryboard(), themeId, currentIndex);
        }
        return ret;
    }

    @Override
    public final boolean isAsync() {
        return false;
    }

    private boolean applyCross(EngineHost host, CrossInfo crossInfo, boolean isUndo) {
        // The task is created first and run at the end of every branch, so effects follow
        // whichever transitions were applied.
        EffectCrossTask crossTask = new EffectCrossTask(host, themeId, crossInfo, isReload);
        boolean ret = true;
        // The ids THEME_START and THEME_END target the head or tail theme clip directly, but only
        // outside reload mode; in reload mode they fall through to the general branch.
        if (!isReload && themeId.equals("THEME_START")) {
            //片头
            ret = applyThemeCross(themeId, crossInfo, host);
            if (ret) {
                lastDuration = crossInfo.duration;
            }
            crossTask.execute(host);
            updatedEffects.addAll(crossTask.getUpdatedEffects());
            deletedEffects.addAll(crossTask.getDeletedEffects());
            return ret;
        } else if (!isReload && themeId.equals("THEME_END")) {
            //片尾
            ret = applyThemeEndCross(themeId, crossInfo, host);
            if (ret) {
                lastDuration = crossInfo.duration;
            }
            crossTask.execute(host);
            updatedEffects.addAll(crossTask.getUpdatedEffects());
            deletedEffects.addAll(crossTask.getDeletedEffects());
            return ret;
        } else {
            // Head and tail clips come from the host's boundary. Their presence decides the reload
            // head and tail steps and, in applyCrossAt, the index shift.
            ClipModelV2 startClip = host.getBoundary().getHeadClip();
            hasPrevClip = (startClip != null);
            ClipModelV2 endClip = host.getBoundary().getTailClip();
            boolean hasEndClip = (endClip != null);
            List<ClipModelV2> clips = host.getClipDataSource().getClipModelList();
            if (!isReload) {
                currentIndex = host.getClipDataSource().indexOfClip(themeId);
                ClipModelV2 clipModel = host.getClipDataSource().getClipByKey(themeId);
                // When themeId is the last clip and a tail clip exists, the transition is applied
                // to the tail theme instead, and the clip model is neither saved nor listed.
                boolean hitTheme = currentIndex == clips.size() - 1 && hasEndClip;
                if (hitTheme) {
                    //片尾
                    ret = applyThemeEndCross("THEME_END", crossInfo, host);
                } else {
                    ret = applyCrossAt(themeId, currentIndex, crossInfo, host);
                }
                if (ret) {
                    lastDuration = crossInfo.duration;
                    if (!hitTheme) {
                        clipModel.getCrossInfo().save(crossInfo);
                        updatedClips.add(clipModel);
                    }
                    // Walks the following clips while the data-source model and the engine model
                    // disagree on their transition, recording the engine's value. It stops at the
                    // first clip that agrees or is missing, e.g. for currentIndex 2 of 6 it checks
                    // at most 3, 4 and 5.
                    int size = clips.size();
                    int i = currentIndex + 1;
                    while (i < size) {
                        ClipModelV2 item = clips.get(i);
                        ClipModelV2 engineClip = MediaListAdapter.getClipModel(host.getStoryboard(), i);
                        if (item == null || engineClip == null || item.getCrossInfo().equals(engineClip.getCrossInfo())) {
                            break;
                        }
                        crossInfoById.put(engineClip.getUniqueId(), engineClip.getCrossInfo());
                        i++;
                    }
                }
            } else {
                // The snapshot is taken once, before the first reload change, so every later undo
                // restores the state from before that change.
                if (!hasSnapshot()) {
                    clipsSnapshot = ClipModelV2.cloneClipModelLists(clips);
                    if (hasPrevClip) {
                        try {
                            startClipBackup = startClip.clone();
                        } catch (Throwable th) {
                        }
                    }
                    if (hasEndClip) {
                        try {
                            endClipBackup = endClip.clone();
                        } catch (Throwable th2) {
                        }
                    }
                }
                // A transition is set only where both sides have a trim length of at least 200:
                // head and first clip, last clip and tail, and each adjacent pair. In this branch
                // ret stays true whatever the individual calls return.
                if (!isUndo) {
                    if (hasPrevClip && clips.size() > 0) {
                        ClipModelV2 nextClip = clips.get(0);
                        if (startClip.getClipTrimLength() >= 200 && nextClip.getClipTrimLength() >= 200) {
                            applyThemeCross("THEME_START", crossInfo, host);
                        }
                    }
                    if (hasEndClip && clips.size() > 0) {
                        //当前是片尾特效
                        ClipModelV2 prevClip = clips.get(clips.size() - 1);
                        if (endClip.getClipTrimLength() >= 200 && prevClip.getClipTrimLength() >= 200) {
                            applyThemeEndCross("THEME_END", crossInfo, host);
                        }
                    }
                    int pairIndex = 0;
                    // The last clip has no right neighbour, so the loop breaks there. With trim
                    // lengths 300, 250, 150, pair 0 gets the transition on clip 0, and pair 1 is
                    // skipped because 150 is below 200.
                    while (pairIndex < clips.size()) {
                        ClipModelV2 leftClip = clips.get(pairIndex);
                        int nextClipIndex = pairIndex + 1;
                        if (nextClipIndex != clips.size()) {
                            ClipModelV2 rightClip = clips.get(nextClipIndex);
                            if (!(leftClip == null || rightClip == null || leftClip.getClipTrimLength() < 200 || rightClip.getClipTrimLength() < 200)) {
                                if (applyCrossAt(leftClip.getUniqueId(), pairIndex, crossInfo, host)) {
                                    leftClip.getCrossInfo().save(crossInfo);
                                    updatedClips.add(leftClip);
                                }
                            }
                            pairIndex = nextClipIndex;
                        } else {
                            break;
                        }
                    }
                } else {
                    // Each snapshot model's own transition goes back to its index and the model is
                    // listed as updated; after that, the boundary backups' transitions are
                    // restored.
                    for (int snapshotIndex = 0; snapshotIndex < clipsSnapshot.size(); snapshotIndex++) {
                        ClipModelV2 snapshotClip = clipsSnapshot.get(snapshotIndex);
                        if (applyCrossAt(snapshotClip.getUniqueId(), snapshotIndex, snapshotClip.getCrossInfo(), host)) {
                            updatedClips.add(snapshotClip);
                        }
                    }
                    if (startClipBackup != null) {
                        CrossInfo startCrossInfo = startClipBackup.getCrossInfo();
                        applyThemeCross("THEME_START", startCrossInfo, host);
                    }
                    if (endClipBackup != null) {
                        CrossInfo endCrossInfo = endClipBackup.getCrossInfo();
                        applyThemeEndCross("THEME_END", endCrossInfo, host);
                    }
                }
            }
        }
        crossTask.execute(host);
        updatedEffects.addAll(crossTask.getUpdatedEffects());
        deletedEffects.addAll(crossTask.getDeletedEffects());
        return ret;
    }

    /**
     * Writes the transition for the clip at data-source index, then repeats it through
     * StoryboardTweaks with the index raised by one when a head clip exists, so 2 becomes 3. An
     * empty path is replaced on the passed object itself, which changes the caller's CrossInfo
     * too, and a new CrossInfo built from it is stored under uniqueId.
     */
    private boolean applyCrossAt(String uniqueId, int index, CrossInfo crossInfo, EngineHost host) {
        boolean ret;
        if (host == null) {
            return false;
        }
        if (TextUtils.isEmpty(crossInfo.crossPath)) {
            crossInfo.crossPath = "assets_android://teldedex/transition/0300000000000000.xyt";
        }
        ret = MediaListAdapter.setCrossInfo(host.getStoryboard(), index, crossInfo);
        if (ret) {
            crossPath = crossInfo.crossPath;
            crossCfgIndex = crossInfo.cfgIndex;
            if (host.getBoundary().getHeadClip() != null) {
                index++;
            }
            StoryboardTweaks.applyCrossInfoAt(crossInfo, host.getStoryboard(), index);
            CrossInfo crossInfoCopy = new CrossInfo(crossInfo);
            crossInfoById.put(uniqueId, crossInfoCopy);
        }
        return ret;
    }

    /**
     * Applies the transition to the head clip found in the storyboard and again at position 0. If
     * the first data-source model and the engine's model at 0 then disagree on their transition,
     * the engine's transition is recorded as well.
     */
    private boolean applyThemeCross(String uniqueId, CrossInfo crossInfo, EngineHost host) {
        boolean ret;
        if (host == null) {
            return false;
        }
        if (TextUtils.isEmpty(crossInfo.crossPath)) {
            crossInfo.crossPath = "assets_android://teldedex/transition/0300000000000000.xyt";
        }
        ret = StoryboardTweaks.applyCrossInfo(ClipUtils.findHeadClip(host.getStoryboard()), crossInfo);
        if (ret) {
            crossPath = crossInfo.crossPath;
            crossCfgIndex = crossInfo.cfgIndex;
            StoryboardTweaks.applyCrossInfoAt(crossInfo, host.getStoryboard(), 0);
            CrossInfo crossInfoCopy = new CrossInfo(crossInfo);
            crossInfoById.put(uniqueId, crossInfoCopy);
            ClipModelV2 clipModelFirst = host.getClipDataSource().getClipModelList().get(0);
            ClipModelV2 clipModel = MediaListAdapter.getClipModel(host.getStoryboard(), 0);
            if (clipModelFirst != null && clipModel != null && !clipModelFirst.getCrossInfo().equals(clipModel.getCrossInfo())) {
                crossInfoById.put(clipModel.getUniqueId(), clipModel.getCrossInfo());
            }
        }
        return ret;
    }

    private boolean applyThemeEndCross(String uniqueId, CrossInfo crossInfo, EngineHost host) {
        if (host == null) {
            return false;
        }
        if (TextUtils.isEmpty(crossInfo.crossPath)) {
            crossInfo.crossPath = "assets_android://teldedex/transition/0300000000000000.xyt";
        }
        boolean ret = StoryboardTweaks.applyCrossInfo(ClipUtils.findTailClip(host.getStoryboard()), crossInfo);
        if (ret) {
            crossPath = crossInfo.crossPath;
            crossCfgIndex = crossInfo.cfgIndex;
            // The tail position is the storyboard's clip count, plus one when a head clip exists;
            // e.g. 5 clips with a head clip give 6.
            int endThemeIndex = host.getStoryboard().getClipCount();
            if (host.getBoundary().getHeadClip() != null) {
                endThemeIndex++;
            }
            StoryboardTweaks.applyCrossInfoAt(crossInfo, host.getStoryboard(), endThemeIndex);
            CrossInfo crossInfoCopy = new CrossInfo(crossInfo);
            crossInfoById.put(uniqueId, crossInfoCopy);
        }
        return ret;
    }
}
