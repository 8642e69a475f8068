/*
 * Wraps one list row's root view and remembers each findViewById result by id in a SparseArray, so
 * repeated binds of the same holder skip the view search.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class EffectItemViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> viewCache = new SparseArray<>();
    View rootView;

    EffectItemViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
    }

    final View findViewCached(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
