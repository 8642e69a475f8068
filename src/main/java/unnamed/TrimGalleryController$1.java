package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import java.util.List;

/**
 * Receives the extracted frames and sets up the trim gallery with them.
 */
public final class TrimGalleryController$1 implements Observer4 {

    final int itemWidth;
    final int itemHeight;
    /**
     * Used for the trim bar drawables and the screen width. The adapter takes the gallery's own
     * context instead.
     */
    final Context context;
    final TrimGalleryController controller;

    public TrimGalleryController$1(TrimGalleryController controller, Context context, int itemWidth, int itemHeight) {
        this.controller = controller;
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public final void onSubscribe(Disposable2 d2) {
    }

    /**
     * Runs when the frames from TrimGalleryController$2 arrive. onError is empty, so a failed
     * extraction leaves the gallery unset.
     */
    @Override
    public final void onNext(Object value$) {
        List<Bitmap> value = (List<Bitmap>) value$;
        controller.frames = value;
        TrimGalleryController controller = this.controller;
        Context context = this.context;
        int i = itemWidth;
        int j = itemHeight;
        ThumbnailAdapter adapter = new ThumbnailAdapter(controller.trimGallery.getContext(), i, j);
        adapter.bitmaps = controller.frames;
        // This makes the next layout slide the thumbnails in. See layoutListener.
        controller.pendingLayoutAnimation = true;
        Resources resources = context.getResources();
        Drawable leftTrimBarDrawable = resources.getDrawable(GalleryResources.drawable.gallery_media_trim_left_icon);
        Drawable rightTrimBarDrawable = resources.getDrawable(GalleryResources.drawable.gallery_media_trim_right_icon);
        Drawable curTimeNeedleDrawable = resources.getDrawable(GalleryResources.drawable.gallery_media_timeline_currtime_icon);
        Drawable middleContentDrawable = resources.getDrawable(GalleryResources.color.transparent);
        Drawable backContentDrawable = resources.getDrawable(GalleryResources.color.transparent);
        int trimWidth2 = leftTrimBarDrawable.getIntrinsicWidth();

        controller.trimGallery.setGravity(Gravity.CENTER_VERTICAL);
        controller.trimGallery.setSpacing(0);
        int mMiniLength = 0;
        controller.trimGallery.setMbDragSatus(mMiniLength);
        controller.trimGallery.setLeftDraging(true);
        controller.trimGallery.setClipDuration((int) controller.media.getDuration());
        controller.trimGallery.setPerChildDuration(controller.perChildDuration);

        controller.trimGallery.setmDrawableLeftTrimBarDis(leftTrimBarDrawable);
        controller.trimGallery.setmDrawableRightTrimBarDis(rightTrimBarDrawable);
        controller.trimGallery.setmDrawableTrimContentDis(backContentDrawable);

        // The same drawable serves as the focused and unfocused state for each bar.
        controller.trimGallery.leftTrimBarFocused = leftTrimBarDrawable;
        controller.trimGallery.leftTrimBar = leftTrimBarDrawable;
        controller.trimGallery.rightTrimBar = rightTrimBarDrawable;
        controller.trimGallery.rightTrimBarFocused = rightTrimBarDrawable;

        controller.trimGallery.setChildWidth(itemWidth);
        controller.trimGallery.setmDrawableTrimContent(middleContentDrawable);
        controller.trimGallery.setDrawableCurTimeNeedle(curTimeNeedleDrawable);
        controller.trimGallery.setCenterAlign(false);
        // The parent offset is half the bar width, so the bar's center lines up with the trim
        // position.
        controller.trimGallery.setParentViewOffset(trimWidth2 / 2);
        controller.trimGallery.alignChildOnLayout = false;
        controller.trimGallery.setAdapter(adapter);

        // With a start offset, both edges are inset by the trim bar width, and the bars are kept
        // within [trimWidth, screenWidth - trimWidth]. Without one, fixed edge offsets are used.
        if (this.controller.startOffset > 0) {
            int trimWidth = leftTrimBarDrawable.getIntrinsicWidth();
            this.controller.trimGallery.setEdgeOffsets(trimWidth, -trimWidth);
            this.controller.trimGallery.setSelectionInfoOnLayout(trimWidth);
            this.controller.trimGallery.setMinLeftPos(trimWidth);
            this.controller.trimGallery.setMaxRightPos(ScreenUtils4.getScreenWidth(context) - trimWidth);
        } else {
            this.controller.trimGallery.setEdgeOffsets(30, -20);
        }
        if (this.controller.media != null && this.controller.media.getRangeInFile() != null) {
            this.controller.trimGallery.setTrimLeftValue(this.controller.media.getRangeInFile().getLeftValue());
            this.controller.trimGallery.setTrimRightValue(this.controller.media.getRangeInFile().getRightValue());
        }
        // Listeners are attached only after the initial trim values are set above.
        this.controller.trimGallery.setOnLayoutListener(this.controller.layoutListener);
        this.controller.trimGallery.setOnGalleryOperationListener(this.controller.galleryOperationListener);
        this.controller.trimGallery.setOnTrimGalleryListener(this.controller.trimListener);
        // The layout stays not ready until the slide-in animation ends.
        this.controller.trimGallery.setLayoutReady(false);
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onComplete() {
    }
}
