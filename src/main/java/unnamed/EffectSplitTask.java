/*
 * Keeps effects attached to their clips when one clip is split in two. The constructor records
 * each effect as a clip index and an offset inside that clip. Effects in or after the split get
 * their index raised so they point at the clip they will belong to once the split adds a clip.
 * execute turns those records back into absolute starts and writes only the effects whose start
 * changed, re-sorting each layer as it goes. It then deletes every entry in ungroupedEffects and
 * runs the overlap pass on layerEffects.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.teldedex.sdk.model.editor.IndexInfo;
import com.selvanex.mobile.engine.editor.MediaListAdapter;
import com.selvanex.mobile.engine.editor.StoryboardEditor;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.clip.ClipPosition;
import com.selvanex.mobile.engine.model.effect.LayerInfo;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.PlayerModel;
import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分割特效
 */
public final class EffectSplitTask extends ClipOperate {

    /**
     * Per-layer snapshot from buildLayerMap; execute moves and re-sorts each layer, then hands the
     * map to the overlap pass.
     */
    private HashMap<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>> layerEffects = new HashMap<>();
    /**
     * Every entry here is deleted from the engine during execute.
     */
    private LinkedHashMap<EffectDataModel, IndexInfo> ungroupedEffects = new LinkedHashMap<>();
    /**
     * Receive the effects the overlap pass adds or removes; they are then merged with the modified
     * and deleted lists.
     */
    private List<EffectDataModel> addedEffects = new ArrayList<>();
    private List<EffectDataModel> removedEffects = new ArrayList<>();

    /**
     * When an intro exists, storyboard clip indexes run one ahead of those in IndexInfo, hence the
     * +1 in getClipStartPosition calls.
     */
    private ClipModelV2 startClip;
    private ClipModelV2 endClip;

    /**
     * Split parameters; any negative value leaves the snapshot empty.
     */
    private int splitIndex;
    private int splitPosition;
    private int splitOffset;
    private int splitLength;

    /**
     * Scratch values for the effect currently handled in execute, used only for the comparison
     * there.
     */
    private int oldPosition;
    private int newPosition;

    @Override
    public final boolean isLocked() {
        return false;
    }

    @Override
    public final List<ClipModifyResult> getChildren() {
        return null;
    }

    @Override
    public final int getType() {
        return 27;
    }

    /**
     * Not undoable; changes are reported only through the modified and deleted effect lists.
     */
    @Override
    public final boolean canUndo(EngineHost engineHost) {
        return false;
    }

    @Override
    public final PlayerModel createModel(EngineHost model) {
        return null;
    }

    /**
     * 执行特效修改
     *
     * @param model      engine model
     * @param effectData 特效数据
     * @param groupId    特效组 id
     * @return result
     */
    private boolean applyEffect(EngineHost model, EffectDataModel effectData, int groupId) {
        boolean ret = true;
        // Looks up the engine's effect by unique id and group id and has TextAnimOperate write
        // effectData's current state onto it; only a successful write is added to modifiedEffects.
        ret &= new TextAnimOperate(StoryboardEditor.getEffect(model.getStoryboard(),
                effectData.getUniqueId(), groupId), effectData, null).execute(model);

        if (ret && effectData != null) {
            modifiedEffects.add(effectData);
        }
        return ret;
    }

    /**
     * 记录各特效在所属片段内的起始位置，并按分割位置调整片段索引。
     *
     * @param model engine model
     * @param index split clip index
     * @param splitPosition split position
     * @param splitOffset split offset
     * @param splitLength length of clip for split operate
     */
    public EffectSplitTask(EngineHost model, int index, int splitPosition, int splitOffset,
                           int splitLength) {
        this.splitIndex = index;
        this.splitPosition = splitPosition;
        this.splitOffset = splitOffset;
        this.splitLength = splitLength;
        // The index shifts in buildLayerMap compare clip indexes against splitIndex, so the
        // snapshot is taken here, from the storyboard as it stands at construction.
        buildLayerMap(model);
    }

