/*
 * Gathers timeline effects, orders them by start position, and trims their ranges so neighbouring
 * effects in a layer map don't overlap or run past a time limit. groupEffectsByType collects five
 * storyboard effect lists and hands them to EffectRangeUtils.dealList. sortByPosition reorders an
 * effect map by start. resolveLayerOverlaps walks each layer's map in iteration order and shortens
 * a range that overlaps the next effect or passes the limit. It hands each changed effect to
 * resolveEffectPair, which deletes the effect if it became shorter than 500 ms and otherwise
 * applies the new range, recording it in deleteList or rangeList.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.sdk.model.editor.IndexInfo;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.LayerInfo;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.work.EngineHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Resolver for overlapping/conflicting effects on the timeline. */
public final class EffectOverlapResolver {

    /**
     * Removes an effect shorter than 500 ms, otherwise applies its changed range.
     *
     * @param engine       the engine host
     * @param rangeList    list to accumulate range-changed effects
     * @param deleteList   list to accumulate deleted effects
     * @param indexInfo    the index info containing the groupId
     * @param curTrackDmx  the effect to fix duration for
     * @return true if operation succeeded
     */
    private static boolean resolveEffectPair(EngineHost engine,
            List<EffectDataModel> rangeList,
            List<EffectDataModel> deleteList,
            IndexInfo indexInfo,
            EffectDataModel curTrackDmx) {
        // deleteList must be non-null as well, since the delete branch adds to it without a check.
        if (engine == null || rangeList == null || indexInfo == null || curTrackDmx == null
                || curTrackDmx.getDestRange() == null) {
            return false;
        }
        // effects shorter than half a second are removed
        int duration = curTrackDmx.getDestRange().getmTimeLength() == -1 ?
                engine.getStoryboard().getDuration() :
                curTrackDmx.getDestRange().getmTimeLength();
        // A length of -1 counts as the whole storyboard duration; e.g. a range trimmed to 300 ms
        // falls below 500 and is deleted, while one trimmed to 800 ms keeps its new length.
        if (duration < 500) {
            if (TextUtils.isEmpty(curTrackDmx.getUniqueId())) {
                return false;
            }
            // Both branches look the effect up by unique id within its group, because the delete
            // and range operations address effects by storyboard index.
            int effectIndex = StoryboardEditor.getEffectIndex(engine.getStoryboard(),
                    curTrackDmx.getUniqueId(), indexInfo.groupId);
            if (effectIndex < 0) {
                return false;
            }
            DeleteEffectOperation deleteOp = new DeleteEffectOperation(effectIndex, curTrackDmx);
            boolean result = deleteOp.operate(engine);
            // The effect is recorded as deleted whatever the operation returns; only the return
            // value carries a failure.
            deleteList.add(curTrackDmx);
            return result;
        } else {
            // change duration
            if (TextUtils.isEmpty(curTrackDmx.getUniqueId())) {
                return false;
            }
            int effectIndex = StoryboardEditor.getEffectIndex(engine.getStoryboard(),
                    curTrackDmx.getUniqueId(), indexInfo.groupId);
            if (effectIndex < 0) {
                return false;
            }
            // The changed range already sits in curTrackDmx, so passing the model applies it; the
            // effect is added to rangeList whatever the result.
            TextAnimOperate textAnimOperate = new TextAnimOperate(effectIndex, curTrackDmx, null);
            boolean result = textAnimOperate.operate(engine);
            rangeList.add(curTrackDmx);
            return result;
        }
    }

