/*
 * Base for RecyclerView adapters that also support filtering; its nested item decoration spaces
 * items for the common layout managers. getItemOffsets branches on the layout manager type. Grid
 * and staggered grid managers go to computeItemRect, which shares spacing and edge padding evenly
 * across the span columns. Plain linear lists get fixed padding at both ends and spacing between
 * items.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.Filterable;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class FilterableRecyclerAdapter<T, E extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<E> implements
    Filterable {
  public static final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap between neighbouring items.
     */
    private int spacing;
    /**
     * Padding at the outer edges of the list.
     */
    private int edgePadding;
    /**
     * Extra top inset for the first row of vertical grids that have edge padding; it stays zero
     * unless the three-argument constructor sets it.
     */
    private int firstOffset;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      RecyclerView.LayoutManager manager = parent.getLayoutManager();
      int position = parent.getChildAdapterPosition(view);
      int totalSpanCount = parent.getAdapter().getItemCount();
      if (manager != null) {
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // fall into the linear branch.
        if (manager instanceof GridLayoutManager) {
          GridLayoutManager gridManager = (GridLayoutManager) manager;
          computeItemRect(gridManager.getOrientation(), gridManager.getSpanCount(), outRect, position, totalSpanCount);
        } else if (manager instanceof LinearLayoutManager) {
          LinearLayoutManager linearManager = (LinearLayoutManager) manager;
          int lastSpanIndex = totalSpanCount - 1;
          // Orientation 0 is horizontal: items get spacing on their right, and edge padding goes
          // before the first item and after the last.
          if (linearManager.getOrientation() == 0) {
            if (position == 0) {
              outRect.set(edgePadding, 0, spacing, 0);
            } else if (position == lastSpanIndex) {
              outRect.set(0, 0, edgePadding, 0);
            } else {
              outRect.set(0, 0, spacing, 0);
            }
          } else {
            if (position == 0) {
              outRect.set(0, edgePadding, 0, spacing);
            } else if (position == lastSpanIndex) {
              outRect.set(0, 0, 0, edgePadding);
            } else {
              outRect.set(0, 0, 0, spacing);
            }
          }
        }
        //StaggeredGridLayoutManager
        else if (manager instanceof StaggeredGridLayoutManager) {
          StaggeredGridLayoutManager gridManager = (StaggeredGridLayoutManager) manager;
          computeItemRect(gridManager.getOrientation(), gridManager.getSpanCount(), outRect, position,
              totalSpanCount);
        }
      }
    }

    public GridSpacingItemDecoration(int spacing, int edgePadding) {
      this.spacing = spacing;
      this.edgePadding = edgePadding;
    }

    public GridSpacingItemDecoration(int spacing, int edgePadding, int firstOffset) {
      this.spacing = spacing;
      this.edgePadding = edgePadding;
      this.firstOffset = firstOffset;
    }

    private void computeItemRect(int orientation, int spanCount, Rect outRect, int position,
        int itemCount) {
      float leftOffset = 0;
      float topOffset = 0;
      float rightOffset = 0;
      float bottomOffset = 0;
      int verticalSpacing = this.spacing;
      int horizontalSpacing = verticalSpacing;
      int margin = this.edgePadding;
      int spanCountMinusOne = spanCount - 1;
      // This is each item's share of the spacing and edge padding in the cross direction; for
      // example, with spacing 10, edge padding 20 and 3 spans it is (10*2 + 20*2) / 3 = 20.
      float itemWidth = (float) (verticalSpacing * spanCountMinusOne + margin * 2) / spanCount;
      int col = position % spanCount;
      int row = position / spanCount;
      float edgePadding = margin;
      if (orientation == 1) {
        bottomOffset = horizontalSpacing;
        if (margin == 0) {
          // With no edge padding the spacing is split between neighbours; with spacing 10 and 3
          // spans the share is 20/3, giving col 0 offsets 0 and 6.67, col 1 offsets 3.33 and 3.33,
          // and col 2 offsets 6.67 and 0, so every gap sums to 10.
          leftOffset = col * itemWidth / spanCountMinusOne;
          rightOffset = itemWidth - leftOffset;
          // The row whose index equals itemCount / spanCount counts as the last row and gets no
          // bottom spacing; with 7 items in 3 spans that is row 2, which holds item 6.
          if ((itemCount / spanCount) == row) {
            topOffset = 0;
            bottomOffset = 0;
          } else {
            topOffset = 0;
          }
        } else {
          if (position < spanCount) {
            topOffset = firstOffset;
          } else if ((itemCount / spanCount) == row) {
            bottomOffset = 0;
          }
          // Take spacing 10, edge padding 20, 3 spans and a share of 20: col 0 gets 20 and 0, col
          // 1 gets 10 and 10, and col 2 gets 0 and 20, so the outer edges are 20 and each inner
          // gap is 10.
          leftOffset = spanCountMinusOne == 0 ? edgePadding
              : (edgePadding + col * (itemWidth - edgePadding - edgePadding) / spanCountMinusOne);
          rightOffset = itemWidth - leftOffset;
        }
      } else {
        rightOffset = verticalSpacing;
        if (margin == 0) {
          topOffset = col * itemWidth / spanCountMinusOne;
          bottomOffset = itemWidth - topOffset;
          if ((itemCount / spanCount) == row) {
            rightOffset = 0;
          }
        } else {
          if (position < spanCount) {
            leftOffset = edgePadding;
          } else if ((itemCount / spanCount) == row) {
            rightOffset = edgePadding;
          }
          topOffset = spanCountMinusOne == 0 ? edgePadding
              : (edgePadding + col * (itemWidth - edgePadding - edgePadding) / spanCountMinusOne);
          bottomOffset = itemWidth - topOffset;
        }
      }
      // Fractional offsets are truncated toward zero when stored in the int rect.
      outRect.set((int) leftOffset, (int) topOffset, (int) rightOffset, (int) bottomOffset);
    }
  }
}
