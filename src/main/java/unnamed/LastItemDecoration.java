/*
 * A divider decoration that gives the final adapter item zero offsets on every side. Every other
 * item uses the parent decoration's offsets.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LastItemDecoration extends DividerItemDecoration {
    public LastItemDecoration(Context context) {
        super(context);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The position is compared with the adapter's current item count. With 5 items, only
        // position 4 gets an empty rect.
        if (adapter != null && position == adapter.getItemCount() - 1) {
            rect.setEmpty();
        } else {
            super.getItemOffsets(rect, view, recyclerView, state);
        }
    }
}
