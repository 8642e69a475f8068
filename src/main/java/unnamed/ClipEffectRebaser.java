/*
 * Plans and applies effect moves when one clip at startIndex is replaced by the clips in a target
 * list. The constructor stores both clip lists and calls buildLayerPlan. For each effect, grouped
 * by type, the plan records in an IndexInfo which clip holds the effect and the effect's offset
 * inside that clip's source, mapping old clip indices onto the new list. Effects left with no clip
 * go to unplacedEffects. execute, run later, turns each placement back into a storyboard position
 * from the current clip start times, publishes it, sorts each layer, deletes unplaced effects,
 * then resolves overlaps and merges the resolver's pending lists.
 */
package unnamed;

import com.selvanex.teldedex.sdk.model.editor.IndexInfo;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.clip.ClipPosition;
import com.selvanex.mobile.engine.model.effect.LayerInfo;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.project.theme.ThemeClipUtils;
import com.selvanex.mobile.engine.util.ClipUtils;
import com.selvanex.mobile.engine.util.EffectUtils;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.operate.ClipOperate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 因片段 Rebase 导致的影响，重新调整 Effect 的气泡的操作工具类
 */
public class ClipEffectRebaser extends ClipOperate {

    public static final String TAG = "pcc";

    /**
     * rebase 之前的原始时间片段
     */
    private List<ClipModelV2> sourceClips;

    /**
     * rebase 之后的时间片段
     */
    private List<ClipModelV2> targetClips;

    /**
     * rebase 作用的开始位置
     */
    private int startIndex;

    /**
     * 片头时间片段
     */
    private ClipModelV2 headClip;

    /**
     * 片尾时间片段
     */
    private ClipModelV2 tailClip;

    /**
     * 可放入轨道的气泡与放置信息
     */
    private HashMap<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>> layerEffects
            = new HashMap<>();

    /**
     * 不可放入轨道的气泡，即需要删除的气泡
     */
    private LinkedHashMap<EffectDataModel, IndexInfo> unplacedEffects = new LinkedHashMap<>();

    /**
     * 可能因偏移导致重叠，以致需要再次偏移的气泡
     */
    private List<EffectDataModel> pendingEffects = new ArrayList<>();

    /**
     * 可能因重叠处理而被删除的气泡
     */
    private List<EffectDataModel> pendingSubEffects = new ArrayList<>();

    /**
     * 构造函数，在此函数进行气泡放置的复杂逻辑计算
     *
     * @param handler 引擎句柄
     * @param source  原始时间片段
     * @param target  目标时间片段
     * @param index   rebase 起始位置
     */
    public ClipEffectRebaser(EngineHost handler, List<ClipModelV2> source,
                             List<ClipModelV2> target, int index) {
        this.sourceClips = ClipModelV2.cloneClipModelLists(source);
        this.targetClips = ClipModelV2.cloneClipModelLists(target);
        this.startIndex = index;

        // Planning happens once, against the storyboard as it is at construction. execute later
        // reads clip start times from the storyboard again.
        buildLayerPlan(handler);
    }

