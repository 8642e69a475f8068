/*
 * A Glide bitmap transformation that scales an image to fit inside the requested size with
 * `centerInside`. Each call remembers the last output width and height, and equality, hash and
 * disk-cache key are all derived from those two fields. Before any transform they are 0, so a
 * fresh instance's key depends only on that starting size.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public final class StudioVideoTransformation extends BitmapTransformation {
    private int height;
    private int width;

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // Storing the size here means the identity seen by Glide's caches changes after each
        // transform.
        this.width = outWidth;
        this.height = outHeight;
        return TransformationUtils.centerInside(pool, bitmap, outWidth, outHeight);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof StudioVideoTransformation) {
            StudioVideoTransformation studioVideoTransformation = (StudioVideoTransformation) obj;
            return studioVideoTransformation.width == this.width && studioVideoTransformation.height == this.height;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, width 100 and height 200 give -393554397 + 1000 + 2000; swapped sizes give
        // the same hash, which `equals` still tells apart.
        return -393554397 + (this.width * 10) + (this.height * 10);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        try {
            // The key is the prefix followed by the width's digits and then the height's digits,
            // with nothing between them. UTF-8 is a charset every Java platform must support, so
            // the catch does not run in practice.
            messageDigest.update(("com.bumptech.glide.transformations.studiovideo" + this.width + this.height).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
