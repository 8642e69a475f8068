/*
 * Recommended topic list backed by a recycler view and an adapter, with a change button.
 * setDataList passes the items to the adapter, refreshes the whole list, and keeps the trace id of
 * the first item so callers can read it back through getTraceId.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.ui.view.HotFixRecyclerView;

import java.util.List;

public final class TopicListView extends RelativeLayout {
    private TextView changeButton;
    public RecommendUserAdapter topicAdapter;
    HotFixRecyclerView topicRecycler;
    /**
     * Keeps the trace id from the last non-empty list. An empty or null list leaves the previous
     * value, and before any list it is null.
     */
    private String traceId;
    private DataChangeListener dataChangeListener;

    public interface DataChangeListener {
    }

    public final String getTraceId() {
        return traceId;
    }

    public final void setChangeBtnVisible(boolean visible) {
        // INVISIBLE keeps the button's space in the layout, so hiding it does not shift the other
        // views.
        this.changeButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public final void setDataList(List<TopicModels.TopicItem> dataList) {
        // Only the first item's traceId is read; the other items' ids are not compared.
        if (dataList != null && dataList.size() > 0) {
            this.traceId = dataList.get(0).traceId;
        }

        // The adapter gets the list even when it is null or empty. notifyDataSetChanged then
        // rebinds every row, because no finer change events are computed.
        this.topicAdapter.setDataList(dataList);
        this.topicAdapter.notifyDataSetChanged();
    }

    public final void setOnDataChangeListener(DataChangeListener listener) {
        this.dataChangeListener = listener;
    }

    protected TopicListView() {
        super(null);
    }

}
