/*
 * Abstract data binding for a template cell. It exposes the cover view and three mark image views
 * as public final fields and leaves setItem to subclasses. getItem returns whatever a subclass
 * stored in the protected item field.
 */
package com.selvanex.teldedex.templatex.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;

/**
 * Binding of a template cell: cover with lock, new and badge marks. Subclasses add texts.
 */
public abstract class TemplateItemBaseBinding extends ViewDataBinding {
    public final DynamicLoadingImageView coverView;
    public final ImageView lockIcon;
    public final ImageView newBadge;
    public final ImageView badgeView;

    protected TemplateDisplayItem item;

    protected TemplateItemBaseBinding(Object bindingComponent, View root, int localFieldCount, DynamicLoadingImageView coverView,
                                      ImageView lockIcon, ImageView newBadge, ImageView badgeView) {
        // localFieldCount is passed to ViewDataBinding unchanged; it is the number of observable
        // fields the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.coverView = coverView;
        this.lockIcon = lockIcon;
        this.newBadge = newBadge;
        this.badgeView = badgeView;
    }

    /**
     * Subclasses decide how an item maps onto the views. getItem returns null until one of them
     * assigns item.
     */
    public abstract void setItem(TemplateDisplayItem item);

    public TemplateDisplayItem getItem() {
        return item;
    }
}
