/*
 * Adds extra space only at the two ends of a RecyclerView list, mirrored for right-to-left
 * layouts: twice the given spacing before the first item and after the last, and nothing between
 * the middle items.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingDecoration(int i) {
        spacing = i;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State sVar) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        // In RTL the first item sits at the right edge, so its outer gap goes on rect.right and
        // the last item's on rect.left. With spacing 10 px the end items get 20 px. In a one-item
        // list only the first-item branch matches, so one side gets no gap.
        if (ClickThrottle.isLayoutRtl()) {
            if (recyclerView.getChildAdapterPosition(view) == 0) {
                rect.right = spacing * 2;
            } else if (recyclerView.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                rect.left = spacing * 2;
            }
        } else if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.left = spacing * 2;
        } else if (recyclerView.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
            rect.right = spacing * 2;
        }
    }
}
