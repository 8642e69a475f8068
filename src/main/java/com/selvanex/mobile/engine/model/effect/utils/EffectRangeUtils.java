package com.selvanex.mobile.engine.model.effect.utils;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Placing effects on the lines of the timeline. An effect's layer id is the base of its kind
 * (visual or audio) plus its line; effects on one line do not overlap in time.
 */
public class EffectRangeUtils {
    public static final int LAYER_ID_INIT = 10000;
    public static final int AUDIO_LAYER_ID_INIT = 20000;
    /** Step between effects placed on the same line. */
    public static final float ADD_LENGTH = 0.001f;

    public static int getLayerIdInit(boolean audio) {
        return audio ? AUDIO_LAYER_ID_INIT : LAYER_ID_INIT;
    }

    public static Map<Integer, List<EffectDataModel>> cloneMap(Map<Integer, List<EffectDataModel>> map) {
        Map<Integer, List<EffectDataModel>> copy = new LinkedHashMap<>();
        if (map != null) {
            for (Map.Entry<Integer, List<EffectDataModel>> e : map.entrySet()) {
                copy.put(e.getKey(), EffectDataModel.cloneEffectDataLists(e.getValue()));
            }
        }
        return copy;
    }

    /** For each key, its effects with their index in the list. */
    public static Map<Integer, LinkedHashMap<EffectDataModel, Integer>> dealList(Map<Integer, List<EffectDataModel>> map) {
        Map<Integer, LinkedHashMap<EffectDataModel, Integer>> out = new LinkedHashMap<>();
        if (map != null) {
            for (Map.Entry<Integer, List<EffectDataModel>> e : map.entrySet()) {
                LinkedHashMap<EffectDataModel, Integer> indexes = new LinkedHashMap<>();
                for (int i = 0; e.getValue() != null && i < e.getValue().size(); i++) {
                    indexes.put(e.getValue().get(i), i);
                }
                out.put(e.getKey(), indexes);
            }
        }
        return out;
    }

    /** The effects sorted into map by layer. */
    public static Map<Integer, List<EffectDataModel>> dealList(List<EffectDataModel> list, Map<Integer, List<EffectDataModel>> map) {
        Map<Integer, List<EffectDataModel>> out = map != null ? map : new HashMap<>();
        if (list != null) {
            for (EffectDataModel m : list) {
                List<EffectDataModel> line = out.get((int) m.effectLayerId);
                if (line == null) {
                    line = new ArrayList<>();
                    out.put((int) m.effectLayerId, line);
                }
                line.add(m);
            }
        }
        return out;
    }

    /** Leaves out the music the theme brought. */
    public static void filterThemeMusic(ProjectHandle project, Map<Integer, List<EffectDataModel>> map) {
        if (map == null) {
            return;
        }
        for (List<EffectDataModel> line : map.values()) {
            for (Iterator<EffectDataModel> it = line.iterator(); it.hasNext(); ) {
                if (it.next().isApplyByTheme) {
                    it.remove();
                }
            }
        }
    }

    public static int getMaxLayerId(List<EffectDataModel> effects, int init) {
        int max = init;
        if (effects != null) {
            for (EffectDataModel m : effects) {
                if (m.effectLayerId >= init) {
                    max = Math.max(max, (int) m.effectLayerId);
                }
            }
        }
        return max;
    }

    /** True when the project has exactly one effect. */
    public static boolean isSingleFirstEffect(ProjectHandle project) {
        return project != null && project.getClipHandle().getAllEffects().size() == 1;
    }

    private static boolean overlaps(VeRange a, VeRange b) {
        return a != null && b != null && a.getmPosition() < b.getLimitValue() && b.getmPosition() < a.getLimitValue();
    }

