/*
 * Glide bitmap transformation that shrinks the image to a quarter in each dimension and blurs it
 * with two one-dimensional box passes of radius 6, rows then columns. It returns the small blurred
 * bitmap from Glide's pool; outWidth and outHeight are not used. Equality, hashCode and the disk
 * cache key depend only on ID, so all instances count as the same transformation.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that blurs the image: it is scaled down by SAMPLING, box-blurred with
 * RADIUS in both directions, and drawn back at the scaled size.
 */
public final class BlurTransformation extends BitmapTransformation {
    /**
     * Feeds both hashCode and the disk cache key, so changing this string makes earlier cached
     * blurred results miss.
     */
    private static final String ID = "unnamed.BlurTransformation.1";
    private static final int RADIUS = 25;
    private static final int SAMPLING = 4;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division by 4, at least 1: a 1080x1920 image becomes 270x480, and a 3x3 image
        // becomes 1x1.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // 25 / 4 = 6, so each pass averages up to 13 pixels: 6 on each side plus the pixel itself.
        int radius = Math.max(1, RADIUS / SAMPLING);
        // The column pass runs on the already row-blurred pixels; the two separable passes
        // together give a rectangular box blur.
        boxBlur(pixels, width, height, radius, true);
        boxBlur(pixels, width, height, radius, false);
        // The pool may hand back a reused bitmap; setPixels below overwrites every one of its
        // pixels.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        // createScaledBitmap may return the source itself when the size is unchanged, and that
        // bitmap belongs to Glide, so only a new one is recycled.
        if (small != toTransform) {
            small.recycle();
        }
        return result;
    }

    /** Averages each pixel with its neighbours within radius along rows or columns. */
    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Each line is copied out first, so the averages read the line's values from before this
        // pass and not ones already written back.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends, so n shrinks there: at i = 0 with radius 6 it
                // covers 7 pixels, not 13.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Each channel is averaged on its own with integer division, rounding down; alpha
                // was taken with >>> so it stays within 0..255.
                int c = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
                pixels[horizontal ? l * width + i : i * width + l] = c;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Every instance is equal to every other, which matches hashCode coming from the fixed ID.
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
