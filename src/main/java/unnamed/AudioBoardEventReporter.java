/*
 * Static helpers that each put one caller-given string into a new single-entry HashMap, keyed
 * "feature" or "result".
 */
package unnamed;

import java.util.HashMap;

/**
 * 埋点
 */
public final class AudioBoardEventReporter {

    public static void reportFeature(String fKey) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("feature", fKey);
    }

    public static void reportResult(String result) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("result", result);
    }

}