    private static boolean fits(List<EffectDataModel> line, EffectDataModel model) {
        if (line == null) {
            return true;
        }
        for (EffectDataModel other : line) {
            if (!same(other, model) && overlaps(other.getDestRange(), model.getDestRange())) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(EffectDataModel a, EffectDataModel b) {
        return a.getUniqueId() != null && a.getUniqueId().equals(b.getUniqueId());
    }

    private static void clamp(EffectDataModel model, int duration) {
        VeRange r = model.getDestRange();
        if (r != null && duration > 0) {
            int start = Math.max(0, Math.min(r.getmPosition(), duration));
            model.setDestRange(new VeRange(start, Math.max(0, Math.min(r.getmTimeLength(), duration - start))));
        }
    }

    /** Puts the effect on the first line where it overlaps nothing; the line count grows when needed. */
    public static int insertEffectDataModel(int duration, EffectDataModel model, Map<Integer, List<EffectDataModel>> layerMap, int init) {
        clamp(model, duration);
        int line = 0;
        while (!fits(layerMap == null ? null : layerMap.get(init + line), model)) {
            line++;
        }
        List<EffectDataModel> onLine = layerMap == null ? null : layerMap.get(init + line);
        model.effectLayerId = init + line + ADD_LENGTH * (onLine == null ? 1 : onLine.size() + 1);
        return line;
    }

    public static int insertRecordEffect(int duration, EffectDataModel model, Map<Integer, List<EffectDataModel>> layerMap, int init) {
        return insertEffectDataModel(duration, model, layerMap, init);
    }

    /** Puts the dragged effect on the line it was dropped on. */
    public static void dragInsertEffectDataModel(List<EffectDataModel> lineEffects, EffectDataModel model, int line, int init) {
        model.effectLayerId = init + line + ADD_LENGTH * (lineEffects == null ? 1 : lineEffects.size() + 1);
    }

    /** After the effect's range changed: it stays on its line if it still fits there, else moves. */
    public static void updateEffectDataModel(int duration, EffectDataModel model, Map<Integer, List<EffectDataModel>> layerMap, int init) {
        clamp(model, duration);
        if (layerMap == null || !fits(layerMap.get((int) model.effectLayerId), model)) {
            insertEffectDataModel(duration, model, layerMap, init);
        }
    }

    /** The effect's range within limit and the storyboard's length. */
    public static VeRange getNewRange(EffectDataModel model, VeRange limit, int duration) {
        VeRange r = model.getDestRange() == null ? new VeRange(0, duration) : model.getDestRange();
        int lo = limit == null ? 0 : limit.getmPosition();
        int hi = Math.min(duration, limit == null ? duration : limit.getLimitValue());
        int start = Math.max(lo, Math.min(r.getmPosition(), hi));
        return new VeRange(start, Math.max(0, Math.min(r.getLimitValue(), hi) - start));
    }

    /** The room of the effect on its line: from the end of the effect before it (or 0) to the next one's start (or the project's end). */
    public static VeRange getNewRange(EffectDataModel model, List<EffectDataModel> all, int duration) {
        VeRange r = getNewRange(model, (VeRange) null, duration);
        int start = 0;
        int end = duration;
        if (all != null) {
            for (EffectDataModel other : all) {
                VeRange o = other.getDestRange();
                if (!same(other, model) && (int) other.effectLayerId == (int) model.effectLayerId && o != null) {
                    if (o.getmPosition() >= r.getmPosition()) {
                        end = Math.min(end, o.getmPosition());
                    } else {
                        start = Math.max(start, Math.min(o.getLimitValue(), r.getmPosition()));
                    }
                }
            }
        }
        return new VeRange(start, end - start);
    }

    /** Adds the source effects to target, replacing those with the same id. */
    public static void mergeModifEffectList(List<EffectDataModel> target, List<EffectDataModel> source) {
        if (target == null || source == null) {
            return;
        }
        for (EffectDataModel m : source) {
            for (Iterator<EffectDataModel> it = target.iterator(); it.hasNext(); ) {
                if (same(it.next(), m)) {
                    it.remove();
                }
            }
            target.add(m);
        }
    }
}
