/*
 * Logs a theme click with its name and category, and builds a map holding the ttid, name and
 * category.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;

public final class ThemeClickTracker {

    public static void trackThemeClick(String ttid, String name, String category) {
        Log.d("ThemeUserBehaviour", "VE_Theme_Click name=" + name + ",category=" + category);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ttid", ttid);
        paramsMap.put("name", name);
        paramsMap.put("category", category);
    }

}