    /**
     * 按图层整理特效及其所在片段的索引信息
     *
     * @param model engine model
     */
    private void buildLayerMap(EngineHost model) {
        if (model == null || splitIndex < 0 || splitPosition < 0 || splitOffset < 0 || splitLength < 0) {
            return;
        }

        // Theme clips are read first because the index shift and the outro offset below depend on
        // them.
        startClip = com.selvanex.mobile.engine.project.theme.ThemeUtils.getThemeStartClip(model.getStoryboard());
        endClip = com.selvanex.mobile.engine.project.theme.ThemeUtils.getThemeEndClip(model.getStoryboard());

        Map<Integer, LinkedHashMap<EffectDataModel, Integer>> groups =
                EffectOverlapResolver.groupEffectsByType(model);
        if (groups == null) {
            return;
        }
        // The label lets one invalid effect, or one whose start maps to no known clip, drop its
        // whole layer from layerEffects.
        layers:
        for (Map.Entry<Integer, LinkedHashMap<EffectDataModel, Integer>> entry : groups.entrySet()) {
            LinkedHashMap<EffectDataModel, Integer> effectMap = entry.getValue();
            LayerInfo layerInfo = new LayerInfo();
            LinkedHashMap<EffectDataModel, IndexInfo> tmpIndexInfoList = new LinkedHashMap<>();
            for (Map.Entry<EffectDataModel, Integer> indexEntry : effectMap.entrySet()) {
                EffectDataModel effectDataModel = indexEntry.getKey();
                if (effectDataModel == null || effectDataModel.getDestRange() == null) {
                    // 存在无效特效时跳过整个图层
                    continue layers;
                }
                VeRange range = effectDataModel.getDestRange();
                ClipPosition position = model.getClipApi().getClipPosition(range.getmPosition());
                if (position != null && ClipModelV2.ClipType.UNKNOWN != position.mClipType) {
                    // Overwritten for every effect, so the layer key ends up with the group id of
                    // the layer's last effect.
                    layerInfo.groupId = effectDataModel.groupId;

                    IndexInfo indexInfo = new IndexInfo();
                    indexInfo.groupId = effectDataModel.groupId;
                    indexInfo.engineId = effectDataModel.getUniqueId();
                    // Intro effects get Integer.MIN_VALUE as a marker clip index and keep their
                    // absolute start.
                    if (ClipModelV2.ClipType.THEME_START == position.mClipType) {
                        position.index = (0);
                        indexInfo.clipIndex = (Integer.MIN_VALUE);
                        indexInfo.clipInnerStartPos = (range.getmPosition());
                    } else if (ClipModelV2.ClipType.THEME_END == position.mClipType) {
                        position.index = (0);
                        indexInfo.clipIndex = (Integer.MAX_VALUE);
                        indexInfo.clipInnerStartPos = (endClip.getClipTrueLength() -
                                (model.getStoryboard().getDuration() - range.getmPosition()));
                    } else if (ClipModelV2.ClipType.NORMAL == position.mClipType) {
                        QStoryboard storyboard = model.getStoryboard();
                        int firstClipStartPostion = MediaListAdapter.getClipStartPosition(storyboard,
                                position.index + (startClip == null ? 0 : 1));
                        // The offset is the start minus the clip's start; with an intro, clip 2 is
                        // storyboard clip 3, so a start of 12500 in a clip beginning at 10000
                        // stores 2500.
                        indexInfo.clipInnerStartPos = (range.getmPosition() - firstClipStartPostion);
                        int curPos = range.getmPosition();
                        // Clips after the split clip move up one index once the split adds a clip.
                        if (position.index > splitIndex) {
                            indexInfo.clipIndex = position.index + 1;
                        } else if (position.index == splitIndex && curPos >= splitPosition) {
                            indexInfo.clipIndex = position.index + 1;
                            indexInfo.clipInnerStartPos -= (splitPosition - splitOffset);
                        } else {
                            // Effects before the split point keep their clip and offset.
                            indexInfo.clipIndex = position.index;
                        }
                    }
                    tmpIndexInfoList.put(effectDataModel, indexInfo);
                } else {
                    continue layers;
                }
            }
            // Layers are stored unsorted here and sorted in execute after their effects have
            // moved.
            layerEffects.put(layerInfo, tmpIndexInfoList);
        }

    }

