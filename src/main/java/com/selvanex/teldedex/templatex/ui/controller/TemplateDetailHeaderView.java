/*
 * Builds the detail page for one template group from a data-bound layout, showing its templates in
 * a four-column grid. bindDetail must run first: it stores the detail item and label, creates a
 * ThemeDte for the type and sets the flag that setTemplates reads. setTemplates then configures
 * the theme with the first template and builds a TemplateXSListAdapter. It adds the optional cover
 * header and a blank footer, then installs the adapter.
 */
package com.selvanex.teldedex.templatex.ui.controller;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.ui.adapter.TemplateXSListAdapter;
import com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.bradalio.widgetlib.R;

import java.util.List;

import unnamed.AppContextProvider;
import unnamed.TemplateSimpleBinding;
import androidx.databinding.DataBindingUtil;

/**
 * 字幕/贴纸 模板二级页面
 */
public class TemplateDetailHeaderView implements TemplateDetailView {

    /**
     * These are computed during class initialisation through dpToPx, so AppContextProvider must
     * already return a context when this class is first used.
     */
    private static final int ITEM_BOTTOM_MARGIN = dpToPx(12);
    private static final int ITEM_SIDE_MARGIN = dpToPx(4);
    private TemplateSimpleBinding mBinding;

    /**
     * applyDimension multiplies by the display density, and the int cast drops the fraction: 12 dp
     * at density 2.75 gives 33 px, 4 dp at 1.5 gives 6 px, and 1 dp at 0.75 gives 0.
     */
    public static int dpToPx(int dp) {
        final float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AppContextProvider.getContext().getResources().getDisplayMetrics());
        return (int) px;
    }

    public TemplateDetailHeaderView(Context context) {
        // The layout is inflated with no parent and not attached; the caller places getRootView()
        // in its own hierarchy.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.templatex_act_subtitle_sticker_detail, null, false);
        // The decoration is added once here in the constructor, so repeated setTemplates calls do
        // not stack offsets.
        mBinding.listRecycler.setLayoutManager(new GridLayoutManager(mBinding.listRecycler.getContext(), 4));
        mBinding.listRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 4 dp per side puts 8 dp between neighbouring columns and 4 dp at the outer
                // edges.
                outRect.left = ITEM_SIDE_MARGIN;
                outRect.right = ITEM_SIDE_MARGIN;
                outRect.bottom = ITEM_BOTTOM_MARGIN;
            }
        });
    }

    @Override
    public void bindDetail(TemplateType type, TemplateDetailDisplayItem itemDte, String label) {
        // The flag is true only with a detail item, so setTemplates adds the cover header only then.
        mBinding.setFlag(itemDte != null);

        // A fresh ThemeDte is created on each call, so an earlier selection or config does not
        // carry over to the next bind.
        ThemeDte theme = new ThemeDte(type);
        mBinding.setTheme(theme);
        if (itemDte != null) {
            mBinding.getTheme().setSelection(itemDte.tempGroupCode, itemDte.tempCode);
        }
        mBinding.setItem(itemDte);
        mBinding.setLabel(label);
    }

    @Override
    public void setTemplates(List<TemplateDisplayItem> newData) {
        // At least one template is required; an empty list throws IndexOutOfBoundsException here
        // before any adapter is set.
        TemplateDisplayItem defaultItem = newData.get(0);
        mBinding.getTheme().setConfig(defaultItem.tempGroupCode, defaultItem.tempCode);

        TemplateXSListAdapter adapter = new TemplateXSListAdapter(newData, mBinding.getTheme().getTemplateModel());

        // The flag is true only when bindDetail received an item, which is what lets
        // createHeaderView read that item's cover URL.
        if (mBinding.isFlag()) {
            adapter.addHeaderView(createHeaderView());
        }

        {
            // A blank full-width footer 108 dp high leaves empty space after the last row.
            View footView = new View(this.getRootView().getContext());
            footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TemplateDetailHeaderView.dpToPx(108)));
            adapter.addFooterView(footView);
        }


        mBinding.listRecycler.setAdapter(adapter);
    }

    @Override
    public View getRootView() {
        return mBinding.getRoot();
    }

    @Override
    public void setAddToEditor(boolean itemClicked) {
        // This writes into the bound detail item, so bindDetail must have received a non-null
        // item.
        mBinding.getItem().isAddToEditor.set(itemClicked);
    }

    private View createHeaderView() {
        DynamicLoadingImageView dynamicLoadingImageView = new DynamicLoadingImageView(getRootView().getContext());
        // The cover URL is read once and passed as a value; later changes to coverUrl are not
        // forwarded to this view by this code.
        dynamicLoadingImageView.setImageURI(mBinding.getItem().coverUrl.get());
        // Width matches the list and the fixed aspect ratio sets the height; the placeholder and
        // failure states both show the same colour resource.
        dynamicLoadingImageView.setAspectRatio(2.6538f);
        dynamicLoadingImageView.setCornerRadius(dpToPx(8));
        dynamicLoadingImageView.setRoundEnable(true, true, true, true);
        dynamicLoadingImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dynamicLoadingImageView.setPlaceholderImage(R.color.color_f2f2f2);
        dynamicLoadingImageView.setFailureImage(R.color.color_f2f2f2);
        return dynamicLoadingImageView;
    }
}
