/*
 * Static helpers that turn draft events into string maps with fixed keys; the load-error path also
 * writes both error codes to the debug log under the "DraftBehaviour" tag.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class DraftBehaviourReport {

    public static void reportLoadError(int errorCodeClient, int errorCodeEngine) {
        Log.d("DraftBehaviour",
                "Dev_Project_Load-->clientErrorCode=" + errorCodeClient + ",engineErrorCode="
                        + errorCodeEngine);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Codes are stored as decimal strings, so -3 becomes "-3".
        hashMap.put("ClientErrorCode", String.valueOf(errorCodeClient));
        hashMap.put("EngineErrorCode", String.valueOf(errorCodeEngine));
        AppContextProvider.getInstance();
    }

    public static void reportSelection(boolean selectAll, String behaviour) {
        Map<String,String> paramMap = new HashMap<>();
        // The boolean is stored as the word "yes" or "no", not as "true" or "false".
        paramMap.put("select_all", selectAll?"yes":"no");
        paramMap.put("operation",behaviour);
    }

    public static void reportResult(String result) {
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("result",result);
    }
}
