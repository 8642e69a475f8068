/*
 * Re-places storyboard effects after a clip is removed. The constructor records, for the effects
 * of each usable layer, the clip under the effect's start and the effect's offset into that clip.
 * execute later re-adds each effect at that offset within the shifted clip layout. Effects that
 * start on the removed clip are collected separately and deleted instead. Theme start and theme
 * end effects are tagged with Integer.MIN_VALUE and Integer.MAX_VALUE clip indices, so that
 * execute anchors them to the storyboard start or end. After the adds and deletes, overlaps in
 * each layer are resolved, and the results are folded into the added and removed effect lists; the
 * operation cannot be undone.
 */
package unnamed;

import teldedex.utils.LogUtils;

import com.selvanex.teldedex.sdk.model.editor.IndexInfo;
import com.selvanex.mobile.engine.core.MediaListAdapter;
import com.selvanex.mobile.engine.core.StoryboardEditor;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.clip.ClipPosition;
import com.selvanex.mobile.engine.model.effect.LayerInfo;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.project.theme.ThemeClipUtils;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.RefreshEvent;
import com.selvanex.mobile.engine.work.result.ModifyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ClipDeleteEffectOperate extends ClipOperate {
    private ClipModelV2 deletedClip;
    private int deletedIndex;
    private List<ClipModelV2> clips;
    /**
     * For each layer, this holds the effects that survive the deletion, sorted by start position.
     * Each effect maps to its target clip index, in-clip offset and group. It is filled once in
     * buildIndexMap and read by execute and by the overlap resolver.
     */
    private HashMap<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>> indexMap = new HashMap<>();
    /**
     * Effects whose start falls on the deleted clip, kept in discovery order. execute deletes
     * these from the storyboard instead of re-adding them.
     */
    private LinkedHashMap<EffectDataModel, IndexInfo> deletedEffects = new LinkedHashMap<>();
    /**
     * Looked up in buildIndexMap. A non-null firstClip shifts normal clip indices by one whenever
     * MediaListAdapter is asked for a clip start position.
     */
    private ClipModelV2 firstClip;
    private ClipModelV2 lastClip;
    /**
     * These output lists are filled by EffectOverlapResolver.resolveLayerOverlaps and then merged
     * into addedEffects and removedEffects at the end of execute.
     */
    private List<EffectDataModel> mergedEffects = new ArrayList<>();
    private List<EffectDataModel> mergedDeletedEffects = new ArrayList<>();



    /**
     * buildIndexMap runs here, so positions and offsets are measured against the storyboard as it
     * is at construction. Because clip indices past the deleted clip are recorded already shifted
     * down by one, execute expects the storyboard it is given to have the clip removed.
     */
    public ClipDeleteEffectOperate(EngineHost host, List<ClipModelV2> clipList, ClipModelV2 delClipModel, int deletedIndex) {
        clips = clipList;
        deletedClip = delClipModel;
        this.deletedIndex = deletedIndex;
        LogUtils.d("ClipDelOPTransEffect : ", "index = " + deletedIndex + (delClipModel != null
                ? " , clip start pos = " + delClipModel.getClipTrimStart() + " , length = " + delClipModel.getClipTrimLength()
                : "delClipModel null" ));
        buildIndexMap(host);
    }

    @Override
    public final boolean execute(EngineHost host) {
        // Starts true and is ANDed with the result of each step. One failed add or delete
        // therefore makes the call return false, while most of the remaining steps still run.
        boolean result = true;
        if (host != null) {
            Iterator iterator = indexMap.entrySet().iterator();
            outer:
            while (iterator.hasNext()) {
                Map.Entry<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>> entry = (Map.Entry<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>>) iterator.next();
                LinkedHashMap<EffectDataModel, IndexInfo> modelMap = entry.getValue();
                for (Map.Entry<EffectDataModel, IndexInfo> modelEntry : modelMap.entrySet()) {
                    EffectDataModel dataModel = modelEntry.getKey();
                    IndexInfo info = modelEntry.getValue();
                    // An incomplete entry stops all further re-adding across every layer, not just
                    // this one. The deletions below still run.
                    if (dataModel == null || dataModel.getDestRange() == null || info == null) {
                        result = false;
                        break outer;
                    }
                    boolean addResult = true;
                    // Theme start effects keep their absolute position; only their length is
                    // clamped to the new duration.
                    if (Integer.MIN_VALUE == info.clipIndex) {
                        addResult = addClampedEffect(host, dataModel, info);
                    } else if (Integer.MAX_VALUE == info.clipIndex) {
                        if (lastClip == null) {
                            addResult = false;
                        } else {
                            // Anchors the effect to the end of the storyboard: new duration minus
                            // end clip length plus the recorded offset. Example: duration 8000,
                            // end clip 2000 and offset 1000 give 7000.
                            dataModel.getDestRange()
                                    .setmPosition(host.getStoryboard().getDuration() - lastClip.getClipTrueLength() + info.clipInnerStartPos);
                            addResult = addEffect(host, dataModel, info.groupId);
                        }
                    } else {
                        // Start of the effect's new clip. The recorded index is already shifted
                        // past the deleted clip, and it is raised by one when a theme start clip
                        // exists.
                        int insertFixUpTime = MediaListAdapter.getClipStartPosition(host.getStoryboard(), info.clipIndex 
                                + (firstClip == null ? 0 : 1));
                        VeRange range = dataModel.getDestRange();
                        // A range at position 0 with length -1 is left where it is. Any other
                        // range moves to the new clip start plus its recorded offset; for example,
                        // a clip starting at 3000 with offset 500 gives 3500.
                        if (range.getmPosition() != 0 || range.getmTimeLength() != -1) {
                            range.setmPosition(insertFixUpTime + info.clipInnerStartPos);
                        }
                        addResult = addClampedEffect(host, dataModel, info);
                    }
                    result = result & addResult;
                }
            }
        } else {
            result = false;
        }

        // Each effect that started on the deleted clip is located by unique id and group in the
        // current storyboard and then deleted. A null key or value stops this loop with a false
        // result.
        Iterator deletedIt = deletedEffects.entrySet().iterator();
        boolean delResult = true;
        while (deletedIt.hasNext()) {
            Map.Entry<EffectDataModel, IndexInfo> deletedEntry = (Map.Entry<EffectDataModel, IndexInfo>) deletedIt.next();
            EffectDataModel delDataModel = deletedEntry.getKey();
            if (delDataModel == null) {
                delResult = false;
                break;
            }
            IndexInfo delInfo = deletedEntry.getValue();
            if (delInfo == null) {
                delResult = false;
                break;
            }
            int deleteGroupIndex = delInfo.groupId;
            DeleteEffectOperation operation =
                    new DeleteEffectOperation(StoryboardEditor.getEffectIndex(host.getStoryboard(), delDataModel.getUniqueId(),
                            deleteGroupIndex), delDataModel);
            boolean delRet = true;
            // Only an effect whose delete succeeded is recorded in removedEffects.
            delRet = delRet & operation.execute(host);
            if (delRet && delDataModel != null) {
                removedEffects.add(delDataModel);
            }
            delResult = delResult & delRet;
        }
        result = result & delResult;
        // Overlap resolution runs after both the adds and the deletes, against the final duration.
        // It reports its own changes through mergedEffects and mergedDeletedEffects.
        result = result & EffectOverlapResolver.resolveLayerOverlaps(host, indexMap, mergedEffects, mergedDeletedEffects, host.getStoryboard().getDuration());
        // Folds the resolver's lists into addedEffects and removedEffects.
        EffectRangeUtils.mergeModifEffectList(addedEffects, mergedEffects);
        EffectRangeUtils.mergeModifEffectList(removedEffects, mergedDeletedEffects);
        return result;
    }

    /**
     * Classifies each effect by the clip under its start position and fills indexMap and
     * deletedEffects. Any early return leaves both maps empty, so execute then adds and deletes
     * nothing.
     */
    private void buildIndexMap(EngineHost host) {
        if (clips == null || clips.size() == 0) {
            return;
        }
        if (deletedClip == null) {
            return;
        }
        if (deletedIndex < 0) {
            return;
        }
        firstClip = ThemeClipUtils.getThemeStartClip(host.getStoryboard());
        lastClip = ThemeClipUtils.getThemeEndClip(host.getStoryboard());
        // The inherited added and removed lists are reset here, so after execute they hold only
        // effects handled by this operation.
        addedEffects.clear();
        removedEffects.clear();
        indexMap.clear();

        Map<Integer, LinkedHashMap<EffectDataModel, Integer>> allEffectHashMap = EffectOverlapResolver.groupEffectsByType(host);
        if (allEffectHashMap == null) {
            return;
        }
        // a layer with an effect that cannot be placed on a clip is skipped entirely
        outer:
        for (Map.Entry<Integer, LinkedHashMap<EffectDataModel, Integer>> entry : allEffectHashMap.entrySet()) {
            LinkedHashMap<EffectDataModel, Integer> hashMap = entry.getValue();
            // One LayerInfo is created per group. Its groupId ends up as that of the last effect
            // read in that group.
            LayerInfo layerInfo = new LayerInfo();
            if (host == null || hashMap == null) {
                continue;
            }
            LinkedHashMap<EffectDataModel, IndexInfo> map = new LinkedHashMap<>();
            for (Map.Entry<EffectDataModel, Integer> dataModelEntry : hashMap.entrySet()) {
                EffectDataModel dataModel = dataModelEntry.getKey();
                if (dataModel == null || dataModel.getDestRange() == null) {
                    continue outer;
                }
                VeRange range = dataModel.getDestRange();
                // The clip is found from the effect's start only, so an effect that spans several
                // clips is tied to the clip where it begins.
                ClipPosition position = host.getClipApi().getClipPosition(range.getmPosition());
                if (position == null || ClipModelV2.ClipType.UNKNOWN == position.mClipType) {
                    continue outer;
                }
                layerInfo.groupId = dataModel.groupId;
                IndexInfo indexInfo = new IndexInfo();
                indexInfo.groupId = dataModel.groupId;
                indexInfo.engineId = dataModel.getUniqueId();
                if (ClipModelV2.ClipType.THEME_START == position.mClipType) {
                    // Setting index -1 here keeps theme effects out of deletedEffects, since
                    // deletedIndex is never negative.
                    position.index = -1;
                    indexInfo.clipIndex = Integer.MIN_VALUE;
                    indexInfo.clipInnerStartPos = range.getmPosition();
                } else if (ClipModelV2.ClipType.THEME_END == position.mClipType) {
                    position.index = -1;
                    indexInfo.clipIndex = Integer.MAX_VALUE;
                    // Offset into the end clip, counted back from the storyboard end. Example:
                    // duration 10000, end clip 2000 and effect start 9000 give 2000 - 1000 = 1000.
                    indexInfo.clipInnerStartPos = lastClip.getClipTrueLength() - (host.getStoryboard().getDuration() - range.getmPosition());
                } else if (ClipModelV2.ClipType.NORMAL == position.mClipType) {
                    // Clips after the deleted one move down by one. An effect on the deleted clip
                    // gets 0, but that value goes unused because the effect is put in
                    // deletedEffects. Example: deleting clip 2 maps clip 1 to 1 and clip 4 to 3.
                    indexInfo.clipIndex = position.index < deletedIndex ? position.index
                            : position.index > deletedIndex ? position.index - 1 : 0;
                    // The offset is measured from the clip's start before the deletion, using the
                    // original index.
                    int offsetTime = MediaListAdapter.getClipStartPosition(host.getStoryboard(), position.index + (firstClip == null ? 0 : 1));
                    indexInfo.clipInnerStartPos = range.getmPosition() - offsetTime;
                }
                if (deletedIndex == position.index) {
                    deletedEffects.put(dataModel, indexInfo);
                } else {
                    map.put(dataModel, indexInfo);
                }
            }
            // Sorting by position gives execute and the overlap resolver each layer's effects in
            // timeline order.
            LinkedHashMap<EffectDataModel, IndexInfo> sortedMap = EffectOverlapResolver.sortByPosition(map);
            indexMap.put(layerInfo, sortedMap);
        }
    }

    /**
     * Finds the effect's current index by unique id and group, then re-applies the effect through
     * TextAnimOperate. The effect is recorded in addedEffects only on success.
     */
    private boolean addEffect(EngineHost host, EffectDataModel dataModel, int groupIndex) {
        TextAnimOperate addEffectOperation = new TextAnimOperate(StoryboardEditor.getEffectIndex(host.getStoryboard(),
                dataModel.getUniqueId(), groupIndex), dataModel, null);
        boolean result = true;
        result = result & addEffectOperation.execute(host);
        if (result && dataModel != null) {
            addedEffects.add(dataModel);
        }
        return result;
    }

    /**
     * Trims the effect so that it does not run past the storyboard end; a range at position 0 with
     * length -1 is exempt. Example: position 7000, length 2000 and duration 8000 give a new length
     * of 1000.
     */
    private boolean addClampedEffect(EngineHost host, EffectDataModel dataModel, IndexInfo info) {
        VeRange range = dataModel.getDestRange();
        if (range.getmPosition() != 0 || range.getmTimeLength() != -1) {
            int totalDuration = host.getStoryboard().getDuration();
            if (range.getmPosition() + range.getmTimeLength() > totalDuration) {
                range.setmTimeLength(totalDuration - range.getmPosition());
            }
        }
        return addEffect(host, dataModel, info.groupId);
    }

    @Override
    public final boolean undo(EngineHost host) {
       // Undo is not supported, and canUndo reports false to match.
       return false;
    }

    @Override
    public final boolean canUndo() {
        return false;
    }

    @Override
    public final List<ModifyResult> getModifyResults() {
        // No modify results or refresh event are produced; callers get null from both methods.
        return null;
    }

    @Override
    public final RefreshEvent getRefreshEvent(EngineHost host) {
        return null;
    }

    @Override
    public final int getOperateType() {
        return 22;
    }
}
