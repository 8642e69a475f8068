/*
 * A timeline item that shows an icon for its segment, loaded either straight from the bean's path
 * or as a thumbnail of iconSize. The constructor adds an ImageView, loads it through reloadContent
 * and brings the keyframe child back on top. onLayout places the icon near the left of the bar,
 * and setSelectAnimF fades it with selection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.Glide;

public final class TimelineThumbnailItemView extends TimelineItemView implements TimelineBeanSource {

  protected int iconSize = (int) DensityUtils.dpToPx(getContext(), 24);
  protected int leftInset = (int) DensityUtils.dpToPx(getContext(), 12);
  protected int rightInset = (int) DensityUtils.dpToPx(getContext(), 4);
  private ImageView imageView;

  @Override
  public final void reloadContent() {
    super.reloadContent();
    // With directLoad set, Glide loads the path straight into the ImageView; the load is skipped
    // only when the context is an Activity that is finishing or destroyed.
    if (this.bean.directLoad) {
      if (this.getContext() instanceof Activity) {
        Activity activity = (Activity) this.getContext();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
          return;
        }
      }
      Glide.with(this.getContext()).load(this.bean.path).into(imageView);
    } else {
      String thumbnail = this.bean.path;
      ThumbnailParams params = new ThumbnailParams(thumbnail, iconSize, iconSize);
      // Checked before the request and again in the callback, because the screen may be gone when
      // loading finishes.
      if (!isActivityGone((Activity) this.getContext())) {
        Glide.with(this.getContext()).load(params).into(new LoadCallback() {
          @Override
          public final void onLoaded(Object drawable) {
            Drawable targetDrawable = (Drawable) drawable;
            if (isActivityGone((Activity) getContext())) {
              return;
            }
            if (imageView != null) {
              imageView.setImageDrawable(targetDrawable);
            }
          }
        });
      }
    }
  }

  public TimelineThumbnailItemView(Context context, EffectPopBean e, TimelineDataSource ds) {
    super(context, e, ds);
    imageView = new ImageView(context);
    imageView.setScaleType(ImageView.ScaleType.MATRIX);
    addView(imageView);
    // The load runs here because imageView and iconSize are set only after the super constructor
    // returns.
    reloadContent();
    bringSliderToFront();
  }

  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    float imageEndX = horizontalPadding + leftInset + iconSize;
    // At 3x density (padding 60, leftInset 36, iconSize 72) the icon end at 168 is capped to 128
    // in a 200-wide item.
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
