/*
 * Sets up a caller-supplied RecyclerView as a two-column grid of templates of one TemplateType and
 * reports what the user has seen. The constructor applies padding and spacing, attaches a
 * TemplateLListAdapter and registers a scroll listener whose report category is fixed from the
 * type. Whenever the first or last visible position changes, every in-range item is reported.
 * setItems replaces the adapter data that the listener reads.
 */
package com.selvanex.teldedex.templatex.ui.controller;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.report.TemplateReporter;
import com.selvanex.teldedex.templatex.ui.adapter.TemplateLListAdapter;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;

import java.util.List;

import unnamed.DimenUtils;

/**
 * 主题/特效/滤镜/转场/背景 模板列表
 */
public class TemplateGridListController {

    private static final int PADDING_HOR = DimenUtils.dpToPx(9);
    /**
     * Rows here are 16 dp apart, against 12 dp in FontListController. Columns get 6 dp per side:
     * 12 dp between them, and 15 dp from the list edge with the padding.
     */
    private static final int ITEM_BOTTOM_MARGIN = DimenUtils.dpToPx(16);
    private static final int ITEM_SIDE_MARGIN = DimenUtils.dpToPx(6);

    private RecyclerView recyclerView;
    private TemplateLListAdapter listAdapter;

    public TemplateGridListController(RecyclerView targetRecyclerView, final TemplateType templateType) {
        this.recyclerView = targetRecyclerView;
        targetRecyclerView.setPadding(PADDING_HOR, 0, PADDING_HOR, 0);

        final Context context = targetRecyclerView.getContext();
        targetRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        targetRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = ITEM_SIDE_MARGIN;
                outRect.left = ITEM_SIDE_MARGIN;
                outRect.bottom = ITEM_BOTTOM_MARGIN;
            }
        });

        listAdapter = new TemplateLListAdapter();
        targetRecyclerView.setAdapter(listAdapter);

        targetRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // MIN_VALUE never matches a real position, so the first check always reports.
            private int firstVisible = Integer.MIN_VALUE;
            private int lastVisible = Integer.MIN_VALUE;

            // Set once by the initializer below; any type not listed there, such as SUBTITLE or
            // STICKER, keeps unknow.
            TemplateReporter.ReportCategory reportCategory = TemplateReporter.ReportCategory.unknow;

            {
                // This runs when the listener is constructed, so the category is fixed by the
                // constructor's type; a null templateType throws NullPointerException here.
                switch (templateType) {
                    case THEME:
                        reportCategory = TemplateReporter.ReportCategory.theme;
                        break;
                    case FX:
                        reportCategory = TemplateReporter.ReportCategory.fx;
                        break;
                    case EFFECT_FILTER:
                        reportCategory = TemplateReporter.ReportCategory.effectfilter;
                        break;
                    case FILTER:
                        reportCategory = TemplateReporter.ReportCategory.colorfilter;
                        break;
                    case TRANSITION:
                        reportCategory = TemplateReporter.ReportCategory.transition;
                        break;
                    case BACKGROUND:
                        reportCategory = TemplateReporter.ReportCategory.bgpic;
                        break;
                    default:
                        break;
                }
            }

            // Themes are reported per template, other types per group
            private void reportVisibleItems() {
                if (listAdapter == null || listAdapter.getData() == null) {
                    return;
                }
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) targetRecyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Nothing is reported while the visible range stays the same.
                if (firstVisible == firstVisibleItem && lastVisible == lastVisibleItem) {
                    return;
                }

                firstVisible = firstVisibleItem;
                lastVisible = lastVisibleItem;

                // The whole current range is reported: moving from 0–3 to 2–5 sends positions 2 to
                // 5, so 2 and 3 are repeated.
                for (int i = firstVisible; i <= lastVisible; i++) {
                    // Drops NO_POSITION (-1) and positions past the data, for instance right after
                    // setItems shortened the list.
                    if (i < 0 || i >= listAdapter.getData().size()) {
                        continue;
                    }
                    if (reportCategory == TemplateReporter.ReportCategory.theme) {
                        TemplateDisplayItem item = listAdapter.getData().get(i);
                        TemplateReporter.getInstance().onTemplateExposure(item.tempCode, item.tempGroupCode, reportCategory);
                    } else {
                        TemplateDisplayItem item = listAdapter.getData().get(i);
                        // Every visible item sends its group, so two visible templates of one
                        // group report that group twice.
                        TemplateReporter.getInstance().onGroupExposure(item.tempGroupCode, reportCategory);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This also runs after layouts that change the visible range, with dx and dy of 0,
                // so the first screenful is reported without scrolling.
                reportVisibleItems();
            }

        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Each call adds another touch listener rather than replacing the previous one.
        recyclerView.addOnItemTouchListener(listener);
    }


    public void setItems(List<TemplateDisplayItem> items) {
        // The remembered range is kept, so new data shown in the same range is not reported until
        // the range changes.
        listAdapter.setNewData(items);
    }
}
