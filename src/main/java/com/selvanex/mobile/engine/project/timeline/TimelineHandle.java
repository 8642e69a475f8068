package com.selvanex.mobile.engine.project.timeline;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.ClipPosition;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.EffectPropData;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.work.EngineHost;

import java.util.List;

/**
 * The clips of a project on the timeline: lists, lookups by id, index and time, and where each
 * clip starts and ends. Read from the storyboard on every call.
 */
public class TimelineHandle implements com.selvanex.mobile.engine.project.clip.TimelineHandle {
    private final EngineHost host;

    public TimelineHandle(EngineHost host) {
        this.host = host;
    }

    public QStoryboard getQStoryboard() {
        return host.getStoryboard();
    }

    /** The clips of the storyboard. */
    public List<ClipModelV2> getStoryboard() {
        return getClipList();
    }

    /** The clips, made anew on each call; indexOf finds a clip of another call by its unique id. */
    @Override
    public List<ClipModelV2> getClipList() {
        return new ClipList(MediaListAdapter.getClipModelList(getQStoryboard()));
    }

    private static final class ClipList extends java.util.ArrayList<ClipModelV2> {
        ClipList(List<ClipModelV2> clips) {
            super(clips);
        }

        @Override
        public int indexOf(Object o) {
            for (int i = 0; o instanceof ClipModelV2 && ((ClipModelV2) o).getUniqueId() != null && i < size(); i++) {
                if (((ClipModelV2) o).getUniqueId().equals(get(i).getUniqueId())) {
                    return i;
                }
            }
            return super.indexOf(o);
        }
    }

    public List<ClipModelV2> getClips() {
        return getClipList();
    }

    public List<ClipModelV2> getClipModelList() {
        return getClipList();
    }

    public void refreshClipList() {
        // models are read from the storyboard on every call; nothing is kept to refresh
    }

    public boolean isEmpty() {
        QStoryboard sb = getQStoryboard();
        return sb == null || sb.getClipCount() == 0;
    }

    public int getDuration() {
        QStoryboard sb = getQStoryboard();
        return sb == null ? 0 : sb.getDuration();
    }

    public int getClipIndex(String uniqueId) {
        return MediaListAdapter.getClipIndex(getQStoryboard(), uniqueId);
    }

    public int indexOfClip(String uniqueId) {
        return getClipIndex(uniqueId);
    }

    public int indexOfClip(ClipModelV2 clip) {
        return clip == null ? -1 : getClipIndex(clip.getUniqueId());
    }

    public ClipModelV2 getClip(String uniqueId) {
        int i = getClipIndex(uniqueId);
        return i < 0 ? null : getClipAt(i);
    }

    public ClipModelV2 getClipById(String uniqueId) {
        return getClip(uniqueId);
    }

    public ClipModelV2 getClipByUniqueId(String uniqueId) {
        return getClip(uniqueId);
    }

    public ClipModelV2 getClipByKey(String uniqueId) {
        return getClip(uniqueId);
    }

    public ClipModelV2 getClipAt(int index) {
        return MediaListAdapter.getClipModel(getQStoryboard(), index);
    }

    /** The clip playing at time. */
    public ClipModelV2 getClipAt(long time) {
        return getClipAtTime(time);
    }

    public ClipModelV2 getClipAtTime(int time) {
        return getClipAtTime((long) time);
    }

    public ClipModelV2 getClipAtTime(long time) {
        int i = indexAtTime((int) time);
        return i < 0 ? null : getClipAt(i);
    }

    private int indexAtTime(int time) {
        QStoryboard sb = getQStoryboard();
        if (sb == null) {
            return -1;
        }
        int start = 0;
        for (int i = 0; i < sb.getClipCount(); i++) {
            int end = start + sb.getClip(i).getDuration();
            if (time < end || i == sb.getClipCount() - 1) {
                return time >= start || i == 0 ? i : -1;
            }
            start = end;
        }
        return -1;
    }

