package unnamed;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The loading, fail and end states all point at viewEmpty, so the footer looks alike in each.
 */
public final class FeedbackLoadMoreView extends LoadMoreView {
    public final int getLayoutId() {
        return ResIds.LayoutRes.qv_faq_view_load_more;
    }

    public final int getLoadingViewId() {
        return ResIds.IdRes.viewEmpty;
    }

    public final int getLoadFailViewId() {
        return ResIds.IdRes.viewEmpty;
    }

    public final int getLoadEndViewId() {
        return ResIds.IdRes.viewEmpty;
    }
}
