/*
 * A second template detail page on the same data-bound layout, with grid setup deferred to
 * setTemplates. bindDetail stores the item and label, creates a ThemeDte for the type and sets the
 * flag. setTemplates ignores null or empty lists. Otherwise it sets a four-column grid, adds
 * spacing once, and builds a TemplateXSListAdapter with a blank footer. It then resets the bound
 * item to the first template and configures the theme with it. Unlike TemplateDetailHeaderView it
 * never adds a cover header.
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
import com.selvanex.teldedex.templatex.ui.adapter.TemplateXSListAdapter;
import com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.bradalio.widgetlib.R;

import java.util.List;

import unnamed.TemplateSimpleBinding;
import androidx.databinding.DataBindingUtil;

public class TemplateDetailPageView implements TemplateDetailView {

    /**
     * These use TemplateDetailHeaderView.dpToPx, so loading this class also initialises that one
     * and needs AppContextProvider ready.
     */
    private static final int ITEM_BOTTOM_MARGIN = TemplateDetailHeaderView.dpToPx(12);
    private static final int ITEM_SIDE_MARGIN = TemplateDetailHeaderView.dpToPx(4);

    private final TemplateSimpleBinding mBinding;

    public TemplateDetailPageView(Context context) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.templatex_act_subtitle_sticker_detail, null, false);
    }

    @Override
    public void bindDetail(TemplateType type, TemplateDetailDisplayItem itemDTE, String from) {
        mBinding.setItem(itemDTE);
        // The flag is false only for FX; every other type gets true.
        mBinding.setFlag(type == TemplateType.FX ? false : true);
        ThemeDte theme = new ThemeDte(type);
        mBinding.setTheme(theme);
        if (itemDTE != null) {
            mBinding.getTheme().setSelection(itemDTE.tempGroupCode, itemDTE.tempCode);
        }
        mBinding.setLabel(from);
    }

    @Override
    public void setTemplates(List<TemplateDisplayItem> newData) {
        // Null or empty data leaves the previous adapter, selection and cover untouched.
        if (newData == null || newData.isEmpty()) {
            return;
        }

        {
            RecyclerView recyclerView = this.mBinding.listRecycler;
            // A new layout manager on each call discards the previous one along with its scroll
            // position.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
            // The count check keeps repeated calls from stacking decorations; it also skips this
            // one if another decoration is already present.
            if (recyclerView.getItemDecorationCount() == 0) {
                mBinding.listRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        outRect.right = TemplateDetailHeaderView.dpToPx(4);

                        // The final offsets are 4 dp left and right and 12 dp bottom, giving 8 dp
                        // between neighbouring columns.
                        outRect.right = ITEM_SIDE_MARGIN;
                        outRect.left = ITEM_SIDE_MARGIN;
                        outRect.bottom = ITEM_BOTTOM_MARGIN;
                    }
                });
            }
        }

        // Relies on bindDetail having set the theme beforehand.
        TemplateType type = this.mBinding.getTheme().getTemplateModel();

        TemplateXSListAdapter adapter = new TemplateXSListAdapter(newData, type);

        Context context = this.getRootView().getContext();
        View footView = new View(context);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TemplateDetailHeaderView.dpToPx(108)));
        adapter.addFooterView(footView);

        {
            TemplateDisplayItem defaultItem = newData.get(0);
            // Without a bound item only the theme is configured. With one, the item's selection
            // index becomes 0 and its cover becomes the first template's preview URL.
            if (mBinding.getItem() != null) {
                mBinding.getItem().selectedTempIndex.set(0);
                mBinding.getItem().coverUrl.set(defaultItem.previewUrl);
            }
            mBinding.getTheme().setConfig(defaultItem.tempGroupCode, defaultItem.tempCode);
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
}
