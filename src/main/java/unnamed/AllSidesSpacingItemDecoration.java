/*
 * Gives every RecyclerView item the same inset on all four sides, so two neighbouring items end up
 * separated by twice the configured spacing.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView间距
 */
public final class AllSidesSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel inset used for each side; it has no setter, so it stays fixed after construction.
     */
    private int spacing;

    public AllSidesSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }
}