    /** Index and kind of the clip playing at time. */
    public ClipPosition getClipPosition(int time) {
        int i = indexAtTime(time);
        ClipModelV2 clip = i < 0 ? null : getClipAt(i);
        return new ClipPosition(Math.max(i, 0), clip == null ? ClipModelV2.ClipType.UNKNOWN : clip.getType());
    }

    public ClipPosition getClipPositionByTime(int time) {
        return getClipPosition(time);
    }

    @Override
    public ClipPosition getClipInfoAt(long time) {
        return getClipPosition((int) time);
    }

    /** Where the clip with the unique id starts on the timeline, counted from 1 as the effect trim bar reckons; -1 when there is none. */
    public int getClipPosition(String uniqueId) {
        int start = getClipStartPosition(uniqueId);
        return start < 0 ? -1 : start + 1;
    }

    public ClipModelV2 getClipByTime(int time) {
        return getClipAtTime(time);
    }

    public int getClipStartById(String uniqueId) {
        return getClipStartPosition(uniqueId);
    }

    public int getClipStartTime(String uniqueId) {
        return getClipStartPosition(uniqueId);
    }

    public int getClipStartPosition(int index) {
        return MediaListAdapter.getClipStartPosition(getQStoryboard(), index);
    }

    /** Where the clip with the unique id starts on the timeline; -1 when there is none. */
    public int getClipStartPosition(String uniqueId) {
        int i = getClipIndex(uniqueId);
        return i < 0 ? -1 : MediaListAdapter.getClipStartPosition(getQStoryboard(), i);
    }

    public int getClipEnd(int index) {
        QClip clip = MediaListAdapter.getClip(getQStoryboard(), index);
        return clip == null ? -1 : getClipStartPosition(index) + clip.getDuration();
    }

    public int getClipEndTime(int index) {
        return getClipEnd(index);
    }

    /** Timeline range of the clip with the unique id. */
    public VeRange getClipPositions(String uniqueId) {
        int i = getClipIndex(uniqueId);
        return i < 0 ? null : new VeRange(getClipStartPosition(i), getClipEnd(i) - getClipStartPosition(i));
    }

    public VeMSize getClipSize(int index) {
        ClipModelV2 clip = getClipAt(index);
        return clip == null ? null : clip.getSourceSize();
    }

    /** Background position of new clips: that of the first clip, or centred and filling. */
    public EffectPropData[] getClipBgParamData() {
        ClipModelV2 first = getClipAt(0);
        if (first != null && first.getClipBgParamData() != null) {
            return first.getClipBgParamData().clone();
        }
        return new EffectPropData[]{new EffectPropData(EffectPosInfo.PROP_CENTER_X, 5000), new EffectPropData(EffectPosInfo.PROP_CENTER_Y, 5000),
                new EffectPropData(EffectPosInfo.PROP_WIDTH, 10000), new EffectPropData(EffectPosInfo.PROP_HEIGHT, 10000),
                new EffectPropData(EffectPosInfo.PROP_DEGREE, 0),
                // the three parameters after the position (ClipModelHelper sets entries 5-7 of every new clip: 50, 50, 0)
                new EffectPropData(EffectPosInfo.PROP_DEGREE + 1, 50), new EffectPropData(EffectPosInfo.PROP_DEGREE + 2, 50),
                new EffectPropData(EffectPosInfo.PROP_DEGREE + 3, 0)};
    }

    public EffectPropData[] getClipBgParams() {
        return getClipBgParamData();
    }

    /** The theme's opening clip. */
    public ClipModelV2 getHeadClip() {
        int i = getClipIndex(MediaListAdapter.TAG_THEME_START);
        return i < 0 ? null : getClipAt(i);
    }

    /** The theme's closing clip. */
    public ClipModelV2 getTailClip() {
        int i = getClipIndex(MediaListAdapter.TAG_THEME_END);
        return i < 0 ? null : getClipAt(i);
    }
}
