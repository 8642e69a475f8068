/*
 * Runnable that calls VideoTrimActivity.refreshCropView with the stored activity on whichever
 * thread runs it.
 */
package unnamed;

import com.bradalio.gallery.preview.VideoTrimActivity;

public final class VideoTrimRunnable implements Runnable {
    private final VideoTrimActivity activity;

    public VideoTrimRunnable(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VideoTrimActivity.refreshCropView(activity);
    }
}
