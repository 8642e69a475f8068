/*
 * Adds a divider view to the card binding of TemplateItemDescBaseBinding: the constructor hands
 * all the card views to the parent and keeps only the divider itself.
 */
package com.selvanex.teldedex.templatex.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

/**
 * A template card (cover, marks, title, description) followed by a divider.
 */
public abstract class TemplateItemDividerBaseBinding extends TemplateItemDescBaseBinding {
    public final View viewDivider;

    protected TemplateItemDividerBaseBinding(Object bindingComponent, View root, int localFieldCount, DynamicLoadingImageView coverView,
                                             ImageView lockIcon, ImageView newBadge, ImageView badgeView,
                                             AppCompatTextView descText, AppCompatTextView titleText, View viewDivider) {
        super(bindingComponent, root, localFieldCount, coverView, lockIcon, newBadge, badgeView, descText, titleText);
        // The field holds the same View that was passed in. Like the card views, it is set once
        // and cannot be replaced later.
        this.viewDivider = viewDivider;
    }
}
