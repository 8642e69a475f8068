/*
 * Lays out a three-column grid whose spacing comes from one dimension; any decoration passed to
 * addItemDecoration is ignored and replaced by this spacing rule.
 */
package com.solletor.videomakermaster;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AutoDecoRecyclerView extends RecyclerView {
    public AutoDecoRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void addItemDecoration(@NonNull ItemDecoration decor) {
        super.addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int padding = (int) getResources().getDimension(R.dimen.padding_14);
                // The column index is the adapter position modulo 3.
                int position = getChildAdapterPosition(view) % 3;
                // The left and right insets split the padding so each item gets the same total.
                // Example with padding 30: column 0 gets 30 and 10, column 1 gets 20 and 20,
                // column 2 gets 10 and 30, so each item has 40 in all.
                outRect.left = padding - (padding * position / 3);
                outRect.right = (padding * (position + 1) / 3);
                outRect.top = padding;
            }
        });
    }
}
