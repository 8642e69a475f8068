/*
 * Base adapter that inflates one layout per row into a CachedViewHolder and sends binding through
 * bindViewHolder, which sets the click handlers before handing the row to the subclass's
 * onBindItem. The item count is the size of the list given at construction.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCachedHolderAdapter<T, E extends CachedViewHolder> extends RecyclerView.Adapter {
    protected Context context;
    protected List<T> items;
    protected OnItemLongClickListener longClickListener;
    protected int layoutId;

    public BaseCachedHolderAdapter(Context context, int layoutId, List<T> list) {
        this.context = context;
        this.layoutId = layoutId;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.items = list == null ? new ArrayList<>() : list;
    }

    public E createViewHolder(ViewGroup parent) {
        // The holder is a plain CachedViewHolder cast to E, so subclasses with a narrower holder
        // type override this, as BaseClickAdapter does.
        return (E) new CachedViewHolder(this.context, parent, this.layoutId);
    }

    public void bindViewHolder(E holder, int position) {
        holder.itemView.setOnClickListener(view -> {
        });
        // The long click is consumed only when a listener is set and it returns true.
        holder.itemView.setOnLongClickListener(view -> this.longClickListener != null && this.longClickListener.onItemLongClick());
        onBindItem(holder, position);
    }

    public abstract void onBindItem(E holder, int position);

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((E) (CachedViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick();
    }
}
