/*
 * View holder that inflates a layout without attaching it to the parent and remembers child views
 * it has looked up by id.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CachedViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;

    public CachedViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        this.views = new SparseArray<>();
    }

    public final <T extends View> T findView(int viewId) {
        // An id with no matching view stores null, which reads back as a miss, so that lookup runs
        // again each time.
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        return (T) view;
    }

}
