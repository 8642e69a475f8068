/*
 * Keeps effects attached to their clips when one clip is moved from fromIndex to toIndex in the
 * clip order. At construction, each effect in each type group records its clip's index after the
 * move and its offset from that clip's start before the move. Theme start and theme end effects
 * get the same sentinel tags as in the range operation. execute places each effect at its offset
 * from the current start of the new index, clamps ranges to the storyboard duration, and resolves
 * overlaps per layer; nothing is removed.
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

public final class EffectClipSwapOperation extends ClipOperate {

    /**
     * One entry per type group, mapping each effect to its post-move clip index and inner offset;
     * cleared and rebuilt on each collection.
     */
    private HashMap<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>> layerEffectMap = new HashMap<>();

    private List<EffectDataModel> resolvedModifyList = new ArrayList<>();

    private List<EffectDataModel> resolvedRemoveList = new ArrayList<>();
    /**
     * 起始index
     */
    private int fromIndex;
    /**
     * 目标index
     */
    private int toIndex;

    /**
     * Stored as passed in; only its size is used, to check that both indices are in range.
     */
    private List<ClipModelV2> clipList;

    /**
     * Only its presence is used: when a theme start clip exists, clip index i is looked up as
     * storyboard index i + 1.
     */
    private ClipModelV2 startClip;

    /**
     * Its true length anchors theme end effects, measured back from the storyboard duration.
     */
    private ClipModelV2 endClip;

    /**
     * Pushes the model to the storyboard effect found by unique id and group through
     * TextAnimOperate, recording it in modifyEffectList on success.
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
     * Leaves a range of position 0 and length -1 unchanged; otherwise cuts the length so the range
     * ends at the storyboard duration.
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

    private void collectEffectIndexInfo(EngineHost engineHost) {
        // Returns without collecting when the host or list is missing or when either index is past
        // the end of clipList.
        if (engineHost == null || clipList == null || Math.max(fromIndex, toIndex) >= clipList.size()) {
            return;
        }
        startClip = ThemeClipUtils.getThemeStartClip(engineHost.getStoryboard());
        endClip = ThemeClipUtils.getThemeEndClip(engineHost.getStoryboard());

        // Starts from empty so the inherited lists only hold what this operation changes.
        modifyEffectList.clear();
        removeEffectList.clear();
        layerEffectMap.clear();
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
            if (engineHost == null || effectDataModelList == null) {
                continue;
            }
            LinkedHashMap<EffectDataModel, IndexInfo> layerList = new LinkedHashMap<>();
            for (Map.Entry<EffectDataModel, Integer> effectDataModelIntegerEntry : effectDataModelList.entrySet()) {
                EffectDataModel effectDataModel = effectDataModelIntegerEntry.getKey();
                // One null effect, missing range, or start time that maps to no known clip skips
                // the whole group, so none of its effects is moved.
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
                    //计算inpoint
                    indexInfo.clipInnerStartPos = destRange.getmPosition();
                } else if (ClipModelV2.ClipType.THEME_END == position.mClipType) {
                    //片尾
                    position.index = 0;
                    indexInfo.clipIndex = Integer.MAX_VALUE;
                    //计算inpoint
                    indexInfo.clipInnerStartPos = endClip.getClipTrueLength() - (engineHost.getStoryboard().getDuration() - destRange.getmPosition());
                } else if (ClipModelV2.ClipType.NORMAL == position.mClipType) {
                    //Clip

                    boolean isForWard = fromIndex < toIndex;

                    //被移动的clip移到目标位置，范围内其余clip依次前移或后移
                    if (position.index == fromIndex) {
                        indexInfo.clipIndex = toIndex;
                    } else if (position.index >= Math.min(fromIndex, toIndex) && position.index <= Math.max(fromIndex, toIndex)) {
                        if (isForWard) {
                            indexInfo.clipIndex = position.index - 1;
                        } else {
                            indexInfo.clipIndex = position.index + 1;
                        }

                    } else {
                        //不变
                        indexInfo.clipIndex = position.index;
                    }


                    //计算inpoint
                    int start = MediaListAdapter.getClipStartPosition(engineHost.getStoryboard(), position.index + (startClip == null ? 0 : 1));
                    indexInfo.clipInnerStartPos = destRange.getmPosition() - start;


                }
                layerList.put(effectDataModel, indexInfo);

            }
            // Groups are stored in collection order here; sorting happens only in execute.
            layerEffectMap.put(layerInfo, layerList);
        }
    }

    /**
     * inPoint is stored as fromIndex and endPoint as toIndex; collection runs here against the
     * storyboard at construction.
     */
    public EffectClipSwapOperation(EngineHost host, List<ClipModelV2> clipModelV2List, int inPoint, int endPoint) {
        clipList = clipModelV2List;
        fromIndex = inPoint;
        toIndex = endPoint;
        collectEffectIndexInfo(host);
    }

    @Override
    public final int getOperateType() {
        return 23;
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
        // Repositions every recorded effect, then resolves overlaps per layer; the result is true
        // only if both succeed.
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
                    // false; overlap resolution still runs.
                    if (effectDataModel == null || effectDataModel.getDestRange() == null || indexInfo == null) {
                        result = false;
                        break layerLoop;
                    }
                    boolean apply = false;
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
                        VeRange destRange = effectDataModel.getDestRange();
                        if (destRange.getmPosition() != 0 || destRange.getmTimeLength() != -1) {
                            destRange.setmPosition(indexInfo.clipInnerStartPos + start);
                        }

                        apply |= updateEffectInRange(engineHost, effectDataModel, indexInfo);
                    }
                    result &= apply;
                }
                // Re-sorted after the positions change so overlap resolution sees each layer in
                // its new order.
                LinkedHashMap<EffectDataModel, IndexInfo> sortLayerList = EffectOverlapResolver.sortByPosition(effectDataModelList);
                layerEffectMap.put(layerInfo, sortLayerList);
            }
        }
        // resolveLayerOverlaps fills the resolved lists, which are merged into the inherited
        // modify and remove lists.
        boolean resolved = EffectOverlapResolver.resolveLayerOverlaps(engineHost, layerEffectMap, resolvedModifyList, resolvedRemoveList, engineHost.getStoryboard().getDuration());
        EffectRangeUtils.mergeModifEffectList(modifyEffectList, resolvedModifyList);
        EffectRangeUtils.mergeModifEffectList(removeEffectList, resolvedRemoveList);
        return resolved & result & true;
    }

    @Override
    public final boolean undo(EngineHost engineHost) {
        // Undo is not offered: supportUndo reports false and this returns false without changing
        // anything.
        return false;
    }
}