    /**
     * 计算气泡对应的修改项
     *
     * @param handler 引擎句柄
     */
    private void buildLayerPlan(EngineHost handler) {
        // If any input is missing, the plan stays empty, so execute has nothing to move or delete.
        if (handler == null || sourceClips == null || targetClips == null || startIndex < 0) {
            return;
        }

        // Head and tail clips are captured here and decide the storyboard index offset in both
        // this method and execute.
        headClip = ThemeClipUtils.getHeadClip(handler.getStoryboard());
        tailClip = ThemeClipUtils.getTailClip(handler.getStoryboard());

        // 获取按气泡种类分布的各层气泡
        Map<Integer, LinkedHashMap<EffectDataModel, Integer>> layerEffects =
                EffectOverlapResolver.groupEffectsByType(handler);
        // A null grouping leaves the plan empty.
        if (layerEffects == null) {
            return;
        }

        // One LayerInfo and one placement map are built per effect type. A layer is recorded only
        // if every effect in it is valid; otherwise the whole layer is left out of the plan and
        // none of its effects are moved.
        layerLoop:
        for (Map.Entry<Integer, LinkedHashMap<EffectDataModel, Integer>> entry :
                layerEffects.entrySet()) {
            // 当前层气泡
            LinkedHashMap<EffectDataModel, Integer> curEffectMap = entry.getValue();

            // 当前层的信息
            LayerInfo layerInfo = new LayerInfo();

            // 创建当前层气泡与放置信息的映射关系
            LinkedHashMap<EffectDataModel, IndexInfo> curLayerMap = new LinkedHashMap<>();

            // 遇到无效气泡（如无效时间范围）时跳过当前层
            for (Map.Entry<EffectDataModel, Integer> curEntry : curEffectMap.entrySet()) {
                EffectDataModel effectModel = curEntry.getKey();
                if (effectModel == null || effectModel.getDestRange() == null) {
                    continue layerLoop;
                }

                VeRange destRange = effectModel.getDestRange();
                // The effect's start time alone decides which clip owns it.
                ClipPosition clipPosition = handler.getClipHelper().getClipPosition(destRange.getmPosition());
                if (clipPosition == null || ClipModelV2.ClipType.UNKNOWN == clipPosition.mClipType) {
                    continue layerLoop;
                }

                // The layer ends up with the groupId of the last valid effect in it.
                layerInfo.groupId = effectModel.groupId;
                // 气泡的放置信息
                IndexInfo indexInfo = new IndexInfo();
                indexInfo.groupId = effectModel.groupId;
                indexInfo.engineId = effectModel.getUniqueId();
                if (ClipModelV2.ClipType.THEME_START == clipPosition.mClipType) {
                    clipPosition.index = 0;
                    // MIN_VALUE marks a head effect; execute leaves its start time unchanged.
                    indexInfo.clipIndex = Integer.MIN_VALUE;
                    // 与片头片段的偏移即为自身的偏移
                    indexInfo.clipInnerStartPos = destRange.getmPosition();
                } else if (ClipModelV2.ClipType.THEME_END == clipPosition.mClipType) {
                    clipPosition.index = 0;
                    // MAX_VALUE marks a tail effect. Example: a tail length of 4000, a duration of
                    // 30000 and a start of 27000 give 4000 - 3000 = 1000, the offset from the tail
                    // clip's start.
                    indexInfo.clipIndex = Integer.MAX_VALUE;
                    // 与片尾片段的偏移为 片尾片段的裁剪后时长 减去 片尾片段与气泡位置差
                    indexInfo.clipInnerStartPos = tailClip.getClipTrueLength()
                            - (handler.getStoryboard().getDuration() - destRange.getmPosition());
                } else if (ClipModelV2.ClipType.NORMAL == clipPosition.mClipType) {
                    ClipModelV2 clip = handler.getClipHelper().getClipAt((long) destRange.getmPosition());
                    if (clip != null) {
                        // The offset is measured in the clip's source: start time minus clip start
                        // plus trim start. Example: a clip starting at 10000, an effect at 12000
                        // and a trim start of 500 give 2500.
                        int clipOffset = ClipUtils.getClipStartPos(handler.getStoryboard(),
                                clipPosition.index + (headClip == null ? 0 : 1));
                        indexInfo.clipInnerStartPos =
                                destRange.getmPosition() - clipOffset + clip.getClipTrimStart();
                    }

                    // Clips before startIndex keep their index. The replaced clip at startIndex
                    // needs a check or a search, and later clips shift.
                    if (clipPosition != null && clipPosition.index >= startIndex) {
                        if (clipPosition.index == startIndex) {
                            // With at most one target clip, the effect stays at startIndex only if
                            // its source offset lies inside the target's trimmed window, with both
                            // ends inclusive. Otherwise -1 marks it for deletion. An empty target
                            // list always gives -1.
                            if (targetClips.size() <= 1) {
                                ClipModelV2 targetClip = targetClips.isEmpty() ? null : targetClips.get(0);

                                if (startIndex >= 0 && sourceClips != null
                                        && sourceClips.size() - 1 >= startIndex
                                        && sourceClips.get(startIndex) != null
                                        && targetClip != null
                                        && indexInfo.clipInnerStartPos >= targetClip.getClipTrimStart()
                                        && indexInfo.clipInnerStartPos
                                        <= targetClip.getClipTrimStart() + targetClip.getClipTrueLength()) {
                                    indexInfo.clipIndex = clipPosition.index;
                                } else {
                                    indexInfo.clipIndex = -1;
                                }
                            } else {
                                // With several target clips, the matching target is searched for
                                // by source offset.
                                indexInfo.clipIndex = findClipIndex(indexInfo);
                            }
                        } else {
                            // One clip became targetClips.size() clips, so later indices move up
                            // by size - 1. Example: with startIndex 2 and three targets, clip 4
                            // moves to 6.
                            indexInfo.clipIndex = clipPosition.index + targetClips.size() - 1;
                        }
                    } else {
                        indexInfo.clipIndex = clipPosition.index;
                    }
                }

                // Only normal-clip effects can end up at -1; head and tail effects are always
                // placed.
                if (-1 == indexInfo.clipIndex) {
                    // 若为-1，则该气泡在新的轨道上没有相应的片段可放置
                    unplacedEffects.put(effectModel, indexInfo);
                } else {
                    curLayerMap.put(effectModel, indexInfo);
                }

            }

            // 放置信息无异常的可放置在轨道上的气泡信息
            this.layerEffects.put(layerInfo, curLayerMap);
        }
    }

