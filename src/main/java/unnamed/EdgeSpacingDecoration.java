/*
 * Sets leading space before each list item. The first adapter position gets 2.5 times the spacing
 * and every other item gets the plain spacing. The space goes on the right in right-to-left
 * layouts and on the left otherwise.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public EdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean rtl = ClickThrottle.isRtl();
        int position = parent.getChildAdapterPosition(view);
        if (rtl) {
            if (position == 0) {
                // The 2.5 multiple is truncated to an int: spacing 10 gives 25, and spacing 5
                // gives 12. Only one side of outRect is assigned here.
                outRect.right = (int)((double)this.spacing * 2.5);
            } else {
                outRect.right = this.spacing;
            }
        } else if (position == 0) {
            outRect.left = (int)((double)this.spacing * 2.5);
        } else {
            outRect.left = this.spacing;
        }

    }
}
