/*
 * Holds one VideoTrimActivity and calls its static updateTrim with that activity on every click;
 * the object passed to onClick is not used.
 */
package unnamed;

import com.bradalio.gallery.preview.VideoTrimActivity;

/**
 * Lambda wrapper for VideoTrimActivity#updateTrim().
 */
public final class VideoTrimBAction implements ClickBinder.ClickCallback {
    private final VideoTrimActivity activity;

    public VideoTrimBAction(VideoTrimActivity videotrimactivity) {
        activity = videotrimactivity;
    }

    @Override
    public final void onClick(Object obj) {
        VideoTrimActivity.updateTrim(activity);
    }
}
