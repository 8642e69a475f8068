/*
 * Static helpers for the gallery screens, all without state, so they can be called in any order.
 * Four Glide loaders differ only in how they fit the image: center crop, fit center, a fixed
 * override size, or a single video frame. The frame loader caches the transformed resource, and
 * the others use Glide's automatic disk cache. The rest format durations and indices as text and
 * check URL prefixes and network connectivity.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.ImageView;

import java.text.DecimalFormat;
import java.util.Locale;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Gallery view utility methods.
 */
public final class GalleryUtils {

    /**
     * Loads an image into the view with a placeholder.
     * @param imgView target view
     * @param placeholderId placeholder resource
     */
    public static void loadImageWithPlaceholder(Context context, ImageView imgView, int placeholderId, String loadImgUrl) {
        // Glide.with(context) binds the request to that context's lifecycle. The placeholder shows
        // until the image arrives, then center crop fills the whole view and trims whatever
        // overflows.
        Glide.with(context)
                .load(loadImgUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(placeholderId).centerCrop())
                .into(imgView);
    }

    /**
     * Same request as loadImageWithPlaceholder except fitCenter, which keeps the whole image
     * visible and leaves empty bands instead of cropping.
     */
    public static void loadPlaceholderImage(Context context, ImageView imgView, int placeholderId, String imagePath) {
        Glide.with(context)
                .load(imagePath)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(placeholderId).fitCenter())
                .into(imgView);
    }

    public static void loadResizedImage(int width, int height, int resouceId, String imgUrl, ImageView imageView) {
        // The request is bound to the view's own context, and override decodes at exactly width x
        // height whatever size the view has.
        Glide.with(imageView.getContext())
                .load(imgUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(resouceId)
                .override(width, height)).into(imageView);
    }

    public static void loadCroppedImage(Context context, ImageView floatBtnBg, String imgUrl, long frameId) {
        // The scale type is set on the view as well as in the request. frame(frameId) asks Glide
        // for the video frame at that time position, given in microseconds. RESOURCE caches only
        // the decoded, cropped result.
        floatBtnBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(imgUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).frame(frameId).centerCrop()).into(floatBtnBg);
    }

    /**
     * Formats a duration given in milliseconds.
     * @return hh:mm:ss or mm:ss format
     */
    public static String formatDuration(long duration) {
        // Negative durations clamp to zero, so they format as "00:00".
        if (duration < 0) {
            duration = 0;
        }
        // Integer division truncates to whole seconds; for example 3,725,400 ms becomes 3725 s.
        duration = duration / 1000;
        String ms = "";
        // One hour or more gives three fields: 3725 s yields 3725/3600 = 1, 3725%3600/60 = 2 and
        // 3725%60 = 5, which prints "01:02:05". Hours are not capped, so 100 hours prints
        // "100:00:00". If formatting throws, the result is the empty string.
        if (duration >= 60 * 60) {
            try {
                ms = String.format(Locale.US, "%02d:%02d:%02d", duration / 3600, duration % 3600 / 60,
                        (duration = duration % 60));
            } catch (Exception e2) {
            }
        } else {
            // Under an hour the %3600 has no effect: 125 s gives "02:05".
            ms = String.format(Locale.US, "%02d:%02d", duration % 3600 / 60,
                    (duration = duration % 60));
        }
        return ms.trim();
    }

    /**
     * Formats a duration given in milliseconds as seconds.
     * @return #.#s format
     */
    public static String formatSeconds(long msSeconds) {
        // Negative input clamps to zero, so the result is "0.0s".
        if (msSeconds < 0) {
            msSeconds = 0;
        }
        float second = ((float) msSeconds / 1000);
        // DecimalFormat uses the default locale's symbols, so the separator can be a comma. For
        // example, 1500 ms gives 1.5, which prints "1.5s".
        String ms = new DecimalFormat("0.0").format(second);
        return ms + "s";
    }

    /**
     * Formats a zero-based index as a one-based number of at least two digits.
     */
    public static String formatIndex(int index) {
        // The index shifts to one-based first: 0 gives "01", 9 gives "10" and -1 gives "00". Only
        // indices below -1 take the "null" branch.
        int i = index + 1;
        if (i < 0) {
            return "null";
        } else if (i >= 10) {
            return String.valueOf(i);
        } else {
            return "0" + i;
        }
    }

    public static String padTwoDigits(int digits) {
        // Any value below 10 gets a leading zero: 7 gives "07" and 12 gives "12".
        return digits < 10 ? "0" + digits : "" + digits;
    }

    public static boolean isHttpUrl(String text) {
        // Only the prefix is tested, not the URL's structure. Null or empty text returns false.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return text.startsWith("http") || text.startsWith("https");
    }

    /**
     * Whether Network is available
     *
     * @return true if a network is available and connected, otherwise false
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context gives false. Otherwise the active network must exist, report itself
        // available and be in the CONNECTED state, so a network that is still connecting also
        // gives false.
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
