/*
 * Snaps a RecyclerView so that the item nearest the centre of the padded area lines up with that
 * centre, and turns a fling into a jump of whole items. findSnapView picks the child whose centre
 * is closest to the centre, and calculateDistanceToFinalSnap gives the pixel offset that moves it
 * there. findTargetSnapPosition converts fling distance into an item count using the average size
 * per adapter position of the attached children. OrientationHelper instances are cached and
 * rebuilt whenever a different layout manager is passed.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemSnapHelper extends SnapHelperBase {

    /**
     * Each helper is reused only while the same layout manager instance that built it is passed
     * again.
     */
    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;
    private RecyclerView.LayoutManager horizontalManager;
    private RecyclerView.LayoutManager verticalManager;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Index 0 holds the x offset and index 1 the y offset; an axis the manager cannot scroll
        // gets 0.
        int[] out = new int[2];
        if ((layoutManager).canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if ((layoutManager).canScrollVertically()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Without a scroll vector the direction toward the end of the list is unknown, so no fling
        // target is given (-1).
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return -1;
        } else {
            int itemCount = layoutManager.getItemCount();
            if (itemCount == 0) {
                return -1;
            } else {
                View currentView = this.findSnapView(layoutManager);
                if (currentView == null) {
                    return -1;
                } else {
                    int currentPosition = layoutManager.getPosition(currentView);
                    if (currentPosition == -1) {
                        return -1;
                    } else {
                        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider = (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
                        // The vector toward the last item shows whether positions grow leftward or
                        // upward; a negative component flips the item delta so it counts in
                        // adapter-position order.
                        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
                        if (vectorForEnd == null) {
                            return -1;
                        }
                        int reverseLayout;
                        if (layoutManager.canScrollHorizontally()) {
                            reverseLayout = this.computeFlingDistance(layoutManager, this.getHorizontalHelper(layoutManager), velocityX, 0);
                            if (vectorForEnd.x < 0.0F) {
                                reverseLayout = -reverseLayout;
                            }
                        } else {
                            reverseLayout = 0;
                        }

                        int rtl;
                        if (layoutManager.canScrollVertically()) {
                            rtl = this.computeFlingDistance(layoutManager, this.getVerticalHelper(layoutManager), 0, velocityY);
                            if (vectorForEnd.y < 0.0F) {
                                rtl = -rtl;
                            }
                        } else {
                            rtl = 0;
                        }

                        // For a manager that scrolls both ways, the vertical delta is used.
                        int deltaJump = layoutManager.canScrollVertically() ? rtl : reverseLayout;
                        int targetPos;
                        // A zero delta yields -1, meaning no target. Example with 10 items at
                        // position 5: delta 3 gives 8, delta -9 clamps to 0 and delta 7 clamps to
                        // 9.
                        if (deltaJump == 0) {
                            targetPos = -1;
                        } else {
                            targetPos = currentPosition + deltaJump;
                            if (targetPos < 0) {
                                targetPos = 0;
                            }

                            if (targetPos >= itemCount) {
                                targetPos = itemCount - 1;
                            }
                        }

                        return targetPos;
                    }
                }
            }
        }
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical is checked first; a manager that scrolls neither way has no snap view.
        return layoutManager.canScrollVertically() ? findCenterView(layoutManager, this.getVerticalHelper(layoutManager)) : (layoutManager.canScrollHorizontally() ? findCenterView(layoutManager, this.getHorizontalHelper(layoutManager)) : null);
    }

    private static int distanceToCenter(@NonNull View targetView, OrientationHelper helper) {
        // Signed distance from the child's centre to the centre of the padded area. Example: start
        // 100 and width 200 give a child centre of 200; padding 0 and total space 300 give a
        // centre of 150; the result is 50.
        return helper.getDecoratedStart(targetView) + helper.getDecoratedMeasurement(targetView) / 2 - (helper.getStartAfterPadding() + helper.getTotalSpace() / 2);
    }

    private int computeFlingDistance(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, int velocityX, int velocityY) {
        // The component with the larger magnitude is taken as the fling distance in pixels,
        // divided by the average child size and rounded. Example: 450 px at 200 px per item gives
        // round(2.25) = 2.
        int[] distances = this.flingAndGetFinalPosition(velocityX, velocityY);
        float distancePerChild = computeDistancePerChild(layoutManager, helper);
        // Guards the division; a non-positive size means no jump.
        if (distancePerChild <= 0.0F) {
            return 0;
        } else {
            int offset = Math.abs(distances[0]) > Math.abs(distances[1]) ? distances[0] : distances[1];
            return Math.round((float) offset / distancePerChild);
        }
    }

    private static View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        } else {
            View closestChild = null;
            // Same reference centre as distanceToCenter, so the chosen child is the one that needs
            // the shortest snap.
            int center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
            int absClosest = Integer.MAX_VALUE;

            for (int i = 0; i < childCount; ++i) {
                View child = layoutManager.getChildAt(i);
                int childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2;
                int absDistance = Math.abs(childCenter - center);
                // Strict less-than keeps the earlier child on a tie.
                if (absDistance < absClosest) {
                    absClosest = absDistance;
                    closestChild = child;
                }
            }

            return closestChild;
        }
    }

    private static float computeDistancePerChild(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            // With no children, 1 is returned so the caller still divides by a positive number.
            return 1.0F;
        } else {
            for (int i = 0; i < childCount; ++i) {
                View child = layoutManager.getChildAt(i);
                int pos = layoutManager.getPosition(child);
                // Children without an adapter position are left out of both the range and the
                // span.
                if (pos != -1) {
                    if (pos < minPos) {
                        minPos = pos;
                        minPosView = child;
                    }

                    if (pos > maxPos) {
                        maxPos = pos;
                        maxPosView = child;
                    }
                }
            }

            if (minPosView != null && maxPosView != null) {
                int minPosStart = helper.getDecoratedStart(minPosView);
                int maxPosStart = helper.getDecoratedStart(maxPosView);
                int minPosEnd = helper.getDecoratedEnd(minPosView);
                int maxPosEnd = helper.getDecoratedEnd(maxPosView);
                int start = Math.min(minPosStart, maxPosStart);
                int end = Math.max(minPosEnd, maxPosEnd);
                int viewSpan = end - start;
                // Pixel span from the earliest start to the latest end, divided by the count of
                // positions from min to max inclusive. Example: positions 3 to 6 covering 0 to 800
                // px give 800 / 4 = 200 px per item; a zero span gives 1.
                return viewSpan == 0 ? 1.0F : 1.0F * (float) viewSpan / (float) (maxPos - minPos + 1);
            } else {
                return 1.0F;
            }
        }
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // Rebuilding on a different manager keeps a helper from measuring the children of a stale
        // manager.
        if (verticalHelper == null || verticalManager != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
            verticalManager = layoutManager;
        }
        return verticalHelper;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalManager != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            horizontalManager = layoutManager;
        }
        return horizontalHelper;
    }
}
