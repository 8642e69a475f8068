/*
 * Holds one VideoTrimActivity and calls its static rotateVideo with that activity on every click;
 * the object passed to onClick is not used.
 */
package unnamed;

import com.bradalio.gallery.preview.VideoTrimActivity;

/**
 * Lambda wrapper for VideoTrimActivity#rotateVideo().
 */
public final class VideoTrimDAction implements ClickBinder.ClickCallback {
    private final VideoTrimActivity activity;

    public VideoTrimDAction(VideoTrimActivity videotrimactivity) {
        activity = videotrimactivity;
    }

    @Override
    public final void onClick(Object obj) {
        VideoTrimActivity.rotateVideo(activity);
    }
}
