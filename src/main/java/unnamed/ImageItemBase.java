/*
 * Abstract binding base for an image-only template item that holds the thumbnail and three badge
 * images. Subclasses map the views and implement setItem to bind the item.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public abstract class ImageItemBase extends ViewDataBinding {
    public final AppCompatImageView imgNew;
    public final DynamicLoadingImageView imgThumbnail;
    public final AppCompatImageView imgVip;
    public final AppCompatImageView imgLock;

    protected TemplateDisplayItem item;

    protected ImageItemBase(Object _bindingComponent, View _root
        , DynamicLoadingImageView imgThumbnail
        , AppCompatImageView imgLock
        , AppCompatImageView imgNew
        , AppCompatImageView imgVip
    ) {
        // 0 observable fields means no field listeners are registered, so subclasses rebind only
        // on setItem or on invalidation.
        super(_bindingComponent, _root, 0);
        this.imgThumbnail = imgThumbnail;
        this.imgLock = imgLock;
        this.imgNew = imgNew;
        this.imgVip = imgVip;
    }
    /**
     * Lets callers set the item through the base type, without knowing the concrete layout
     * binding.
     */
    public abstract void setItem(TemplateDisplayItem item);
}
