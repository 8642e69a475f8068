package com.selvanex.mobile.component.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import android.graphics.Bitmap;

/**
 * Loads images (addresses, files or resources) into views through Glide.
 */
public final class ImageLoader {

    public static void loadImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /** Shows placeholder until (or instead of) the image at url. */
    public static void loadImage(int placeholder, String url, ImageView view) {
        Glide.with(view.getContext()).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadImage(String url, ImageView view, Transformation<Bitmap> transformation) {
        Glide.with(view.getContext()).load(url).transform(transformation).into(view);
    }

    public static void loadResource(int resId, ImageView view) {
        Glide.with(view.getContext()).load(resId).into(view);
    }

    public static void loadWithPlaceholder(int placeholder, String url, ImageView view) {
        loadImage(placeholder, url, view);
    }

    /** Frees the memory cache (main thread). */
    public static void clearCache(Context context) {
        Glide.get(context).clearMemory();
    }
}
