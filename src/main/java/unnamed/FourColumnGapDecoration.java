/*
 * Adds 2 dp gaps in a four-column grid. Every item gets a bottom gap, and every item except the
 * last in its row gets a side gap: on the right in left-to-right layouts and on the left in
 * right-to-left ones.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FourColumnGapDecoration extends RecyclerView.ItemDecoration {

    /**
     * Computed when the decoration is built, so AppLifeCycle.application must already be set.
     */
    private int spacing = DimenUtils.dpToPx(AppLifeCycle.application, 2);
    private int spanCount = 4;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.bottom = spacing;
        boolean isRTL = ClickThrottle.isRtl();
        int pos = recyclerView.getChildAdapterPosition(view);
        // For example, positions 5 and 6 get a side gap, while position 7 (7 % 4 == 3) ends its
        // row and gets none.
        if (isRTL && (pos % spanCount) != (spanCount - 1)) {
            rect.left = spacing;
        } else if (!isRTL && (pos % spanCount) != (spanCount - 1)) {
            rect.right = spacing;
        }

    }

}