    /**
     * @param handler 引擎句柄
     * @return 此操作是否执行成功
     */
    @Override
    public boolean execute(EngineHost handler) {
        // Starts true and is ANDed with each step, so any failed move, delete or overlap pass
        // makes the call report failure.
        boolean ret = true;
        // 先执行移动气泡操作
        if (handler != null) {
            layerLoop:
            for (Map.Entry<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>> entry :
                    layerEffects.entrySet()) {
                LinkedHashMap<EffectDataModel, IndexInfo> curLayerMap = entry.getValue();
                LayerInfo layerInfo = entry.getKey();

                boolean layerRet = true;
                for (Map.Entry<EffectDataModel, IndexInfo> curEntry : curLayerMap.entrySet()) {
                    EffectDataModel originModel = curEntry.getKey();
                    IndexInfo indexInfo = curEntry.getValue();

                    if (originModel == null || originModel.getDestRange() == null
                            || indexInfo == null) {
                        // 遇到无效气泡时中止全部移动操作
                        ret = false;
                        break layerLoop;
                    }

                    boolean curRet;
                    if (Integer.MIN_VALUE == indexInfo.clipIndex) {
                        // Head effects are republished at their unchanged start, only clamped to
                        // the storyboard end.
                        curRet = adjustAndApply(handler, originModel, indexInfo);
                    } else if (Integer.MAX_VALUE == indexInfo.clipIndex) {
                        if (tailClip != null) {
                            // Tail effects are placed by counting back from the storyboard end.
                            // Unlike the other branches, this one also moves (0, -1) ranges and
                            // skips the clamp.
                            originModel.getDestRange()
                                    .setmPosition(handler.getStoryboard().getDuration()
                                            - tailClip.getClipTrueLength()
                                            + indexInfo.clipInnerStartPos);
                            curRet = applyEffectAt(handler, originModel,
                                    indexInfo.groupId);
                        } else {
                            // Without a tail clip, the effect is left where it is and the call
                            // reports failure.
                            curRet = false;
                        }
                    } else {
                        // The same checks as in planning. Failing them marks the effect as failed
                        // without touching it.
                        if (targetClips == null || startIndex < 0 || sourceClips == null
                                || sourceClips.size() - 1 < startIndex) {
                            curRet = false;
                        } else {
                            // 根据索引计算出目标片段，以及片段之前的时间偏移
                            ClipModelV2 targetClip = resolveTargetClip(indexInfo.clipIndex);
                            // 获取气泡的作用范围
                            VeRange veRange = originModel.getDestRange();
                            if (targetClip == null || veRange == null) {
                                curRet = false;
                            } else {
                                // Example: a new clip start of 20000, a stored offset of 2500 and
                                // a trim start of 500 put the effect at 22000, the same source
                                // frame as before.
                                int clipOffset = ClipUtils.getClipStartPos(handler.getStoryboard(),
                                        indexInfo.clipIndex + (headClip != null ? 1 : 0));
                                // 根据气泡放置信息与片段之间的时间偏移，重新设置气泡的范围
                                if (veRange.getmPosition() != 0 || veRange.getmTimeLength() != -1) {
                                    veRange.setmPosition(
                                            clipOffset + indexInfo.clipInnerStartPos
                                                    - targetClip.getClipTrimStart());
                                }

                                curRet = adjustAndApply(handler, originModel, indexInfo);
                            }
                        }
                    }
                    layerRet &= curRet;
                }
                // 按气泡在轨道上的偏移对气泡排序
                curLayerMap = EffectOverlapResolver.sortByPosition(curLayerMap);
                // The sorted map replaces the layer's entry under the same key, so the overlap
                // pass below sees each layer in position order.
                layerEffects.put(layerInfo, curLayerMap);
                ret &= layerRet;
            }
        } else {
            ret = false;
        }

        // 再执行删除气泡操作
        if (handler != null) {
            // Deletions run only after all moves. A null entry stops the remaining deletions, but
            // moves already made stay.
            boolean retDelete = true;
            for (Map.Entry<EffectDataModel, IndexInfo> entry :
                    unplacedEffects.entrySet()) {
                EffectDataModel effectModel = entry.getKey();
                IndexInfo indexInfo = entry.getValue();
                if (effectModel == null || indexInfo == null) {
                    retDelete = false;
                    break;
                }

                // 创建对应的气泡删除工具
                DeleteEffectOperation effectOperate =
                        new DeleteEffectOperation(
                                EffectUtils.findEffect(
                                        handler.getStoryboard(),
                                        effectModel.getUniqueId(),
                                        indexInfo.groupId),
                                effectModel);
                // The model is added to deletedEffects only when the engine delete succeeds.
                boolean curRet = effectOperate.execute(handler);
                if (curRet && effectModel != null) {
                    deletedEffects.add(effectModel);
                }
                retDelete &= curRet;
            }
            ret &= retDelete;
        } else {
            // A null handler makes the result false.
            ret &= false;
        }

        // 处理气泡重叠的范围
        ret &= EffectOverlapResolver.resolveLayerOverlaps(
                handler, layerEffects, pendingEffects, pendingSubEffects,
                handler.getStoryboard().getDuration());

        // 合并可能变化的气泡列表
        EffectRangeUtils.mergeModifEffectList(modifiedEffects, pendingEffects);

        // 合并可能删除的气泡列表
        EffectRangeUtils.mergeModifEffectList(deletedEffects, pendingSubEffects);

        // The result is true only if every move, every delete and the overlap pass succeeded.
        return ret;
    }

