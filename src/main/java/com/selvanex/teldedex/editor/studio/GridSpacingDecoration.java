/*
 * Gives each cell of the three-column draft grid side insets taken from the activity's
 * itemSpacing, an 8 dp bottom gap, and the activity's verticalSpacing as a top gap on the first
 * row only.
 */
package com.selvanex.teldedex.editor.studio;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DimenUtils;

/**
 * Decoration for grid item spacing
 */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    final MultiDraftEditActivity activity;

    @Override
    public final void getItemOffsets(Rect outRect, View view,
                                     RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // Span 2 (right column) gets spacing only on the left, span 0 only on the right, and the
        // middle span 1 on both sides. With 4 dp spacing, neighbouring cells end up 8 dp apart.
        if (column == 2) {
            outRect.right = 0;
            outRect.left = activity.itemSpacing;
        } else if (column != 1) {
            outRect.left = 0;
            outRect.right = activity.itemSpacing;
        } else {
            outRect.right = activity.itemSpacing;
            outRect.left = activity.itemSpacing;
        }
        outRect.bottom = DimenUtils.dpToPx(8.0F);
        // add top margin for first row
        if (position < 3) {
            outRect.top = activity.verticalSpacing;
        } else {
            outRect.top = 0;
        }

    }
    GridSpacingDecoration(MultiDraftEditActivity activity) {
        super();
        this.activity = activity;
    }
}
