/*
 * A vertical LinearLayout holding one RecyclerView for search keyword suggestions, whose adapter
 * gets its keyword, item click listener and data through this view's setters.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.selvanex.teldedex.community.search.api.model.SearchKeywordInfo;

import java.util.List;

public final class SearchKeywordView extends LinearLayout {
    SearchKeywordAdapter adapter;

    public final void setKeyword(String keyword) {
        adapter.keyword = keyword;
    }

    public final void setListItemListener(BaseRecyclerAdapter.ItemClickListener listener) {
        adapter.itemClickListener = listener;
    }

    public final void hide() {
        clearAnimation();
        setVisibility(INVISIBLE);
    }

    /**
     * Unlike View.isShown, this checks only this view's own visibility and ignores its ancestors,
     * so it can return true while a parent is hidden.
     */
    @Override
    public final boolean isShown() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Replaces the whole list and then refreshes every row.
     */
    public final void setDataList(List<SearchKeywordInfo> list) {
        adapter.setDataList(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter is created before any setter can run, and the list spans the full width with a
     * height that wraps its rows.
     */
    public SearchKeywordView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        adapter = new SearchKeywordAdapter();
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(context);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
