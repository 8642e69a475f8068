/*
 * Offers one static method per event, each building a fresh HashMap of string parameters from its
 * arguments; most put a single argument under a fixed key such as lable, type, state or redpoint.
 * Durations in milliseconds are bucketed into range labels by formatUploadDuration, and boolean
 * flags become "1" or "0" or a suffix on the account name. No method keeps state between calls, so
 * calls can come in any order.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds event parameter maps; the maps are not passed on anywhere.
 */
public class ReportParams {

    private static final String logTag = "ljt";

    /**
     * The from parameter is stored under key lable and string under key from; a null argument is
     * stored as a null value, which HashMap accepts.
     */
    public static void reportLabelFrom(String from, String string) {
        Map<String, String> map = new HashMap<>();
        map.put("lable", from);
        map.put("from", string);
        if (!TextUtils.isEmpty("")) {
            map.put("DraftTips", "");
        }
    }

    public static void reportType(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
    }

    /**
     * Converts milliseconds to whole seconds by integer division, then checks thresholds from the
     * top so the first lower bound reached wins; e.g. 59999 ms is 59 s, under 60 but at least 40,
     * giving 40-60s. Bounds are inclusive below, so exactly 120 s gets 120s以上, 6 s gets 6-10s, and
     * anything under 6 s, negative input included, gets 0-5s.
     */
    private static String formatUploadDuration(long duration) {
        long seconds = duration / 1000;
        if (seconds >= 120) {
            return "120s以上";
        } else if (seconds >= 90) {
            return "90-120s";
        } else if (seconds >= 60) {
            return "60-90s";
        } else if (seconds >= 40) {
            return "40-60s";
        } else if (seconds >= 20) {
            return "20-40s";
        } else if (seconds >= 15) {
            return "15-20s";
        } else if (seconds >= 10) {
            return "10-15s";
        } else if (seconds >= 6) {
            return "6-10s";
        } else {
            return "0-5s";
        }
    }

    public static void reportLabel(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("lable", label);
    }

    /**
     * The duration is taken in milliseconds and stored as its bucket label under UploadTimeLength,
     * e.g. 95000 ms becomes 90-120s.
     */
    public static void reportTitleUploadTime(String title, long duration) {
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("UploadTimeLength", formatUploadDuration(duration));
    }

