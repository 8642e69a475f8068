/*
 * Declares what a timeline of AudioItem clips offers: reading clips, selection indexes and a clip
 * by id; toggling mute, looping and lock; editing single clips by duplicating, deleting, removing,
 * trimming, moving, selecting, focusing, enabling or layering; adding a listener; and passing
 * event parameters through trackEvent, putParam and flush.
 */
package unnamed;

import java.util.List;

public interface TimelineEditor {
    boolean hasChanges();

    void clear();

    List<AudioItem> getClips();

    int[] getSelectionIndexes();

    AudioItem findClip(String clipId);

    void setMuted(boolean mute);

    void setLooping(boolean loop);

    void setLocked(boolean lock);

    void duplicateClip(AudioItem clip);

    void deleteClip(AudioItem clip);

    void removeClip(AudioItem clip);

    void setClipEnabled(ClipBean originClip, boolean enable);

    void trimClip(AudioItem clip, long startOffset, long endOffset, long segDuration, int direction);

    void moveClip(AudioItem clip, int countDelta);

    void selectClip(AudioItem clip);

    void focusClip(AudioItem clip);

    void addListener(TimelineListener listener);

    void setClipLayer(ClipBean originClip, int layer);

    void trackEvent(String event, String eventAction, String eventValue);

    void putParam(String key, String val);

    void flush();
}
