/*
 * Adds title and description text views to the base template cell binding and passes the cover and
 * mark views through unchanged. TemplateLItemHolder casts its binding to this type, so a binding
 * handed to it must be a subclass of this class, or the cast throws ClassCastException.
 */
package com.selvanex.teldedex.templatex.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

/**
 * A template card: cover with marks, title and description.
 */
public abstract class TemplateItemDescBaseBinding extends TemplateItemBaseBinding {
    public final AppCompatTextView descText;
    public final AppCompatTextView titleText;

    /**
     * The parameters take descText before titleText, so generated subclasses must pass the views
     * in that order.
     */
    protected TemplateItemDescBaseBinding(Object bindingComponent, View root, int localFieldCount, DynamicLoadingImageView coverView,
                                          ImageView lockIcon, ImageView newBadge, ImageView badgeView,
                                          AppCompatTextView descText, AppCompatTextView titleText) {
        super(bindingComponent, root, localFieldCount, coverView, lockIcon, newBadge, badgeView);
        this.descText = descText;
        this.titleText = titleText;
    }
}