    /**
     * 执行
     *
     * @param model engine model
     * @return result
     */
    @Override
    public final boolean execute(EngineHost model) {
        boolean ret = true;
        if (model == null) {
            ret = false;
        } else {
            layers:
            for (Map.Entry<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>> entry : layerEffects.entrySet()) {
                LinkedHashMap<EffectDataModel, IndexInfo> effectMap = entry.getValue();
                LayerInfo layerInfo = entry.getKey();
                for (Map.Entry<EffectDataModel, IndexInfo> indexEntry : effectMap.entrySet()) {
                    EffectDataModel effectDataModel = indexEntry.getKey();
                    IndexInfo indexInfo = indexEntry.getValue();
                    if (effectDataModel == null || effectDataModel.getDestRange() == null || indexInfo == null) {
                        // 存在无效数据时中止所有图层的处理
                        ret = false;
                        break layers;
                    }
                    // Intro effects are neither moved nor written.
                    if (Integer.MIN_VALUE == indexInfo.clipIndex) {
                        // 主题片头特效，不做处理
                    } else if (Integer.MAX_VALUE == indexInfo.clipIndex) {
                        // 主题片尾特效
                        if (endClip == null) {
                            ret = false;
                        } else {
                            // With a new duration of 22000, an outro of 3000 and offset 1500, the
                            // start becomes 22000 - 3000 + 1500 = 20500.
                            effectDataModel.getDestRange().setmPosition(model.getStoryboard().getDuration() -
                                    endClip.getClipTrueLength() + (indexInfo.clipInnerStartPos));
                            ret &= applyEffect(model, effectDataModel, indexInfo.groupId);
                        }
                    } else {
                        // The stored index gets the same +1 for an intro as when the offset was
                        // measured.
                        int clipStartPos = MediaListAdapter.getClipStartPosition(model.getStoryboard(),
                                indexInfo.clipIndex + (startClip == null ? 0 : 1));
                        VeRange destRange = effectDataModel.getDestRange();
                        oldPosition = destRange.getmPosition();
                        newPosition = clipStartPos + (indexInfo.clipInnerStartPos);
                        // Only effects whose start actually changed are written, so an effect
                        // whose computed start is unchanged causes no engine call.
                        if (oldPosition != newPosition) { // 对比新老入点，不同时才调整
                            destRange.setmPosition(clipStartPos + (indexInfo.clipInnerStartPos));
                            VeRange redifyRange = effectDataModel.getDestRange();
                            // Checked after the move, so the untrimmed path needs the new position
                            // to be 0 with length -1.
                            if (redifyRange.getmPosition() == 0 && redifyRange.getmTimeLength() == -1) {
                                ret &= applyEffect(model, effectDataModel, indexInfo.groupId);
                            } else {
                                int theDuration = model.getStoryboard().getDuration();
                                // Example: new start 9000, length 3000 and duration 10000 give
                                // 12000 > 10000, so the length becomes 1000 before the write.
                                if (redifyRange.getmPosition() + redifyRange.getmTimeLength() <= theDuration) {
                                    // 特效终点未超过工程结尾，无需剪裁特效
                                    ret &= applyEffect(model, effectDataModel, indexInfo.groupId);
                                } else {
                                    //特效超过了工程结尾，截短
                                    redifyRange.setmTimeLength(theDuration - redifyRange.getmPosition());
                                    ret &= applyEffect(model, effectDataModel, indexInfo.groupId);
                                }
                            }
                        }
                    }

                }
                // Re-sorts the layer after its moves; the put only replaces the value of a key
                // already in the map, so the iteration over layerEffects carries on.
                LinkedHashMap<EffectDataModel, IndexInfo> layerList = EffectOverlapResolver.sortByPosition(effectMap);
                layerEffects.put(layerInfo, layerList);
            }
        }

        if (model != null) {
            // Each entry is removed by unique id and group id, and a successful removal goes to
            // deletedEffects; a null entry stops the loop with a false result.
            for (Map.Entry<EffectDataModel, IndexInfo> entry : ungroupedEffects.entrySet()) {
                EffectDataModel effectDataModel = entry.getKey();
                IndexInfo indexInfo = entry.getValue();
                if (effectDataModel == null || indexInfo == null) {
                    ret = false;
                    break;
                }
                boolean deleted = new DeleteEffectOperation(StoryboardEditor.getEffect(model.getStoryboard(),
                        effectDataModel.getUniqueId(), indexInfo.groupId), effectDataModel).execute(model);
                if (deleted && effectDataModel != null) {
                    deletedEffects.add(effectDataModel);
                }
                ret &= deleted;
            }
        }

        // Runs even after a failure above, over every layer in layerEffects, with the current
        // storyboard duration.
        boolean opRet = EffectOverlapResolver.resolveLayerOverlaps(model, layerEffects, addedEffects, removedEffects,
                model.getStoryboard().getDuration());
        // The resolver's added and removed lists are passed to mergeModifEffectList with this
        // task's own modified and deleted lists.
        EffectRangeUtils.mergeModifEffectList(modifiedEffects, addedEffects);
        EffectRangeUtils.mergeModifEffectList(deletedEffects, removedEffects);

        // True only if every write, every deletion and the overlap pass succeeded.
        return opRet & ret;
    }
}
