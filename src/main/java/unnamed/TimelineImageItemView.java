/*
 * A timeline item that shows a square thumbnail of its segment's path near the left of the bar.
 * The constructor adds the ImageView, starts the load through reloadContent and then brings the
 * keyframe child back on top. onLayout places the icon and setSelectAnimF fades it with selection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.Glide;

public final class TimelineImageItemView extends TimelineItemView implements TimelineBeanSource {

  protected int iconSize = (int) DensityUtils.dpToPx(getContext(), 24);
  protected int leftInset = (int) DensityUtils.dpToPx(getContext(), 12);
  protected int rightInset = (int) DensityUtils.dpToPx(getContext(), 4);
  protected PicSegment item;
  private ImageView imageView;

  @Override
  public final void reloadContent() {
    super.reloadContent();
    String thumbnail = this.bean.path;
    ThumbnailParams params = new ThumbnailParams(thumbnail, iconSize, iconSize);
    // The activity is checked before the request and again in the callback, because the load can
    // finish after the screen has gone.
    if (!isActivityGone((Activity) this.getContext())) {
      Glide.with(this.getContext()).load(params).into(new LoadCallback() {
        @Override
        public final void onLoaded(Object drawable) {
          Drawable target = (Drawable) drawable;
          if (isActivityGone((Activity) getContext())) {
            return;
          }
          if (imageView != null) {
            imageView.setImageDrawable(target);
          }
        }
      });
    }
  }

  public TimelineImageItemView(Context context, PicSegment e, TimelineDataSource ds) {
    super(context, e, ds);
    this.item = e;
    imageView = new ImageView(context);
    imageView.setScaleType(ImageView.ScaleType.MATRIX);
    addView(imageView);
    // The load runs here because iconSize and imageView are set only after the super constructor
    // returns.
    reloadContent();
    bringSliderToFront();
  }

  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    float imageEndX = horizontalPadding + leftInset + iconSize;
    // The icon end is capped at rightInset inside the right padding; at 3x density (padding 60,
    // leftInset 36, iconSize 72) the end is 168, but a 200-wide item caps it at 128.
    float safeImageEndX =
        imageEndX > this.getHopeWidth() - rightInset - horizontalPadding
            ? this.getHopeWidth() - rightInset - horizontalPadding : imageEndX;
    imageView.layout(horizontalPadding + leftInset,
        (int) (this.getHopeHeight() - iconSize) / 2,
        (int) safeImageEndX,
        (int) (this.getHopeHeight() + iconSize) / 2);
  }

  @Override
  public final void setSelectAnimF(float f) {
    super.setSelectAnimF(f);
    // Alpha runs from 0.6 when unselected to 1.0 when fully selected.
    imageView.setAlpha(0.4f * f + 0.6f);
  }
}
