/*
 * Two static methods that each build a map, putting the first argument under "puid" and the second
 * under "from".
 */
package unnamed;

import java.util.HashMap;

public final class VideoSourceTrackingParams {
    public static void buildTrackParams(String origin, String videoWidth) {
        HashMap hashMap = new HashMap();
        hashMap.put("puid", origin);
        hashMap.put("from", videoWidth);
    }

    public static void buildFeedParams(String origin, String videoWidth) {
        HashMap hashMap = new HashMap();
        hashMap.put("puid", origin);
        hashMap.put("from", videoWidth);
    }
}
