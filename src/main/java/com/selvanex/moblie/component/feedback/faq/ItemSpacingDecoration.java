/*
 * Gives FAQ list rows their top spacing. It reads UserFaqAct's adapter to tell which position is
 * which.
 */
package com.selvanex.moblie.component.feedback.faq;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.DensityUtils3;
import kotlin.jvm.internal.Intrinsics;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    final UserFaqAct userFaqAct;

    /**
     * Top offset: 16dp for the first item, 12dp for items of view type 0 and for the
     * first footer, none otherwise.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int i;
        Context context;

        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // The adapter position counts header and footer rows as well as FAQ entries. That makes
        // the footer test below work on the same scale.
        int itemPosition = parent.getChildAdapterPosition(view);
        // The first position always gets 16dp and skips the view-type check.
        if (itemPosition == 0) {
            i = 16;
            DensityUtils3 densityUtils3 = DensityUtils3.INSTANCE;
            context = userFaqAct;
            // dp2px turns the dp amount into pixels for this activity's screen density.
            i = DensityUtils3.dp2px(context, i);
        } else if (userFaqAct.getListAdapter().getItemViewType(itemPosition) == 0 || itemPosition == userFaqAct.getListAdapter().getItemCount() - userFaqAct.getListAdapter().getFooterLayoutCount()) {
            i = 12;
            DensityUtils3 densityUtils3 = DensityUtils3.INSTANCE;
            context = userFaqAct;
            i = DensityUtils3.dp2px(context, i);
        } else {
            i = 0;
        }
        // Only the top edge is set. Left, right and bottom keep whatever values the RecyclerView
        // passed in.
        outRect.top = i;
    }

    ItemSpacingDecoration(UserFaqAct act) {
        super();
        this.userFaqAct = act;
    }
}
