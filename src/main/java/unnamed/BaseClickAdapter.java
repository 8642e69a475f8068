/*
 * Adapter base whose subclasses bind each row by overriding onBindData with that row's item. The
 * framework entry points and the inherited hooks both lead to the same creation and bind path.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Every row uses BaseClickViewHolder. The row position is stored as the tag under
 * R.id.recycler_adapter_position, and onClick reads it back.
 */
public abstract class BaseClickAdapter<T> extends BaseCachedHolderAdapter implements View.OnClickListener {
    public BaseClickAdapter(Context context, int layoutId, List list) {
        super(context, layoutId, list);
    }

    private BaseClickViewHolder createItemViewHolder(ViewGroup parent) {
        return new BaseClickViewHolder(this.context, parent, this.layoutId);
    }

    @Override
    public final CachedViewHolder createViewHolder(ViewGroup parent) {
        return createItemViewHolder(parent);
    }

    @Override
    public void bindViewHolder(CachedViewHolder holder, int position) {
        bindItemHolder((BaseClickViewHolder) holder, position);
    }

    public void bindItemHolder(BaseClickViewHolder holder, int position) {
        // The parent sets the click handlers and runs onBindItem first, so onBindData runs before
        // the position tag is set.
        super.bindViewHolder(holder, position);
        if (!(holder == null || holder.itemView == null)) {
            holder.itemView.setTag(R.id.recycler_adapter_position, Integer.valueOf(position));
        }
    }

    public void onBindData(BaseClickViewHolder holder, T item) {
    }

    @Override
    public final void onBindItem(CachedViewHolder holder, int position) {
        // A position at or past the end of the list passes null instead of throwing; for example,
        // position 3 in a 3-item list.
        onBindData((BaseClickViewHolder) holder, (T) (position < this.items.size() ? this.items.get(position) : null));
    }

    @Override
    public int getItemCount() {
        // Reports 0 if a subclass has set items to null; the constructor alone never leaves it
        // null.
        return this.items == null ? 0 : super.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips the parent's bind so the holder goes straight to bindItemHolder as a
        // BaseClickViewHolder.
        bindItemHolder((BaseClickViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    @Override
    public void onClick(View v) {
int position  = (Integer) v.getTag(R.id.recycler_adapter_position);
}
}
