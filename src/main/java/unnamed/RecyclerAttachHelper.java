/*
 * Linear snap helper that also keeps the RecyclerView it is attached to, storing it before the
 * parent attaches.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAttachHelper extends androidx.recyclerview.widget.LinearSnapHelper {
    private RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }
}
