/*
 * Glide BitmapTransformation that rotates each bitmap by a fixed angle with
 * TransformationUtils.rotateImage, ignoring the pool and the requested output size. The disk cache
 * key, equals and hashCode all depend only on the angle. Glide therefore caches one result per
 * angle and treats two instances with the same angle as the same transformation.
 */
package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Bitmap transformation that rotates the image by a fixed angle.
 */
public final class RotateTransformation extends BitmapTransformation {

    /**
     * These class-identifier bytes go into the cache key first, so its keys differ from other
     * transformations' keys.
     */
    private static final byte[] ID_BYTES = "com.bradalio.gallery.util.RotateTransformation"
            .getBytes(CHARSET);

    private int rotationDegrees = 0;

    public RotateTransformation(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.rotateImage(toTransform, rotationDegrees);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The angle follows as 4 bytes in ByteBuffer's default big-endian order, so each angle
        // gets its own cache entry.
        messageDigest.update(ByteBuffer.allocate(4).putInt(rotationDegrees).array());
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof RotateTransformation
                && ((RotateTransformation) o).rotationDegrees == rotationDegrees;
    }

    @Override
    public final int hashCode() {
        // A constant plus the angle, so instances that are equal always hash the same.
        return -1675749218 + rotationDegrees;
    }
}
