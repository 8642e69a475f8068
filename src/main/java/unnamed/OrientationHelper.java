/*
 * Maps a RecyclerView LayoutManager's geometry onto one axis, so layout code can measure children,
 * edges and padding without caring whether the list runs horizontally or vertically. The factories
 * return anonymous subclasses that answer each query with the width-side or height-side calls of
 * the same manager. offset holds a recorded total-space value, and getTotalSpaceChange compares
 * the current space against it. Each helper is tied to one manager and reuses a single Rect for
 * bounding-box queries.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OrientationHelper {
    /**
     * Marks offset as not yet recorded.
     */
    private static final int INVALID_SIZE = Integer.MIN_VALUE;
    protected final RecyclerView.LayoutManager layoutManager;
    /**
     * Total space recorded by the caller, or INVALID_SIZE until then.
     */
    public int offset;
    /**
     * Scratch rectangle reused by the bounding-box queries and overwritten on each call.
     */
    final Rect tmpRect;

    /**
     * Delegates to the private constructor; the byte argument is ignored.
     */
    OrientationHelper(RecyclerView.LayoutManager layoutManager, byte b) {
        this(layoutManager);
    }

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedEndNoMargin(View view);

    /**
     * Child size along this axis, including decoration insets and margins.
     */
    public abstract int getDecoratedMeasurement(View view);

    /**
     * Child size across the other axis, including decoration insets and margins.
     */
    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getDecoratedStartNoMargin(View view);

    public abstract int getEnd();

    public abstract int getEndAfterPadding();

    public abstract int getEndPadding();

    public abstract int getLayoutEnd();

    public abstract int getLayoutStart();

    public abstract int getStartAfterPadding();

    /**
     * Space between the start and end padding along this axis.
     */
    public abstract int getTotalSpace();

    public abstract void offsetChildren(int i);

    private OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        // Starting unrecorded makes getTotalSpaceChange report 0 until offset is set.
        this.offset = INVALID_SIZE;
        this.tmpRect = new Rect();
        this.layoutManager = layoutManager;
    }

    /**
     * Example: with offset 1000 recorded and a current total space of 1200, returns 200; before
     * anything is recorded, returns 0.
     */
    public final int getTotalSpaceChange() {
        if (INVALID_SIZE == this.offset) {
            return 0;
        }
        return getTotalSpace() - this.offset;
    }

    /**
     * 0 selects the horizontal helper and 1 the vertical helper; any other value throws
     * IllegalArgumentException.
     */
    public static OrientationHelper createOrientationHelper(RecyclerView.LayoutManager layoutManager, int orientation) {
        switch (orientation) {
            case 0:
                return createHorizontalHelper(layoutManager);
            case 1:
                return createVerticalHelper(layoutManager);
            default:
                throw new IllegalArgumentException("invalid orientation");
        }
    }

    /**
     * Horizontal helper: start and end are the left and right edges, and measurements are widths.
     */
    public static OrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager, (byte) 0) {
            public final int getEndAfterPadding() {
                return this.layoutManager.getWidth() - this.layoutManager.getPaddingRight();
            }

            public final int getEnd() {
                return this.layoutManager.getWidth();
            }

            public final void offsetChildren(int amount) {
                this.layoutManager.offsetChildrenHorizontal(amount);
            }

            public final int getStartAfterPadding() {
                return this.layoutManager.getPaddingLeft();
            }

            public final int getDecoratedMeasurement(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Example: a decorated width of 100 with margins of 8 and 12 gives 120.
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }

            public final int getDecoratedMeasurementInOther(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }

            public final int getDecoratedEnd(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedRight(view) + params.rightMargin;
            }

            public final int getDecoratedStart(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Example: a decorated left of 50 with a left margin of 8 gives a start of 42.
                return layoutManager.getDecoratedLeft(view) - params.leftMargin;
            }

            public final int getDecoratedEndNoMargin(View view) {
                // The bounding box includes decoration insets and any view transform, but not
                // margins.
                this.layoutManager.getTransformedBoundingBox(view, true, this.tmpRect);
                return this.tmpRect.right;
            }

            public final int getDecoratedStartNoMargin(View view) {
                this.layoutManager.getTransformedBoundingBox(view, true, this.tmpRect);
                return this.tmpRect.left;
            }

            public final int getTotalSpace() {
                // Example: a width of 1080 with padding of 16 and 24 gives 1040.
                return (this.layoutManager.getWidth() - this.layoutManager.getPaddingLeft()) - this.layoutManager.getPaddingRight();
            }

            public final int getEndPadding() {
                return this.layoutManager.getPaddingRight();
            }

            public final int getLayoutStart() {
                return this.layoutManager.getWidthMode();
            }

            public final int getLayoutEnd() {
                return this.layoutManager.getHeightMode();
            }
        };
    }

    /**
     * Vertical helper: mirrors the horizontal one using top, bottom and heights.
     */
    public static OrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager, (byte) 0) {
            public final int getEndAfterPadding() {
                return this.layoutManager.getHeight() - this.layoutManager.getPaddingBottom();
            }

            public final int getEnd() {
                return this.layoutManager.getHeight();
            }

            public final void offsetChildren(int amount) {
                this.layoutManager.offsetChildrenVertical(amount);
            }

            public final int getStartAfterPadding() {
                return this.layoutManager.getPaddingTop();
            }

            public final int getDecoratedMeasurement(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Example: a decorated height of 200 with margins of 4 and 6 gives 210.
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }

            public final int getDecoratedMeasurementInOther(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }

            public final int getDecoratedEnd(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedBottom(view) + params.bottomMargin;
            }

            public final int getDecoratedStart(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The top edge is the decorated top minus the top margin, so a top of 30 with a
                // margin of 4 gives 26.
                return layoutManager.getDecoratedTop(view) - params.topMargin;
            }

            public final int getDecoratedEndNoMargin(View view) {
                this.layoutManager.getTransformedBoundingBox(view, true, this.tmpRect);
                return this.tmpRect.bottom;
            }

            public final int getDecoratedStartNoMargin(View view) {
                this.layoutManager.getTransformedBoundingBox(view, true, this.tmpRect);
                return this.tmpRect.top;
            }

            public final int getTotalSpace() {
                // Example: a height of 1920 with top padding of 48 and bottom padding of 0 gives
                // 1872.
                return (this.layoutManager.getHeight() - this.layoutManager.getPaddingTop()) - this.layoutManager.getPaddingBottom();
            }

            public final int getEndPadding() {
                return this.layoutManager.getPaddingBottom();
            }

            public final int getLayoutStart() {
                return this.layoutManager.getHeightMode();
            }

            public final int getLayoutEnd() {
                return this.layoutManager.getWidthMode();
            }
        };
    }
}
