/*
 * Builds parameter maps for template events and maps template type codes to display names.
 */
package unnamed;

import java.util.HashMap;

public final class TemplateEventTracker {

    /**
     * Types 1, 2 and 3 each get their own name; any other value, including 0 or a negative number,
     * falls back to the plain-template name.
     */
    public static String getTemplateName(int type) {
        if (1 == type) {
            return "工程模板";
        } else if (2 == type) {
            return "云端模板";
        } else if (3 == type) {
            return "画中画模板";
        } else {
            return "普通模板";
        }
    }

    static void reportPositionEvent(String ttid, int position, String tab) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ttid", ttid);
        // The position is stored after conversion by ActionMapper.mapPosition rather than as the
        // raw int.
        hashMap.put("position", ActionMapper.mapPosition(position));
        hashMap.put("tab", tab);
        // the collected parameters are not sent anywhere
        AppContextProvider.getAppContext();
    }

    public static void reportFromHomeEvent(String ttid, String type, boolean fromHome) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ttid", ttid);
        hashMap.put("from", type);
        // from_home holds one of two fixed labels: the swipe label when true and the direct-click
        // label when false.
        hashMap.put("from_home", fromHome ? "上下滑" : "直接点击");
        // the collected parameters are not sent anywhere
        AppContextProvider.getAppContext();
    }
}
