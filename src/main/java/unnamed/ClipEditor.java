package unnamed;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Clips can be addressed by object, by name or by integer position.
 */
public interface ClipEditor {
    void setName(String projectTitle);

    void addClip(ClipBean clip);


    ClipBean findClip(String clip);

    void updateClip(ClipBean tempClip);

    void removeClip(ClipBean tempClip);

    int[] getSize();

    void removeClipByName(String name);

    void seekTo(long clipSeekTimeFromProgress, boolean b);

    void onFrameCaptured(boolean success, Bitmap tempBitmap);

    void setPlaying(boolean isPlaying);

    List<ClipBean> getClips();

    void trimClipAndRender(ClipBean clipBean, long time, long time1, boolean isOnginit);

    void setClipEnabled(ClipBean bean, boolean isEnabled);

    void unselectClip(ClipBean bean);

    void selectClip(ClipBean bean);

    void trimClip(ClipBean bean, long time, long time1);

    void setKeyframes(ClipBean bean, int chromaSliderValue, Float[] chroma);

    void moveClip(int fromPosition, int toPosition);

    void removeClipAt(int i);

    void swapClips(ClipBean curClip, ClipBean preClip);

    List<ClipBean> getSelectedClips();

    void refreshClip(ClipBean clipBean);

    void focusClip(ClipBean clipBean);

    void addClipAt(ClipBean clip, int i);

    void insertClip(int i, ClipBean clipBean);

}
