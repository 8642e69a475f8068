/*
 * Image-loading hook with no-op defaults. Subclasses override the methods to fill an ImageView
 * from a URL, optionally with a placeholder drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class MessageBoxImageLoader {
    public void loadImage(ImageView imageView, String imageUrl) {
    }

    public void loadImageWithPlaceholder(ImageView imageView, String imageUrl, Drawable placeholder) {
    }
}
