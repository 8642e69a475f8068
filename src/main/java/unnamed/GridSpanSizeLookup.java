/*
 * Gives items of one adapter view type the full row of a grid; that type is fixed to 1 in the
 * constructor. Every other position goes to an optional fallback lookup, or takes a single span
 * when there is no fallback.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final RecyclerView.Adapter adapter;
    final int itemViewType;
    final GridLayoutManager layoutManager;
    final GridLayoutManager.SpanSizeLookup fallback;

    public GridSpanSizeLookup(RecyclerView.Adapter adapter, GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup fallback) {
        this.adapter = adapter;
        this.itemViewType = 1;
        this.layoutManager = layoutManager;
        this.fallback = fallback;
    }

    @Override
    public final int getSpanSize(int position) {
        // Example: with a span count of 3, a type-1 item returns 3, and any other item returns the
        // fallback's answer, or 1 when fallback is null.
        return this.adapter.getItemViewType(position) == this.itemViewType
                ? this.layoutManager.getSpanCount()
                : (this.fallback != null ? this.fallback.getSpanSize(position) : 1);
    }
}
