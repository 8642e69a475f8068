/*
 * Static helpers that set an ImageView's image from a URI string or from a drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public final class ImageViewHelper {
    public static void setImageUri(ImageView imageView, String str) {
        // A null string is passed straight through as setImageURI(null) and is never parsed.
        if (str == null) {
            imageView.setImageURI(null);
        } else {
            imageView.setImageURI(Uri.parse(str));
        }
    }

    public static void setImageDrawable(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
