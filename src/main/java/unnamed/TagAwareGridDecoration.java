/*
 * Sets item offsets for a four-column grid so that neighbouring columns share the spacing evenly
 * and the outer edges get the full spacing. Items in the first row also get top spacing, and the
 * last row can get a separate bottom spacing. Views tagged head, foot, empty or error get no
 * offsets.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TagAwareGridDecoration extends RecyclerView.ItemDecoration {
    /**
     * Fixed at four columns; neither constructor changes it.
     */
    private int spanCount = 4;
    private int spacing;
    private boolean includeEdge;
    /**
     * Stays zero with the one-argument constructor, which gives the last row the normal spacing.
     */
    private int bottomSpacing;

    public TagAwareGridDecoration(int spacing) {
        this.spacing = spacing;
        this.includeEdge = true;
    }

    public TagAwareGridDecoration(int spacing, int bottomSpacing) {
        this.spacing = spacing;
        this.includeEdge = true;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int i = this.spanCount;
        int column = position % i;
        // Index of the last row: 10 items give (10 - 1) / 4 = 2.
        int row = (parent.getAdapter().getItemCount() - 1) / i;
        int currentRow = position / i;
        // A missing or empty tag becomes "", which counts as a normal item.
        String tag = TextUtils.isEmpty((String) view.getTag(R.id.recyclerview_non_item)) ? "" : (String) view.getTag(R.id.recyclerview_non_item);
        if (!tag.equals("head") && !tag.equals("foot") && !tag.equals("empty") && !tag.equals("error")) {
            if (this.includeEdge) {
                // With spacing 20, column 0 gets left 20 and right 5, column 1 gets left 15 and
                // right 10, and column 3 gets left 5 and right 20. Neighbours add up to 20, and
                // both outer edges get 20.
                outRect.left = this.spacing - column * this.spacing / this.spanCount;
                outRect.right = (column + 1) * this.spacing / this.spanCount;
                if (position < this.spanCount) {
                    outRect.top = this.spacing;
                }

                // On the last row, with bottomSpacing set, bottom is top plus bottomSpacing. With
                // 10 items, position 8 has currentRow 2, which equals row 2, so its bottom is 0 +
                // bottomSpacing; top is zero there unless the grid has only one row.
                outRect.bottom = currentRow + 1 == row + 1 && this.bottomSpacing != 0 ? outRect.top + this.bottomSpacing : this.spacing;
            } else {
                outRect.left = column * this.spacing / this.spanCount;
                outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
                if (position >= this.spanCount) {
                    outRect.top = this.spacing;
                }
            }
        }

    }
}