    /**
     * Fixed answers: no reload, no player result and no subtasks for this operation.
     */
    @Override
    public boolean requiresReload(EngineHost handler) {
        return false;
    }

    @Override
    public PlayerAdapter.Result createResult(EngineHost handler) {
        return null;
    }

    @Override
    public List<ClipModifyResult.SubTask> getSubTasks() {
        return null;
    }

    @Override
    public int getFeatureType() {
        return 24;
    }

    /**
     * Reports that this operation offers no undo.
     */
    @Override
    public boolean supportsUndo() {
        return false;
    }

    /**
     * 根据起始位置，计算当前气泡对应的目标片段的索引
     */
    private int findClipIndex(IndexInfo indexInfo) {
        // Returns the first target clip whose window from trim start to trim start plus trim
        // length, both ends inclusive, holds the stored offset, turned into a rebased index by
        // adding startIndex. A shared boundary goes to the earlier clip. A null target stops the
        // search and, like no match at all, gives -1, which sends the effect to deletion.
        int clipOffsetIndex = -1;
        for (int i = 0, size = targetClips.size(); i < size; i++) {
            ClipModelV2 nextClip = targetClips.get(i);
            if (nextClip == null) {
                clipOffsetIndex = -1;
                break;
            }

            if (indexInfo.clipInnerStartPos < nextClip.getClipTrimStart()
                    || indexInfo.clipInnerStartPos > nextClip.getClipTrimStart()
                    + nextClip.getClipTrimLength()) {
                continue;
            }

            clipOffsetIndex = i + startIndex;
            break;
        }

        return clipOffsetIndex;
    }

