/*
 * Computes scrollbar offset, extent and range for a RecyclerView from its first and last laid-out
 * children. Each method returns 0 when there are no children, when state.c() is 0, or when either
 * child is null. With smooth scrolling off, the values count item positions; with it on, they are
 * scaled to pixels by the average decorated size per visible item.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollCalculator {
    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper orientation, View startChild, View endChild, RecyclerView.LayoutManager lm, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        int start;
        if (lm.getChildCount() == 0 || state.c() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        int minPosition = Math.min(lm.getPosition(startChild), lm.getPosition(endChild));
        int maxPosition = Math.max(lm.getPosition(startChild), lm.getPosition(endChild));
        if (reverseLayout) {
            // Reverse layout measures from the other end: with state.c() at 20 and positions 3 to
            // 7, the start is 20 - 7 - 1 = 12.
            start = Math.max(0, (state.c() - maxPosition) - 1);
        } else {
            start = Math.max(0, minPosition);
        }
        if (!smoothScrollbarEnabled) {
            return start;
        }
        // Example: start 3, with children spanning 500 px over 5 items, gives 100 px per item and
        // so 300. A start child whose decorated start lies 20 px above the padded start adds 20,
        // so the offset is 320.
        return Math.round(((float) start) * (((float) Math.abs(orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild))) / ((float) (Math.abs(lm.getPosition(startChild) - lm.getPosition(endChild)) + 1))) + ((float) (orientation.getStartAfterPadding() - orientation.getDecoratedStart(startChild))));
    }

    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper orientation, View startChild, View endChild, RecyclerView.LayoutManager lm, boolean smoothScrollbarEnabled) {
        if (lm.getChildCount() == 0 || state.c() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return (Math.abs(lm.getPosition(startChild) - lm.getPosition(endChild)) + 1) * 1;
        }
        return Math.min(orientation.getTotalSpace(), orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild));
    }

    public static int computeScrollRange(RecyclerView.State state, OrientationHelper orientation, View startChild, View endChild, RecyclerView.LayoutManager lm, boolean smoothScrollbarEnabled) {
        if (lm.getChildCount() == 0 || state.c() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return state.c();
        }
        // Example: 500 px over 5 items with state.c() at 20 gives a range of 100 × 20 = 2000.
        return (int) (((float) (orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild))) / ((float) (Math.abs(lm.getPosition(startChild) - lm.getPosition(endChild)) + 1)) * ((float) state.c()));
    }
}
