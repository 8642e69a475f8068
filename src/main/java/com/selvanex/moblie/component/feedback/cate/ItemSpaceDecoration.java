/*
 * Adds space above the first row of the question list.
 */
package com.selvanex.moblie.component.feedback.cate;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.DensityUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    final FeedbackCateAct activity;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter((Object) outRect, "outRect");
        Intrinsics.checkNotNullParameter((Object) view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter((Object) state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        // Only adapter position 0 gets a top offset, 20dp converted to pixels for the screen's
        // density; every other row keeps the offsets left by super.
        if (parent.getChildAdapterPosition(view) == 0) {
            FeedbackCateAct feedbackCateAct = activity;
            DensityUtils densityUtils = DensityUtils.INSTANCE;
            outRect.top = DensityUtils.dp2px((Context)feedbackCateAct, 20);
        }
    }

    ItemSpaceDecoration(FeedbackCateAct activity) {
        this.activity = activity;
    }

}
