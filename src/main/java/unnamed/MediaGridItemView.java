/*
 * Grid cell view for one media item. On construction it inflates the layout named by getLayoutId
 * and looks up its child views. bind then fills the cover image and the duration or GIF label from
 * a MediaModel. setSelectionState switches between a selection-order badge and a delete button.
 * Source type 0 takes the timed-media path, where a range in the file overrides the duration and a
 * nonzero range start picks a cropped frame. Every other source type is treated as an image,
 * optionally rotated through Glide.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradalio.gallery.model.GRange;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.mediasourcelib.model.MediaFileUtils;

public class MediaGridItemView extends ConstraintLayout {
    /**
     * Static, so every instance shares it, and each initViews call rewrites it. It holds 27.5dp
     * converted to pixels and is used as both width and height for resized covers.
     */
    protected static int coverSize;
    protected ImageView coverImage;
    protected TextView durationText;
    protected ImageButton deleteButton;
    protected View hoverView;
    protected TextView orderText;
    protected View hoverStrokeView;
    protected View rootView;
    protected GalleryOptions.GalleryType galleryType = GalleryOptions.GalleryType.GALLERY_TYPE_BOARD_NORAML;

    public MediaGridItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Runs from the constructor, so a subclass override executes before the subclass's own field
     * initialisers. Inflating with attachToRoot true puts the layout under this view, so the
     * findViewById calls that follow search it.
     */
    protected void initViews() {
        this.rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        this.coverImage = findViewById(R.id.iv_cover);
        this.durationText = findViewById(R.id.tv_duration);
        this.orderText = findViewById(R.id.tv_order);
        this.deleteButton = findViewById(R.id.btn_delete);
        this.hoverView = findViewById(R.id.item_hover);
        this.hoverStrokeView = findViewById(R.id.item_hover_stroke);
        coverSize = ScreenMetricsUtils.dpToPx(getContext(), 27.5f);
    }

    /**
     * The base returns 0, so the layout comes from a subclass override.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * The order is shown zero-padded through GalleryUtils.padTwoDigits only when selected, and the
     * delete button is visible exactly when the badge is hidden. The hover stroke appears only
     * when the item is selected and hasMaxLimit is true.
     */
    public final void setSelectionState(int order, boolean isSelected, boolean hasMaxLimit) {
        if (isSelected) {
            this.orderText.setVisibility(View.VISIBLE);
            this.orderText.setText(GalleryUtils.padTwoDigits(order));
            this.deleteButton.setVisibility(View.GONE);
        } else {
            this.orderText.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.VISIBLE);
        }
        this.hoverStrokeView.setVisibility(isSelected && hasMaxLimit ? View.VISIBLE : View.GONE);
    }

    public void bind(MediaModel data, int index) {
        String thumbnailPath;
        // A non-empty HTTP cover URL takes priority over the local file path; the chosen path
        // feeds every image load below.
        if (!TextUtils.isEmpty(data.getNetCoverUrl()) && GalleryUtils.isHttpUrl(data.getNetCoverUrl())) {
            thumbnailPath = data.getNetCoverUrl();
        } else {
            thumbnailPath = data.getFilePath();
        }
        // Source type 0 takes the timed-media branch; any other value is handled as an image.
        if (data.getSourceType() == 0) {
            long duration = data.getDuration();
            // A non-null range replaces the file's full duration, so the label shows the length of
            // the range rather than the whole file.
            if (data.getRangeInFile() != null) {
                duration = data.getRangeInFile().getLength();
            }
            boolean isNetwork = GalleryUtils.isHttpUrl(data.getFilePath());
            if (duration > 0) {
                this.durationText.setVisibility(View.VISIBLE);
                // Network files get a fixed placeholder label instead of a formatted time.
                this.durationText.setText(isNetwork ? "--:--" : GalleryUtils.formatDuration(duration));
            } else {
                this.durationText.setVisibility(View.GONE);
            }


            GRange range = data.getRangeInFile();
            // With no range, or a range starting at 0, a resized thumbnail is loaded. Otherwise a
            // cropped frame is loaded at the range start multiplied by 1000, so a left value of 3
            // is passed as 3000.
            if (range == null || range.getLeftValue() == 0) {
                GalleryUtils.loadResizedImage(MediaGridItemView.coverSize, MediaGridItemView.coverSize, R.drawable.gallery_default_pic_cover, thumbnailPath, this.coverImage);
            } else {
                GalleryUtils.loadCroppedImage(getContext(), this.coverImage, thumbnailPath, range.getLeftValue() * 1000);
            }
        } else {
            // GIF files reuse the duration label to show the text GIF.
            if (MediaFileUtils.IsGifFileType(data.getFilePath())) {
                this.durationText.setVisibility(View.VISIBLE);
                this.durationText.setText("GIF");
            } else {
                this.durationText.setVisibility(View.GONE);
            }
            // A positive rotation loads through Glide with RotateTransformation and the default
            // cover as placeholder; zero or a negative value takes the plain resized path.
            if (data.getRotation() > 0) {
               Glide.with(this.coverImage).load(thumbnailPath).apply(new RequestOptions().placeholder(R.drawable.gallery_default_pic_cover).transform(new RotateTransformation(data.getRotation()))).into(this.coverImage);
            } else {
                GalleryUtils.loadResizedImage(MediaGridItemView.coverSize, MediaGridItemView.coverSize, R.drawable.gallery_default_pic_cover, thumbnailPath, this.coverImage);
            }
        }
    }

    public ImageButton getDeleteBtn() {
        return this.deleteButton;
    }
}
