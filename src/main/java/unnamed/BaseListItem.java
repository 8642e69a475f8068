package unnamed;

import android.content.Context;

/**
 * One row of an ItemAdapter list: its data, its layout (also the row's view type), how many grid
 * spans it takes, and how it binds to its holder.
 */
public abstract class BaseListItem<T> {
    private final Context context;
    private T itemData;

    public BaseListItem(Context context) {
        this(context, null);
    }

    public BaseListItem(Context context, T itemData) {
        this.context = context;
        this.itemData = itemData;
    }

    public Context getContext() {
        return context;
    }

    public T getItemData() {
        return itemData;
    }

    public void setItemData(T itemData) {
        this.itemData = itemData;
    }

    public abstract int getLayoutId();

    public int getSpanSize() {
        return 1;
    }

    public abstract void onBindView(ItemViewHolder holder, int position);

    /** Binds the row; called by the adapter. */
    public void onAbsBindView(ItemViewHolder holder, int position) {
        onBindView(holder, position);
    }

    public void onAttachedToWindow() {
    }
}
