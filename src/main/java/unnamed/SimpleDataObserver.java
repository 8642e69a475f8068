/*
 * Adapter data observer whose overridden callbacks just delegate to RecyclerView's defaults, plus
 * empty hooks for selection reset and single-item move and removal that subclasses may override.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleDataObserver extends RecyclerView.AdapterDataObserver {
    @Override
    public void onChanged() {
        super.onChanged();
    }

    /**
     * Not a RecyclerView callback; it runs only when code calls it directly, as do onItemMoved and
     * onItemRemoved below.
     */
    public void onSelectionReset() {
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
    }

    public void onItemMoved(int from, int to) {
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
    }

    public void onItemRemoved(int position) {
    }
}
