/*
 * Each method packs its arguments into a new HashMap under fixed keys: "exit" and "ttid" for
 * trackExit, and "result", "ttid" and "name" for trackResult.
 */
package unnamed;

import java.util.HashMap;

public final class ExportStats {
    public static void trackExit(String action, String themeId) {
        HashMap hashMap = new HashMap();
        hashMap.put("exit", action);
        hashMap.put("ttid", themeId);
    }

    public static void trackResult(String result, String themeId, String themeName) {
        HashMap hashMap = new HashMap();
        hashMap.put("result", result);
        hashMap.put("ttid", themeId);
        hashMap.put("name", themeName);
    }
}
