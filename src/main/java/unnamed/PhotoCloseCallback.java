/*
 * Click callback that ignores the clicked object and calls PhotoActivity.cancel for the activity
 * given at construction.
 */
package unnamed;

import com.bradalio.gallery.preview.PhotoActivity;

public final class PhotoCloseCallback implements ClickBinder.OnClickCallback {
    private final PhotoActivity activity;

    public PhotoCloseCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(Object view) {
        PhotoActivity.cancel(activity);
    }
}
