/*
 * Static event helpers for the gallery screens, plus a bucketing function. Each report method
 * takes a context and a label and acts only when the context is non-null and GalleryConfigHolder
 * has settings. countRange turns a count into the text label that showMediaList uses.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class GalleryReporter {
    public static void reportNamed(Context context, String eventName, String eventType) {
        GalleryLoadCallbacks gallerySettings = GalleryConfigHolder.getInstance().settings;
        if (!(context == null || gallerySettings == null)) {
            HashMap hashMap = new HashMap();
            hashMap.put("name", eventName);
            hashMap.put("type", eventType);
        }
    }

    public static void reportEvent(Context context, String choice) {
        GalleryLoadCallbacks gallerySettings = GalleryConfigHolder.getInstance().settings;
        if (context != null && gallerySettings != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("which", choice);

        }
    }

    public static void reportPick(Context context, String choice) {
        GalleryLoadCallbacks gallerySettings = GalleryConfigHolder.getInstance().settings;
        if (!(context == null || gallerySettings == null)) {
            HashMap hashMap = new HashMap();
            hashMap.put("which", choice);
        }
    }

    public static void reportSource(Context context, String choice) {
        GalleryLoadCallbacks gallerySettings = GalleryConfigHolder.getInstance().settings;
        if (!(context == null || gallerySettings == null)) {
            HashMap hashMap = new HashMap();
            hashMap.put("which", choice);
        }
    }

    public static void reportOpen(Context context) {
        GalleryLoadCallbacks gallerySettings = GalleryConfigHolder.getInstance().settings;
        if (context != null && gallerySettings != null) {
            HashMap hashMap = new HashMap();
        }
    }



    /**
     * Below 10 the exact count is returned; from 10 up, counts fall into ten-wide buckets that
     * include their lower bound. So 9 gives "9", 10 gives "10-20", 29 gives "20-30", and 50 or
     * more gives "50+".
     */
    public static String countRange(int itemCount) {
        if (itemCount < 10) {
            return String.valueOf(itemCount);
        }
        if (itemCount < 20) {
            return "10-20";
        }
        if (itemCount < 30) {
            return "20-30";
        }
        if (itemCount < 40) {
            return "30-40";
        }
        return itemCount < 50 ? "40-50" : "50+";
    }
}
