/*
 * Base controller for a ListView page. It holds the list, an optional empty view and an optional
 * error view, and switches their visibility between showing the list and showing the empty state.
 * onInit is an empty hook for subclasses.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

public class ListPageController {
    public Context context = null;

    protected DataSource dataSource = null;

    public ListView listView = null;

    protected View emptyView = null;

    public View errorView = null;

    public LoadMoreFooter footerView = null;

    public ListPageController(Context paramContext, ListView paramListView, View paramView1, View paramView2) {
        this.context = paramContext;
        this.listView = paramListView;
        this.emptyView = paramView1;
        this.errorView = paramView2;
    }

    public void onInit() {
    }

    public void showLoadingFooter() {
        this.footerView = new LoadMoreFooter(this.context);
        // Status 0 is set before the footer is attached. Each call creates and adds another footer
        // view to the list.
        this.footerView.setStatus(0);
        this.listView.addFooterView(this.footerView);
    }

    public final void showList() {
        View view = this.emptyView;
        // 8 and 0 are View.GONE and View.VISIBLE. The error view is left as it is in this method.
        if (view != null)
            view.setVisibility(8);
        this.listView.setVisibility(0);
    }

    public final void showEmpty() {
        View view = this.emptyView;
        if (view != null)
            view.setVisibility(0);
        view = this.errorView;
        if (view != null)
            view.setVisibility(8);
        this.listView.setVisibility(8);
    }
}
