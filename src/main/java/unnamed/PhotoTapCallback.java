/*
 * Click callback that casts the clicked object to View and passes it, with the stored activity, to
 * PhotoActivity.onSelectClick.
 */
package unnamed;

import android.view.View;

import com.bradalio.gallery.preview.PhotoActivity;

public final class PhotoTapCallback implements ClickBinder.OnClickCallback {
    private final PhotoActivity activity;

    public PhotoTapCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(Object view) {
        PhotoActivity.onSelectClick(activity, (View) view);
    }
}
