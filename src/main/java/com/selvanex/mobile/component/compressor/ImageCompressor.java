/*
 * Turns a list of image paths into a list of files ready for upload. Callers chain with, then
 * load, threshold and quality, then call get. get runs compress on each path in order on the
 * calling thread, and each output file keeps the position of its input path. compress reads only
 * the image bounds first, so images that are already small enough are never fully decoded. It
 * returns the source file whenever it does not write a new one.
 */
package com.selvanex.mobile.component.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks images before upload: an image whose longer side is above the threshold (pixels) is
 * scaled down by powers of two until it fits and saved as JPEG at the given quality in the cache
 * folder; smaller images are passed through unchanged.
 */
public class ImageCompressor {

    private final Context context;
    private List<String> paths = new ArrayList<>();
    private int threshold = 1024;
    private int quality = 80;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(List<String> paths) {
        this.paths = paths;
        return this;
    }

    public ImageCompressor threshold(int threshold) {
        this.threshold = threshold;
        return this;
    }

    public ImageCompressor quality(int quality) {
        this.quality = quality;
        return this;
    }

    public List<File> get() throws IOException {
        List<File> result = new ArrayList<>();
        for (String path : paths) {
            result.add(compress(new File(path)));
        }
        return result;
    }

    private File compress(File source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= threshold) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // inSampleSize doubles until the longer side divided by it fits: a 5000-pixel side with
        // threshold 1024 goes 1, 2, 4, 8, since 5000/4 = 1250 is still above and 5000/8 = 625 is
        // not.
        while (longer / options.inSampleSize > threshold) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return source;
        }
        // The nanosecond time keeps successive outputs apart; the files are left in the cache
        // folder for the caller.
        File target = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
