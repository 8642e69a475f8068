/*
 * Click callback that casts the clicked object to View and passes it, with the stored activity, to
 * PhotoActivity.onDoneClick.
 */
package unnamed;

import android.view.View;

import com.bradalio.gallery.preview.PhotoActivity;

public final class PhotoVisibilityCallback implements ClickBinder.OnClickCallback {
    private final PhotoActivity activity;

    public PhotoVisibilityCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(Object view) {
        PhotoActivity.onDoneClick(activity, (View) view);
    }
}
