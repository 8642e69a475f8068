/*
 * Static helpers that each build a small string map of event attributes: which option was chosen,
 * how a dialog was handled, and install state. For install state, true maps to "Yes" and false to
 * "Not".
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class FeedbackEventTracker {

    public static void reportWhich(String which) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("which", which);
    }

    public static void reportHowDialog(String how, String dialog) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("how", how);
        map.put("dialog", dialog);
    }

    public static void reportInstall(boolean isInstalled) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("install", isInstalled ? "Yes" : "Not");
    }

}
