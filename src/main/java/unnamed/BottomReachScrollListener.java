/*
 * Tracks how far a RecyclerView has scrolled and calls onReachBottom or onLeaveBottom, which
 * subclasses override. onScrolled records the visible positions for the detected layout manager.
 * onScrollStateChanged then compares those positions with the item count, so each decision uses
 * the positions from the most recent scroll callback. Reaching the bottom is reported only when
 * scrolling is idle at the final item. For linear layouts the last item must also be fully in view
 * and the list must not fit on one screen. Leaving can be reported in any scroll state.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class BottomReachScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Zero until onScrolled first detects the layout manager. After that the detected type is
     * kept, so a layout manager swapped in later is not re-detected unless a subclass resets this
     * to 0.
     */
    protected int layoutType;
    private String tag = getClass().getSimpleName();
    private int firstVisible;
    private int lastVisibleItem;
    private int firstCompletelyVisible;
    private int lastCompletelyVisible;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Last visible position per span for staggered grids. It is allocated once, at the span count
     * seen first, and reused on each scroll.
     */
    private int[] spanLastPositions;

    public void onReachBottom() {
    }

    public void onLeaveBottom() {
    }

    /**
     * Returns the largest element. The array needs at least one element, or array[0] throws.
     */
    private static int maxValue(int[] array) {
        int maxValue = array[0];
        int length = array.length;
        for (int i = 0; i < length; i++) {
            if (array[i] > maxValue) {
                maxValue = array[i];
            }
        }
        return maxValue;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // Uses lastVisibleItem as stored by the previous onScrolled. With 10 items, the first
        // branch needs an idle state, at least one attached child and a last visible position of 9
        // or more.
        if (visibleItemCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE
                && lastVisibleItem >= totalItemCount - 1) {
            if (layoutManager instanceof LinearLayoutManager) {
                // A first completely visible position of 0 together with a last of total-1 means
                // every item fits on screen, and that counts as leaving; a last item only partly
                // shown also counts as leaving. For example, with 10 items a completely visible
                // range of 3..9 reports reaching the bottom, while 0..9 or 3..8 reports leaving.
                if ((firstCompletelyVisible == 0 && lastCompletelyVisible == totalItemCount - 1)
                        || lastCompletelyVisible != totalItemCount - 1) {
                    onLeaveBottom();
                } else {
                    onReachBottom();
                }
            } else {
                // Non-linear managers store only lastVisibleItem, so being idle with it at the
                // final position is enough.
                onReachBottom();
            }
        } else if (lastVisibleItem < totalItemCount - 1) {
            onLeaveBottom();
        }

        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The first instanceof test that matches, in the order written, fixes the type. An unknown
        // manager throws on the first scroll.
        if (layoutType == 0) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutType = LayoutManagerType.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutType = LayoutManagerType.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutType = LayoutManagerType.STAGGERED;
            } else {
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutType) {
            case LayoutManagerType.LINEAR:
                LinearLayoutManager layoutManager2 = (LinearLayoutManager) layoutManager;
                // The linear case stores all four positions because onScrollStateChanged's extra
                // linear check reads the completely visible ones.
                firstVisible = layoutManager2.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager2.findLastVisibleItemPosition();
                firstCompletelyVisible = layoutManager2.findFirstCompletelyVisibleItemPosition();
                lastCompletelyVisible = layoutManager2.findLastCompletelyVisibleItemPosition();

                break;
            case LayoutManagerType.GRID:
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case LayoutManagerType.STAGGERED:
                StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Sized from getSpanCount on the first staggered scroll only.
                if (spanLastPositions == null) {
                    spanLastPositions = new int[gridLayoutManager.getSpanCount()];
                }
                gridLayoutManager.findLastVisibleItemPositions(spanLastPositions);
                // The lowest edge of a staggered grid is the largest last position across spans;
                // for example, spans ending at 17, 19 and 18 give 19.
                lastVisibleItem = maxValue(spanLastPositions);
                break;
            default:
                break;
        }
    }

    /**
     * Integer codes for layoutType. Zero is left free to mean "not yet detected".
     */
    public static final class LayoutManagerType {
        public static final int LINEAR = 1;
        public static final int GRID = 2;
        public static final int STAGGERED = 3;

        private static final int[] TYPE_VALUES = new int[]{LINEAR, GRID, STAGGERED};

        /**
         * Returns a copy, so callers cannot change the shared table.
         */
        public static int[] values() {
            return TYPE_VALUES.clone();
        }

        protected LayoutManagerType() {
        }
    }
}
