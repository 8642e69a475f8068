package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * Each method builds its map only when both context and settings are non-null. No map is sent
 * anywhere.
 */
public final class GalleryReporter {
    public static void reportNamed(Context context, String str, String str2) {
        GalleryLoadCallbacks mediaLoadListener2 = GalleryConfigHolder.getInstance().settings;
        if (!(context == null || mediaLoadListener2 == null)) {
            HashMap hashMap = new HashMap();
            hashMap.put("name", str);
            hashMap.put("type", str2);
        }
    }

    public static void reportEvent(Context context, String str2) {
        GalleryLoadCallbacks mediaLoadListener2 = GalleryConfigHolder.getInstance().settings;
        if (context != null && mediaLoadListener2 != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("which", str2);

        }
    }

    public static void reportPick(Context context, String str2) {
        GalleryLoadCallbacks mediaLoadListener2 = GalleryConfigHolder.getInstance().settings;
        if (!(context == null || mediaLoadListener2 == null)) {
            HashMap hashMap = new HashMap();
            hashMap.put("which", str2);
        }
    }

    public static void reportSource(Context context, String str2) {
        GalleryLoadCallbacks mediaLoadListener2 = GalleryConfigHolder.getInstance().settings;
        if (!(context == null || mediaLoadListener2 == null)) {
            HashMap hashMap = new HashMap();
            hashMap.put("which", str2);
        }
    }

    public static void reportOpen(Context context) {
        GalleryLoadCallbacks mediaLoadListener2 = GalleryConfigHolder.getInstance().settings;
        if (context != null && mediaLoadListener2 != null) {
            HashMap hashMap = new HashMap();
        }
    }



    /**
     * Each lower bound is inclusive. 9 gives "9", 10 gives "10-20", 20 gives "20-30", 49 gives
     * "40-50" and 50 gives "50+". Negative values come back as their own number.
     */
    public static String countRange(int i) {
        if (i < 10) {
            return String.valueOf(i);
        }
        if (i < 20) {
            return "10-20";
        }
        if (i < 30) {
            return "20-30";
        }
        if (i < 40) {
            return "30-40";
        }
        return i < 50 ? "40-50" : "50+";
    }
}