    /**
     * Selection sort into a new map: each of size passes scans every entry for the smallest start
     * position not yet in the result, so the cost is quadratic. E.g. starts 300, 100, 200 give
     * passes picking 100, then 200, then 300. The input map is returned unchanged when it is null
     * or empty, or when any entry has a null effect or range.
     */
    public static LinkedHashMap<EffectDataModel, IndexInfo> sortByPosition(
            LinkedHashMap<EffectDataModel, IndexInfo> effectModelList) {
        if (effectModelList == null || effectModelList.size() == 0) {
            return effectModelList;
        }
        int size = effectModelList.size();
        LinkedHashMap<EffectDataModel, IndexInfo> resultList = new LinkedHashMap<>();
        // Sentinel meaning no candidate has been found yet in this pass; it is restored after each
        // pick.
        int tmpMinStartPos = 0x7FFFFFFF;
        EffectDataModel tmpEffectModel = null;
        IndexInfo tmpIndexInfo = null;
        for (int i = 0; i < size; i++) {
            Iterator<Map.Entry<EffectDataModel, IndexInfo>> it = effectModelList.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<EffectDataModel, IndexInfo> entry = it.next();
                IndexInfo entryIndex = entry.getValue();
                EffectDataModel entryEffect = entry.getKey();
                if (entryEffect == null || entryEffect.getDestRange() == null) {
                    return effectModelList;
                }
                if (entryEffect.getDestRange().getmPosition() != tmpMinStartPos &&
                        entryEffect.getDestRange().getmPosition() < tmpMinStartPos &&
                        resultList.get(entryEffect) == null) {
                    tmpMinStartPos = entryEffect.getDestRange().getmPosition();
                    tmpEffectModel = entryEffect;
                    tmpIndexInfo = entryIndex;
                }
                // The pick is committed only when the scan reaches the last entry, so every entry
                // has been compared before the minimum is appended.
                if (!it.hasNext() && tmpEffectModel != null) {
                    resultList.put(tmpEffectModel, tmpIndexInfo);
                    tmpEffectModel = null;
                    tmpIndexInfo = null;
                    tmpMinStartPos = 0x7FFFFFFF;
                }
            }
        }
        return resultList;
    }

    /**
     * Reads the effect lists for group ids 8, 20, 6, 3 and 40 into a raw map keyed by id and
     * returns what EffectRangeUtils.dealList makes of it; a null engine or any null list yields
     * null rather than a partial result.
     */
    public static Map<Integer, LinkedHashMap<EffectDataModel, Integer>> groupEffectsByType(EngineHost engine) {
        if (engine == null) {
            return null;
        }
        Map effectMap = new HashMap<>();
        ArrayList<EffectDataModel> stickerList = StoryboardEditor.getEffectList(engine.getStoryboard(), 8);
        if (stickerList == null) {
            return null;
        }
        effectMap.put(8, stickerList);
        ArrayList<EffectDataModel> mosaicList = StoryboardEditor.getEffectList(engine.getStoryboard(), 20);
        if (mosaicList == null) {
            return null;
        }
        effectMap.put(20, mosaicList);
        ArrayList<EffectDataModel> fakeList = StoryboardEditor.getEffectList(engine.getStoryboard(), 6);
        if (fakeList == null) {
            return null;
        }
        effectMap.put(6, fakeList);
        ArrayList<EffectDataModel> textList = StoryboardEditor.getEffectList(engine.getStoryboard(), 3);
        if (textList == null) {
            return null;
        }
        effectMap.put(3, textList);
        ArrayList<EffectDataModel> animList = StoryboardEditor.getEffectList(engine.getStoryboard(), 40);
        if (animList == null) {
            return null;
        }
        effectMap.put(40, animList);
        return EffectRangeUtils.dealList(effectMap);
    }

    /**
     * Ranges are changed in place on the models in the map. Invalid arguments or a null entry
     * return false at once and leave earlier changes applied. Otherwise the result is the AND of
     * every resolveEffectPair call, so one failed change makes it false while the walk still
     * continues.
     */
    public static boolean resolveLayerOverlaps(EngineHost engine,
            Map<LayerInfo, LinkedHashMap<EffectDataModel, IndexInfo>> mapGroupByLayer,
            List<EffectDataModel> rangeList,
            List<EffectDataModel> deleteList,
            int NLETime_DURATION_LIMIT) {
        if (engine == null || mapGroupByLayer == null || rangeList == null
                || NLETime_DURATION_LIMIT < 0) {
            return false;
        }
        boolean allOk = true;
        Iterator iter = mapGroupByLayer.entrySet().iterator();
        while (iter.hasNext()) {
            // Reset for each layer, so the first-effect rule applies to every layer's map
            // separately.
            int index = 0;
            Map.Entry entry = (Map.Entry) iter.next();
            LinkedHashMap value = (LinkedHashMap) entry.getValue();
            EffectDataModel curTrackDmx = null;
            EffectDataModel preTrackDmx = null;
            IndexInfo curIndexInfo = null;
            IndexInfo preIndexInfo = null;
            for (Object o : value.entrySet()) {
                Map.Entry<EffectDataModel, IndexInfo> en = (Map.Entry<EffectDataModel, IndexInfo>) o;
                curTrackDmx = en.getKey();
                curIndexInfo = en.getValue();
                if (curTrackDmx == null || curIndexInfo == null || curTrackDmx.getDestRange() == null) {
                    return false;
                }
                // The first effect of each layer is remembered and only checked against the
                // limit.
                if (index == 0) {
                    // E.g. limit 10000 with an effect at 8000 lasting 3000 ms ends at 11000, so
                    // its length becomes 2000 and is kept. At position 9700 the new length is 300,
                    // which is under 500 ms, so resolveEffectPair deletes it.
                    int firstLen = curTrackDmx.getDestRange().getmTimeLength() == -1 ? engine.getStoryboard().getDuration() : curTrackDmx.getDestRange().getmTimeLength();
                    if (curTrackDmx.getDestRange().getmPosition() + firstLen > NLETime_DURATION_LIMIT) {
                        curTrackDmx.getDestRange().setmTimeLength(NLETime_DURATION_LIMIT - curTrackDmx.getDestRange().getmPosition());
                        allOk &= resolveEffectPair(engine, rangeList, deleteList, curIndexInfo, curTrackDmx);
                    }
                    index++;
                } else {
                    // compare curTrackDmx with preTrackDmx
                    VeRange curPreRange = preTrackDmx.getDestRange();
                    VeRange curVeRange = curTrackDmx.getDestRange();
                    int preLen = curPreRange.getmTimeLength() == -1 ? engine.getStoryboard().getDuration() : curPreRange.getmTimeLength();
                    int curLen = curVeRange.getmTimeLength() == -1 ? engine.getStoryboard().getDuration() : curVeRange.getmTimeLength();
                    int prePos = curPreRange.getmPosition();
                    int curPos = curVeRange.getmPosition();
                    // Overlap case: the previous effect starts earlier and ends after the current
                    // one starts. It is cut to end where the current one begins, or at the limit
                    // if that start lies past it. E.g. a previous effect at 1000 lasting 3000 ms
                    // and a current one at 2500 give the previous effect a length of 1500. Only
                    // the previous effect changes here.
                    if (index > 0 && ((curPreRange.getmPosition() < curVeRange.getmPosition() && prePos + preLen > curVeRange.getmPosition()))) {
                        // fix the duration of curPreRange
                        curPreRange.setmTimeLength(curVeRange.getmPosition() > NLETime_DURATION_LIMIT ? NLETime_DURATION_LIMIT - curPreRange.getmPosition() : curVeRange.getmPosition() - curPreRange.getmPosition());
                        allOk &= resolveEffectPair(engine, rangeList, deleteList, preIndexInfo, preTrackDmx);
                    } else if (index > 0 && curPos + curLen > NLETime_DURATION_LIMIT) {
                        // fix the duration of curVeRange
                        curVeRange.setmTimeLength(NLETime_DURATION_LIMIT - curVeRange.getmPosition());
                        // No overlap: the current effect alone is trimmed when it ends past the
                        // limit; e.g. limit 10000 with an effect at 9000 lasting 2000 ms gives a
                        // length of 1000.
                        allOk &= resolveEffectPair(engine, rangeList, deleteList, curIndexInfo, curTrackDmx);
                    }
                    index++;
                }
                // Each effect is compared only with its neighbour in the map's iteration order;
                // sortByPosition produces that order by start position.
                preIndexInfo = curIndexInfo;
                preTrackDmx = curTrackDmx;
            }
        }
        return allOk;
    }
}
