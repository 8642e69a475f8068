/*
 * Draws a divider drawable between RecyclerView items and reserves room for it. The constructor
 * takes the theme's listDivider drawable, which setDrawable can replace. getItemOffsets adds the
 * divider's intrinsic size to each item's bottom or right inset, and onDraw paints the divider
 * into that same strip for every attached child, so both must use the same orientation and
 * drawable.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[] {
            android.R.attr.listDivider
    };
    public Drawable divider;
    private int orientation;
    /**
     * Reused for every child in onDraw instead of allocating a Rect per draw.
     */
    private final Rect tempBounds;

    public DividerItemDecoration(Context context) {
        this.tempBounds = new Rect();
        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        this.divider = typedArray.getDrawable(0);
        if (this.divider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        // The TypedArray is recycled only after the drawable has been read from index 0.
        typedArray.recycle();
        // 1 matches LinearLayoutManager.VERTICAL and draws lines under each child; any other value
        // draws lines at each child's right edge. Nothing in this class changes it.
        this.orientation = 1;
    }

    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        this.divider = drawable;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int i = 0;
        // Without a layout manager or divider there is nothing to draw, matching the zero offsets
        // from getItemOffsets.
        if (recyclerView.getLayoutManager() == null || this.divider == null) {
            return;
        }
        if (this.orientation == 1) {
            // save and restore scope the padding clip to this pass, so later drawing on the canvas
            // is not clipped.
            canvas.save();
            int left;
            int right;
            if (recyclerView.getClipToPadding()) {
                left = recyclerView.getPaddingLeft();
                right = recyclerView.getWidth() - recyclerView.getPaddingRight();
                canvas.clipRect(left, recyclerView.getPaddingTop(), right, recyclerView.getHeight() - recyclerView.getPaddingBottom());
            } else {
                left = 0;
                right = recyclerView.getWidth();
            }
            int childCount = recyclerView.getChildCount();
            while (i < childCount) {
                View child = recyclerView.getChildAt(i);
                recyclerView.getDecoratedBoundsWithMargins(child, this.tempBounds);
                // The divider sits at the bottom of the child's decorated bounds and follows its Y
                // translation: bottom 200, translationY 3.4 and a divider height of 2 give bounds
                // from 201 to 203.
                int bottom = this.tempBounds.bottom + Math.round(child.getTranslationY());
                int top = bottom - this.divider.getIntrinsicHeight();
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(canvas);
                i++;
            }
            canvas.restore();
        } else {
            canvas.save();
            int top;
            int bottom;
            if (recyclerView.getClipToPadding()) {
                top = recyclerView.getPaddingTop();
                bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                canvas.clipRect(recyclerView.getPaddingLeft(), top, recyclerView.getWidth() - recyclerView.getPaddingRight(), bottom);
            } else {
                top = 0;
                bottom = recyclerView.getHeight();
            }
            int childCount = recyclerView.getChildCount();
            while (i < childCount) {
                View child = recyclerView.getChildAt(i);
                recyclerView.getLayoutManager().getDecoratedBoundsWithMargins(child, this.tempBounds);
                // This mirrors the vertical case on the right edge: right 150, translationX 0 and
                // a width of 2 give left 148 and right 150.
                int right = this.tempBounds.right + Math.round(child.getTranslationX());
                int left = right - this.divider.getIntrinsicWidth();
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(canvas);
                i++;
            }
            canvas.restore();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (this.divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (this.orientation == 1) {
            outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }
    }
}
