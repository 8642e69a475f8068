/*
 * Binds CategorySelectorModel items into GalleryCategorySelector item views for a BaseQuickAdapter
 * list. The constructor fixes the item layout and keeps one selector listener, which convert hands
 * to each bound view. For each item, convert stores the model on the view and installs a click
 * listener built from the view and the model. It then picks the background, right icon, left icon
 * and title color from the model's selected or unselected resource ids.
 */
package com.bradalio.gallery.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalio.gallery.model.CategorySelectorModel;
import com.bradalio.gallery.widget.GalleryCategorySelector;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import com.selvanex.teldedex.R;
import kotlin.jvm.internal.Intrinsics;

public final class GalleryCategoryAdapter extends BaseQuickAdapter<CategorySelectorModel, GalleryCategoryAdapter.CategoryViewHolder> {
    /**
     * Shared by all rows; set once in the constructor and passed to each bound selector view.
     */
    private final GalleryCategorySelector.SelectorListener clickListener;

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    public final void convert(CategoryViewHolder helper, CategorySelectorModel item) {
        Intrinsics.checkNotNullParameter(helper, "helper");

        // A null item leaves the recycled view exactly as it was last bound.
        if (item != null) {
            GalleryCategorySelector.SelectorListener selectorListener = clickListener;

            Intrinsics.checkNotNullParameter(item, "selectorModel");
            // Rows whose root view is not a GalleryCategorySelector are skipped without error.
            GalleryCategorySelector categorySelector = helper.itemView instanceof GalleryCategorySelector
                    ? (GalleryCategorySelector) helper.itemView : null;
            if (categorySelector != null) {
                categorySelector.setClickListener(selectorListener);
                GalleryCategorySelector itemView = categorySelector;
                Intrinsics.checkNotNullParameter(item, "selectorModel");
                GalleryCategorySelector modelSelector = itemView;
                modelSelector.model = item;
                // Calling setOnClickListener on each bind replaces the listener left by a previous
                // model when the view is recycled, so clicks refer to the current item.
                categorySelector.setOnClickListener((View.OnClickListener) new com.bradalio.gallery.widget.CategoryClickListener(itemView, item));
                GalleryCategorySelector backgroundSelector = itemView;
                View view = backgroundSelector.selectorView;
                // Throws UninitializedPropertyAccessException if the selector has not set up this
                // child view yet; each child view below is checked the same way before use.
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectorView");
                    view = null;
                }
                // Each visual attribute is chosen by isSelect(): a selected item uses its
                // ...Select resource, otherwise the ...UnSelect one.
                view.setBackgroundResource(item.isSelect() ? item.getItemSelectId() : item.getItemUnSelectId());
                GalleryCategorySelector rightIconSelector = itemView;
                ImageView imageView = rightIconSelector.rightIconView;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryIconRight");
                    imageView = null;
                }
                // GONE rather than INVISIBLE, so a row without a right icon does not reserve its
                // space; the image resource is still set either way.
                imageView.setVisibility(item.isHaveRightIcon() ? View.VISIBLE : View.GONE);
                imageView.setImageResource(item.isSelect() ? item.getRightIconSelectId() : item.getRightIconUnSelectId());
                GalleryCategorySelector titleSelector = itemView;
                ImageView leftIconView = titleSelector.iconView;
                if (leftIconView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryIcon");
                    leftIconView = null;
                }
                leftIconView.setImageResource(item.isSelect() ? item.getLeftIconSelectId() : item.getLeftIconUnSelectId());
                TextView textView = titleSelector.titleView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryTitle");
                    textView = null;
                }
                textView.setText(item.getTitle());
                // The model supplies a color resource id, not a color value, so it is resolved
                // through the view's resources.
                int titleColorRes = item.isSelect() ? item.getTitleSelectColor() : item.getTitleUnSelectColor();
                textView.setTextColor(textView.getResources().getColor(titleColorRes));
            }
        }
    }

    public GalleryCategoryAdapter(List<CategorySelectorModel> data, GalleryCategorySelector.SelectorListener selectorClickListener) {
        super(data);
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(selectorClickListener, "selectorClickListener");
        this.clickListener = selectorClickListener;
        // Item layout inflated for every row, assigned after super(data), which receives only the
        // data list.
        this.mLayoutResId = R.layout.gallery_category_item_layout;

    }

    public static final class CategoryViewHolder extends BaseViewHolder {
        public CategoryViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
