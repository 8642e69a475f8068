package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Adds nothing to CachedViewHolder; it is the concrete holder type for BaseClickAdapter.
 */
public final class ItemViewHolder4 extends CachedViewHolder {

    public ItemViewHolder4(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }
}
