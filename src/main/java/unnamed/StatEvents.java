/*
 * Static helpers, each of which fills a string map with fixed keys for one occasion, such as open,
 * close, state, status result, check needed, reason, cancel or retry. Arguments are stored as
 * given.
 */
package unnamed;

import java.util.HashMap;

public class StatEvents {
    private static final String TAG = "lsz";

    public static void trackOpen() {
        HashMap<String, String> openParams = new HashMap<>();
    }

    public static void trackState(String state) {
        HashMap<String, String> stateParams = new HashMap<>();
        // VideoDownloadDialog calls this with a fixed label on cancel and on successful download
        // when shareType is 31.
        stateParams.put("State", state);
    }

    public static void trackStatusResult(String status, String msg, String country, String auid) {
        HashMap<String,String> params = new HashMap<>();
        params.put("status", status);
        params.put("msg", msg);
        params.put("country", country);
        params.put("auid", auid);
    }

    public static void trackCheckNeeded(boolean isNeedCheck, String country, String auid) {
        HashMap<String, String> params = new HashMap<>();
        // String concatenation turns the boolean into the text "true" or "false".
        params.put("isNeedCheck", isNeedCheck + "");
        params.put("country", country);
        params.put("auid", auid);
    }

    public static void trackClose() {
        HashMap<String, String> closeParams = new HashMap<>();
    }

    public static void trackReason(String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("reason", reason);
    }

    public static void trackCancel() {

        HashMap<String, String> params = new HashMap<>();
    }

    public static void trackRetry() {

        HashMap<String, String> params = new HashMap<>();
    }

}
