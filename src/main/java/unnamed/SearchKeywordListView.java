package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of search suggestions shown under the search box while typing.
 */
public class SearchKeywordListView extends RecyclerView {
    public SearchKeywordListView(Context context) {
        this(context, null);
    }

    public SearchKeywordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
