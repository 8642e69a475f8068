/*
 * When measureWithChildren is set, sizes a grid RecyclerView from its items instead of using the
 * default GridLayoutManager measuring. onMeasure walks every adapter position and calls
 * getChildDimension for an item size. That method always measures the view for position 0, so
 * every item is assumed to be the size of the first. Results come back through the shared
 * childSize buffer, and onMeasure adds one item size per row or column. An EXACTLY spec still
 * overrides the computed size on each axis.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class AutoMeasureGridLayoutManager extends GridLayoutManager {
    /**
     * Read on every measure pass; while false, onMeasure hands the whole job to GridLayoutManager.
     */
    public boolean measureWithChildren = false;

    public AutoMeasureGridLayoutManager(Context context, int spanCount, int orientation) {
        super(context, spanCount, orientation, false);
    }

    /**
     * Reused output buffer: index 0 is width and index 1 is height, both including margins. It
     * starts at zero and keeps its previous values when getChildDimension skips or fails.
     */
    private int[] childSize = new int[2];

    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (measureWithChildren) {
            int widthMode = View.MeasureSpec.getMode(widthSpec);
            int heightMode = View.MeasureSpec.getMode(heightSpec);
            int widthSize = View.MeasureSpec.getSize(widthSpec);
            int heightSize = View.MeasureSpec.getSize(heightSpec);



            int width = 0;
            int height = 0;

            int size = getItemCount();
            for (int i = 0; i < size; i++) {
                int cWidthMode = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
                int cHeightMode = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);

                getChildDimension(recycler, i, cWidthMode, cHeightMode, childSize);


                // If getOrientation() returns 0 (HORIZONTAL), width grows by one item at each index that is a multiple of
                // getSpanCount(), and height is one item's height. Otherwise the two roles swap.
                if (getOrientation() == 0) {
                    // Only the first item of each column adds width, so 7 items in 3 spans count
                    // indices 0, 3 and 6, giving three item widths.
                    if (i % getSpanCount() == 0) {
                        width += childSize[0];
                    }
                    if (i == 0) {
                        height = childSize[1];
                    }
                } else {
                    // Vertical case traced: 7 items in 3 spans add height at indices 0, 3 and 6,
                    // so the height is three item heights and the width is one item width.
                    if (i % getSpanCount() == 0) {
                        height += childSize[1];
                    }
                    if (i == 0) {
                        width = childSize[0];
                    }
                }
            }



            //保存自己的宽高
            setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : width, heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }


    }

    // 以第一个item的尺寸（含外边距）作为每个item的尺寸
    private void getChildDimension(RecyclerView.Recycler recycler, int position, int widthMode, int heightMode, int[] dimension) {
        int itemCount = getItemCount();
        // An empty adapter skips measuring and leaves the buffer untouched.
        if (position < itemCount && itemCount > 0) {
            try {
                // Always position 0, whatever position is passed.
                View itemView = recycler.getViewForPosition(0);
                if (itemView != null) {
                    RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();

                    // Combines the passed spec, this manager's padding and the item's requested
                    // width or height into the spec the item is measured with.
                    widthMode = ViewGroup.getChildMeasureSpec(widthMode, getPaddingLeft() + getPaddingRight(), itemLayoutParams.width);
                    heightMode = ViewGroup.getChildMeasureSpec(heightMode, getPaddingTop() + getPaddingBottom(), itemLayoutParams.height);
                    itemView.measure(widthMode, heightMode);

                    dimension[0] = itemView.getMeasuredWidth() + itemLayoutParams.leftMargin + itemLayoutParams.rightMargin;
                    dimension[1] = itemView.getMeasuredHeight() + itemLayoutParams.bottomMargin + itemLayoutParams.topMargin;

                    // Hands the view back so the real layout pass can reuse it.
                    recycler.recycleView(itemView);
                }
            } catch (Exception e) {
                // Failures are printed and swallowed, and the buffer keeps its earlier values.
                e.printStackTrace();
            }
        }
    }
}
