/*
 * Re-anchors effects to their clips around a transition change. The constructor records each
 * effect as a clip-relative offset, using the storyboard as it stands at that moment. Effects are
 * read per layer from EffectOverlapResolver and stored in groupedEffects. Each record is an
 * IndexInfo holding the group id, engine id, clip index and offset inside that clip. execute later
 * resolves these records against the storyboard as it stands then, moves and trims each effect,
 * writes it through applyEffect, and finally lets EffectOverlapResolver settle overlaps within
 * each layer.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.text.TextUtils;

import com.selvanex.teldedex.sdk.model.editor.IndexInfo;
import com.selvanex.mobile.engine.editor.MediaListAdapter;
import com.selvanex.mobile.engine.editor.StoryboardEditor;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.clip.ClipPosition;
import com.selvanex.mobile.engine.model.clip.CrossInfo;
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
 * 转场处理
 */
public class EffectCrossTask extends ClipOperate {

    public static final String TAG = "pcb";

    private Map<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>> layerEffects = new HashMap<>();
    /**
     * Per-layer snapshot filled by buildLayerMap and read by execute; each inner map keeps its
     * effects in position order, and a layer holding any invalid effect is never added.
     */
    private HashMap<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>> groupedEffects = new HashMap<>();
    private LinkedHashMap<EffectDataModel, IndexInfo> ungroupedEffects = new LinkedHashMap<>();
    /**
     * Receive the effects the overlap pass adds or removes during execute; they are then merged
     * with the modified and deleted lists.
     */
    private List<EffectDataModel> addedEffects = new ArrayList<>();
    private List<EffectDataModel> removedEffects = new ArrayList<>();

    /**
     * Theme intro clip, if any; when it exists, storyboard clip indexes run one ahead of the
     * indexes kept in IndexInfo, hence the +1 wherever getClipStartPosition is called.
     */
    private ClipModelV2 startClip;

    /**
     * Theme outro clip; outro offsets are measured against its true length, and execute fails an
     * outro effect when this is null.
     */
    private ClipModelV2 endClip;
    private CrossInfo crossInfo;
    public boolean reversed;
    private String groupName;

    /**
     * @param model engine model
     * @param groupName effect group name
     * @param info cross info
     * @param isPip is pip
     */
    public EffectCrossTask(EngineHost model, String groupName, CrossInfo info, boolean isPip) {
        this.groupName = groupName;
        this.crossInfo = info;
        this.reversed = isPip;
        // With no model, cross info or group name the snapshot stays empty, so execute writes no
        // effect and only runs the overlap pass.
        if (model == null || crossInfo == null || TextUtils.isEmpty(groupName)) {
            return;
        }

        buildLayerMap(model);
    }

    /**
     * 执行特效修改
     *
     * @param model engine model
     * @param effectData effect data model
     * @param groupId group id
     * @return result
     */
    private boolean applyEffect(EngineHost model, EffectDataModel effectData, int groupId) {
        boolean ret = true;
        // Looks up the engine's effect by unique id and group id and lets TextAnimOperate write
        // effectData's current state onto it, including any range the caller just changed; a
        // successful write is recorded in modifiedEffects.
        ret &= new TextAnimOperate(StoryboardEditor.getEffect(model.getStoryboard(),
                effectData.getUniqueId(), groupId), effectData, null).execute(model);

        if (ret && effectData != null) {
            modifiedEffects.add(effectData);
        }
        return ret;
    }

