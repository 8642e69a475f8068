/*
 * Drives the smooth scroll that SnapHelperBase starts for a fling. When RecyclerView finds the
 * target view, onTargetFound() asks the helper for the remaining offset to the snap point. It then
 * updates the action with that offset, a duration computed from the larger axis distance, and the
 * decelerate interpolator.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class SmoothSnapScroller extends TimelineSmoothScroller {
    final SnapHelperBase snapHelper;

    SmoothSnapScroller(SnapHelperBase snapHelper, Context context) {
        super(context);
        this.snapHelper = snapHelper;
    }

    @Override
    protected final void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        // Leaves the action unchanged when the helper has no attached view.
        if (this.snapHelper.recyclerView == null) {
            return;
        }
        SnapHelperBase helper = this.snapHelper;
        RecyclerView.LayoutManager layoutManager = helper.recyclerView.getLayoutManager();
        int[] distance = helper.calculateDistanceToFinalSnap(layoutManager, targetView);
        int dx = distance[0];
        int dy = distance[1];
        // The longer axis sets the duration: an offset of (-300, 40) is timed as 300 pixels.
        int maxDistance = Math.max(Math.abs(dx), Math.abs(dy));
        int time = this.calculateTimeForDistance(maxDistance);
        // A non-positive duration leaves the action unchanged.
        if (time > 0) {
            action.update(dx, dy, time, this.decelerateInterpolator);
        }

    }

    @Override
    protected final float calculateSpeedPerPixel(DisplayMetrics metrics) {
        // Time per pixel falls as density rises: 100/480 ≈ 0.208 at 480 dpi against 100/160 =
        // 0.625 at 160 dpi.
        return 100.0F / metrics.densityDpi;
    }
}