    public static void reportTypePosition(String type, String position) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("position", position);
    }

    /**
     * Same bucketing as the upload time, here under SaverTimeLength, alongside the source under
     * from and the saver type under UploadToCommunity.
     */
    public static void reportCommunitySaverTime(String from, String communitySaverType, long duration) {
        Map<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("UploadToCommunity", communitySaverType);
        map.put("SaverTimeLength", formatUploadDuration(duration));
    }

    /**
     * The account value gets one of two suffixes depending on bool, true choosing the _有红点 form;
     * string concatenation turns a null account into the text null.
     */
    public static void reportAccountRedPoint(String account, boolean bool) {
        Map<String, String> map = new HashMap<>();
        if (bool) {
            map.put("account", account + "_有红点");
        } else {
            map.put("account", account + "_无红点");
        }
    }

    /**
     * True is encoded as "1" and false as "0" under key redpoint; reportRedPointState,
     * reportRedPointChanged and reportRedPointD build the same map.
     */
    public static void reportRedPoint(boolean bool) {
        Map<String, String> map = new HashMap<>();
        map.put("redpoint", bool ? "1" : "0");
    }

    /**
     * A null or empty action leaves the map with no entries, since TextUtils.isEmpty treats both
     * as empty.
     */
    public static void reportAction(String action) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(action)) {
            map.put("action", action);
        }
    }

    public static void reportRedPointState(boolean bool) {
        Map<String, String> map = new HashMap<>();
        map.put("redpoint", bool ? "1" : "0");
    }

    /**
     * Besides the state entry it asks AppContextProvider for the application context and ignores
     * the result; if getInstance() returns null this throws NullPointerException.
     */
    public static void reportState(String state) {
        Map<String, String> map = new HashMap<>();
        map.put("state", state);
        AppContextProvider.getInstance().getApplicationContext();
    }

    public static void reportRedPointChanged(boolean enabled) {
        Map<String, String> map = new HashMap<>();
        map.put("redpoint", enabled ? "1" : "0");
    }

    /**
     * This and the other reportLabel letter variants each put their one argument under key lable,
     * as reportLabel does; only reportLabelN also fetches the application context.
     */
    public static void reportLabelD(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("lable", label);
    }

    public static void reportRedPointD(boolean bool) {
        Map<String, String> map = new HashMap<>();
        map.put("redpoint", bool ? "1" : "0");
    }

    public static void reportLabelE(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("lable", label);
    }

    public static void reportLabelF(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("lable", label);
    }

    public static void reportLabelG(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("lable", label);
    }

    public static void reportLabelH(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("lable", label);
    }

    public static void reportLabelI(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("lable", label);
    }

    public static void reportLabelJ(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("lable", label);
    }

    public static void reportLabelK(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("lable", label);
    }

    public static void reportLabelL(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("lable", label);
    }

    public static void reportLabelM(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("lable", label);
    }

    public static void reportLabelN(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("lable", label);
        // Fetches the application context as reportState does, with the same NullPointerException
        // if getInstance() returns null.
        AppContextProvider.getInstance().getApplicationContext();
    }

    /**
     * Stores option under key option; the value, state and Status methods below follow the same
     * single-entry pattern with their own key.
     */
    public static void reportOption(String option) {
        Map<String, String> map = new HashMap<>();
        map.put("option", option);
    }

    public static void reportValue(String value) {
        Map<String, String> map = new HashMap<>();
        map.put("value", value);
    }

    /**
     * reportTypeQ to reportTypeU each store their argument under key type, the same as reportType.
     */
    public static void reportTypeQ(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
    }

    public static void reportTypeR(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
    }

    public static void reportTypeS(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
    }

    public static void reportTypeT(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
    }

    public static void reportTypeU(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
    }

    public static void reportStateV(String state) {
        Map<String, String> map = new HashMap<>();
        map.put("state", state);
    }

    /**
     * The key here is Status with a capital S, distinct from the lowercase state key of
     * reportState and reportStateV.
     */
    public static void reportStatus(String status) {
        Map<String, String> map = new HashMap<>();
        map.put("Status", status);
    }

    public static void reportLabelX(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("lable", label);
    }

    public static void reportLabelY(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("lable", label);
    }

    public static void reportLabelZ(String label) {
        Map<String, String> map = new HashMap<>();
        map.put("lable", label);
    }

    /**
     * reportEmptyEvent1 to reportEmptyEvent10 each create a map and add no parameters, so their
     * maps stay empty.
     */
    public static void reportEmptyEvent1() {
        Map<String, String> map = new HashMap<>();
    }

    public static void reportEmptyEvent2() {
        Map<String, String> map = new HashMap<>();
    }

    public static void reportEmptyEvent3() {
        Map<String, String> map = new HashMap<>();
    }

    public static void reportEmptyEvent4() {
        Map<String, String> map = new HashMap<>();
    }

    public static void reportEmptyEvent5() {
        Map<String, String> map = new HashMap<>();
    }

    public static void reportEmptyEvent6() {
        Map<String, String> map = new HashMap<>();
    }

    public static void reportEmptyEvent7() {
        Map<String, String> map = new HashMap<>();
    }

    public static void reportEmptyEvent8() {
        Map<String, String> map = new HashMap<>();
    }

    public static void reportEmptyEvent9() {
        Map<String, String> map = new HashMap<>();
    }

    public static void reportEmptyEvent10() {
        Map<String, String> map = new HashMap<>();
    }

    /**
     * The four click methods from here on, content item to liked video, store the argument under
     * key type just like reportType.
     */
    public static void reportContentItemClick(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
    }

    public static void reportSpanTitleClick(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
    }

    public static void reportFollowApplyClick(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
    }

    public static void reportLikedVideoClick(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
    }
}