    private void buildLayerMap(EngineHost model) {
        //获取主题的片头和片尾片段
        startClip = com.selvanex.mobile.engine.project.theme.ThemeUtils.getThemeStartClip(model.getStoryboard());
        endClip = com.selvanex.mobile.engine.project.theme.ThemeUtils.getThemeEndClip(model.getStoryboard());
        
        //清空已修改和已删除的特效记录
        modifiedEffects.clear();
        deletedEffects.clear();
        //groupedEffects重新赋值前清空
        groupedEffects.clear();
        //获取一段视频的特效,存放的value为EffectdataModel，Integer
        Map<Integer, LinkedHashMap<EffectDataModel, Integer>> groups = EffectOverlapResolver.groupEffectsByType(model);
        if (groups == null) {
            return;
        }

        // The label lets one invalid effect skip its whole layer: the layer is never put into
        // groupedEffects, so none of its effects are moved later.
        layers:
        for (Map.Entry<Integer, LinkedHashMap<EffectDataModel, Integer>> entry : groups.entrySet()) {
            LinkedHashMap<EffectDataModel, Integer> effectMap = entry.getValue();
            LayerInfo layerInfo = new LayerInfo();
            if (model == null || effectMap == null) {
                continue;
            }
            LinkedHashMap<EffectDataModel, IndexInfo> tmpIndexInfoList = new LinkedHashMap<>();
            for (Map.Entry<EffectDataModel, Integer> indexEntry : effectMap.entrySet()) {
                EffectDataModel effectDataModel = indexEntry.getKey();
                if (effectDataModel == null || effectDataModel.getDestRange() == null) {
                    // 存在无效特效时跳过整个图层
                    continue layers;
                }
                VeRange range = effectDataModel.getDestRange();
                ClipPosition position = model.getClipApi().getClipPosition(range.getmPosition());
                // An effect whose start maps to no known clip also drops its whole layer.
                if (position == null || ClipModelV2.ClipType.UNKNOWN == position.mClipType) {
                    continue layers;
                }
                // Overwritten for every effect, so the layer key ends up with the group id of the
                // layer's last effect.
                layerInfo.groupId = effectDataModel.groupId;

                IndexInfo indexInfo = new IndexInfo();
                indexInfo.groupId = effectDataModel.groupId;
                indexInfo.engineId = effectDataModel.getUniqueId();
                // Intro effects get Integer.MIN_VALUE as a marker clip index and keep their
                // absolute start.
                if (ClipModelV2.ClipType.THEME_START == position.mClipType) {
                    position.index = 0;
                    indexInfo.clipIndex = Integer.MIN_VALUE;
                    indexInfo.clipInnerStartPos = range.getmPosition();
                } else if (ClipModelV2.ClipType.THEME_END == position.mClipType) {
                    position.index = 0;
                    indexInfo.clipIndex = Integer.MAX_VALUE;
                    indexInfo.clipInnerStartPos = endClip.getClipTrueLength() -
                            (model.getStoryboard().getDuration() - range.getmPosition());
                } else if (ClipModelV2.ClipType.NORMAL == position.mClipType) {
                    indexInfo.clipIndex = position.index;
                    QStoryboard storyboard = model.getStoryboard();
                    //获取一段视频中第 x段视频的开始位置
                    int firstClipStartPostion = MediaListAdapter.getClipStartPosition(storyboard,
                            position.index + (startClip == null ? 0 : 1));
                    // The offset is the start minus its clip's start; with an intro present, clip
                    // 2 is storyboard clip 3, so a start of 12500 in a clip beginning at 10000
                    // stores 2500.
                    indexInfo.clipInnerStartPos = range.getmPosition() - firstClipStartPostion;
                }
                tmpIndexInfoList.put(effectDataModel, indexInfo);
            }
            // Sorting gives each layer's effects in timeline order for execute and the overlap
            // pass.
            tmpIndexInfoList = EffectOverlapResolver.sortByPosition(tmpIndexInfoList);
            //把EffectDataModel等变为groupId/clipIndex/clipInnerStartPos这种数据array
            groupedEffects.put(layerInfo, tmpIndexInfoList);
        }
    }

