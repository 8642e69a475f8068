/*
 * Each static method builds a string map of share event fields. The first argument goes under the
 * event key (choose, create or result), and ttid, where given, goes under "ttid". reportCreate and
 * reportCreateSecondary build the same keys.
 */
package unnamed;

import java.util.HashMap;

public final class ShareEventReporter {
    public static void reportChoose(String qCutClip) {
        HashMap<String, String> map = new HashMap<String, String>();
        String key = "choose";
        map.put(key, qCutClip);
    }

    public static void reportCreate(String qCutClip, String ttid) {
        HashMap<String, String> map = new HashMap<String, String>();
        String key = "create";
        map.put(key, qCutClip);
        String ttidKey = "ttid";
        map.put(ttidKey, ttid);
    }

    public static void reportResult(String qCutClip, String ttid) {
        HashMap<String, String> map = new HashMap<String, String>();
        String key = "result";
        map.put(key, qCutClip);
        String ttidKey = "ttid";
        map.put(ttidKey, ttid);
    }

    public static void reportCreateSecondary(String qCutClip, String ttid) {
        HashMap<String, String> map = new HashMap<String, String>();
        String key = "create";
        map.put(key, qCutClip);
        String ttidKey = "ttid";
        map.put(ttidKey, ttid);
    }
}
