/*
 * Repositions and republishes effects after clips change, working from a placement plan that
 * callers put in the public layerEffects map, together with leadingClip and trailingClip, before
 * execute runs. Each placement's clipIndex picks a branch: Integer.MIN_VALUE marks an effect on
 * the head clip, Integer.MAX_VALUE one on the tail clip, and any other value a normal clip index
 * whose storyboard start time is looked up again. Effects that still fit are moved, clamped to the
 * storyboard duration by adjustAndApply and published through applyEffectAt. Effects that no
 * longer fit are deleted through applySubEffectAt. EffectOverlapResolver then settles overlaps,
 * and its pending lists are merged into the modified and deleted lists.
 */
package unnamed;

import com.selvanex.teldedex.sdk.model.editor.IndexInfo;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.LayerInfo;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.util.ClipUtils;
import com.selvanex.mobile.engine.util.EffectUtils;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.operate.ClipOperate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 因片段 Rebase 导致的影响，重新调整 Effect 的气泡的操作工具类
 */
public final class ClipEffectApplier extends ClipOperate {

    public ClipModelV2 sourceClip;

    public ClipModelV2 firstClip;

    public int startClipIndex;

    public int endClipIndex;

    /**
     * 片头时间片段
     */
    public ClipModelV2 leadingClip;

    /**
     * 片尾时间片段
     */
    public ClipModelV2 trailingClip;

    /**
     * 可放入轨道的气泡与放置信息
     */
    public HashMap<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>> layerEffects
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
     * @param handler 引擎句柄
     * @return 此操作是否执行成功
     */
    @Override
    public final boolean execute(EngineHost handler) {
        // Starts true and is ANDed with each effect's result. One failed publish or delete makes
        // the whole call report failure, while the remaining effects are still processed.
        boolean ret = true;
        // 先执行移动气泡操作
        if (handler != null) {
            // Labelled so that one invalid entry stops every layer at once. Effects moved before
            // that point stay moved.
            layerLoop:
            for (Iterator<Map.Entry<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>>> iterator =
                 layerEffects.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>> entry =
                        iterator.next();
                LinkedHashMap<EffectDataModel, IndexInfo> curLayerMap = entry.getValue();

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
                    // Head effects are never moved here; the only choice is to keep them or delete
                    // them.
                    if (Integer.MIN_VALUE == indexInfo.clipIndex) {
                        int effectInnerPos = indexInfo.clipInnerStartPos;
                        // 对于片头气泡，需判断其是否在片头片段范围内
                        if (1 == originModel.groupId
                                && originModel.getDestRange()
                                .getmPosition() == 0
                                && originModel.getDestRange()
                                .getmTimeLength() == -1) {
                            // A group 1 effect with the (0, -1) range is kept as it is, whatever
                            // the head clip is.
                            curRet = true;
                        } else if (leadingClip != null && !(leadingClip != null
                                && leadingClip.getClipTrueLength() < effectInnerPos)) {
                            // Kept when a head clip exists and the stored offset does not exceed
                            // its trimmed length. For example, offset 2000 against a length of
                            // 3000 is kept. Offset 3500, or no head clip at all, falls through to
                            // deletion.
                            curRet = true;
                        } else {
                            // The effect is deleted and is added to deletedEffects only if the
                            // delete succeeds.
                            curRet = applySubEffectAt(handler, originModel,
                                    indexInfo.groupId);
                        }
                    } else if (Integer.MAX_VALUE == indexInfo.clipIndex) {
                        // 对于片尾气泡，需判断其是否在片尾片段范围内
                        if (trailingClip != null && !(trailingClip != null
                                && indexInfo.clipInnerStartPos
                                > trailingClip.getClipTrueLength())) {
                            // 计算rebase操作之后，气泡需要偏移的量
                            VeRange veRange = originModel.getDestRange();
                            // The tail start is counted back from the current storyboard end, so
                            // the effect keeps its distance from the start of the tail clip.
                            int totalDuration = handler.getStoryboard().getDuration();
                            int trailingClipLength = trailingClip.getClipTrueLength();
                            // Moved unless the range is the whole-storyboard sentinel. Example:
                            // duration 30000, trailing length 4000, offset 1000 gives 27000.
                            if (veRange.getmPosition() != 0
                                    || veRange.getmTimeLength() != -1) {
                                // 根据气泡与片尾片段的偏移调整气泡时间范围
                                veRange.setmPosition(
                                        totalDuration - trailingClipLength
                                                + indexInfo.clipInnerStartPos);
                            }

                            // Published even when the (0, -1) range skipped the move, so the range
                            // still goes through the clamp.
                            curRet = adjustAndApply(handler, originModel, indexInfo);
                        } else {
                            curRet = applySubEffectAt(handler, originModel,
                                    indexInfo.groupId);
                        }
                    } else {
                        // clipIndex counts normal clips only, so the storyboard index is one
                        // higher when a head clip exists.
                        int clipOffset = ClipUtils.getClipStartPos(handler.getStoryboard(),
                                indexInfo.clipIndex + (leadingClip == null ? 0 : 1));
                        // 调整气泡偏移量
                        VeRange veRange = originModel.getDestRange();
                        if (veRange.getmPosition() != 0 || veRange.getmTimeLength() != -1) {
                            // Example: a clip start of 12000 and a stored offset of 1500 give
                            // position 13500. The length is left untouched here and is clamped in
                            // adjustAndApply.
                            veRange.setmPosition(clipOffset + indexInfo.clipInnerStartPos);
                        }

                        // 重新发布气泡
                        curRet = adjustAndApply(handler, originModel, indexInfo);
                    }
                    layerRet &= curRet;
                }
                // Each layer's combined result is folded into the overall result even when earlier
                // layers failed.
                ret &= layerRet;
            }
        } else {
            ret = false;
        }

