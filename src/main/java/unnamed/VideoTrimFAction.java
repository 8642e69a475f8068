/*
 * Holds one VideoTrimActivity and calls its static toggleCrop with that activity on every click;
 * the object passed to onClick is not used.
 */
package unnamed;

import com.bradalio.gallery.preview.VideoTrimActivity;

/**
 * Lambda wrapper for VideoTrimActivity#toggleCrop().
 */
public final class VideoTrimFAction implements ClickBinder.ClickCallback {
    private final VideoTrimActivity activity;

    public VideoTrimFAction(VideoTrimActivity videotrimactivity) {
        activity = videotrimactivity;
    }

    @Override
    public final void onClick(Object obj) {
        VideoTrimActivity.toggleCrop(activity);
    }
}
