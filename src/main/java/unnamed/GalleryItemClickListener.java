package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.collage.model.GalleryItem;

/**
 * Bound to one GalleryItem. Each click passes the host and that item to TemplateHost.access$2800.
 */
final class GalleryItemClickListener implements View.OnClickListener {
    private final TemplateHost host;
    private final GalleryItem galleryItem;

    public GalleryItemClickListener(TemplateHost templatePresenterVar, GalleryItem galleryItem) {
        this.host = templatePresenterVar;
        this.galleryItem = galleryItem;
    }

    @Override
    public final void onClick(View view) {
        TemplateHost.access$2800(host, galleryItem);
    }
}
