/*
 * Holds a row view and caches findViewById results per id, so rebinding a recycled row skips the
 * tree search.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PrivilegeViewHolder extends RecyclerView.ViewHolder {
    View rootView;
    private SparseArray<View> viewCache = new SparseArray<>();

    public PrivilegeViewHolder(View view) {
        super(view);
        rootView = view;
    }

    final View findCachedView(int id) {
        View view = viewCache.get(id);
        // A missing id is stored as null, so it is searched again on each call.
        if (view == null) {
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
