/*
 * Item decoration that spreads a fixed spacing across grid columns so that every cell keeps an
 * equal width. The column is the adapter position modulo spanCount, and left and right swap when
 * ClickThrottle.isRtl returns true.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ConfigurableGridSpacingDecoration extends RecyclerView.ItemDecoration {
    private boolean includeEdge;
    private int spacing;
    private int spanCount;

    public ConfigurableGridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int e = recyclerView.getChildAdapterPosition(view);
        int i = e % this.spanCount;
        // With edges, the outer gaps get the full spacing. Example: spanCount 3, spacing 30:
        // column 0 gets left 30 and right 10, column 1 gets 20 and 20, column 2 gets 10 and 30.
        // Only the first row gets a top gap, and every row gets a bottom gap.
        if (this.includeEdge) {
            if (ClickThrottle.isRtl()) {
                rect.right = this.spacing - ((this.spacing * i) / this.spanCount);
                rect.left = ((i + 1) * this.spacing) / this.spanCount;
            } else {
                rect.left = this.spacing - ((this.spacing * i) / this.spanCount);
                rect.right = ((i + 1) * this.spacing) / this.spanCount;
            }
            if (e < this.spanCount) {
                rect.top = this.spacing;
            }
            rect.bottom = this.spacing;
            return;
        }
        // Without edges, the outer gaps are zero. With the same numbers, column 0 gets left 0 and
        // right 20, column 1 gets 10 and 10, column 2 gets 20 and 0, and every row after the first
        // gets a top gap.
        if (ClickThrottle.isRtl()) {
            rect.right = (this.spacing * i) / this.spanCount;
            rect.left = this.spacing - (((i + 1) * this.spacing) / this.spanCount);
        } else {
            rect.left = (this.spacing * i) / this.spanCount;
            rect.right = this.spacing - (((i + 1) * this.spacing) / this.spanCount);
        }
        if (e >= this.spanCount) {
            rect.top = this.spacing;
        }
    }
}
