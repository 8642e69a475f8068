// Replacement for BaseRecyclerViewAdapterHelper 2.x LoadMoreView: the list footer that shows loading, failed or end state.

package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    /**
     * convert shows a view for statuses 2 to 4. STATUS_DEFAULT, or any other value, leaves all
     * three views hidden.
     */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    /**
     * Only stored and returned here; convert does not read it.
     */
    private boolean loadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndGone() {
        return loadMoreEndGone;
    }

    /** Shows the one child view that matches the current status; the default state shows none. */
    public void convert(BaseViewHolder holder) {
        // All three views are hidden first, so a holder rebound after a status change does not
        // keep the previous state's view visible.
        show(holder, getLoadingViewId(), false);
        show(holder, getLoadFailViewId(), false);
        show(holder, getLoadEndViewId(), false);
        if (loadMoreStatus == STATUS_LOADING) {
            show(holder, getLoadingViewId(), true);
        } else if (loadMoreStatus == STATUS_FAIL) {
            show(holder, getLoadFailViewId(), true);
        } else if (loadMoreStatus == STATUS_END) {
            show(holder, getLoadEndViewId(), true);
        }
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        // An id missing from the layout is skipped. GONE, not INVISIBLE, means hidden views take
        // no space.
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Layout for the footer. The three ids below must appear in it for their state to be shown.
     */
    public abstract int getLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadFailViewId();

    public abstract int getLoadEndViewId();
}
