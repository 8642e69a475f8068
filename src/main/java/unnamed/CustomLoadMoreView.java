/*
 * Gives the BaseRecyclerViewAdapterHelper load-more footer its layout and the ids of the views it
 * shows for the loading, failed and end states.
 */
package unnamed;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Footer of the music lists while more tracks load.
 */
public final class CustomLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.music_load_more_view;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.music_load_more_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.music_load_more_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.music_load_more_end;
    }
}
