/*
 * Computes per-item gaps for a grid-laid-out RecyclerView. Items that fill the whole row get no
 * side insets and half the spacing on top. Every other item gets side insets that split one
 * spacing value between the left and right edges by column, so the gaps between neighbouring
 * columns add up to the full spacing. The column comes either from the adapter position modulo the
 * span count or, when countPreceding is set, from how many earlier items take a single span.
 */
package com.selvanex.teldedex.template.info.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private boolean reverse;
    private boolean countPreceding;

    private int spanCount;
    private int spacing;

    public GridSpacingDecoration(int spanCount, int spacing, boolean reverse, boolean countPreceding) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.reverse = reverse;
        this.countPreceding = countPreceding;
    }

    /**
     * Walks every earlier position down to 0 and counts those whose span size is 1, so the cost
     * grows linearly with the position; a null layout manager or lookup gives 0.
     */
    private int countSingleSpanItems(GridLayoutManager layoutManager, int itemPosition) {
        int result = 0;

        for (int i = itemPosition - 1; i >= 0; i--) {
            if (null != layoutManager && null != layoutManager.getSpanSizeLookup() && layoutManager.getSpanSizeLookup().getSpanSize(i) == 1)
                result++;
        }

        return result;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        // Without a layout manager or span lookup the item is treated as one span wide.
        int spanSize = null == layoutManager || null == layoutManager.getSpanSizeLookup() ? 1 : layoutManager.getSpanSizeLookup().getSpanSize(itemPosition);

        // A full-row item gets no side insets and only half the spacing above it.
        if (spanSize == spanCount) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = spacing / 2;
        } else {
            // Taking the position modulo spanCount is exact only while every earlier item is
            // single-span; for example, with spanCount 3, position 4 lands in column 1.
            int spanIndex = itemPosition % spanCount;

            // Position 0 always stays in column 0. Otherwise, counting the single-span items that
            // come before it lets full-row items earlier in the list shift the column.
            if (itemPosition > 0 && countPreceding) {
                spanIndex = countSingleSpanItems(layoutManager, itemPosition) % spanCount;
            }

            if (reverse) {
                // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 30, 20, 10 and
                // right 10, 20, 30.
                outRect.left = spacing - spanIndex * spacing / spanCount;
                outRect.right = (spanIndex + 1) * spacing / spanCount;
            } else {
                // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 0, 10, 20 and right
                // 20, 10, 0, so each inner gap is 20+10 or 10+20, which is 30.
                outRect.left = spanIndex * spacing / spanCount;
                outRect.right = spacing - (spanIndex + 1) * spacing / spanCount;
            }

            outRect.top = spacing;
        }

        outRect.bottom = 0;
    }

}
