/*
 * A grid item for the normal board. It uses the shared media item binding, marks itself with the
 * normal board type and hides its hover stroke after each bind.
 */
package unnamed;

import android.content.Context;

import com.bradalio.gallery.model.MediaModel;

public final class BoardItemView extends MediaGridItemView {
    public BoardItemView(Context context) {
        super(context);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        this.galleryType = GalleryOptions.GalleryType.GALLERY_TYPE_BOARD_NORAML;
    }

    @Override
    public final void bind(MediaModel mediaModel, int i){
        super.bind(mediaModel, i);
        if(mediaModel == null){
            return;
        }
        // 8 is View.GONE. A null model returns before this line, so the stroke stays as the shared
        // bind left it.
        this.hoverStrokeView.setVisibility(8);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.gallery_board_item_view_layout;
    }
}
