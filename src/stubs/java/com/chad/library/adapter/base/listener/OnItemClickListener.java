// Replacement for BaseRecyclerViewAdapterHelper 2.x listener.OnItemClickListener: a RecyclerView touch listener that reports taps on a BaseQuickAdapter's rows and on their registered child views.

package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    /**
     * Created on the first intercepted event with that RecyclerView's context. The tap callback
     * keeps the RecyclerView from that first call.
     */
    private GestureDetector gestureDetector;

    /** position is the index in the adapter's data (header rows not counted). */
    public abstract void onSimpleItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);

    /** A tap on one of the child views the row registered with BaseViewHolder.addOnClickListener. */
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    onTap(rv, event);
                    // The detector's return value is ignored by onInterceptTouchEvent.
                    return false;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        // Returning false lets every event continue to the rows, so the detector only watches the
        // stream. RecyclerView therefore never calls onTouchEvent below.
        return false;
    }

    private void onTap(RecyclerView rv, MotionEvent event) {
        View child = rv.findChildViewUnder(event.getX(), event.getY());
        // Taps on empty space, or on a list whose adapter is not a BaseQuickAdapter, are ignored.
        if (child == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
        int position = holder.getAdapterPosition();
        int type = holder.getItemViewType();
        // Stale holders and header, footer, loading and empty rows are not reported. Other view
        // types, such as section headers, still are.
        if (position == RecyclerView.NO_POSITION || type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.LOADING_VIEW || type == BaseQuickAdapter.EMPTY_VIEW) {
            return;
        }
        // Turns the adapter position into a data index; for example, position 4 with one header
        // layout row gives 3.
        position -= adapter.getHeaderLayoutCount();
        if (holder instanceof BaseViewHolder) {
            // The first registered id, in insertion order, whose shown view contains the tap is
            // reported as a child click. Otherwise the whole row is reported.
            for (int viewId : ((BaseViewHolder) holder).getChildClickViewIds()) {
                View childView = child.findViewById(viewId);
                // isShown is false when the view or any of its ancestors is not visible, so hidden
                // children never take the tap.
                if (childView != null && childView.isShown() && contains(childView, event)) {
                    onItemChildClick(adapter, childView, position);
                    return;
                }
            }
        }
        onSimpleItemClick(adapter, child, position);
    }

    private static boolean contains(View view, MotionEvent event) {
        // Both sides use screen coordinates: getLocationOnScreen for the view and getRawX/getRawY
        // for the tap. Rect excludes its right and bottom edges, so a 50×40 view at (100,200)
        // contains (120,230) but not (150,230).
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return bounds.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * Left empty because onInterceptTouchEvent never returns true.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
