/*
 * Makes chosen view types fill a whole grid row by replacing the GridLayoutManager's span size
 * lookup with one that delegates to the previous lookup for every other type. It only acts if the
 * RecyclerView already has a GridLayoutManager when called; any other layout manager is left
 * unchanged.
 */
package com.bradalio.gallery.media.decoration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpanHelper {

    // Items of the two given view types fill a whole row; others keep the previous lookup.
    public static void applyFullSpanTypes(RecyclerView recyclerView,
                                          RecyclerView.Adapter adapter,
                                          final int fullSpanType1,
                                          final int fullSpanType2) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is kept so that custom spans of other item types still hold
            // after the wrap.
            final GridLayoutManager.SpanSizeLookup originalSpanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.getItemViewType(position) == fullSpanType1) {
                        // The span count is read on each call, so a later change to the grid's
                        // column count is respected.
                        return gridLayoutManager.getSpanCount();
                    }
                    if (adapter.getItemViewType(position) == fullSpanType2) {
                        return gridLayoutManager.getSpanCount();
                    }
                    if (originalSpanSizeLookup != null) {
                        return originalSpanSizeLookup.getSpanSize(position);
                    }
                    // Falls back to one column when no previous lookup was returned.
                    return 1;
                }
            });
        }
    }
}
