/*
 * Adds spacing at both ends of a RecyclerView list: the first item gets one spacing on its outer
 * edge and the last gets three times that. When ClickThrottle.isRtl reports a right-to-left
 * layout, the sides are mirrored. Middle items get no offset, so a spacing of 8 gives 8 before the
 * first item and 24 after the last.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class WideEndSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public WideEndSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Without an adapter there is no item count to locate the last position, so no offsets are
        // set.
        if (recyclerView.getAdapter() == null) {
            return;
        }
        // Mirrored offsets for right-to-left layouts
        if (ClickThrottle.isRtl()) {
            // A list with a single item matches position 0 first, so that item gets only the
            // one-spacing offset on its leading side.
            if (recyclerView.getChildAdapterPosition(view) == 0) {
                rect.right = spacing;
            } else if (recyclerView.getChildAdapterPosition(view) == recyclerView.getAdapter().getItemCount() - 1) {
                rect.left = spacing * 3;
            }
        } else if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.left = spacing;
        } else if (recyclerView.getChildAdapterPosition(view) == recyclerView.getAdapter().getItemCount() - 1) {
            rect.right = spacing * 3;
        }
    }
}
