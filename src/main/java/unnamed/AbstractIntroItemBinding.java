/*
 * Data-binding base for an intro list item. It holds public references to its four child views:
 * background image, icon image, shadow image and name text. Subclasses pass these in after mapping
 * them from the inflated layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public abstract class AbstractIntroItemBinding extends ViewDataBinding {
    public final ImageView backgroundImage;

    public final DynamicLoadingImageView iconImage;

    public final ImageView shadowImage;
    public final TextView nameText;
    protected AbstractIntroItemBinding(Object bindingComponent, View view, ImageView backgroundImage, DynamicLoadingImageView iconImage, ImageView shadowImage, TextView nameText) {
        // The zero is the count of observable local fields, so this binding registers no
        // field-change listeners.
        super(bindingComponent, view, 0);
        this.backgroundImage = backgroundImage;
        this.iconImage = iconImage;
        this.shadowImage = shadowImage;
        this.nameText = nameText;
    }
}
