/*
 * CachedViewHolder subtype with no additions, used as the row type of BaseClickAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public final class BaseClickViewHolder extends CachedViewHolder {

    public BaseClickViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }
}
