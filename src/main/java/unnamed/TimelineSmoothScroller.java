/*
 * A RecyclerView smooth scroller that first moves toward the target in long linear runs, then
 * decelerates into place once the target view is laid out. onSeekTargetStep keeps a remaining
 * dx/dy budget, and when that runs out it starts a new 10000-pixel run along the normalized
 * direction to the target. onTargetFound uses the signs of that direction to choose how the target
 * is aligned. onStop clears the budget and the direction, so the next run starts fresh.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public class TimelineSmoothScroller extends RecyclerView.SmoothScroller {

  protected final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
  protected final LinearInterpolator linearInterpolator = new LinearInterpolator();
  protected PointF targetVector;
  private float msPerPixel;
  private boolean hasCalculatedSpeed = false;
  private final DisplayMetrics displayMetrics;
  protected int dx = 0;
  protected int dy = 0;

  public TimelineSmoothScroller(Context context) {
    this.displayMetrics = context.getResources().getDisplayMetrics();
  }

  @Override
  protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action actionObject) {
    // The sign acts as the snap preference: 1 aligns the target's end with the visible end, -1 its
    // start with the visible start, and 0 moves only as far as needed.
    int horizontalOffset = getHorizontalDirection();
    int horizontalDistance = 0;
    RecyclerView.LayoutManager layoutManager = getLayoutManager();
    int verticalDistance = 0;
    if (layoutManager != null && layoutManager.canScrollHorizontally()) {
      RecyclerView.LayoutParams horizontalParams =
          (RecyclerView.LayoutParams) targetView.getLayoutParams();
      // Margins are counted, so they also end up inside the padded area.
      horizontalDistance = calculateSnapDistance(
          layoutManager.getDecoratedLeft(targetView) - horizontalParams.leftMargin,
          layoutManager.getDecoratedRight(targetView) + horizontalParams.rightMargin,
          layoutManager.getPaddingLeft(),
          layoutManager.getWidth() - layoutManager.getPaddingRight(),
          horizontalOffset);
    }
    int verticalOffset = getVerticalDirection();
    layoutManager = getLayoutManager();
    if (layoutManager != null && layoutManager.canScrollVertically()) {
      RecyclerView.LayoutParams verticalParams =
          (RecyclerView.LayoutParams) targetView.getLayoutParams();
      verticalDistance = this.calculateSnapDistance(
          layoutManager.getDecoratedTop(targetView) - verticalParams.topMargin,
          layoutManager.getDecoratedBottom(targetView) + verticalParams.bottomMargin,
          layoutManager.getPaddingTop(),
          layoutManager.getHeight() - layoutManager.getPaddingBottom(),
          verticalOffset);
    }
    // The duration comes from the straight-line length of both distances; zero distance gives 0,
    // and then no update is made.
    int finalDistance =
        this.calculateTimeForDistance(
            (int) Math.sqrt((horizontalDistance * horizontalDistance) + (verticalDistance
                * verticalDistance)));
    if (finalDistance > 0) {
      // Distances are negated for the action, so a snap distance of -300 scrolls by 300.
      actionObject
          .update(-horizontalDistance, -verticalDistance, finalDistance, this.decelerateInterpolator);
    }

  }

  @Override
  protected final void onSeekTargetStep(int dx, int dy, RecyclerView.State state,
      RecyclerView.SmoothScroller.Action action) {
    if (getChildCount() == 0) {
      stop();
      return;
    }
    // Each step takes what was consumed off the budget, and the method returns while any budget is
    // left.
    this.dx = computeSnapCorrection(this.dx, dx);
    this.dy = computeSnapCorrection(this.dy, dy);
    if (this.dx != 0 || this.dy != 0) {
      return;
    }
    final PointF target = computeScrollVectorForPosition(getTargetPosition());
    // Without a usable direction the scroller jumps straight to the position and stops.
    if (target == null || target.x == 0 && target.y == 0) {
      action.jumpTo(getTargetPosition());
      stop();
      return;
    }
    final float magnitude = (float) Math.sqrt(target.x * target.x + target.y * target.y);
    target.x /= magnitude;
    target.y /= magnitude;
    this.targetVector = target;

    // At densityDpi 480, 10000 pixels scale to 521 ms, so the action asks for 12000 pixels over
    // 625 ms.
    this.dx = (int) (10000.0F * target.x);
    this.dy = (int) (10000.0F * target.y);
    final int time = this
        .calculateScaledDistance(10000);
    action.update((int) (this.dx * 1.2F),
        (int) (this.dy * 1.2F),
        (int) (time * 1.2F), this.linearInterpolator);
  }

  @Override
  protected void onStart() {
  }

  @Override
  protected final void onStop() {
    dy = 0;
    dx = 0;
    targetVector = null;
  }

  protected float calculateSpeedPerPixel(DisplayMetrics display) {
    // 25 ms per inch: at densityDpi 480 that is about 0.052 ms per pixel.
    return 25.0F / display.densityDpi;
  }

  protected final int calculateTimeForDistance(int distance) {
    // At densityDpi 480, 1000 pixels scale to 53 ms, and dividing by 0.3356 and rounding up gives
    // 158 ms.
    return (int) Math
        .ceil(calculateScaledDistance(distance) / 0.3356);
  }

  protected int calculateScaledDistance(int distance) {
    float absDistance = Math.abs(distance);
    // Computed once and cached, so an override of calculateSpeedPerPixel is only read on first
    // use.
    if (!this.hasCalculatedSpeed) {
      msPerPixel = this.calculateSpeedPerPixel(this.displayMetrics);
      hasCalculatedSpeed = true;
    }

    return (int) Math.ceil(absDistance * msPerPixel);
  }

  protected int getHorizontalDirection() {
    int direction;
    if (targetVector != null && targetVector.x != 0) {
      if (targetVector.x > 0) {
        direction = 1;
      } else {
        direction = -1;
      }

      return direction;
    } else {
      return 0;
    }
  }

  protected int getVerticalDirection() {
    int direction;
    if (targetVector != null && targetVector.y != 0) {
      if (targetVector.y > 0) {
        direction = 1;
      } else {
        direction = -1;
      }

      return direction;
    } else {
      return 0;
    }
  }

  /**
   * Returns the shift that aligns the item, and throws for any preference other than -1, 0 or 1.
   * With preference 0, a visible range of 0 to 1000 and an item at 1100 to 1300 give -300, while
   * an item at 200 to 400 gives 0.
   */
  public int calculateSnapDistance(int start, int end, int viewStart, int viewEnd, int snapPreference) {
    switch (snapPreference) {
      default:
        throw new IllegalArgumentException(
            "snap preference should be one of the constants defined in SmoothScroller, starting with SNAP_");
      case 1:
        return viewEnd - end;
      case 0:
        start = viewStart - start;
        if (start > 0) {
          return start;
        } else {
          start = viewEnd - end;
          if (start < 0) {
            return start;
          }

          return 0;
        }
      case -1:
        return viewStart - start;
    }
  }

  /**
   * Returns the budget left after consumed is taken off, or 0 once it reaches or crosses zero: 100
   * less 30 gives 70, 100 less 120 gives 0, and a current of 0 stays 0.
   */
  private static int computeSnapCorrection(int current, int consumed) {
    int diff = current - consumed;
    if (current * diff <= 0) {
      return 0;
    }

    return diff;
  }

}
