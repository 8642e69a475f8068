/*
 * Abstract data-binding base for a template list item. It keeps final references to a cover image
 * and three icon views and holds a TemplateDisplayItem variable, for which no setter is declared
 * here.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TemplateItemBinding extends ViewDataBinding {
// views
public final com.selvanex.mobile.component.imageview.DynamicLoadingImageView coverImage;
public final androidx.appcompat.widget.AppCompatImageView badgeIcon;
public final androidx.appcompat.widget.AppCompatImageView statusIcon;
public final androidx.appcompat.widget.AppCompatImageView moreIcon;
// variables
protected com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem item;

    protected TemplateItemBinding(Object _bindingComponent, View _root
        , com.selvanex.mobile.component.imageview.DynamicLoadingImageView coverImage
        , androidx.appcompat.widget.AppCompatImageView badgeIcon
        , androidx.appcompat.widget.AppCompatImageView statusIcon
        , androidx.appcompat.widget.AppCompatImageView moreIcon
        ) {
        // The base is told 0 observable-field slots, so nothing is registered for change tracking
        // at this level.
        super(_bindingComponent, _root, 0);
        this.coverImage = coverImage;
        this.badgeIcon = badgeIcon;
        this.statusIcon = statusIcon;
        this.moreIcon = moreIcon;
    }
}
