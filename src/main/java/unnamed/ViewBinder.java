package unnamed;

import android.view.View;

/**
 * Forwards view events to GalleryGridAdapter.bindView. The event object must be a View.
 */
final class ViewBinder implements com.selvanex.mobile.component.utils.view.ViewEvents.Callback {
    private final GalleryGridAdapter holder;

    public ViewBinder(GalleryGridAdapter galleryGridAdapter) {
        this.holder = galleryGridAdapter;
    }

    @Override
    public final void onEvent(Object obj) {
        GalleryGridAdapter.bindView(holder, (View) obj);
    }
}