    /**
     * 根据 rebase 之后的片段索引，取得对应的片段（替换范围内取自 targetClips，否则取自 sourceClips）
     */
    private ClipModelV2 resolveTargetClip(int clipIndex) {
        // Inverts the index mapping of buildLayerPlan. Example with startIndex 2 and three
        // targets: index 3 gives target 1, index 1 gives source 1, and index 6 gives source 6 - 3
        // + 1 = 4. An out-of-range index gives null.
        int targetIndex = clipIndex - startIndex;
        if (targetIndex >= 0 && targetIndex < targetClips.size()) {
            return targetClips.get(targetIndex);
        }
        int sourceIndex = targetIndex < 0 ? clipIndex : clipIndex - targetClips.size() + 1;
        return sourceIndex >= 0 && sourceIndex < sourceClips.size()
                ? sourceClips.get(sourceIndex) : null;
    }

    /**
     * 调整气泡偏移并发布气泡
     *
     * @param handler   引擎句柄
     * @param effect    所需发布的气泡
     * @param indexInfo 气泡的放置信息
     * @return 此操作是否执行成功
     */
    private boolean adjustAndApply(EngineHost handler,
                                   EffectDataModel effect,
                                   IndexInfo indexInfo) {
        VeRange veRange = effect.getDestRange();
        // A range other than (0, -1) that runs past the storyboard end keeps its start and is
        // shortened. For example, position 28000 with length 5000 in a 30000 duration becomes
        // length 2000.
        if (!(veRange.getmPosition() == 0 && veRange.getmTimeLength() == -1)) {
            int totalDuration = handler.getStoryboard().getDuration();
            if (veRange.getmPosition() + veRange.getmTimeLength() > totalDuration) {
                veRange.setmTimeLength(totalDuration - veRange.getmPosition());
            }
        }

        // Publishing goes through applyEffectAt, which records the effect only on success.
        return applyEffectAt(handler, effect, indexInfo.groupId);
    }

    /**
     * 发布气泡，成功后加入修改列表
     *
     * @param handler 引擎句柄
     * @param effect  所需发布的气泡
     * @param groupId 气泡的groupId
     */
    private boolean applyEffectAt(EngineHost handler, EffectDataModel effect,
                                  int groupId) {
        // Finds the live engine effect by unique id and group, and passes it with the edited model
        // to TextAnimOperate, whose execute writes the change.
        TextAnimOperate displayOperate =
                new TextAnimOperate(EffectUtils.findEffect(handler.getStoryboard(),
                        effect.getUniqueId(), groupId),
                        effect, null);
        boolean ret = displayOperate.execute(handler);
        // 若发布气泡成功，则将该气泡加入修改列表
        if (ret && effect != null) {
            modifiedEffects.add(effect);
        }
        return ret;
    }
}
