/*
 * Holds a list of KeyedItem subclasses for a RecyclerView and animates each change made through
 * setItems with DiffUtil. Items count as the same entry when their item keys match, and subclasses
 * decide through areContentsSame whether that entry needs rebinding. The adapter stores its own
 * copy of each list passed in, so later changes to the caller's list are not seen.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.DiffUtil;

public abstract class DiffListAdapter<T extends KeyedItem, VH extends BaseViewHolder2> extends RecyclerView.Adapter<VH> {
    /**
     * Null until the first setItems; the getters treat null as an empty list.
     */
    List<? extends T> items;

    public abstract boolean areContentsSame(T t, T t2);

    public final void setItems(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // With nothing shown yet there is nothing to diff, so a full refresh is used instead.
        if (this.items == null || this.items.isEmpty()) {
            this.items = new ArrayList(list);
            notifyDataSetChanged();
            return;
        }
        // The diff must be computed while items still holds the old list, because DiffCallback
        // reads old entries from that field.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff((DiffUtil.Callback) new DiffCallback(list));
        Intrinsics.checkNotNullExpressionValue(diffResult, "DiffUtil.calculateDiff(diffCallback)");
        this.items = new ArrayList(list);
        // Dispatching after items is replaced means the rebinds triggered by these updates read
        // the new list.
        diffResult.dispatchUpdatesTo((RecyclerView.Adapter) this);
    }

    public T getItem(int position) {
        if (this.items == null) {
            return null;
        }
        // Out-of-range positions, including negative ones, return null instead of throwing.
        return (position < 0 || position >= this.items.size()) ? null : this.items.get(position);
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    public final class DiffCallback extends DiffUtil.Callback {
        private List<? extends T> newItems;

        public DiffCallback(List<? extends T> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            this.newItems = list;
        }

        @Override
        public final int getOldListSize() {
            if (DiffListAdapter.this.items == null) {
                return 0;
            }
            return DiffListAdapter.this.items.size();
        }

        @Override
        public final int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public final boolean areItemsTheSame(int oldPosition, int newPosition) {
            KeyedItem oldItem = getOldItem(oldPosition);
            KeyedItem newItem = getNewItem(newPosition);
            // Keys are compared boxed, so a null item on either side matches only another null;
            // two items both left at the default key -1 count as the same entry.
            return java.util.Objects.equals(oldItem != null ? Integer.valueOf(oldItem.getItemKey()) : null, newItem != null ? Integer.valueOf(newItem.getItemKey()) : null);
        }

        @Override
        public final boolean areContentsTheSame(int oldPosition, int newPosition) {
            // Either argument can be null through the bounds checks below, so areContentsSame
            // implementations may receive null.
            return DiffListAdapter.this.areContentsSame(getOldItem(oldPosition), getNewItem(newPosition));
        }

        private T getOldItem(int oldPosition) {
            if (DiffListAdapter.this.items == null) {
                return null;
            }
            if (oldPosition >= DiffListAdapter.this.items.size()) {
                return null;
            }
            return (T) DiffListAdapter.this.items.get(oldPosition);
        }

        private T getNewItem(int newPosition) {
            if (newPosition >= this.newItems.size()) {
                return null;
            }
            return this.newItems.get(newPosition);
        }
    }
}
