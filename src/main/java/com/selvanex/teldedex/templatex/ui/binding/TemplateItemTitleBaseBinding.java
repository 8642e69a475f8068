/*
 * Extends TemplateItemBaseBinding with one title text view: the constructor passes the cover,
 * lock, new-badge and badge views up to the parent and stores only the title itself.
 */
package com.selvanex.teldedex.templatex.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

/**
 * A template cell with a title under the cover.
 */
public abstract class TemplateItemTitleBaseBinding extends TemplateItemBaseBinding {
    public final AppCompatTextView titleText;

    protected TemplateItemTitleBaseBinding(Object bindingComponent, View root, int localFieldCount, DynamicLoadingImageView coverView,
                                           ImageView lockIcon, ImageView newBadge, ImageView badgeView, AppCompatTextView titleText) {
        super(bindingComponent, root, localFieldCount, coverView, lockIcon, newBadge, badgeView);
        this.titleText = titleText;
    }
}
