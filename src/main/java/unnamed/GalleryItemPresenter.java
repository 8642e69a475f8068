/*
 * Binds one square cell of the media gallery grid: the constructor finds the cell's child views
 * and sizes the thumbnail from the screen width, then bind looks up the item at a row and column,
 * loads its thumbnail and toggles the GIF, video, duration and preview marks by media kind. Taps
 * on the preview area and on the click mask become Handler messages carrying the row and column,
 * so the owner of handler does the actual work.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalio.mediasourcelib.model.ExtMediaItem;
import com.selvanex.teldedex.xygallery.R;

public final class GalleryItemPresenter {

    /**
     * Used only in the constructor to convert dp to pixels.
     */
    private Context context;
    /**
     * 缩略图大小
     */
    private int thumbSize = 148;
    /**
     * Receives the click messages built in bind; the constructor does not set it, so it must be
     * assigned before any cell is tapped.
     */
    Handler handler;

    ItemViewHolder viewHolder;

    public final void bind(MediaItemSource mediaItemSource, final int row, final int column) {
        ExtMediaItem mediaItem = mediaItemSource.getItem(row, column);

        // A null item returns early, leaving the views and click listeners from the previous bind
        // as they were.
        if (mediaItem == null) {
            return;
        }

        String fileExt;
        int mediaType = MediaDurationUtils.getMediaFileType(mediaItem.path);
        // Only consulted in the path-based video branch, where it makes the cell show the default
        // video background instead of loading the file.
        boolean isGif = mediaType == 210;

        RelativeLayout.LayoutParams itemLayoutParam =
                (RelativeLayout.LayoutParams) viewHolder.itemLayout.getLayoutParams();
        itemLayoutParam.width = thumbSize;
        itemLayoutParam.height = itemLayoutParam.width;
        viewHolder.itemLayout.setLayoutParams(itemLayoutParam);

        // The file type from the path is checked alongside the item's own mediaType field, so an
        // item counts as an image if either source says so.
        if (MediaDurationUtils.isImageFileType(mediaType)
                || mediaItem.mediaType == MediaItemType.MEDIA_TYPE_IMAGE) {
            GlideImageLoader.loadImage(mediaItem.path, R.drawable.xiaoying_com_default_pic_bg, R.drawable.xiaoying_com_default_pic_bg, viewHolder.iconImage);

            // A gallery mode equal to 6 hides the whole preview area; any other mode shows the
            // image preview icon.
            boolean shouldShowPreview = GalleryState.getInstance().mode != 6;
            if (shouldShowPreview) {
                viewHolder.previewButton.setImageResource(R.drawable.gallery_img_preview_icon);
            } else {
                viewHolder.previewLayout.setVisibility(View.GONE);
            }

            viewHolder.gifMark.setVisibility(GifUtil.isGifPath(mediaItem.path)? View.VISIBLE : View.GONE);

            viewHolder.videoMarkLayout.setVisibility(View.GONE);
            viewHolder.durationText.setVisibility(View.GONE);
        } else {
            viewHolder.gifMark.setVisibility(View.GONE);
            // Covers files that look like video by path or by duration but are not typed
            // MEDIA_TYPE_VIDEO; these load from the local path, while typed videos below load
            // their thumbUrl.
            if ((MediaDurationUtils.isVideoFileType(mediaType) || mediaItem.duration > 0)
                    && mediaItem.mediaType != MediaItemType.MEDIA_TYPE_VIDEO) {
                if (isGif) {
                    GlideImageLoader.loadImage(R.drawable.xiaoying_com_default_video_bg, viewHolder.iconImage);
                } else {
                    GlideImageLoader.loadImage(mediaItem.path, R.drawable.xiaoying_com_default_video_bg, R.drawable.xiaoying_com_default_video_bg, viewHolder.iconImage);
                }

                viewHolder.videoMarkLayout.setVisibility(View.VISIBLE);
                // In this branch the duration label is shown even when the duration is zero
                // because only the file type matched.
                fileExt = ClickThrottle.formatDuration((int) mediaItem.duration);
                viewHolder.durationText.setText(ClickThrottle.toDisplayText(fileExt));
                viewHolder.durationText.setVisibility(View.VISIBLE);

                if (!GalleryState.getInstance().canShowPreview()) {
                    viewHolder.previewLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.previewButton.setImageResource(R.drawable.gallery_video_preview_icon);
                }
            } else if (mediaItem.mediaType == MediaItemType.MEDIA_TYPE_VIDEO) {
                GlideImageLoader.loadImage(mediaItem.thumbUrl, R.drawable.xiaoying_com_default_video_bg, R.drawable.xiaoying_com_default_video_bg, viewHolder.iconImage);
                viewHolder.videoMarkLayout.setVisibility(View.VISIBLE);
                // Typed videos without a positive duration hide the duration label instead of
                // showing a zero length.
                if (mediaItem.duration > 0) {
                    fileExt = ClickThrottle.formatDuration((int) mediaItem.duration);
                    viewHolder.durationText.setText(ClickThrottle.toDisplayText(fileExt));
                    viewHolder.durationText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.durationText.setVisibility(View.GONE);
                }

                if (!GalleryState.getInstance().canShowPreview()) {
                    viewHolder.previewLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.previewButton.setImageResource(R.drawable.gallery_video_preview_icon);
                }

            }

        }
        // The preview area plays a click effect on the preview button and posts message 20483 with
        // row as arg1 and column as arg2.
        ClickBinder.bindClicks(new ClickBinder.ClickListener() {
            public final void onClick(View view) {
                EditorViewAnimations.applyClickEffect(viewHolder.previewButton);

                handler.sendMessage(handler.obtainMessage(20483, row, column));
            }

            // accept adapts the listener's generic callback to onClick by casting the clicked
            // object to a View.
            @Override
            public final void accept(Object param) {
                onClick((View) param);
            }
        }, new View[]{
                viewHolder.previewLayout
        });

        // Throttle interval for the mask: 50 for images by either test, 500 for everything else.
        long clickInterval = MediaDurationUtils.isImageFileType(mediaType)
                || mediaItem.mediaType == MediaItemType.MEDIA_TYPE_IMAGE ? 50 : 500;
        // Taps on the click mask post message 20482 with the same row and column arguments.
        ClickBinder.bindClicksWithInterval(new ClickBinder.ClickListener() {

            public final void onClick(View view) {
                handler.sendMessage(
                        handler.obtainMessage(20482, row, column));
            }

            @Override
            public final void accept(Object param) {
                onClick((View) param);
            }
        }, clickInterval, new View[]{
                viewHolder.clickMask
        });
    }

    /**
     * All child views are looked up once here and kept in the holder so bind does no view lookups.
     */
    public GalleryItemPresenter(Context context, RelativeLayout convertView) {
        this.context = context;
        viewHolder = new ItemViewHolder();
        viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.img_icon);
        viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
        viewHolder.videoMarkLayout = (RelativeLayout) convertView.findViewById(R.id.layout_video_mark);
        viewHolder.durationText = (TextView) convertView.findViewById(R.id.txt_video_duration);
        viewHolder.clickMask = (ImageView) convertView.findViewById(R.id.img_click_mask);
        viewHolder.previewLayout = (RelativeLayout) convertView.findViewById(R.id.xiaoying_gallery_preview_layout);
        viewHolder.previewButton = (ImageView) convertView.findViewById(R.id.gallery_preview_btn);
        viewHolder.gifMark = (ImageView) convertView.findViewById(R.id.xiaoying_item_gif_mark);

        // Four equal columns with three 1dp gaps: on a 1080 px screen where 1dp is 3 px, (1080 -
        // 9) / 4 gives 267 after integer division, replacing the 148 default.
        thumbSize = (ScreenInfo.getInstance().screenWidth - DimenUtils.dpToPx(this.context, 1) * 3) / 4;
    }

    static final class ItemViewHolder {
        ImageView iconImage;
        RelativeLayout itemLayout;
        ImageView clickMask;
        TextView durationText;
        RelativeLayout videoMarkLayout;
        RelativeLayout previewLayout;
        ImageView previewButton;
        ImageView gifMark;
    }
}
