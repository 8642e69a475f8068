/*
 * Forwards each list change reported through ListUpdateCallback, such as diff results, to the
 * wrapped RecyclerView adapter as the matching item or range notification, so only the affected
 * rows are rebound and animated.
 */
package unnamed;

import androidx.recyclerview.widget.ListUpdateCallback;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterListUpdateCallback implements ListUpdateCallback {
    private final RecyclerView.Adapter adapter;

    public AdapterListUpdateCallback(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        this.adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        this.adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        this.adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // The payload goes through unchanged, so the adapter can bind a partial update instead of
        // rebinding the whole row.
        this.adapter.notifyItemRangeChanged(position, count, payload);
    }
}
