/*
 * Loads a picture into an ImageView through Glide. Every public overload passes its URL, path or
 * resource id to the private six-argument into method with its own placeholder, error picture and
 * optional cache key, and 0 wherever it has none. That method builds one RequestOptions, then
 * either starts a Glide request or, for a missing source, clears the view.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads pictures (URL, file path or drawable resource) into image views through Glide, with an
 * optional placeholder and error picture.
 */
public final class GlideImageLoader {
    private GlideImageLoader() {
    }

    /**
     * Passes a null key, so no signature is added and Glide's default cache key for the source
     * applies.
     */
    private static void into(Context context, Object source, int placeholder, int error, ImageView view) {
        into(context, source, placeholder, error, view, null);
    }

    private static void into(Context context, Object source, int placeholder, int error, ImageView view, String key) {
        if (view == null) {
            return;
        }
        // A null context falls back to the view's own, which lets the context-free overloads work.
        Context ctx = context != null ? context : view.getContext();
        RequestOptions options = new RequestOptions();
        // Only ids above 0 count, so the 0 the simple overloads pass adds no placeholder or error
        // picture.
        if (placeholder > 0) {
            options = options.placeholder(placeholder);
        }
        if (error > 0) {
            options = options.error(error);
        }
        // The key becomes part of Glide's cache key, so the same URL under a new key, e.g. "v1"
        // then "v2", is fetched again instead of served from cache.
        if (key != null) {
            options = options.signature(new ObjectKey(key));
        }
        // A null or empty string clears any request on the view, so a recycled view gets no late
        // image, and then shows the placeholder if one is set.
        if (source == null || (source instanceof String && TextUtils.isEmpty((String) source))) {
            Glide.with(ctx).clear(view);
            if (placeholder > 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        Glide.with(ctx).load(source).apply(options).into(view);
    }

    public static void loadImage(String url, ImageView view) { into(null, url, 0, 0, view); }
    public static void loadImage(String url, int placeholder, int error, ImageView view) { into(null, url, placeholder, error, view); }
    public static void loadImage(Context context, String url, ImageView view) { into(context, url, 0, 0, view); }
    public static void loadImage(Context context, String url, ImageView view, String key) { into(context, url, 0, 0, view, key); }
    /**
     * The int is boxed to an Integer, which Glide loads as a drawable resource id.
     */
    public static void loadImage(int resId, ImageView view) { into(null, resId, 0, 0, view); }
    public static void load(String url, ImageView view) { into(null, url, 0, 0, view); }
    public static void load(String url, int placeholder, int error, ImageView view) { into(null, url, placeholder, error, view); }
    public static void load(Context context, String url, ImageView view) { into(context, url, 0, 0, view); }
    public static void load(int resId, ImageView view) { into(null, resId, 0, 0, view); }
    public static void loadUrl(String url, ImageView view) { into(null, url, 0, 0, view); }
    public static void loadResource(int resId, ImageView view) { into(null, resId, 0, 0, view); }
    public static void loadDrawable(int resId, ImageView view) { into(null, resId, 0, 0, view); }
    public static void loadDrawableRes(int resId, ImageView view) { into(null, resId, 0, 0, view); }
    public static void display(String url, int placeholder, int error, ImageView view) { into(null, url, placeholder, error, view); }
    public static void displayImage(String url, ImageView view) { into(null, url, 0, 0, view); }
    public static void displayImage(Context context, String url, ImageView view) { into(context, url, 0, 0, view); }
    public static void loadImage(Context context, int placeholder, int error, String url, ImageView view) { into(context, url, placeholder, error, view); }
    /**
     * The placeholder doubles as the error picture.
     */
    public static void loadWithPlaceholder(Context context, int placeholder, String url, ImageView view) { into(context, url, placeholder, placeholder, view); }
    public static void loadWithPlaceholder(Context context, int placeholder, int error, String url, ImageView view) { into(context, url, placeholder, error, view); }

    /**
     * Sets resId directly, without Glide or its options.
     */
    public static void showPlaceholder(Context context, int resId, ImageView view) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }
}
