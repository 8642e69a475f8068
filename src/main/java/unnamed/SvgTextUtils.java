/*
 * Text helpers for SVG rendering: a class-load step picks a default font path and loads a fallback
 * typeface, plus rectangle scaling into ten-thousandths and a visible-text test.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.selvanex.teldedex.template.font.FontPathProvider;

public final class SvgTextUtils {
    public static String fontPath = "/system/fonts/DroidSansFallback.ttf";
    public static Typeface fallbackTypeface;

    static {
        // If getDefaultFontPath throws, fontPath keeps its initial value and fallbackTypeface
        // stays null; if only loading throws, fontPath already holds the new path.
        try {
            fontPath = FontPathProvider.getDefaultFontPath();
            fallbackTypeface = TypefaceCache.loadTypeface(fontPath);
        } catch (Exception e) {
            Logger.error("SvgTextManager_Log", "exception:" + e.getMessage());
        }
    }

    /**
     * Rounds value/total in units of 1/10000, e.g. 250 of 1000 gives 2500; a zero total gives 0
     * instead of dividing.
     */
    @Deprecated
    private static int scaleToTenThousand(int value, int total) {
        return total == 0 ? 0 : Math.round((((float) value) * 10000.0f) / ((float) total));
    }

    /**
     * Edges are truncated to int before scaling, so left 99.7 with width 400 becomes 99 and then
     * 2475; null rect or non-positive size gives null.
     */
    public static Rect toScaledRect(RectF rect, int width, int height) {
        if (!(rect == null || width <= 0 || height <= 0)) {
            Rect rect2 = new Rect();
            rect2.left = scaleToTenThousand((int) rect.left, width);
            rect2.top = scaleToTenThousand((int) rect.top, height);
            rect2.right = scaleToTenThousand((int) rect.right, width);
            rect2.bottom = scaleToTenThousand((int) rect.bottom, height);
            return rect2;
        }
        return null;
    }

    public static boolean hasVisibleText(String str) {
        if (str != null) {
            str = str.trim();
            // After trim the string starts above space, so any non-empty result returns true at
            // index 0.
            if (!TextUtils.isEmpty(str)) {
                int length = str.length();
                for (int i = 0; i < length; i++) {
                    char charAt = str.charAt(i);
                    if (charAt != '\n' && charAt != '\t' && charAt != ' ' && charAt != '\r') {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
