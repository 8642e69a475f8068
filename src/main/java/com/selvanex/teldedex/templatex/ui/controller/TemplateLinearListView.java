/*
 * Drives the subtitle or sticker group list screen inside an existing root view. The constructor
 * sets the titles and the back button. Each setItems call then rebuilds a vertical list of
 * template groups. setupList installs a fresh layout manager, decoration, TemplateXLListAdapter,
 * click listener and scroll listener, removing the previous decoration and click listener first so
 * repeated calls do not stack them. A tap opens the detail screen through TemplateXRouter.
 * Scrolling reports each visible group under a category chosen from the type.
 */
package com.selvanex.teldedex.templatex.ui.controller;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.report.TemplateReporter;
import com.selvanex.teldedex.templatex.ui.R;
import com.selvanex.teldedex.templatex.ui.adapter.TemplateXLListAdapter;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayCate;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;

import java.util.List;

import unnamed.DimenUtils;

/**
 * 字幕/贴纸 模板列表页面
 */
public class TemplateLinearListView implements TemplateListView {

    /**
     * The click and scroll listeners built by setupList both read this.
     */
    private TemplateType templateModel;
    private RecyclerView recyclerView;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Kept so the next setupList can remove the old listener before adding a new one;
     * itemDecoration serves the same purpose for spacing.
     */
    private RecyclerView.OnItemTouchListener itemTouchListener;

    public TemplateLinearListView(View root, TemplateType type) {
        templateModel = type;
        TextView title1 = (TextView) root.findViewById(R.id.tvTitle);
        TextView title2 = (TextView) root.findViewById(R.id.tvTitle2);
        // Both title views get the same text; for any other type they keep the layout's text.
        if (type == TemplateType.SUBTITLE) {
            title1.setText(R.string.xiaoying_str_ve_subtitle_title);
            title2.setText(R.string.xiaoying_str_ve_subtitle_title);
        } else if (type == TemplateType.STICKER) {
            title1.setText(R.string.xiaoying_str_editor_sticker_title);
            title2.setText(R.string.xiaoying_str_editor_sticker_title);
        }

        ((ImageView) root.findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished; otherwise the tap does nothing.
                if (v.getContext() instanceof Activity) {
                    ((Activity) v.getContext()).finish();
                }
            }
        });

        recyclerView = (RecyclerView) root.findViewById(R.id.listView);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void setupList(final List<TemplateDisplayItem> list) {
        // A new layout manager on each call discards the previous one and its scroll position, so
        // the rebuilt list starts at its first row.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only a 16 dp gap below each row; a single-column list needs no side offsets.
                outRect.bottom = DimenUtils.dpToPx(16);
            }
        };
        recyclerView.addItemDecoration(itemDecoration);

        TemplateXLListAdapter adapter = new TemplateXLListAdapter(list);
        recyclerView.setAdapter(adapter);
        if (itemTouchListener != null) {
            recyclerView.removeOnItemTouchListener(itemTouchListener);
        }
        itemTouchListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An Activity is needed both to read its launching intent and to start the detail
                // screen.
                if (!(view.getContext() instanceof Activity)) {
                    return;
                }
                Activity activity = (Activity) view.getContext();

                TemplateDisplayItem displayItem = (TemplateDisplayItem) adapter.getItem(position);
                // A null item ends the tap without navigating.
                if (displayItem == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("MODEL_CODE", templateModel);
                bundle.putString("TEMPLATE_GROUP_CODE", displayItem.tempGroupCode);
                // START_EDIT is forwarded from the intent that opened this screen, false when
                // absent, so the detail screen receives the same flag.
                bundle.putBoolean("START_EDIT", activity.getIntent().getBooleanExtra("START_EDIT", false));

                // Tags the launch with this page as its source.
                bundle.putString("TEMPLATE_FROM", "categorypage_click");
                TemplateXRouter.launchDetail(activity, bundle);
            }
        };
        recyclerView.addOnItemTouchListener(itemTouchListener);

        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            // Each setupList creates a new listener starting at MIN_VALUE, so the first check
            // after new items always reports.
            private int firstVisible = Integer.MIN_VALUE;
            private int lastVisible = Integer.MIN_VALUE;

            TemplateReporter.ReportCategory reportCategory = TemplateReporter.ReportCategory.unknow;

            {
                // This runs when the listener is created; types other than SUBTITLE and STICKER
                // report as unknow.
                switch (templateModel) {
                    case SUBTITLE:
                        reportCategory = TemplateReporter.ReportCategory.title;
                        break;
                    case STICKER:
                        reportCategory = TemplateReporter.ReportCategory.sticker;
                        break;
                    default:
                        break;
                }
            }

            // Reports each visible group once whenever the visible range changes
            private void reportVisibleItems() {
                // Reads the list captured by setupList rather than the adapter's data; a null list
                // turns reporting off.
                if (list == null) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (firstVisible == firstVisibleItem && lastVisible == lastVisibleItem) {
                    return;
                }

                firstVisible = firstVisibleItem;
                lastVisible = lastVisibleItem;

                // The whole range is reported again: 0–4 followed by 1–5 sends groups at positions
                // 1 through 5.
                for (int i = firstVisible; i <= lastVisible; i++) {
                    if (i < 0 || i >= list.size()) {
                        continue;
                    }
                    TemplateDisplayItem item = list.get(i);
                    TemplateReporter.getInstance().onGroupExposure(item.tempGroupCode, reportCategory);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                reportVisibleItems();
            }

        };
        // Removes every scroll listener on the view, including any added by other code, so only
        // the newest list's listener remains.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void showCategories(List<TemplateDisplayCate> newData, String module) {
    }

    @Override
    public void setItems(List<TemplateDisplayItem> items) {
        // Each call rebuilds the entire list setup, not only its data.
        setupList(items);
    }
}
