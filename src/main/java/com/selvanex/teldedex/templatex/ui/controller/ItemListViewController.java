/*
 * Sets up a template list page for one template type. The constructor titles the page by type,
 * wires the back button and hands the list RecyclerView to a TemplateGridListController. setItems
 * fills that list and attaches a click handler that opens the detail screen for the tapped item's
 * group through TemplateXRouter.
 */
package com.selvanex.teldedex.templatex.ui.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.ui.R;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayCate;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;

import java.util.List;

public class ItemListViewController implements TemplateListView {

    /**
     * Used twice: for the grid controller and for the MODEL_CODE value sent to the detail screen.
     */
    private TemplateType mModelType;
    private TemplateGridListController mListController;

    public ItemListViewController(View root, TemplateType modelType) {
        mModelType = modelType;
        TextView tvTitle = root.findViewById(R.id.tvTitle);
        TextView tvTitle2 = root.findViewById(R.id.tvTitle2);
        // Both title views receive the same string. A type other than the five checked leaves the
        // layout's titles unchanged.
        if (modelType == TemplateType.EFFECT_FILTER) {
            tvTitle.setText(R.string.xiaoying_str_specific_filter_title);
            tvTitle2.setText(R.string.xiaoying_str_specific_filter_title);
        } else if (modelType == TemplateType.FILTER) {
            tvTitle.setText(R.string.xiaoying_str_normal_filter_title);
            tvTitle2.setText(R.string.xiaoying_str_normal_filter_title);
        } else if (modelType == TemplateType.TRANSITION) {
            tvTitle.setText(R.string.xiaoying_str_edit_clip_transition);
            tvTitle2.setText(R.string.xiaoying_str_edit_clip_transition);
        } else if (modelType == TemplateType.BACKGROUND) {
            tvTitle.setText(R.string.xiaoying_str_edit_clip_page_background_title);
            tvTitle2.setText(R.string.xiaoying_str_edit_clip_page_background_title);
        } else if (modelType == TemplateType.FX) {
            tvTitle.setText(R.string.xiaoying_str_ve_animate_frame_title);
            tvTitle2.setText(R.string.xiaoying_str_ve_animate_frame_title);
        }

        ImageView btnBack = root.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen finishes only when the view's context is itself an Activity.
                if (v.getContext() instanceof Activity) {
                    ((Activity) v.getContext()).finish();
                }
            }
        });
        RecyclerView recyclerView = root.findViewById(R.id.listView);
        recyclerView.setVisibility(View.VISIBLE);
        mListController = new TemplateGridListController(recyclerView, mModelType);
    }

    @Override
    public void setItems(List<TemplateDisplayItem> items) {
        // Items are set before the click listener. The listener looks up adapter.getItem at tap
        // time, so it reflects whatever the list holds then.
        mListController.setItems(items);
        mListController.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!(view.getContext() instanceof Activity)) {
                    return;
                }
                Activity activity = (Activity) view.getContext();
                TemplateDisplayItem item = (TemplateDisplayItem) adapter.getItem(position);
                // A null item ends the tap without navigating.
                if (item == null) {
                    return;
                }
                // Only the group code identifies the target, with no template code. START_EDIT is
                // copied from the current intent and defaults to false.
                Bundle bundle = new Bundle();
                bundle.putSerializable("MODEL_CODE", mModelType);
                bundle.putString("TEMPLATE_GROUP_CODE", item.tempGroupCode);
                bundle.putBoolean("START_EDIT", activity.getIntent().getBooleanExtra("START_EDIT", false));
                bundle.putString("TEMPLATE_FROM", "categorypage_click");
                TemplateXRouter.launchDetail(((Activity) view.getContext()), bundle);
            }
        });
    }

    @Override
    public void showCategories(List<TemplateDisplayCate> categories, String ttid) {
    }
}
