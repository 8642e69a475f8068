/*
 * Base controller for a RecyclerView page. It switches visibility among the list, an optional
 * empty view and an optional error view, and leaves onInit, onRetry, onLoadData and onRefresh as
 * empty hooks for subclasses. The two-argument constructor leaves both extra views null, and then
 * the show methods change only the list.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerPageController {
    public Context context = null;

    public DataSource dataSource = null;

    public RecyclerView recyclerView = null;

    protected View emptyView = null;

    public View errorView = null;

    public RecyclerPageController(Context paramContext, RecyclerView paramRecyclerView) {
        this.context = paramContext;
        this.recyclerView = paramRecyclerView;
    }

    public RecyclerPageController(Context paramContext, RecyclerView paramRecyclerView, View paramView1, View paramView2) {
        this.context = paramContext;
        this.recyclerView = paramRecyclerView;
        this.emptyView = paramView1;
        this.errorView = paramView2;
    }

    public void onInit() {
    }

    public void onRetry() {
    }

    public final void showError() {
        View view = this.errorView;
        if (view != null)
            view.setVisibility(0);
        // Only the error view and the list change; the empty view keeps whatever visibility it
        // had.
        this.recyclerView.setVisibility(8);
    }

    public void onLoadData() {
    }

    public final void showContent() {
        View view = this.emptyView;
        if (view != null)
            view.setVisibility(8);
        // The error view is not hidden here, so a caller leaving the error state should hide it
        // separately.
        this.recyclerView.setVisibility(0);
    }

    public final void showEmpty() {
        View view = this.emptyView;
        if (view != null)
            view.setVisibility(0);
        view = this.errorView;
        if (view != null)
            view.setVisibility(8);
        this.recyclerView.setVisibility(8);
    }

    public void onRefresh() {
    }

    /** While the first page loads: the loading view (the first of the two views) only. */
    public final void startLoading() {
        // Same visibility result as showEmpty: the first extra view also serves as the loading
        // view.
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        if (this.errorView != null) {
            this.errorView.setVisibility(View.GONE);
        }
        this.recyclerView.setVisibility(View.GONE);
    }

    /** The screen goes away: the list lets go of its adapter. */
    public void release() {
        // setAdapter(null) drops the list's reference to its adapter. Calling showContent
        // afterwards shows an empty list until a new adapter is set.
        this.recyclerView.setAdapter(null);
    }
}
