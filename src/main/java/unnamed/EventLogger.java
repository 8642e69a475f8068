/*
 * Static helpers that each fill a new HashMap with string attributes for one event: a template
 * report, a distance and type pair, a tab, the video sound state and a theme.
 */
package unnamed;

import java.util.HashMap;

public final class EventLogger {

    public static void reportTemplate(String theme, String ttid, String step, int scene) {
        HashMap eventMap = new HashMap();
        eventMap.put("category", theme);
        eventMap.put("name", ttid);
        eventMap.put("ttid", step);
        // The scene number is stored as its decimal string, so 3 becomes "3".
        eventMap.put("order", String.valueOf(scene));
    }

    public static void logEvent(String distance, String type) {
        HashMap eventMap = new HashMap();
        eventMap.put("distance", distance);
        eventMap.put("type", type);
    }

    public static void reportTab(String sound) {
        HashMap eventMap = new HashMap();
        eventMap.put("tab", sound);
    }

    public static void reportVideoSound(boolean theme) {
        HashMap eventMap = new HashMap();
        eventMap.put("video_sound", theme ? "trun on" : "turn off");
    }

    public static void reportTheme(String theme, String ttid) {
        HashMap eventMap = new HashMap();
        eventMap.put("theme", theme);
        eventMap.put("ttid", ttid);
    }
}
