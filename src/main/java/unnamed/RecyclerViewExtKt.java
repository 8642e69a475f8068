/*
 * Adds a RecyclerView item decoration that insets every child by the same fixed amount on all four
 * sides.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class RecyclerViewExtKt {

    /**
     * Each call adds another decoration, and RecyclerView adds their offsets together rather than
     * replacing them.
     */
    public static final void applyUniformSpacing(RecyclerView recyclerView, int dividerSizePx) {
        Intrinsics.checkNotNullParameter(recyclerView, "$this$setItemDecoration");
        addSpacingDecoration(recyclerView, dividerSizePx, dividerSizePx, dividerSizePx, dividerSizePx);
    }

    private static void addSpacingDecoration(final RecyclerView recyclerView, final int left, final int top, final int right, final int bottom) {
        Intrinsics.checkNotNullParameter(recyclerView, "$this$setItemDecoration");
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(parent, "parent");
                Intrinsics.checkNotNullParameter(state, "state");
                outRect.top = top;
                outRect.left = left;
                outRect.right = right;
                outRect.bottom = bottom;
            }
        });
    }
}
