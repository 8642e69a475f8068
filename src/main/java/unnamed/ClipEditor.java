package unnamed;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Clips can be addressed by object, by name or by integer position.
 */
public interface ClipEditor {
    void setName(String projectTitle);

    void setCoverPath(String coverPath);

    /**
     * Appends the clip to the track.
     */
    void addClip(ClipBean clip);

    /**
     * The clip whose name is id, or null.
     */
    ClipBean findClip(String clip);

    void updateClip(ClipBean tempClip);

    void removeClip(ClipBean tempClip);

    int[] getSize();

    void seekTo(long clipSeekTimeFromProgress, boolean b);

    void onFrameCaptured(boolean success, Bitmap tempBitmap);

    /**
     * Removes every clip so the track can be filled again.
     */
    void setReloadEnabled(boolean cacheThumbnails);

    List<ClipBean> getClips();

    void trimClipAndRender(ClipBean clipBean, long time, long time1, boolean isOnginit);

    void setClipEnabled(ClipBean bean, boolean isEnabled);

    /**
     * Sets the theme start clip; null removes it.
     */
    void setThemeClip(ClipBean bean);

    /**
     * Redraws the clip as selected.
     */
    void selectClip(ClipBean bean);

    void trimClip(ClipBean bean, long time, long time1);

    void setKeyframes(ClipBean bean, int chromaSliderValue, Float[] chroma);

    void moveClip(int fromPosition, int toPosition);

    void removeClipAt(int i);

    /**
     * Gives curClip the source, trim and id of preClip.
     */
    void swapClips(ClipBean curClip, ClipBean preClip);

    List<ClipBean> getSelectedClips();

    void refreshClip(ClipBean clipBean);

    /**
     * Sets the theme end (or ending) clip; null removes it.
     */
    void setEndClip(ClipBean clipBean);

    void addClipAt(ClipBean clip, int i);

    void insertClip(int i, ClipBean clipBean);

    /**
     * Shows the transition between clip and the next one.
     */
    void setCrossInfo(ClipBean clip, long leftDuration, long rightDuration, boolean hasCross);

    void updateWaveform(ClipBean clip, int index, Float[] data);

    default void removeClipByName(String name) {
        ClipBean clip = findClip(name);
        if (clip != null) {
            removeClip(clip);
        }
    }

    default ClipBean getClip(String uniqueId) {
        return findClip(uniqueId);
    }

    default void updateTrim(ClipBean clip, long innerStartTime, long length) {
        trimClip(clip, innerStartTime, length);
    }

    /**
     * The timeline keeps its bean and view for the clip: the bean takes the new one's trim, speed
     * and length, from which getTimelineLength() reads the clip's new length (swapClips copies
     * only between beans of different ids, never between the two beans of one clip).
     */
    default void replaceClip(ClipBean oldClip, ClipBean newClip) {
        oldClip.trimLength = newClip.trimLength;
        oldClip.speed = newClip.speed;
        oldClip.length = newClip.length;
        swapClips(oldClip, newClip);
    }
}
