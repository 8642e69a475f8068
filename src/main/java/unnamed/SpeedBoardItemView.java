/*
 * A grid item for the speed board. After the shared bind it shows the item's duration text. It
 * then switches its stroke, hover, cover, order and delete views according to the view type
 * MediaBoardAdapter assigned to the model.
 */
package unnamed;

import android.content.Context;

import com.bradalio.gallery.model.MediaModel;

public final class SpeedBoardItemView extends MediaGridItemView {
    @Override
    public final void bind(MediaModel mediaModel, int i) {
        super.bind(mediaModel, i);
        GalleryOptions galleryConfig = GalleryConfigHolder.getInstance().options;
        // Without a model or speed info, only the shared bind applies.
        if (mediaModel == null || galleryConfig == null || galleryConfig.speedInfo == null) {
            return;
        }
        // The text comes from the configured duration for position i, but whether it is shown
        // depends on the model's own value being positive.
        long pitDuration = galleryConfig.speedInfo.getPitDuration(i);
        if (mediaModel.getPitDuration() > 0) {
            this.durationText.setVisibility(0);
            this.durationText.setText(GalleryUtils.formatSeconds(pitDuration));
        } else {
            this.durationText.setVisibility(8);
        }
        // Type 1 shows a selected stroke over the visible cover, with order and delete shown.
        if (1 == mediaModel.getMediaViewType()) {
            this.hoverStrokeView.setVisibility(0);
            this.hoverStrokeView.setSelected(true);
            this.hoverView.setVisibility(8);
            this.coverImage.setVisibility(0);
            this.orderText.setVisibility(0);
            this.deleteButton.setVisibility(0);
            return;
        }
        // Type 2 shows the hover view and an unselected stroke. The cover is INVISIBLE (4), so it
        // keeps its space, and order and delete are gone.
        if (2 == mediaModel.getMediaViewType()) {
            this.hoverStrokeView.setSelected(false);
            this.hoverStrokeView.setVisibility(0);
            this.hoverView.setVisibility(0);
            this.coverImage.setVisibility(4);
            this.orderText.setVisibility(8);
            this.deleteButton.setVisibility(8);
            return;
        }
        // Type 3 matches type 2 except that the stroke is selected.
        if (3 == mediaModel.getMediaViewType()) {
            this.hoverStrokeView.setSelected(true);
            this.hoverStrokeView.setVisibility(0);
            this.hoverView.setVisibility(0);
            this.coverImage.setVisibility(4);
            this.orderText.setVisibility(8);
            this.deleteButton.setVisibility(8);
            return;
        }
        // Type 0, and any other value, gets a plain cover with order and delete and no stroke or
        // hover.
        this.hoverStrokeView.setVisibility(8);
        this.hoverView.setVisibility(8);
        this.coverImage.setVisibility(0);
        this.orderText.setVisibility(0);
        this.deleteButton.setVisibility(0);
    }

    public SpeedBoardItemView(Context context) {
        super(context);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        this.galleryType = GalleryOptions.GalleryType.GALLERY_TYPE_BOARD_SPEED;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.gallery_board_item_seat_view_layout;
    }
}
