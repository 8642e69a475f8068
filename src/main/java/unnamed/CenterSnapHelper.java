/*
 * Snaps a RecyclerView so that the child nearest the centre of the padded area lines up with that
 * centre. findSnapView picks the closest child, calculateDistanceToFinalSnap gives the pixel
 * offset still to scroll, and findTargetSnapPosition chooses the item a fling settles on.
 * createSmoothScroller reuses calculateDistanceToFinalSnap once the target view is laid out. Each
 * OrientationHelper is cached and rebuilt when a different layout manager is passed in.
 */
package unnamed;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.OrientationHelper;

public final class CenterSnapHelper extends SnapHelperBase {
    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;

    @Override
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        int[] distances = new int[2];
        // Only scrollable axes get a distance; the other entry stays 0, so the snap never moves
        // along a fixed axis.
        if (layoutManager.canScrollHorizontally()) {
            distances[0] = distanceFromCenter(view, getHorizontalHelper(layoutManager));
        } else {
            distances[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            distances[1] = distanceFromCenter(view, getVerticalHelper(layoutManager));
        } else {
            distances[1] = 0;
        }
        return distances;
    }

    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical is checked first, so a layout manager that scrolls both ways snaps by its
        // vertical centre only.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }
        if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    @Override
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        OrientationHelper orientationHelper;
        PointF scrollVector;
        // Returns -1 when there are no items, no scrollable axis, no usable attached child, or
        // when the stepped position falls outside the adapter.
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return -1;
        }
        if (layoutManager.canScrollVertically()) {
            orientationHelper = getVerticalHelper(layoutManager);
        } else {
            orientationHelper = layoutManager.canScrollHorizontally() ? getHorizontalHelper(layoutManager) : null;
        }
        if (orientationHelper == null) {
            return -1;
        }
        View closestBefore = null;
        // closestBefore tracks the child whose centre is at or before the container centre with
        // the smallest gap, and closestAfter the one at or after it; a child exactly centred
        // (distance 0) counts for both.
        int closestBeforeDistance = Integer.MIN_VALUE;
        int closestAfterDistance = Integer.MAX_VALUE;
        View closestAfter = null;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child != null) {
                int distanceFromCenter = distanceFromCenter(child, orientationHelper);
                if (distanceFromCenter <= 0 && distanceFromCenter > closestBeforeDistance) {
                    closestBefore = child;
                    closestBeforeDistance = distanceFromCenter;
                }
                if (distanceFromCenter >= 0 && distanceFromCenter < closestAfterDistance) {
                    closestAfter = child;
                    closestAfterDistance = distanceFromCenter;
                }
            }
        }
        boolean horizontal = layoutManager.canScrollHorizontally();
        // The sign of the velocity picks the direction; for example, velocityX = 1200 on a
        // horizontal list is forward and returns the nearest child past the centre.
        int velocity = horizontal ? velocityX : velocityY;
        boolean forward = velocity > 0;
        if (forward && closestAfter != null) {
            return layoutManager.getPosition(closestAfter);
        }
        if (!forward && closestBefore != null) {
            return layoutManager.getPosition(closestBefore);
        }
        // Nothing on the flung side: step from the nearest view on the other side
        if (forward) {
            // When flinging forward with no child past the centre, the nearest child before it
            // becomes the base for a one-step move.
            closestAfter = closestBefore;
        }
        if (closestAfter == null) {
            return -1;
        }
        int position = layoutManager.getPosition(closestAfter);
        int vectorItemCount = layoutManager.getItemCount();
        boolean reverseLayout = false;
        // The layout counts as reversed when the scroll vector toward the last item points in a
        // negative direction, which flips the step below.
        if ((layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) && (scrollVector = ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager).computeScrollVectorForPosition(vectorItemCount - 1)) != null && (scrollVector.x < 0.0f || scrollVector.y < 0.0f)) {
            reverseLayout = true;
        }
        // Worked case: a forward fling in a normal layout from base position 4 gives 5, and in a
        // reversed layout it gives 3; a backward fling that reaches this line steps from the child
        // after the centre to the position before it.
        int targetPosition = position + (reverseLayout == forward ? -1 : 1);
        if (targetPosition < 0 || targetPosition >= itemCount) {
            return -1;
        }
        return targetPosition;
    }

    @Override
    protected final RecyclerView.SmoothScroller createSmoothScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        // TimelineSmoothScroller provides decelerateInterpolator and the base time calculation;
        // the overrides below tune it for snapping.
        return new TimelineSmoothScroller(this.recyclerView.getContext()) {
            @Override
            protected final void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                int[] snapDistances = CenterSnapHelper.this.calculateDistanceToFinalSnap(CenterSnapHelper.this.recyclerView.getLayoutManager(), view);
                int dx = snapDistances[0];
                int dy = snapDistances[1];
                // Duration follows the larger axis offset; if the time works out to zero, the
                // action is left unchanged and no snap scroll is issued.
                int time = calculateTimeForDistance(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, this.decelerateInterpolator);
                }
            }

            @Override
            protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Each pixel costs 100/densityDpi ms, that is 100 ms per inch of screen; at 480
                // dpi this is about 0.21 ms per pixel.
                return 100.0f / displayMetrics.densityDpi;
            }

            @Override
            protected final int calculateScaledDistance(int i) {
                // Whatever the base class returns, the result is capped at 100.
                return Math.min(100, super.calculateScaledDistance(i));
            }
        };
    }

    private static int distanceFromCenter(View view, OrientationHelper orientationHelper) {
        // Signed offset of the child's centre from the centre of the padded space; a negative
        // value means the child lies before the centre. With start padding 0 and total space 1000,
        // a child starting at 300 with width 200 gives 400 - 500 = -100.
        return (orientationHelper.getDecoratedStart(view) + (orientationHelper.getDecoratedMeasurement(view) / 2)) - (orientationHelper.getStartAfterPadding() + (orientationHelper.getTotalSpace() / 2));
    }

    private static View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        int childCount = layoutManager.getChildCount();
        View view = null;
        if (childCount == 0) {
            return null;
        }
        int center = orientationHelper.getStartAfterPadding() + (orientationHelper.getTotalSpace() / 2);
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            // Uses the absolute distance with a strict comparison, so on a tie the child earlier
            // in the layout manager's child order wins.
            int abs = Math.abs((orientationHelper.getDecoratedStart(child) + (orientationHelper.getDecoratedMeasurement(child) / 2)) - center);
            if (abs < minDistance) {
                view = child;
                minDistance = abs;
            }
        }
        return view;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        // An OrientationHelper is bound to one layout manager, so the cache is replaced whenever a
        // different one is passed.
        if (this.verticalHelper == null || this.verticalHelper.getLayoutManager() != layoutManager) {
            this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return this.verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.horizontalHelper == null || this.horizontalHelper.getLayoutManager() != layoutManager) {
            this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.horizontalHelper;
    }
}
