/*
 * Base for snapping a RecyclerView's scroll to a chosen view, with three abstract hooks: the snap
 * offset for a view, the view to snap to, and the target adapter position for a fling. A fling
 * above the view's minimum velocity starts a SmoothSnapScroller toward findTargetSnapPosition().
 * When a scroll that actually moved comes to rest, the scroll listener calls snapToTarget(), which
 * smooth-scrolls by the offset to findSnapView(). Nothing here assigns recyclerView or scroller,
 * and onFling() and flingAndGetFinalPosition() use them without a null check, so both must be set
 * before those run.
 */
package unnamed;

import android.view.View;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SnapHelperBase extends RecyclerView.OnFlingListener {

    public RecyclerView recyclerView;
    public final RecyclerView.OnScrollListener scrollListener;
    public Scroller scroller;

    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView);

    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    public abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY);

    public SnapHelperBase() {
        this.scrollListener = new RecyclerView.OnScrollListener() {
            // Records that movement happened since the last idle state, so an idle event with no
            // scroll in between does not snap again.
            boolean scrolled = false;

            @Override
            public final void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. The flag is cleared before snapping,
                // so the snap scroll sets it again and ends in one more snapToTarget() call, which
                // does nothing once the offset is zero.
                if (newState == 0 && this.scrolled) {
                    this.scrolled = false;
                    SnapHelperBase.this.snapToTarget();
                }
            }

            @Override
            public final void onScrolled(RecyclerView view, int dx, int dy) {
                if (dx != 0 || dy != 0) {
                    this.scrolled = true;
                }
            }
        };
    }

    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        boolean snapped = false;
        if (layoutManager == null) {
            return false;
        } else if (recyclerView.getAdapter() == null) {
            return false;
        } else {
            int minFlingVelocity = recyclerView.getMinFlingVelocity();
            // The fling is declined only when both axes are at or below the minimum. With a
            // minimum of 50, velocities (30, 80) go on, while (30, -40) return false.
            if (Math.abs(velocityY) <= minFlingVelocity) {
                if (Math.abs(velocityX) <= minFlingVelocity) {
                    return false;
                }
            }

            if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
                RecyclerView.SmoothScroller smoothScroller = this.createSmoothScroller(layoutManager);
                if (smoothScroller != null) {
                    int targetPosition = this.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                    // -1 means no target, so the fling is reported as unhandled and RecyclerView
                    // carries out its own default fling.
                    if (targetPosition != -1) {
                        smoothScroller.setTargetPosition(targetPosition);
                        layoutManager.startSmoothScroll(smoothScroller);
                        snapped = true;
                    }
                }
            }

            if (!snapped) {
                return false;
            } else {
                return true;
            }
        }
    }

    public final int[] flingAndGetFinalPosition(int velocityX, int velocityY) {
        int[] finalPosition = new int[]{0, 0};
        // Simulates a fling from the origin with unbounded limits, so the final X and Y are the
        // distance this velocity would travel; no view moves.
        this.scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        finalPosition[0] = this.scroller.getFinalX();
        finalPosition[1] = this.scroller.getFinalY();
        return finalPosition;
    }

    public final void snapToTarget() {
        RecyclerView view = this.recyclerView;
        if (view == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = this.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int[] distance = this.calculateDistanceToFinalSnap(layoutManager, snapView);
        int dx = distance[0];
        int dy = distance[1];
        // Skips the scroll when the view is already aligned.
        if (dx != 0 || dy != 0) {
            this.recyclerView.smoothScrollBy(dx, dy, null);
        }
    }

    protected RecyclerView.SmoothScroller createSmoothScroller(RecyclerView.LayoutManager layoutManager) {
        // Returns null for layout managers that cannot report a scroll direction; onFling() then
        // treats the fling as not snapped.
        return !(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) ? null : new SmoothSnapScroller(this, this.recyclerView.getContext());
    }
}
