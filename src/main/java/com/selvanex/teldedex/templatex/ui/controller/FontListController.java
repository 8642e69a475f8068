/*
 * Turns a caller-supplied RecyclerView into a two-column grid of font templates and reports which
 * of them the user has seen. The constructor applies padding, spacing, a FontListAdapter and a
 * scroll listener. setItems later swaps the adapter's data, which the listener reads each time it
 * checks the visible range. Whenever the first or last visible position changes, every in-range
 * position goes to TemplateReporter as a font template exposure.
 */
package com.selvanex.teldedex.templatex.ui.controller;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvanex.teldedex.templatex.report.TemplateReporter;
import com.selvanex.teldedex.templatex.ui.adapter.FontListAdapter;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;

import java.util.List;

import unnamed.DimenUtils;

public class FontListController {

    private static final int PADDING_HOR = DimenUtils.dpToPx(9);
    private static final int ITEM_BOTTOM_MARGIN = DimenUtils.dpToPx(12);
    private static final int ITEM_SIDE_MARGIN = DimenUtils.dpToPx(6);

    private RecyclerView recyclerView;
    private FontListAdapter fontAdapter;

    public FontListController(RecyclerView targetRecyclerView) {
        this.recyclerView = targetRecyclerView;
        // Only horizontal padding is applied; top and bottom stay 0, so the first and last rows
        // reach the list edges.
        targetRecyclerView.setPadding(PADDING_HOR, 0, PADDING_HOR, 0);

        final Context context = targetRecyclerView.getContext();
        targetRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        targetRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item gets 6 dp on both sides, so neighbouring columns sit 12 dp apart, and
                // outer columns sit 15 dp from the list edge once the 9 dp padding is added.
                outRect.right = ITEM_SIDE_MARGIN;
                outRect.left = ITEM_SIDE_MARGIN;
                outRect.bottom = ITEM_BOTTOM_MARGIN;
            }
        });

        fontAdapter = new FontListAdapter();
        targetRecyclerView.setAdapter(fontAdapter);

        targetRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Integer.MIN_VALUE never equals a position from the layout manager, so the first
            // check always counts as a change and reports.
            private int firstVisible = Integer.MIN_VALUE;
            private int lastVisible = Integer.MIN_VALUE;

            // Reports each visible item once whenever the visible range changes
            private void reportVisibleItems() {
                if (fontAdapter == null || fontAdapter.getData() == null) {
                    return;
                }
                // The cast holds because GridLayoutManager, set above, extends
                // LinearLayoutManager; an unrelated layout manager would throw here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) targetRecyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (firstVisible == firstVisibleItem && lastVisible == lastVisibleItem) {
                    return;
                }

                firstVisible = firstVisibleItem;
                lastVisible = lastVisibleItem;

                // The whole new range is reported, not just newly shown positions: going from 0–3
                // to 2–5 reports 2, 3, 4 and 5, so 2 and 3 are sent again.
                for (int i = firstVisible; i <= lastVisible; i++) {
                    // Skips NO_POSITION (-1) when nothing is visible, and any position past the
                    // current data, for instance after setItems shortened the list.
                    if (i < 0 || i >= fontAdapter.getData().size()) {
                        continue;
                    }
                    TemplateDisplayItem item = fontAdapter.getData().get(i);
                    TemplateReporter.getInstance().onTemplateExposure(item.tempCode, item.tempGroupCode, TemplateReporter.ReportCategory.font);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls onScrolled with dx and dy of 0 when a layout changes the
                // visible range, so the first screenful is reported without any scrolling.
                reportVisibleItems();
            }

        });
    }

    /**
     * Adds a touch listener rather than replacing one, so each call stacks another listener and
     * all of them receive taps.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        recyclerView.addOnItemTouchListener(listener);
    }


    /**
     * The remembered range is not reset, so new data shown in the same range is not reported until
     * the range changes.
     */
    public void setItems(List<TemplateDisplayItem> items) {
        fontAdapter.setNewData(items);
    }
}
