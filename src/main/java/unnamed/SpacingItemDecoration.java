/*
 * Adds a fixed gap between RecyclerView items on one side only, chosen by edge: 0 left, 1 top, 2
 * right, 3 bottom. The item at layout position 0 gets a zero offset, so the spacing only separates
 * items. The constructor always sets edge to 0, so only left offsets are applied; edge values
 * above 3 would set nothing.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int edge;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
        this.edge = 0;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, with spacing 8 and edge 0, positions 1, 2 and 3 get a left offset of 8 and
        // position 0 gets 0.
        int edge = this.edge;
        if (edge != 0) {
            if (edge != 1) {
                if (edge != 2) {
                    if (edge == 3) {
                        if (parent.getChildLayoutPosition(view) != 0) {
                            rect.bottom = this.spacing;
                            return;
                        }
                        rect.bottom = 0;
                        return;
                    }
                    return;
                } else if (parent.getChildLayoutPosition(view) != 0) {
                    rect.right = this.spacing;
                    return;
                } else {
                    rect.right = 0;
                    return;
                }
            } else if (parent.getChildLayoutPosition(view) != 0) {
                rect.top = this.spacing;
                return;
            } else {
                rect.top = 0;
                return;
            }
        }
        int childAdapterPosition = parent.getChildLayoutPosition(view);
        if (childAdapterPosition != 0) {
            rect.left = this.spacing;
        } else {
            rect.left = 0;
        }
    }
}
