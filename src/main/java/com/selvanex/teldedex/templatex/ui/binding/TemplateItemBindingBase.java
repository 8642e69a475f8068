/*
 * Abstract data binding for a template cell. It holds the cover image and the lock, new and badge
 * image views as public final fields. The bound item lives in a protected field that getItem reads
 * and that subclasses write through the abstract setItem.
 */
package com.selvanex.teldedex.templatex.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;

/**
 * Binding of a template cell: cover with lock, new and badge marks.
 */
public abstract class TemplateItemBindingBase extends ViewDataBinding {
    public final DynamicLoadingImageView coverImage;
    public final ImageView lockImage;
    public final ImageView newImage;
    public final ImageView badgeImage;

    protected TemplateDisplayItem item;

    protected TemplateItemBindingBase(Object bindingComponent, View root, int localFieldCount, DynamicLoadingImageView coverImage,
                                      ImageView lockImage, ImageView newImage, ImageView badgeImage) {
        // localFieldCount is passed to ViewDataBinding unchanged; it is the number of observable
        // fields the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.lockImage = lockImage;
        this.newImage = newImage;
        this.badgeImage = badgeImage;
    }

    /**
     * getItem returns null until a subclass's setItem assigns item.
     */
    public abstract void setItem(TemplateDisplayItem item);

    public TemplateDisplayItem getItem() {
        return item;
    }
}
