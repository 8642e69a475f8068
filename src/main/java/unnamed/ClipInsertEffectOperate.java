/*
 * Re-places storyboard effects after a run of clips is inserted at splitIndex. The constructor
 * records each effect's clip and its offset into that clip, and execute moves the effect to the
 * same offset within that clip's new position. Clips at or after splitIndex are treated as shifted
 * right by the number of inserted clips. Theme end effects are anchored to the end of the
 * storyboard, while theme start effects are recorded but skipped by execute. Results go into
 * addedEffects, and the operation cannot be undone.
 */
package unnamed;

import teldedex.utils.LogUtils;

import com.selvanex.teldedex.sdk.model.editor.IndexInfo;
import com.selvanex.mobile.engine.core.MediaListAdapter;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.clip.ClipPosition;
import com.selvanex.mobile.engine.model.effect.LayerInfo;
import com.selvanex.mobile.engine.project.theme.ThemeClipUtils;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.RefreshEvent;
import com.selvanex.mobile.engine.work.result.ModifyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClipInsertEffectOperate extends ClipOperate {
    public static final String TAG = "pbv";
    /**
     * The clips being inserted. Apart from the non-empty check, only the list's size is used, to
     * shift later clip indices.
     */
    private List<ClipModelV2> rightClips;
    /**
     * Must be non-empty for any effects to be recorded; its contents are not read otherwise.
     */
    private List<ClipModelV2> leftClips;
    private int splitIndex;
    /**
     * For each layer, effects map to their recorded clip index, offset and group index. They stay
     * in the order the grouping returned them and are not sorted.
     */
    private HashMap<LayerInfo,LinkedHashMap<EffectDataModel,IndexInfo>> indexMap = new HashMap<>();
    private ClipModelV2 firstClip;
    private ClipModelV2 lastClip;


    /**
     * The theme clips and the index map are captured at construction, against the storyboard
     * before the insertion. The recorded indices already include the shift, so execute expects the
     * storyboard after the insertion.
     */
    public ClipInsertEffectOperate(EngineHost host, List<ClipModelV2> left, List<ClipModelV2> right, int splitIndex) {
        rightClips = right;
        leftClips = left;
        this.splitIndex = splitIndex;
        firstClip = ThemeClipUtils.getThemeStartClip(host.getStoryboard());
        lastClip = ThemeClipUtils.getThemeEndClip(host.getStoryboard());
        buildIndexMap(host);
    }

    @Override
    public boolean execute(EngineHost host) {
        boolean re = true;
        try {
            if (null != host) {
                Iterator iterator = indexMap.entrySet().iterator();
                boolean result = true;
                while (iterator.hasNext()) {
                    Map.Entry<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>> entry = (Map.Entry<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>>) iterator.next();
                    LinkedHashMap<EffectDataModel, IndexInfo> modelMap = entry.getValue();
                    for (Map.Entry<EffectDataModel, IndexInfo> modelEntry : modelMap.entrySet()) {
                        EffectDataModel dataModel = modelEntry.getKey();
                        IndexInfo info = modelEntry.getValue();
                        // An incomplete entry aborts at once. Effects that were already re-added
                        // stay in place, and the rest are left untouched.
                        if (dataModel == null || dataModel.getDestRange() == null || info == null) {
                            return false;
                        }
                        // Theme start effects are left where they are.
                        if (Integer.MIN_VALUE == info.clipIndex) {
                            continue;
                        }
                        boolean addResult;
                        if (Integer.MAX_VALUE == info.clipIndex) {
                            if (lastClip == null) {
                                addResult = false;
                            } else {
                                // Anchors the effect to the end: new duration minus end clip
                                // length plus the recorded offset.
                                dataModel.getDestRange()
                                        .setmPosition(host.getStoryboard().getDuration() - lastClip.getClipTrueLength() + info.clipInnerStartPos);
                                addResult = addEffect(host, dataModel, info.groupIndex);
                            }
                        } else {
                            int insertFixUpTime = MediaListAdapter.getClipStartPosition(host.getStoryboard(), info.clipIndex 
                                    + (firstClip == null ? 0 : 1));
                            // Every normal effect moves to its new clip start plus its offset. No
                            // range is exempt, and lengths are not clamped to the duration.
                            dataModel.getDestRange().setmPosition(insertFixUpTime + info.clipInnerStartPos);
                            addResult = addEffect(host, dataModel, info.groupIndex);

                        }
                        result = result & addResult;
                    }
                }
                re = re & result;
            } else {
                re = false;
            }
        } catch (Exception e) {
            LogUtils.d(TAG, " add clip error");
            re = false;
        }
        return re;
    }

    /**
     * Uses the recorded group index directly as the effect index instead of looking it up by
     * unique id. The effect is recorded in addedEffects only on success.
     */
    private boolean addEffect(EngineHost host, EffectDataModel dataModel, int groupIndex) {
        TextAnimOperate addEffectOperation =
                new TextAnimOperate(groupIndex, dataModel, null);
        boolean result = true;
        result = result & addEffectOperation.execute(host);
        if (result && dataModel != null) {
            addedEffects.add(dataModel);
        }
        return result;
    }


    @Override
    public boolean undo(EngineHost host) {
        return false;
    }

    @Override
    public int getOperateType() {
        return 21;
    }

    @Override
    public boolean canUndo() {
        return false;
    }

    @Override
    public List<ModifyResult> getModifyResults() {
        return null;
    }

    @Override
    public RefreshEvent getRefreshEvent(EngineHost host) {
        return null;
    }

    private void buildIndexMap(EngineHost host) {
        // A negative split index or an empty list on either side leaves indexMap empty, so execute
        // adds nothing.
        if (rightClips == null || rightClips.size() == 0 || splitIndex < 0) {
            return;
        }
        if (leftClips == null || leftClips.size() == 0) {
            return;
        }
        // Only addedEffects is reset here; indexMap is filled once, from the constructor.
        addedEffects.clear();
        Map<Integer, LinkedHashMap<EffectDataModel, Integer>> allEffectHashMap = EffectOverlapResolver.groupEffectsByType(host);
        if (allEffectHashMap == null) {
            return;
        }

        // a layer with an effect that cannot be placed on a clip is skipped entirely
        outer:
        for (Map.Entry<Integer, LinkedHashMap<EffectDataModel, Integer>> entry : allEffectHashMap.entrySet()) {
            LinkedHashMap<EffectDataModel, Integer> hashMap = entry.getValue();
            LayerInfo layerInfo = new LayerInfo();
            if (host == null || hashMap == null) {
                continue;
            }
            LinkedHashMap<EffectDataModel, IndexInfo> map = new LinkedHashMap<>();
            for (Map.Entry<EffectDataModel, Integer> dataModelEntry : hashMap.entrySet()) {
                EffectDataModel dataModel = dataModelEntry.getKey();
                // The grouping's value for each effect is kept and later passed to TextAnimOperate
                // as the effect index.
                int groupIndex = dataModelEntry.getValue();
                if (dataModel == null || dataModel.getDestRange() == null) {
                    continue outer;
                }
                VeRange range = dataModel.getDestRange();
                ClipPosition position = host.getClipApi().getClipPosition(range.getmPosition());
                if (position == null || ClipModelV2.ClipType.UNKNOWN == position.mClipType) {
                    continue outer;
                }
                layerInfo.groupId = dataModel.groupId;
                IndexInfo indexInfo = new IndexInfo();
                indexInfo.groupId = dataModel.groupId;
                indexInfo.groupIndex = groupIndex;
                if (ClipModelV2.ClipType.THEME_START == position.mClipType) {
                    indexInfo.clipIndex = Integer.MIN_VALUE;
                    indexInfo.clipInnerStartPos = range.getmPosition();
                } else if (ClipModelV2.ClipType.THEME_END == position.mClipType) {
                    indexInfo.clipIndex = Integer.MAX_VALUE;
                    // Offset into the end clip, counted back from the storyboard end. Example:
                    // duration 10000, end clip 2000 and effect start 9500 give 1500.
                    indexInfo.clipInnerStartPos = lastClip.getClipTrueLength() - (host.getStoryboard().getDuration() - range.getmPosition());
                } else if (ClipModelV2.ClipType.NORMAL == position.mClipType) {

                    // Clips before the split keep their index, and the others move right by the
                    // inserted count. Example: splitIndex 2 with 3 inserted clips maps clip 1 to
                    // 1, clip 2 to 5 and clip 4 to 7.
                    indexInfo.clipIndex = position.index < splitIndex ? position.index : position.index + rightClips.size();
                    // The offset is measured from the clip's start before the insertion, at its
                    // original index.
                    int offsetTime = MediaListAdapter.getClipStartPosition(host.getStoryboard(), position.index 
                            + (firstClip == null ? 0 : 1));
                    indexInfo.clipInnerStartPos = range.getmPosition() - offsetTime;
                }
                // Every recorded effect is kept, since an insertion deletes none.
                map.put(dataModel, indexInfo);
            }
            indexMap.put(layerInfo,map);

        }
    }
}
