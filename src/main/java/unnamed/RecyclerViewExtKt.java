package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewExtKt {

    /**
     * Every item gets the same offset on all four sides, so neighbours end up twice dividerSizePx
     * apart.
     */
    public static final void applyUniformSpacing(RecyclerView recyclerView, int dividerSizePx) {
        sda.d(recyclerView, "$this$setItemDecoration");
        addSpacingDecoration(recyclerView, dividerSizePx, dividerSizePx, dividerSizePx, dividerSizePx);
    }

    private static void addSpacingDecoration(final RecyclerView recyclerView, final int left, final int top, final int right, final int bottom) {
        sda.d(recyclerView, "$this$setItemDecoration");
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                sda.d(outRect, "outRect");
                sda.d(view, "view");
                sda.d(parent, "parent");
                sda.d(state, "state");
                outRect.top = top;
                outRect.left = left;
                outRect.right = right;
                outRect.bottom = bottom;
            }
        });
    }
}
