package unnamed;

import java.util.List;

/**
 * The effect track of the timeline. The track view implements the bean methods; the boards use
 * other names for the same actions, which fall through to them. Effects other than the track's
 * own beans are ignored by the bean methods.
 */
public interface PopApi {
    // ---- the track view's own methods ----
    default void updateBean(EffectPopBean bean, long startTime, long duration, int row) {
    }

    default void setEffects(EffectPopBean bean, List<EffectChangeInfo> keyFrames) {
    }

    default void removeBean(EffectPopBean bean) {
    }

    default void reloadBean(EffectPopBean bean) {
    }

    default void notifyBeanChanged(EffectPopBean bean) {
    }

    default EffectChangeInfo getEffectAt(EffectPopBean bean, long time) {
        return null;
    }

    default void clearBeans() {
    }

    default void setMosaicLabel(String label) {
    }

    default EffectPopBean findBeanByTtid(String ttid) {
        return null;
    }

    default void addBean(EffectPopBean bean) {
    }

    /** Screen position of the bean's view, {-1, -1} when it has none. */
    default int[] getBeanLocation(EffectPopBean bean) {
        return new int[]{-1, -1};
    }

    default int[] getBeanRightLocation(EffectPopBean bean) {
        return new int[]{-1, -1};
    }

    // ---- the boards' names ----
    default void addPop(EffectClip clip) {
        if (clip instanceof EffectPopBean) {
            // the converters give the effect's range and line as dest position/length and layer index; the track
            // places and sizes an item by these (as updateTiming sets them)
            clip.startTime = clip.destPosition;
            clip.duration = clip.destLength;
            clip.row = clip.layerIndex;
            addBean((EffectPopBean) clip);
        }
    }

    default EffectClip findById(String id) {
        return findBeanByTtid(id);
    }

    default EffectClip findClip(String id) {
        return findById(id);
    }

    default EffectClip findEffect(String id) {
        return findById(id);
    }

    default void attach(EffectClip clip) {
        if (clip instanceof EffectPopBean) {
            reloadBean((EffectPopBean) clip);
        }
    }

    default void removeEffect(EffectClip clip) {
        if (clip instanceof EffectPopBean) {
            removeBean((EffectPopBean) clip);
        }
    }

    default void removeExisting(EffectClip clip) {
        removeEffect(clip);
    }

    default void refresh(EffectClip clip) {
        if (clip instanceof EffectPopBean) {
            notifyBeanChanged((EffectPopBean) clip);
        }
    }

    default void refreshClip(EffectClip clip) {
        refresh(clip);
    }

    default void updatePop(EffectClip clip) {
        refresh(clip);
    }

    default void clear() {
        clearBeans();
    }

    default void setKeyFrames(EffectClip clip, List<EffectChangeInfo> keyFrames) {
        if (clip instanceof EffectPopBean) {
            // the clip's key frames under each of its names, where the track draws and finds them
            clip.keyFrames = clip.changeInfos = clip.keyframes = clip.popFlags = keyFrames;
            setEffects((EffectPopBean) clip, keyFrames);
        }
    }

    default void updateKeyFrames(EffectClip clip, List<EffectChangeInfo> keyFrames) {
        setKeyFrames(clip, keyFrames);
    }

    default void updateKeyframes(EffectClip clip, List<EffectChangeInfo> keyFrames) {
        setKeyFrames(clip, keyFrames);
    }

    default void updateChangeInfos(EffectClip clip, List<EffectChangeInfo> keyFrames) {
        setKeyFrames(clip, keyFrames);
    }

    default EffectChangeInfo findKeyFrame(EffectClip clip, long time) {
        return clip instanceof EffectPopBean ? getEffectAt((EffectPopBean) clip, time) : null;
    }

    default EffectChangeInfo findKeyframe(EffectClip clip, long time) {
        return findKeyFrame(clip, time);
    }

    default EffectChangeInfo findChangeInfo(EffectClip clip, long time) {
        return findKeyFrame(clip, time);
    }

    default void updateTiming(EffectClip clip, long startTime, long duration, int row) {
        if (clip instanceof EffectPopBean) {
            updateBean((EffectPopBean) clip, startTime, duration, row);
        }
    }

    default void updateRange(EffectClip clip, long startTime, long duration, int row) {
        updateTiming(clip, startTime, duration, row);
    }

    default void updateClip(EffectClip clip, long startTime, long duration, int row) {
        updateTiming(clip, startTime, duration, row);
    }

    /**
     * Listener for the effect track's segment changes; the track view keeps it.
     */
    default void setTrackListener(TrackListener listener) {
    }
}
