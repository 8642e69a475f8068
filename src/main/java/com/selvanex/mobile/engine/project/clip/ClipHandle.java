package com.selvanex.mobile.engine.project.clip;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;
import android.graphics.Point;
import android.graphics.Rect;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.storyboard.util.EffectUtils;

import android.util.SparseArray;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;
import com.selvanex.mobile.engine.work.EngineHost;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The effects of a project (stickers, texts, music, sounds ...): lists by group or layer and
 * lookups by id and index. Read from the storyboard on every call.
 */
public class ClipHandle implements com.selvanex.mobile.engine.project.effect.ClipHandle,
        com.selvanex.mobile.engine.project.handle.ClipHandle {
    /** Every group an effect can be in. */
    public static final int[] GROUPS = {1, 3, 4, 5, 6, 8, 11, 20, 40, 50};
    private final EngineHost host;

    public ClipHandle(EngineHost host) {
        this.host = host;
    }

    private QStoryboard storyboard() {
        return host.getStoryboard();
    }

    @Override
    public List<EffectDataModel> getEffectList(int group) {
        return StoryboardEditor.getEffectList(storyboard(), group);
    }

    /** Effects of the group on one layer. */
    public List<EffectDataModel> getEffectList(int group, int layer) {
        List<EffectDataModel> out = new ArrayList<>();
        for (EffectDataModel m : getEffectList(group)) {
            if ((int) m.effectLayerId == layer) {
                out.add(m);
            }
        }
        return out;
    }

    public List<EffectDataModel> getEffects(int group) {
        return getEffectList(group);
    }

    public List<EffectDataModel> getModelsOfType(int group) {
        return getEffectList(group);
    }

    public List<EffectDataModel> getModelsByGroup(int group) {
        return getEffectList(group);
    }

    public List<EffectDataModel> getItemsByGroup(int group) {
        return getEffectList(group);
    }

    @Override
    public List<EffectDataModel> getAllEffects() {
        List<EffectDataModel> all = new ArrayList<>();
        for (int group : GROUPS) {
            all.addAll(getEffectList(group));
        }
        return all;
    }

    public List<EffectDataModel> getAllModels() {
        return getAllEffects();
    }

    public boolean hasTrack(int group) {
        return StoryboardEditor.getEffectCount(storyboard(), group) > 0;
    }

    /** Effects by line (the callers look lines up by floor(effectLayerId)). */
    public Map<Integer, List<EffectDataModel>> getEffectMap() {
        return getLayerMap();
    }

    public SparseArray<List<EffectDataModel>> getAllEffectLists() {
        SparseArray<List<EffectDataModel>> array = new SparseArray<>();
        for (int group : GROUPS) {
            array.put(group, getEffectList(group));
        }
        return array;
    }

    public SparseArray<List<EffectDataModel>> getEffectSparseArray() {
        return getAllEffectLists();
    }

    /** All effects by layer (the integer part of their layer id). */
    public Map<Integer, List<EffectDataModel>> getLayerMap() {
        Map<Integer, List<EffectDataModel>> map = new LinkedHashMap<>();
        for (EffectDataModel m : getAllEffects()) {
            List<EffectDataModel> list = map.get((int) m.effectLayerId);
            if (list == null) {
                list = new ArrayList<>();
                map.put((int) m.effectLayerId, list);
            }
            list.add(m);
        }
        return map;
    }

    public Map<Integer, List<EffectDataModel>> getOverlayLayerMap() {
        return getLayerMap();
    }

    public Map<Integer, List<EffectDataModel>> getLayerEffects() {
        return getLayerMap();
    }

    public EffectDataModel getEffect(String uniqueId, int group) {
        int i = getEffectIndex(uniqueId, group);
        return i < 0 ? null : getEffectList(group).get(i);
    }

    public EffectDataModel getEffectModel(String uniqueId, int group) {
        return getEffect(uniqueId, group);
    }

    public EffectDataModel getEffectByUniqueId(String uniqueId, int group) {
        return getEffect(uniqueId, group);
    }

    public EffectDataModel findEffect(String uniqueId, int group) {
        return getEffect(uniqueId, group);
    }

    public EffectDataModel findModel(String uniqueId, int group) {
        return getEffect(uniqueId, group);
    }

    public EffectDataModel getModel(int index, int group) {
        List<EffectDataModel> list = getEffectList(group);
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public int getEffectIndex(String uniqueId, int group) {
        return StoryboardEditor.getEffectIndex(storyboard(), uniqueId, group);
    }

    public int getIndexByUniqueId(String uniqueId, int group) {
        return getEffectIndex(uniqueId, group);
    }

    public int findEffectIndex(String uniqueId, int group) {
        return getEffectIndex(uniqueId, group);
    }

    public int indexOfEffect(String uniqueId, int group) {
        return getEffectIndex(uniqueId, group);
    }

    /** Position of the effect at time on the timeline, following its key frames. */
    public EffectPosInfo getKeyFramePosInfo(int index, int time, EffectDataModel model) {
        if (model == null) {
            return null;
        }
        VeRange range = model.getDestRange();
        return StoryboardEditor.getEffectPosInfo(storyboard(), model.groupId, index, range == null ? time : time - range.getmPosition());
    }

    public EffectPosInfo resolvePosInfo(int index, int time, EffectDataModel model) {
        return getKeyFramePosInfo(index, time, model);
    }

    public EffectPosInfo getEffectPosInfo(int index, int time, EffectDataModel model) {
        return getKeyFramePosInfo(index, time, model);
    }

    public EffectPosInfo getPosInfo(int index, int time, EffectDataModel model) {
        return getKeyFramePosInfo(index, time, model);
    }

    /**
     * Tap on the preview: the topmost storyboard effect shown at frame whose place on the picture
     * (displaySize: the picture as shown, point in its coordinates) holds the point; null when none.
     */
    public EffectDataModel findModelAtStart(Point point, VeMSize displaySize, int frame) {
        EffectDataModel hit = null;
        for (int group : GROUPS) {
            List<EffectDataModel> list = getEffectList(group);
            for (int i = 0; i < list.size(); i++) {
                EffectDataModel m = list.get(i);
                VeRange r = m.getDestRange();
                if (r != null && (frame < r.getmPosition() || frame > r.getmPosition() + r.getmTimeLength())) {
                    continue;
                }
                if (isHit(getKeyFramePosInfo(i, frame, m), point, displaySize) && (hit == null || m.effectLayerId > hit.effectLayerId)) {
                    hit = m;
                }
            }
        }
        return hit;
    }

    /**
     * Tap on the preview: the text effect on the clip shown at frame (the ending picture's title) whose
     * place on the picture holds the point; null when none.
     */
    public EffectDataModel findModelAtEnd(Point point, VeMSize displaySize, int frame) {
        QStoryboard sb = storyboard();
        if (sb == null) {
            return null;
        }
        for (int i = 0, start = 0; i < sb.getClipCount(); start += sb.getClip(i).getDuration(), i++) {
            QClip clip = sb.getClip(i);
            if (frame < start || frame > start + clip.getDuration()) {
                continue;
            }
            for (QEffect effect : clip.getEffects(EffectUtils.GROUP_TEXT)) {
                EffectDataModel m = StoryboardEditor.toEffectModel(effect);
                if (m.getScaleRotateViewState() != null && isHit(m.getScaleRotateViewState().mEffectPosInfo, point, displaySize)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** The point lies in the effect's area turned by its degree. */
    private static boolean isHit(EffectPosInfo pos, Point point, VeMSize displaySize) {
        if (pos == null || point == null) {
            return false;
        }
        Rect rect = pos.getRectByDisplaySize(displaySize);
        double rad = Math.toRadians(-pos.degree);
        float dx = point.x - rect.exactCenterX();
        float dy = point.y - rect.exactCenterY();
        float x = (float) (dx * Math.cos(rad) - dy * Math.sin(rad)) + rect.exactCenterX();
        float y = (float) (dx * Math.sin(rad) + dy * Math.cos(rad)) + rect.exactCenterY();
        return rect.contains(Math.round(x), Math.round(y));
    }

    /** Range the effects can use: the whole storyboard. */
    public VeRange getRange() {
        QStoryboard sb = storyboard();
        return new VeRange(0, sb == null ? 0 : sb.getDuration());
    }

    /** All effects by layer, as the layer placement works on them. */
    public Map<Integer, List<EffectDataModel>> getClipInfo() {
        return getLayerMap();
    }

    /** Effects are read from the storyboard on each call, so there is nothing to reload. */
    public void reloadEffects() {
    }

    public void refresh() {
    }

    public void refreshEffects() {
    }

    public void refreshDisplay() {
    }

    public void prepareUpdate() {
    }

    public void notifyEffectChanged() {
    }
}
