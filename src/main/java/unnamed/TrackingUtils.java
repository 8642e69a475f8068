/*
 * Static helpers. The two tracking methods return early for a null context and otherwise build a
 * one-entry parameter map. The two checks compare rectangles with a threshold of 5.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;

import java.util.HashMap;
import java.util.Map;

public final class TrackingUtils {
    public static void trackClickTab(Context context, String tabName) {
        if (context == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("click_Tab", tabName);
    }

    public static void trackWay(Context context, String way) {
        if (context == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("way", way);
    }

    /**
     * True only when both rectangles exist and the left or top edge moved by at least 5. For
     * example, left 10 to 14 gives false, and 10 to 15 gives true.
     */
    public static boolean isPositionChanged(RectF oldRect, RectF newRect) {
        return oldRect != null && newRect != null &&
               (Math.abs(oldRect.left - newRect.left) >= 5f || Math.abs(oldRect.top - newRect.top) >= 5f);
    }

    /**
     * Compares widths only, with the same threshold of 5; height is ignored.
     */
    public static boolean isWidthChanged(RectF oldRect, RectF newRect) {
        return oldRect != null && newRect != null && Math.abs(oldRect.width() - newRect.width()) >= 5f;
    }
}
