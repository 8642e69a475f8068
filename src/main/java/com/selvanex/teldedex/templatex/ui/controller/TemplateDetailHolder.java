/*
 * Binds a template detail screen through data binding. The constructor inflates the layout, and
 * bindDetail sets a new ThemeDte controller together with the detail item and its source.
 * setTemplates fills a three-column grid and points the controller at the first template.
 * setAddToEditor writes into the bound item, so it needs bindDetail to have run first with a
 * non-null detail.
 */
package com.selvanex.teldedex.templatex.ui.controller;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.ui.adapter.TemplateSListAdapter;
import com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.bradalio.widgetlib.R;

import java.util.List;

import androidx.databinding.DataBindingUtil;
import unnamed.DimenUtils;
import unnamed.TemplateDetailRecyclerBinding;

public class TemplateDetailHolder implements TemplateDetailView {

    private TemplateDetailRecyclerBinding mBinding;

    public TemplateDetailHolder(Context context) {
        mBinding = (TemplateDetailRecyclerBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.templatex_act_trans_detail, null, false);
    }

    @Override
    public void bindDetail(TemplateType modelCode, TemplateDetailDisplayItem detail, String templateFrom) {
        // A new controller is created on every call, but its config is set only when detail is
        // non-null; otherwise it keeps whatever its constructor gave it.
        mBinding.setController(new ThemeDte(modelCode));

        if (detail != null) {
            mBinding.getController().setConfig(detail.tempGroupCode, detail.tempCode);
        }
        mBinding.setItem(detail);
        mBinding.setSource(templateFrom);
    }

    @Override
    public void setTemplates(List<TemplateDisplayItem> items) {
        // A null or empty list returns before anything changes, so any earlier grid and adapter
        // stay as they were.
        if (items == null || items.isEmpty()) {
            return;
        }

        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(mBinding.recyclerView.getContext(), 3));
        // The layout manager is replaced on each call, but the spacing decoration is added only
        // once, so repeated calls do not stack the gaps.
        if (mBinding.recyclerView.getItemDecorationCount() == 0) {
            mBinding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                    // With 6dp on each side, adjacent cells sit 12dp apart, and each row has 12dp
                    // below it.
                    rect.right = DimenUtils.dpToPx(6);
                    rect.left = DimenUtils.dpToPx(6);
                    rect.bottom = DimenUtils.dpToPx(12);
                }
            });
        }

        TemplateSListAdapter adapter = new TemplateSListAdapter(items);
        Context context = getRootView().getContext();
        // Empty footer keeps the last row clear of the bottom controls.
        View footerView = new View(context);
        int footerHeight = DimenUtils.dpToPx(108);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        adapter.addFooterView(footerView);
        mBinding.recyclerView.setAdapter(adapter);

        // This replaces any config set by bindDetail with the first template's group and template
        // codes.
        TemplateDisplayItem item = items.get(0);
        if (item != null) {
            mBinding.getController().setConfig(item.tempGroupCode, item.tempCode);
        }
    }

    @Override
    public View getRootView() {
        return mBinding.getRoot();
    }

    @Override
    public void setAddToEditor(boolean addToEditor) {
        // Requires bindDetail to have stored a non-null item, because getItem returns what setItem
        // last received.
        mBinding.getItem().isAddToEditor.set(addToEditor);
    }
}
