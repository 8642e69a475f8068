package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.collage.model.GalleryItem;

/**
 * Bound to one GalleryItem. Each click hands that item to the collage picker.
 */
final class GalleryItemClickListener implements View.OnClickListener {
    private final CollagePickerView host;
    private final GalleryItem galleryItem;

    public GalleryItemClickListener(CollagePickerView templatePresenterVar, GalleryItem galleryItem) {
        this.host = templatePresenterVar;
        this.galleryItem = galleryItem;
    }

    @Override
    public final void onClick(View view) {
        host.onGalleryItemPicked(galleryItem);
    }
}
