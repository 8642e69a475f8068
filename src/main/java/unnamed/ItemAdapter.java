/*
 * Adapter that renders a list of BaseListItem objects, with each item choosing its own layout,
 * span width and binding. getItemViewType returns the item's layout id, onCreateViewHolder
 * inflates that id into an ItemViewHolder, and onBindViewHolder hands the holder to the item's
 * onAbsBindView. With a GridLayoutManager, each item's getSpanSize sets its width. setItems
 * triggers a full refresh, and attach events reach the item first and then the optional listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter {
    /**
     * Public and replaceable; the null checks mean a null list makes the adapter report zero
     * items.
     */
    public List<BaseListItem> items = new ArrayList<>();
    /**
     * Optional; called only after the item's own onAttachedToWindow, and only for positions inside
     * the list.
     */
    public OnAttachListener listener;

    public interface OnAttachListener {
        void onItemAttached(int position, BaseListItem item);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        // An unbound holder reports -1 (NO_POSITION), so this range check skips it before the list
        // is indexed.
        if (position >= 0 && position < getItemCount()) {
            int currentPosition = holder.getAdapterPosition();
            BaseListItem item = items != null && items.size() > currentPosition ?
                    items.get(currentPosition) : null;
            if (item != null) {
                item.onAttachedToWindow();
                if (listener != null) {
                    listener.onItemAttached(position, item);
                }
            }
        }
    }

    public ItemAdapter() {
    }

    public ItemAdapter(byte flag) {
    }

    // The view type is the item's layout id.
    public final ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        if (items == null) {
            return null;
        }
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the layout params resolve against it.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    /**
     * Copies into the adapter's own list, so later edits to the caller's list don't reach the
     * adapter; list must not be null.
     */
    public final void setItems(List<BaseListItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public final void bindHolder(ItemViewHolder holder, int position) {
        if (items != null && items.size() > position) {
            BaseListItem item = items.get(position);
            if (item == null) {
                return;
            }
            item.onAbsBindView(holder, position);
        }
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final int getItemViewType(int position) {
        // Out-of-range positions fall back to the base view type, which is 0.
        return items != null && items.size() > position ?
                items.get(position).getLayoutId() : super.getItemViewType(position);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // A grid with no spans gets no lookup and keeps the default of one span per item.
            if (gridLayoutManager.getSpanCount() <= 0) {
                return;
            }
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public final int getSpanSize(int i) {
                    // With spanCount 4, an item returning 4 fills a row and one returning 1 takes
                    // a quarter of it; positions past the list get 1.
                    return ItemAdapter.this.items != null &&
                            ItemAdapter.this.items.size() > i ?
                            ItemAdapter.this.items.get(i).getSpanSize() : 1;
                }
            });
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((ItemViewHolder) holder, i);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
