/*
 * Adds spacing only on the outer edges of the list: on the leading side of the first item and the
 * trailing side of the last. The sides are mirrored when ClickThrottle.isRtl() reports
 * right-to-left.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class OuterEdgeSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public OuterEdgeSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (recyclerView.getAdapter() == null) {
            return;
        }
        // In right-to-left layouts the sides swap: the first item gets spacing on its right and
        // the last item on its left.
        if (ClickThrottle.isRtl()) {
            if (recyclerView.getChildAdapterPosition(view) == 0) {
                rect.right = this.spacing;
                return;
            } else if (recyclerView.getChildAdapterPosition(view) == recyclerView.getAdapter().getItemCount() - 1) {
                rect.left = this.spacing;
                return;
            } else {
                return;
            }
        }
        // With 5 items and spacing 16, position 0 gets left 16, position 4 gets right 16, and the
        // rest get none. A single item matches only the first-item case.
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.left = this.spacing;
        } else if (recyclerView.getChildAdapterPosition(view) == recyclerView.getAdapter().getItemCount() - 1) {
            rect.right = this.spacing;
        }
    }
}
