/*
 * View holder that caches child views by id in a SparseArray, so findView searches the item view
 * for a given id only on its first call.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views;

    ItemViewHolder(View itemView) {
        super(itemView);
        SparseArray<View> views = new SparseArray<>();
        this.views = views;
    }

    // Caches looked-up child views by id.
    public final <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
