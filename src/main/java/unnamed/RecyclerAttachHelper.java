package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAttachHelper extends androidx.recyclerview.widget.v {
    private RecyclerView recyclerView;

    /**
     * Keeps the RecyclerView before handing it to the superclass.
     */
    @Override
    public void a(RecyclerView recyclerView) throws IllegalStateException {
        this.recyclerView = recyclerView;
        super.a(recyclerView);
    }
}
