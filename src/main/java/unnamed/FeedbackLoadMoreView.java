/*
 * Gives the list adapter's load-more footer its layout; the loading, failed and ended states all
 * point at the same viewEmpty view, so the footer shows one view whatever the state.
 */
package unnamed;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

public final class FeedbackLoadMoreView extends LoadMoreView {
    public final int getLayoutId() {
        return R.layout.qv_faq_view_load_more;
    }

    public final int getLoadingViewId() {
        return R.id.viewEmpty;
    }

    public final int getLoadFailViewId() {
        return R.id.viewEmpty;
    }

    public final int getLoadEndViewId() {
        return R.id.viewEmpty;
    }
}
