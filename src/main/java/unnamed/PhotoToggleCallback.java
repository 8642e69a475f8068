/*
 * Click callback that casts the clicked object to View and passes it, with the stored activity, to
 * PhotoActivity.onRotateClick.
 */
package unnamed;

import android.view.View;

import com.bradalio.gallery.preview.PhotoActivity;

public final class PhotoToggleCallback implements ClickBinder.OnClickCallback {
    private final PhotoActivity activity;

    public PhotoToggleCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(Object view) {
        PhotoActivity.onRotateClick(activity, (View) view);
    }
}
