/*
 * Lays out items vertically and attaches a PagerSnapHelper, so scrolling settles on one item at a
 * time. When scrolling stops, it finds the snapped item and tells pageChangeListener once for each
 * new page, including whether that page is the last item.
 */
package com.selvanex.teldedex.xyui.feedrecycler;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.PageChangeCallback;

/**
 * The vertical full-page feed: one video a page, snapping to the page the user flings to, and
 * telling pageChangeListener which page is shown.
 */
public class FeedRecylayoutManager extends LinearLayoutManager {
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    public PageChangeCallback pageChangeListener;
    /**
     * Starts at -1 so that the first settled page, even position 0, is reported.
     */
    private int currentPage = -1;

    public FeedRecylayoutManager() {
        super(null, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // SnapHelper throws if the RecyclerView already has a different fling listener, so the
        // helper is attached only when none is set.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View snapView = snapHelper.findSnapView(this);
            int position = snapView != null ? getPosition(snapView) : -1;
            // Settling again on the same page reports nothing.
            if (position >= 0 && position != currentPage) {
                currentPage = position;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position, position == getItemCount() - 1);
                }
            }
        }
    }
}
