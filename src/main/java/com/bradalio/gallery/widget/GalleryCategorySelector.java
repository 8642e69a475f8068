/*
 * Category selector row. The constructor inflates its layout into this view and keeps the icon,
 * title and right icon views in public fields for callers to fill. The model and listener are
 * plain state that CategoryClickListener reads when a category is clicked.
 */
package com.bradalio.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalio.gallery.model.CategorySelectorModel;

import unnamed.R;

public final class GalleryCategorySelector extends LinearLayout {
    public View selectorView;
    public ImageView iconView;
    public ImageView rightIconView;
    public TextView titleView;
    public CategorySelectorModel model;

    public GalleryCategorySelector(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // With attachToRoot the returned view is this layout itself; the child views are looked up
        // inside ll_category_container.
        View view = LayoutInflater.from(context).inflate(R.layout.gallery_media_categroy_selector, this, true);
        selectorView = view.findViewById(R.id.ll_category_container);
        iconView = selectorView.findViewById(R.id.iv_category_icon);
        titleView = selectorView.findViewById(R.id.tv_category_title);
        rightIconView = selectorView.findViewById(R.id.iv_category_icon_right);

    }

    private SelectorListener clickListener;

    public final SelectorListener getClickListener() {
        return clickListener;
    }

    public final void setClickListener(SelectorListener selectorListener) {
        this.clickListener = selectorListener;
    }

    /**
     * onCategorySelected gets the type of a category that was not selected yet; onCategoryClick
     * fires for a selected category that has a right icon.
     */
    public interface SelectorListener {
        void onCategorySelected(int type);

        void onCategoryClick();
    }

}
