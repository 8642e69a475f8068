/*
 * Caches one Typeface per font resource id in a static map and loads it through ResourcesCompat on
 * the first request. getFont is synchronized so the HashMap stays consistent across threads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads font resources once and keeps them; a font that cannot be loaded gives the default
 * typeface.
 */
public final class FontLoader {
    private static final Map<Integer, Typeface> CACHE = new HashMap<>();

    private FontLoader() {
    }

    public static synchronized Typeface getFont(Context context, int fontRes) {
        Typeface typeface = CACHE.get(fontRes);
        if (typeface == null) {
            try {
                typeface = ResourcesCompat.getFont(context, fontRes);
            } catch (RuntimeException e) {
                typeface = null;
            }
            if (typeface == null) {
                typeface = Typeface.DEFAULT;
            }
            // A failed load is cached as DEFAULT too, so a missing font is tried only once per
            // process.
            CACHE.put(fontRes, typeface);
        }
        return typeface;
    }

    /**
     * Goes through the same cache as getFont.
     */
    public static Typeface load(Context context, int fontRes) {
        return getFont(context, fontRes);
    }
}
