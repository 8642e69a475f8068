/*
 * Keeps effects attached to their clips when a clip's range or trim changes, and deletes effects
 * that no longer fit inside an image clip. The constructor copies the clip list and records, for
 * each effect in each type group, which clip its start falls in and its offset inside that clip.
 * Theme start effects are tagged Integer.MIN_VALUE and theme end effects Integer.MAX_VALUE.
 * Effects marked -1 are set aside for removal. execute then places each kept effect at that offset
 * from its clip's current start, adjusted by the change in trim start, removes the marked effects,
 * and resolves overlaps within each layer.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.teldedex.sdk.model.editor.IndexInfo;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.clip.ClipPosition;
import com.selvanex.mobile.engine.model.effect.LayerInfo;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.project.theme.ThemeClipUtils;
import com.selvanex.mobile.engine.util.MediaListAdapter;
import com.selvanex.mobile.engine.util.StoryboardEditor;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.operate.ClipOperate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EffectClipRangeOperation extends ClipOperate {

    /**
     * One entry per type group from groupEffectsByType. The LayerInfo carries the group id of the
     * last effect placed, and the value maps each kept effect to its recorded placement. The map
     * is sorted by position at collection and again in execute, and it is the input to
     * resolveLayerOverlaps.
     */
    private HashMap<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>> layerEffectMap = new HashMap<>();

    /**
     * Effects marked with clipIndex -1 during collection; execute removes each with
     * EffectRemoveOperate and never repositions them.
     */
    private LinkedHashMap<EffectDataModel, IndexInfo> removeEffectMap = new LinkedHashMap<>();

    /**
     * Filled by resolveLayerOverlaps; at the end of execute these two lists are merged into the
     * inherited modifyEffectList and removeEffectList.
     */
    private List<EffectDataModel> resolvedModifyList = new ArrayList<>();

    private List<EffectDataModel> resolvedRemoveList = new ArrayList<>();
    /**
     * 修改的索引index
     */
    private int clipIndex;
    /**
     * 图片片段内特效起点超过该值时删除特效
     */
    private int inPoint;

    /**
     * When true, the removal test covers every image clip from clipIndex onward; when false, only
     * the image clip at clipIndex itself.
     */
    private boolean isForWard;

    /**
     * Set in the constructor from cloneClipModelLists; a null argument or a failed copy leaves it
     * null, and collection then records nothing.
     */
    private List<ClipModelV2> clipList;

    /**
     * Only its presence is used: when a theme start clip exists, clip index i is looked up as
     * storyboard index i + 1 to find the clip's start time.
     */
    private ClipModelV2 startClip;

    /**
     * Its true length anchors theme end effects, whose offset is measured from the start of the
     * end clip, counted back from the storyboard duration.
     */
    private ClipModelV2 endClip;

    /**
     * Pushes the model's current state to the storyboard effect found by unique id and group
     * through TextAnimOperate; on success the model is added to modifyEffectList.
     */
    private boolean updateEffect(EngineHost engineHost, EffectDataModel effectDataModel, int groupId) {
        QStoryboard qStoryboard = engineHost.getStoryboard();

        boolean z = true;
        TextAnimOperate textAnimOperate = new TextAnimOperate(StoryboardEditor.findEffect(qStoryboard, effectDataModel.getUniqueId(), groupId), effectDataModel, null);
        boolean a2 = z & textAnimOperate.execute(engineHost);
        if (a2 && effectDataModel != null) {
            modifyEffectList.add(effectDataModel);
        }
        return a2;
    }

    /**
     * A range of position 0 and length -1 passes through unchanged; any other range that would run
     * past the storyboard end is cut to end there, e.g. position 9000 with length 2000 and
     * duration 10000 becomes length 1000.
     */
    private boolean updateEffectInRange(EngineHost engineHost, EffectDataModel effectDataModel, IndexInfo indexInfo) {
        VeRange destRange = effectDataModel.getDestRange();
        if (destRange.getmPosition() != 0 || destRange.getmTimeLength() != -1) {
            int duration = engineHost.getStoryboard().getDuration();
            if (destRange.getmPosition() + destRange.getmTimeLength() > duration) {
                destRange.setmTimeLength(duration - destRange.getmPosition());
            }

        }
        return updateEffect(engineHost, effectDataModel, indexInfo.groupId);
    }

    /**
     * Fills layerEffectMap and removeEffectMap from the effects' start times at this moment;
     * returns without collecting if the host or clip list is missing or clipIndex or inPoint is
     * negative.
     */
    private void collectEffectIndexInfo(EngineHost engineHost) {
        if (engineHost == null || clipIndex < 0 || inPoint < 0 || clipList == null) {
            return;
        }
        startClip = ThemeClipUtils.getThemeStartClip(engineHost.getStoryboard());
        endClip = ThemeClipUtils.getThemeEndClip(engineHost.getStoryboard());
        //1.获取所有类型特效列表
        Map<Integer, LinkedHashMap<EffectDataModel, Integer>> stringListMap = EffectOverlapResolver.groupEffectsByType(engineHost);
        if (stringListMap == null) {
            return;
        }
        //2.按照特效类型分类
        layerLoop:
        for (Map.Entry<Integer, LinkedHashMap<EffectDataModel, Integer>> entry : stringListMap.entrySet()) {
            LinkedHashMap<EffectDataModel, Integer> effectDataModelList = entry.getValue();
            LayerInfo layerInfo = new LayerInfo();
            LinkedHashMap<EffectDataModel, IndexInfo> layerList = new LinkedHashMap<>();
            for (Map.Entry<EffectDataModel, Integer> effectDataModelIntegerEntry : effectDataModelList.entrySet()) {
                EffectDataModel effectDataModel = effectDataModelIntegerEntry.getKey();
                // One null effect, missing range, or start time that maps to no known clip skips
                // the whole group: it never enters layerEffectMap, so none of its effects is
                // moved, while any of its effects already marked stay in removeEffectMap.
                if (effectDataModel == null || effectDataModel.getDestRange() == null) {
                    continue layerLoop;
                }

                VeRange destRange = effectDataModel.getDestRange();
                ClipPosition position = engineHost.getClipApi().getClipPositionByTime(destRange.getmPosition());
                if (position == null || ClipModelV2.ClipType.UNKNOWN == position.mClipType) {
                    continue layerLoop;
                }

                //        片头：Integer.MIN_VALUE，theme尾：Integer.MAX_VALUE，clipIndex：所在clip的索引
                layerInfo.groupId = effectDataModel.groupId;
                IndexInfo indexInfo = new IndexInfo();
                indexInfo.groupId = effectDataModel.groupId;
                indexInfo.engineId = effectDataModel.getUniqueId();
                if (ClipModelV2.ClipType.THEME_START == position.mClipType) {
                    //片头
                    position.index = 0;
                    indexInfo.clipIndex = Integer.MIN_VALUE;
                    indexInfo.clipInnerStartPos = destRange.getmPosition();
                } else if (ClipModelV2.ClipType.THEME_END == position.mClipType) {
                    //片尾
                    position.index = 0;
                    indexInfo.clipIndex = Integer.MAX_VALUE;
                    //计算inpoint
                    indexInfo.clipInnerStartPos = endClip.getClipTrueLength() - (engineHost.getStoryboard().getDuration() - destRange.getmPosition());
                } else if (ClipModelV2.ClipType.NORMAL == position.mClipType) {
                    //Clip
                    //计算inpoint
                    int start = MediaListAdapter.getClipStartPosition(engineHost.getStoryboard(), position.index + (startClip == null ? 0 : 1));
                    // Offset from the clip's own start: an effect at 5200 in a clip starting at
                    // 4000 gets 1200.
                    indexInfo.clipInnerStartPos = destRange.getmPosition() - start;

                    //图片片段内起点超过inPoint的特效标记为-1，稍后删除
                    if (position.index >= clipIndex && clipList.size() - 1 >= position.index
                            && clipList.get(position.index) != null) {
                        // Forward: any image clip from clipIndex on is tested, so an offset of
                        // 1200 with inPoint 1000 marks the effect -1.
                        if (isForWard) {
                            indexInfo.clipIndex = position.index;
                            if (!clipList.get(position.index).isVideo() && indexInfo.clipInnerStartPos > inPoint) {
                                indexInfo.clipIndex = -1;
                            }
                        } else {
                            indexInfo.clipIndex = position.index;
                            // Backward: only the image clip at clipIndex is tested.
                            if (position.index == clipIndex && !clipList.get(position.index).isVideo()
                                    && indexInfo.clipInnerStartPos > inPoint) {
                                indexInfo.clipIndex = -1;
                            }
                        }
                    } else {
                        //不变
                        indexInfo.clipIndex = position.index;
                    }
                }
                // Marked effects go only to removeEffectMap, so they never reach overlap
                // resolution.
                if (-1 == indexInfo.clipIndex) {
                    removeEffectMap.put(effectDataModel, indexInfo);
                    continue;
                }
                layerList.put(effectDataModel, indexInfo);

            }
            LinkedHashMap<EffectDataModel, IndexInfo> sortLayerList = EffectOverlapResolver.sortByPosition(layerList);
            layerEffectMap.put(layerInfo, sortLayerList);
        }
    }

    /**
     * Collection runs here, so the offsets and the clip copy reflect the storyboard at
     * construction; execute compares them with the storyboard's clips at the time it runs.
     */
    public EffectClipRangeOperation(EngineHost host, int clipIndex, List<ClipModelV2> clipModelV2List, int inPoint, boolean isForWard) {
        this.clipIndex = clipIndex;
        this.inPoint = inPoint;
        this.isForWard = isForWard;
        if (clipModelV2List != null) {
            try {
                // A failure here is swallowed and leaves clipList null, which makes collection
                // return early and leaves both maps empty.
                clipList = ClipModelV2.cloneClipModelLists(clipModelV2List);
            } catch (Throwable e) {
            }
        }
        collectEffectIndexInfo(host);
    }

    @Override
    public final int getOperateType() {
        return 25;
    }

    @Override
    public final PlayerAdapter.RefreshParam getPlayerRefreshParam(EngineHost engineHost) {
        return null;
    }

    @Override
    public final boolean supportUndo() {
        return false;
    }

    @Override
    public final List<ClipModifyResult.Item> getModifyResults() {
        return null;
    }

    @Override
    public final boolean execute(EngineHost engineHost) {
        // Three phases in order: reposition the kept effects layer by layer, remove the marked
        // effects, then resolve overlaps over the full duration; the result is true only if all
        // three succeed.
        boolean result = true;
        if (engineHost != null) {
            layerLoop:
            for (Map.Entry<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>> entry : layerEffectMap.entrySet()) {
                LinkedHashMap<EffectDataModel, IndexInfo> effectDataModelList = entry.getValue();
                LayerInfo layerInfo = entry.getKey();
                for (Map.Entry<EffectDataModel, IndexInfo> effectDataModelIntegerEntry : effectDataModelList.entrySet()) {
                    EffectDataModel effectDataModel = effectDataModelIntegerEntry.getKey();
                    IndexInfo indexInfo = effectDataModelIntegerEntry.getValue();
                    // A bad entry stops repositioning of all remaining layers and makes the result
                    // false; removal and overlap resolution still run.
                    if (effectDataModel == null || effectDataModel.getDestRange() == null || indexInfo == null) {
                        result = false;
                        break layerLoop;
                    }
                    boolean apply = false;
                    // Theme start effects keep their start as is; only their length is clamped.
                    if (Integer.MIN_VALUE == indexInfo.clipIndex) {
                        apply |= updateEffectInRange(engineHost, effectDataModel, indexInfo);

                    } else if (Integer.MAX_VALUE == indexInfo.clipIndex) {
                        // With no end clip the effect is not updated and counts as a failure.
                        if (endClip == null) {
                            apply |= false;
                        } else {
                            //计算inpoint
                            effectDataModel.getDestRange().setmPosition(engineHost.getStoryboard().getDuration() - endClip.getClipTrueLength() + indexInfo.clipInnerStartPos);
                            apply |= updateEffect(engineHost, effectDataModel, indexInfo.groupId);
                        }

                    } else {
                        //Clip
                        //计算inpoint
                        int start = MediaListAdapter.getClipStartPosition(engineHost.getStoryboard(), indexInfo.clipIndex + (startClip == null ? 0 : 1));
                        ClipModelV2 currentClip = null;
                        if (indexInfo.clipIndex >= 0) {
                            List clips = MediaListAdapter.getClipList(engineHost.getStoryboard());
                            currentClip = (ClipModelV2) clips.get(indexInfo.clipIndex);
                        }
                        ClipModelV2 originClip = null;
                        if (clipList != null && indexInfo.clipIndex >= 0 && clipList.size() - 1 >= indexInfo.clipIndex) {
                            originClip = clipList.get(indexInfo.clipIndex);
                        }
                        // If either the copied clip or the current clip is missing, the effect is
                        // left untouched and counts as a failure.
                        if (originClip != null && currentClip != null) {
                            //修改前后clip裁剪起点的差值
                            int distance = originClip.getClipTrimStart() - currentClip.getClipTrimStart();
                            VeRange destRange = effectDataModel.getDestRange();
                            if (destRange.getmPosition() != 0 || destRange.getmTimeLength() != -1) {
                                destRange.setmPosition(indexInfo.clipInnerStartPos + distance + start);
                            }

                            apply |= updateEffectInRange(engineHost, effectDataModel, indexInfo);
                        }
                    }
                    result &= apply;
                }
                // Re-sorted after the positions change so overlap resolution sees each layer in
                // its new order; put replaces the value under the existing key.
                LinkedHashMap<EffectDataModel, IndexInfo> sortLayerList = EffectOverlapResolver.sortByPosition(effectDataModelList);
                layerEffectMap.put(layerInfo, sortLayerList);
            }
        } else {
            result = false;
        }

        //删除超出图片片段范围的特效
        boolean removeResult = true;
        if (engineHost != null) {
            // A null entry stops removal; each failed removal makes the removal result false, but
            // the loop continues.
            for (Map.Entry<EffectDataModel, IndexInfo> entry : removeEffectMap.entrySet()) {
                EffectDataModel effectDataModel = entry.getKey();
                IndexInfo indexInfo = entry.getValue();
                if (effectDataModel == null || indexInfo == null) {
                    removeResult = false;
                    break;
                }
                boolean removed = new EffectRemoveOperate(StoryboardEditor.findEffect(engineHost.getStoryboard(), effectDataModel.getUniqueId(), indexInfo.groupId), effectDataModel).execute(engineHost);
                if (removed) {
                    removeEffectList.add(effectDataModel);
                }
                removeResult &= removed;
            }
        } else {
            removeResult = false;
        }

        // resolveLayerOverlaps fills the resolved lists, which are then merged into the inherited
        // modify and remove lists.
        boolean resolved = EffectOverlapResolver.resolveLayerOverlaps(engineHost, layerEffectMap, resolvedModifyList, resolvedRemoveList, engineHost.getStoryboard().getDuration());
        EffectRangeUtils.mergeModifEffectList(modifyEffectList, resolvedModifyList);
        EffectRangeUtils.mergeModifEffectList(removeEffectList, resolvedRemoveList);
        return resolved & removeResult & result & true;
    }

    @Override
    public final boolean undo(EngineHost engineHost) {
        // Undo is not offered: supportUndo reports false and this returns false without changing
        // anything.
        return false;
    }
}
