/*
 * A timeline seat for one media item. It inflates a layout with a cover image, a label, a hover
 * overlay and a delete button, and fills them from the MediaModel and the shared GalleryOptions in
 * bindData. Touch handling schedules a LongPressTask after the system long-press timeout on press,
 * and cancels it on release or cancel; every release also calls onLongPressRelease on the
 * listener. Measuring and layout size the view from hopeWidth and hopeHeight and stretch the
 * inflated root to fill it. updateVisibility hides the cover and the delete button for a dimmed
 * seat.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvanex.mobile.component.utils.image.ImageLoader;
import com.bradalio.gallery.model.GRange;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.model.MediaSpeedInfo;
import com.bradalio.gallery.widget.RoundImageView;

public class TimelineSeatView
        extends BaseTimelineView3 {
    public static final String TAG = "qip";
    /**
     * Field initializers run after the super constructor, so getContext() is usable. minWidth is
     * reported as the item width and maxWidth as the item height.
     */
    private float minWidth = TimelineDisplayUtils.dpToPx(getContext(), 56.0F);
    private float maxWidth = TimelineDisplayUtils.dpToPx(getContext(), 70.0F);
    private float selectAnimF;
    private RoundImageView coverView;
    private AppCompatTextView durationView;
    private View rootView;
    private ImageButton deleteButton;
    private MediaModel media;
    private int index;

    /**
     * Static, so every seat shares one value; each constructor sets it again to 27.5dp in pixels
     * before bindData loads images at that size.
     */
    protected static int coverSize;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, which is
     * where the long-press task runs.
     */
    private Handler handler = new Handler();
    LongPressTask longPressTask = new LongPressTask();
    private SeatListener listener;
    private Paint paint = new Paint();
    private float dimAlpha = 0.6F;
    private boolean dimmed;
    private boolean willReplace;
    private float strokeWidth = TimelineDisplayUtils.dpToPx(getContext(), 2.0F);
    protected View hoverView;
    private boolean isDragging;

    public TimelineSeatView(Context paramContext, MediaModel paramMediaModel, int paramInt, TypefaceProvider paramTypefaceProvider) {
        super(paramContext, dataSourceOf(paramTypefaceProvider));
        this.media = paramMediaModel;
        this.index = paramInt;
        // With attachToRoot true, inflate returns this view, so getChildAt(0) is the inflated
        // layout's root.
        this.rootView = ((ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.gallery_board_item_seat_view_layout, this, true)).getChildAt(0);
        coverSize = ScreenMetricsUtils.dpToPx(getContext(), 27.5F);
        setWillNotDraw(false);
        this.coverView = ((RoundImageView) this.rootView.findViewById(R.id.iv_cover));
        this.deleteButton = ((ImageButton) findViewById(R.id.btn_delete));
        this.durationView = ((AppCompatTextView) this.rootView.findViewById(R.id.tv_duration));
        this.hoverView = this.rootView.findViewById(R.id.item_hover);

        // Runs last because it needs every child view found above.
        bindData();
    }

    private void bindData() {
        String url;
        // With no media the views keep whatever the layout gives them.
        if (this.media == null) {
            return;
        }

        // The network cover is used only when it is a non-empty HTTP URL; otherwise the local file
        // path is loaded.
        if ((TextUtils.isEmpty(this.media.getNetCoverUrl())) || (!GalleryUtils.isHttpUrl(this.media.getNetCoverUrl()))) {
            url = this.media.getFilePath();
        } else {
            url = this.media.getNetCoverUrl();
        }

        if (this.media.getSourceType() == 0) {
            this.media.getDuration();
            if (this.media.getRangeInFile() != null) {
                this.media.getRangeInFile().getLength();
            }
            GRange gRange = this.media.getRangeInFile();
            // Media whose range starts at 0, or that has no range, gets a resized cover. Otherwise
            // a cropped frame is loaded at leftValue*1000; for example, a leftValue of 1500 passes
            // 1500000.
            if ((gRange == null) || (gRange.getLeftValue() == 0)) {
                GalleryUtils.loadResizedImage(coverSize, coverSize, R.drawable.gallery_shape_board_item_bg, url, this.coverView);
            } else {
                GalleryUtils.loadCroppedImage(getContext(), this.coverView, url, gRange.getLeftValue() * 1000);
            }
        } else if (this.media.getRotation() > 0) {
            // Other source types with a positive rotation are loaded through a rotating
            // transformation so the cover matches the media's orientation.
            ImageLoader.loadImage(url, this.coverView, new RotateTransformation(this.media.getRotation()));
        } else {
            GalleryUtils.loadResizedImage(coverSize, coverSize, R.drawable.gallery_shape_board_item_bg, url, this.coverView);
        }

        if (this.media != null) {
            // Without global options neither the label nor the view-type visibility below is
            // touched.
            GalleryOptions galleryOptions = GalleryConfigHolder.getInstance().options;
            if (galleryOptions != null) {
                long duration;
                // In the template PIP gallery the label shows the seat's formatted index instead
                // of a duration.
                if ((galleryOptions.pipInfo != null) && (GalleryOptions.GalleryType.GALLERY_TYPE_TEMPLATE_PIP == galleryOptions.galleryType)) {
                    this.durationView.setVisibility(View.VISIBLE);
                    this.durationView.setText(GalleryUtils.formatIndex(this.index));
                } else {
                    MediaSpeedInfo mediaSpeedInfo = galleryOptions.speedInfo;
                    if (mediaSpeedInfo == null) {
                        // Without speed info the duration label is cleared, and the view-type
                        // block below still sets hover and delete visibility.
                        this.durationView.setText("");
                    } else {
                        // The duration shown is the one the speed info gives for this seat's
                        // index.
                        duration = mediaSpeedInfo.getPitDuration(this.index);
                        this.durationView.setVisibility(View.VISIBLE);
                        this.durationView.setText(GalleryUtils.formatDuration(duration));
                    }
                }
                // The cover is shown for every type. Type 1 shows both hover and delete, type 2
                // shows neither, type 3 shows only hover, and any other value shows only delete.
                if (1 == this.media.getMediaViewType()) {
                    this.hoverView.setVisibility(View.VISIBLE);
                    this.coverView.setVisibility(View.VISIBLE);
                    this.deleteButton.setVisibility(View.VISIBLE);
                } else if (2 == this.media.getMediaViewType()) {
                    this.hoverView.setVisibility(View.GONE);
                    this.coverView.setVisibility(View.VISIBLE);
                    this.deleteButton.setVisibility(View.GONE);
                } else if (3 == this.media.getMediaViewType()) {
                    this.hoverView.setVisibility(View.VISIBLE);
                    this.coverView.setVisibility(View.VISIBLE);
                    this.deleteButton.setVisibility(View.GONE);
                } else {
                    this.hoverView.setVisibility(View.GONE);
                    this.coverView.setVisibility(View.VISIBLE);
                    this.deleteButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Runnable posted on press. It records where the press happened and reports the current media
     * as long-pressed.
     */
    final class LongPressTask implements Runnable {
        float downX;
        float downY;

        private LongPressTask() {
        }

        @Override
        public final void run() {
            // A seat without a listener lets the timeout pass silently.
            if (TimelineSeatView.this.listener != null) {
                TimelineSeatView.this.listener.onLongPress(TimelineSeatView.this.media);
            }
        }
    }

    @Override
    public final float getItemWidth() {
        return this.minWidth;
    }

    @Override
    public final float getItemHeight() {
        return this.maxWidth;
    }

    @Override
    public final void onOffsetChanged(float paramFloat, long paramLong) {
        super.onOffsetChanged(paramFloat, paramLong);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        LongPressTask longPressTask;
        float downX = paramMotionEvent.getX();
        switch (paramMotionEvent.getActionMasked()) {
            // Returning true for moves and other actions keeps this view receiving the rest of the
            // gesture.
            default:
                return true;
            // Action 0 is ACTION_DOWN, which starts the long-press timer from the press point.
            case 0:
                longPressTask = this.longPressTask;
                longPressTask.downX = paramMotionEvent.getX();
                longPressTask.downY = paramMotionEvent.getY();

                this.handler.postDelayed(this.longPressTask, ViewConfiguration.getLongPressTimeout());
                return true;
            // Action 1 is ACTION_UP. It cancels a pending long press so a short tap never fires
            // it, and it reports a release even when no long press happened.
            case 1:
                this.handler.removeCallbacks(this.longPressTask);
                if (this.listener != null) {
                    this.listener.onLongPressRelease();
                }
                return true;
            // Action 3 is ACTION_CANCEL, which drops the pending long press without the release
            // callback.
            case 3:
                this.handler.removeCallbacks(this.longPressTask);
                return true;
        }
    }

    @Override
    public final void onRelease() {
        super.onRelease();
    }

    public interface SeatListener {

        void onLongPressRelease();

        void onLongPress(MediaModel media);
    }

    public final void setMedia(MediaModel media) {
        this.media = media;
        bindData();
    }

    /**
     * The first flag decides whether the cover is updated at all; the second marks the seat
     * dimmed. A dimmed seat's cover becomes 4, View.INVISIBLE, so it still takes space. The delete
     * button follows the dimmed flag in every case.
     */
    public final void updateVisibility(boolean paramBoolean1, boolean paramBoolean2) {
        this.dimmed = paramBoolean2;

        if (paramBoolean1) {
            RoundImageView localRoundImageView = this.coverView;
            int i = paramBoolean2 ? 4 : View.VISIBLE;
            localRoundImageView.setVisibility(i);
        }
        ImageButton button = this.deleteButton;
        int visible = dimmed ? View.GONE : View.VISIBLE;
        button.setVisibility(visible);
        invalidate();
    }

    public ImageButton getDeleteBtn() {
        return this.deleteButton;
    }

    public RoundImageView getRoundImageView() {
        return this.coverView;
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // The inflated root always fills the whole seat, whatever bounds the parent passes.
        this.rootView.layout(0, 0, this.getWidth(), this.getHeight());
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size comes from hopeWidth and hopeHeight, not the specs. The root
        // is then measured with the original specs.
        this.setMeasuredDimension((int) this.hopeWidth, (int) this.hopeHeight);
        this.rootView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stores the drag state and schedules a redraw.
     */
    public void setIsDragging(boolean dragging) {
        this.isDragging = dragging;
        invalidate();
    }

    public void setListener(SeatListener listener) {
        this.listener = listener;
    }

    public void setSelectAnimF(float paramFloat) {
        this.selectAnimF = paramFloat;
        invalidate();
    }

    /**
     * Stores the flag and schedules a redraw.
     */
    public void setWillReplace(boolean paramBoolean) {
        this.willReplace = paramBoolean;
        invalidate();
    }


}
