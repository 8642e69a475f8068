/*
 * Adds vertical spacing between the rows of a RecyclerView, such as the coin pack list.
 */
package com.bradalio.eeyeful.iap;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.DensityUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Position 0 gets no offset, so 16 dp goes above every row after the first, making gaps
        // between rows but none above the list.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = DensityUtils.dpToPx(16.0F);
        }
    }

    ItemSpacingDecoration() {
    }

}
