/*
 * Handles a click on one category. On the selected category with a right icon it reports
 * onCategoryClick; on an unselected category it reports onCategorySelected with its type.
 */
package com.bradalio.gallery.widget;

import android.view.View;

import com.bradalio.gallery.model.CategorySelectorModel;

public final class CategoryClickListener implements View.OnClickListener {
    final GalleryCategorySelector selector;
    final CategorySelectorModel model;

    public CategoryClickListener(GalleryCategorySelector view, CategorySelectorModel categoryModel) {
        this.selector = view;
        this.model = categoryModel;
    }

    @Override
    public final void onClick(View view) {
        if (model.isHaveRightIcon() && model.isSelect()) {
            // The listener is read from the selector at click time, so a later setClickListener
            // still applies; a selected category without a right icon does nothing.
            GalleryCategorySelector.SelectorListener listener = selector.getClickListener();
            if (listener != null) {
                model.getType();
                listener.onCategoryClick();
            }
        }

        if (!model.isSelect()) {
            GalleryCategorySelector.SelectorListener listener = selector.getClickListener();
            if (listener != null) {
                listener.onCategorySelected(model.getType());
            }
        }
    }
}
