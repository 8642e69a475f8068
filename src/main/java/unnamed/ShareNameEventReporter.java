/*
 * Builds string maps for naming and saving events: reportName stores its argument under "Name",
 * and reportSave stores ttid, from and the save position under the keys written below.
 */
package unnamed;

import java.util.HashMap;

public final class ShareNameEventReporter {
    public static void reportName(String qCutClip) {
        HashMap<String, String> map = new HashMap<String, String>();
        String key = "Name";
        map.put(key, qCutClip);
    }

    public static void reportSave(String ttid, String from, String savePosition) {
        HashMap<String, String> map = new HashMap<String, String>();
        String ttidKey = "ttid";
        map.put(ttidKey, ttid);
        String fromKey = "from";
        map.put(fromKey, from);
        String savePositionKey = "save_postion";
        map.put(savePositionKey, savePosition);
    }
}
