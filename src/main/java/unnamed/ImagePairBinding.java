/*
 * Abstract base for bindings with an image view and a cover view, holding the imageUrl and
 * coverVisible values that subclasses store. Each subclass decides which setters mark views for
 * rebinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvanex.mobile.component.imageview.XYImageView;

public abstract class ImagePairBinding extends ViewDataBinding {

    protected String imageUrl;

    protected boolean coverVisible;

    protected ImagePairBinding(Object bindingComponent, View root, XYImageView image, XYImageView cover){
        // Zero observed local fields, so subclasses get no field-change callbacks.
        super(bindingComponent, root, 0);
        imageView = image;
        coverView = cover;
    }

    public abstract void setImageUrl(String imageUrl);

    public abstract void setCoverVisible(boolean coverVisible);

    public final XYImageView imageView;

    public final XYImageView coverView;
}
