package unnamed;

import java.util.HashMap;

public final class KitEventReporter {
    /**
     * Puts the three values into a local map under the keys ttid, name and type.
     */
    public static void reportKitEvent(String ttid, String name, String type) {
        HashMap map = new HashMap<>();
        map.put("ttid", ttid);
        map.put("name", name);
        map.put("type", type);
    }

    /** How the kit text editor was entered (e.g. from the keyboard). */
    public static void recordKitTextEntry(String from) {
        HashMap map = new HashMap<>();
        map.put("from", from);
    }
}
