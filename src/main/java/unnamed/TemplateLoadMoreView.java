/*
 * Supplies the load-more footer layout and the ids of its loading, failed and end views, which the
 * base adapter library's LoadMoreView switches between as a category's next page loads, fails or
 * runs out.
 */
package unnamed;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Footer of a template materials category while its next page loads.
 */
public final class TemplateLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.gallery_template_load_more_view;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.gallery_load_more_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.gallery_load_more_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.gallery_load_more_end;
    }
}
