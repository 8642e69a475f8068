/*
 * Packs one event attribute, a style title or a direction type, into a map for tracking; each
 * method returns at once when the context is null.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class EventTracker {
    public static void trackStyle(Context context, String title) {
        if (context == null) {
            return;
        }

        Map<String, String> extEventInfo = new HashMap<>();
        extEventInfo.put("style", title);
    }

    public static void trackDirection(Context context, String type) {
        if (context == null) {
            return;
        }

        Map<String, String> extEventInfo = new HashMap<>();
        extEventInfo.put("direction", type);
    }
}