        // 处理气泡重叠的范围
        if (handler != null) {
            // Runs even when some moves failed, so overlaps created by the moves that did succeed
            // are still settled. It fills pendingEffects and pendingSubEffects.
            ret &= EffectOverlapResolver.resolveLayerOverlaps(
                    handler, layerEffects, pendingEffects, pendingSubEffects,
                    handler.getStoryboard().getDuration());
        }

        // 合并可能变化的气泡列表
        EffectRangeUtils.mergeModifEffectList(modifiedEffects, pendingEffects);

        // 合并可能删除的气泡列表
        EffectRangeUtils.mergeModifEffectList(deletedEffects, pendingSubEffects);

        // When handler is null, the merges above add nothing because both pending lists are still
        // empty.
        return ret;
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
        // A range other than (0, -1) whose end passes the storyboard end is shortened to end
        // exactly there. For example, position 28000 with length 5000 in a 30000 duration becomes
        // length 2000. The start is never changed.
        if (!(veRange.getmPosition() == 0 && veRange.getmTimeLength() == -1)) {
            int totalDuration = handler.getStoryboard().getDuration();
            if (veRange.getmPosition() + veRange.getmTimeLength() > totalDuration) {
                veRange.setmTimeLength(totalDuration - veRange.getmPosition());
            }
        }

        // Delegates to applyEffectAt, so a success also records the effect as modified.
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
        // Finds the live engine effect by unique id and group, and hands it together with the
        // edited model to TextAnimOperate, whose execute writes the change.
        TextAnimOperate displayOperate =
                new TextAnimOperate(EffectUtils.findEffect(handler.getStoryboard(),
                        effect.getUniqueId(), groupId),
                        effect, null);
        boolean ret = displayOperate.execute(handler);
        // Only successful publishes are recorded, so modifiedEffects holds only effects that were
        // actually changed.
        if (ret && effect != null) {
            modifiedEffects.add(effect);
        }
        return ret;
    }

    private boolean applySubEffectAt(EngineHost handler, EffectDataModel subEffect,
                                     int groupId) {
        // 创建指定气泡删除的工具类
        DeleteEffectOperation effectOperate =
                new DeleteEffectOperation(
                        EffectUtils.findEffect(
                                handler.getStoryboard(),

                                subEffect.getUniqueId(),
                                groupId),
                        subEffect);
        // Deletes the engine effect that matches the model's unique id and group.
        boolean ret = effectOperate.execute(handler);
        if (ret && subEffect != null) {
            deletedEffects.add(subEffect);
        }
        return ret;
    }

    @Override
    public final int getFeatureType() {
        return 29;
    }

    /**
     * Fixed answers: no undo, no reload, and no player result or subtasks for this operation.
     */
    @Override
    public final boolean supportsUndo() {
        return false;
    }

    @Override
    public final boolean requiresReload(EngineHost handler) {
        return false;
    }

    @Override
    public final PlayerAdapter.Result createResult(EngineHost handler) {
        return null;
    }

    @Override
    public final List<ClipModifyResult.SubTask> getSubTasks() {
        return null;
    }
}
