/*
 * Item decoration that spaces the cells of a grid evenly by splitting each gap between
 * neighbouring cells.
 */
package com.selvanex.mobile.component.videoring.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // The column comes from the adapter position, which holds only when every item spans one
        // column.
        int column = pos % this.spanCount;
        if (this.includeEdge) {
            // With edges, each gap adds up to spacing: spanCount 3 and spacing 12 give left/right
            // of 12/4, 8/8 and 4/12 for columns 0, 1 and 2, so 4+8 lies between neighbouring
            // cells.
            outRect.left = this.spacing - column * this.spacing / this.spanCount;
            outRect.right = (column + 1) * this.spacing / this.spanCount;
            if (pos < this.spanCount) {
                outRect.top = this.spacing;
            }

            outRect.bottom = this.spacing;
        } else {
            // Without edges, the outer sides get 0: the same numbers give 0/8, 4/4 and 8/0.
            outRect.left = column * this.spacing / this.spanCount;
            outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
            if (pos >= this.spanCount) {
                outRect.top = this.spacing;
            }
        }
    }

}
