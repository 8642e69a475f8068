/*
 * Static helpers that each fill a HashMap<String, String> describing one tracking event. The event
 * name goes under the key "show" or "click", next to an "id" and, in the ordered variants, an
 * "order" value. The methods share no state.
 */
package unnamed;

import java.util.HashMap;

public class ClickEventLogger {
    private static final String TAG = "ljq";

    public static void buildOrderedEvent(int cate, String event, String id, boolean show2) {
        HashMap<String, String> map = new HashMap<>();
        // The flag picks the key, not the value: with show2 true and event "banner" the map holds
        // show=banner and no click entry.
        map.put((show2 ? "show" : "click"), event);
        // Concatenating with "" turns the int into text, so cate 3 is stored as "3".
        map.put("order", cate+"");
        map.put("id", id);
    }

    public static void buildClickEventWithId(String event, long id2) {
        HashMap<String, String> params = new HashMap<>();
        params.put("click", event);
        // The long id becomes text the same way, so 42L is stored as "42".
        params.put("id", id2+"");
    }

    public static void buildShowOrClickEvent(String event, String id2, boolean show) {
        HashMap<String, String> map = new HashMap<>();
        map.put((show ? "show" : "click"), event);
        map.put("id", id2);
    }

    public static void buildOrderedClickEvent(int cate, String event, String id, boolean show2) {
        HashMap<String, String> map = new HashMap<>();
        map.put((show2 ? "show" : "click"), event);
        map.put("order", cate+"");
        map.put("id", id);
    }

    public static void buildOrderedImpressionEvent(int cate, String event, String id, boolean show2) {
        HashMap<String, String> map = new HashMap<>();
        map.put((show2 ? "show" : "click"), event);
        map.put("order", cate+"");
        map.put("id", id);
    }

    public static void buildOrderedExposureEvent(int cate, String event, String id, boolean show2) {
        HashMap<String, String> map = new HashMap<>();
        map.put((show2 ? "show" : "click"), event);
        map.put("order", cate+"");
        map.put("id", id);
    }
}
