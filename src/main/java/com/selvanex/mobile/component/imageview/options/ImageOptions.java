/*
 * Holds the three choices of an image load and turns them into Glide RequestOptions in build.
 * Instances are made only through create, and their fields cannot change afterwards, so one
 * instance can serve many loads.
 */
package com.selvanex.mobile.component.imageview.options;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/** Glide options of an image load: a placeholder, an error image (resource id, -1 none) and a transformation. */
public final class ImageOptions {
    private final Drawable placeholder;
    private final int errorResId;
    private final Transformation<Bitmap> transformation;

    private ImageOptions(Drawable placeholder, int errorResId, Transformation<Bitmap> transformation) {
        this.placeholder = placeholder;
        this.errorResId = errorResId;
        this.transformation = transformation;
    }

    public static ImageOptions create(Drawable placeholder, int errorResId, Transformation<Bitmap> transformation) {
        return new ImageOptions(placeholder, errorResId, transformation);
    }

    public RequestOptions build() {
        RequestOptions options = new RequestOptions();
        if (placeholder != null) {
            options = options.placeholder(placeholder);
        }
        // Any id of 0 or below, not only -1, leaves the error image unset.
        if (errorResId > 0) {
            options = options.error(errorResId);
        }
        // Each option is applied only when given, so build on all-empty values returns default
        // options.
        if (transformation != null) {
            options = options.transform(transformation);
        }
        return options;
    }
}