    @Override
    public boolean execute(EngineHost model) {
        boolean ret = true;
        if (model == null) {
            ret = false;
        } else {
            layers:
            for (Map.Entry<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>> entry :
                    groupedEffects.entrySet()) {
                LinkedHashMap<EffectDataModel, IndexInfo> effectMap = entry.getValue();
                for (Map.Entry<EffectDataModel, IndexInfo> indexEntry : effectMap.entrySet()) {
                    EffectDataModel effectDataModel = indexEntry.getKey();
                    IndexInfo indexInfo = indexEntry.getValue();
                    // One bad entry stops every remaining layer, yet the overlap pass below still
                    // runs and the result is false.
                    if (effectDataModel == null || effectDataModel.getDestRange() == null
                            || indexInfo == null) {
                        // 存在无效数据时中止所有图层的处理
                        ret = false;
                        break layers;
                    }
                    // Intro effects are not moved, only trimmed to the storyboard length.
                    if (Integer.MIN_VALUE == indexInfo.clipIndex) {
                        ret &= applyEffectWithInfo(model, effectDataModel, indexInfo);
                    } else if (Integer.MAX_VALUE == indexInfo.clipIndex) {//以片尾的相对位置计算特效的起始位置
                        // The start is rebuilt from the end: with a new duration of 22000, an
                        // outro of 3000 and offset 1500, the effect starts at 22000 - 3000 + 1500
                        // = 20500.
                        if (endClip == null) {
                            ret = false;
                        } else {
                            //把特效按参数设置好
                            effectDataModel.getDestRange().setmPosition(model.getStoryboard().getDuration() - endClip
                                    .getClipTrueLength() + indexInfo.clipInnerStartPos);
                            ret &= applyEffect(model, effectDataModel, indexInfo.groupId);
                        }
                    } else {
                        // The stored clip index is shifted by one again when an intro exists,
                        // matching how the offset was measured.
                        int clipStartPos = MediaListAdapter.getClipStartPosition(model.getStoryboard(),
                                indexInfo.clipIndex + (startClip == null ? 0 : 1));
                        VeRange destRange = effectDataModel.getDestRange();
                        // A range of position 0 and length -1 is written as it is, with no move
                        // and no trimming.
                        if (destRange.getmPosition() == 0 && destRange.getmTimeLength() == -1) {
                            ret &= applyEffect(model, effectDataModel, indexInfo.groupId);//全段的特效，无需调整区间
                        } else {
                            //只占一部分的特效，先按新的参数调整起点
                            destRange.setmPosition(clipStartPos + indexInfo.clipInnerStartPos);
                            ret &= applyEffectWithInfo(model, effectDataModel, indexInfo);
                        }
                    }
                }
            }
        }

        // Runs even after a failure above, over every layer still in groupedEffects and with the
        // current storyboard duration; effects it adds or removes land in addedEffects and
        // removedEffects.
        boolean opRet = EffectOverlapResolver.resolveLayerOverlaps(model, groupedEffects, addedEffects,
                removedEffects, model.getStoryboard().getDuration());
        // The resolver's lists are passed to mergeModifEffectList together with this task's own
        // modified and deleted lists.
        EffectRangeUtils.mergeModifEffectList(modifiedEffects, addedEffects);
        EffectRangeUtils.mergeModifEffectList(deletedEffects, removedEffects);

        // The non-short-circuit & keeps both results: true only if every write and the overlap
        // pass succeeded.
        return opRet & ret;
    }
    /**
     * 截短超出工程结尾的特效后执行修改
     *
     * @param model engine model
     * @param effectData effect data model
     * @param indexInfo index info
     * @return result
     */
    private boolean applyEffectWithInfo(EngineHost model, EffectDataModel effectData,
                                        IndexInfo indexInfo) {
        boolean ret = true;
        VeRange destRange = effectData.getDestRange();

        // Only bounded ranges are trimmed. Example: start 9000, length 3000 and duration 10000
        // give 12000 > 10000, so the length becomes 1000.
        if (destRange.getmPosition() != 0 || destRange.getmTimeLength() != -1) {
            // 定界
            int theDuration = model.getStoryboard().getDuration();
            if (destRange.getmPosition() + destRange.getmTimeLength() > theDuration) { // 特效超过了工程结尾，截短
                destRange.setmTimeLength(theDuration - destRange.getmPosition());
            }
        }
        ret &= applyEffect(model, effectData, indexInfo.groupId);
        return ret;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public List<ClipModifyResult> getChildren() {
        return null;
    }

    @Override
    public int getType() {
        return 26;
    }

    @Override
    public boolean canUndo(EngineHost engineHost) {
        // Not undoable; the changes are reported only through the modified and deleted effect
        // lists.
        return false;
    }

    @Override
    public PlayerModel createModel(EngineHost model) {
        return null;
    }
}
