/*
 * Adds a trailing gap of three times the given spacing after the last adapter item. The gap goes
 * on the left in right-to-left layouts and on the right otherwise, and all other items get no
 * offset.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean rtl;
        if (ClickThrottle.isRtl()) {
            rtl = true;
        } else {
            rtl = false;
        }

        int position = parent.getChildAdapterPosition(view);
        int lastPosition = parent.getAdapter().getItemCount();
        lastPosition += -1;
        if (rtl && position == lastPosition) {
            // With spacing 12 px, the last item gets a 36 px gap.
            outRect.left = this.spacing * 3;
        } else if (!rtl && position == lastPosition) {
            outRect.right = this.spacing * 3;
        }
    }
}
