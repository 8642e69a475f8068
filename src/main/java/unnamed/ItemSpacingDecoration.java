/*
 * Adds horizontal gaps between RecyclerView items: on the right side when ClickThrottle.isRtl is
 * true and on the left side otherwise. The first adapter position gets one and a half times the
 * spacing.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;


    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean rtl = ClickThrottle.isRtl();

        if (rtl) {
            int itemPosition = parent.getChildAdapterPosition(view);

            if (itemPosition == 0) {
                double spacing = this.spacing;
                // The cast truncates toward zero, so spacing 10 gives 15 and spacing 5 gives 7.
                int leftSpacing = (int) (spacing * 1.5);
                rect.right = leftSpacing;
                return;
            }

            int itemPosition_1 = parent.getChildAdapterPosition(view);
            // getAdapter must not be null on this path; the last position gets exactly spacing on
            // its right.
            int itemCount = parent.getAdapter().getItemCount();

            if (itemPosition_1 == itemCount - 1) {
                int rightSpacing = this.spacing;
                rect.right = rightSpacing;
                return;
            }

            rect.right = this.spacing;
        } else {
            // A view with no adapter position yields RecyclerView.NO_POSITION, so it falls to the
            // plain spacing case.
            int itemPosition = parent.getChildAdapterPosition(view);

            if (itemPosition == 0) {
                double spacing = this.spacing;
                int leftSpacing = (int) (spacing * 1.5);
                rect.left = leftSpacing;
                return;
            }

            int leftSpacing = this.spacing;
            rect.left = leftSpacing;
        }
    }
}
