/*
 * Writes the outcome of loading a project in the editor to the debug log, and sends a crash report
 * when either error code is nonzero.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;

public final class DevBehaviorLog {

    public static void logLoadEmpty(int clientErrorCode, int engineErrorCode) {
        Log.d("EditorXDevBehaviour", "Dev_Edit_Load_Project_Empty" + "-->"
                + "clientErrorCode=" + clientErrorCode + "," + "engineErrorCode=" + engineErrorCode);
        HashMap<String, String> params = new HashMap<>();
        params.put("EngineErrorCode", String.valueOf(engineErrorCode));
        params.put("ClientErrorCode", String.valueOf(clientErrorCode));
        // Both codes at zero count as success, so only a failed load, e.g. client 0 and engine 5,
        // reaches the crash reporter.
        if (clientErrorCode != 0 || engineErrorCode != 0) {
            CrashReporter.report(new Throwable("Dev_Edit_Load_Project_Empty" + " clientError=" + clientErrorCode + "," + "engineError=" + engineErrorCode));
        }
        AppHolder.getInstance();
    }

    public static void logLoadExist(int clientErrorCode, int engineErrorCode) {
        Log.d("EditorXDevBehaviour", "Dev_Edit_Load_Project_Empty" + "-->"
                + "clientErrorCode=" + clientErrorCode + "," + "engineErrorCode=" + engineErrorCode);
        HashMap<String, String> params = new HashMap<>();
        params.put("EngineErrorCode", String.valueOf(engineErrorCode));
        params.put("ClientErrorCode", String.valueOf(clientErrorCode));
        // Same as the empty case, but the reported message names the existing-project case, so
        // crash reports tell the two load paths apart.
        if (clientErrorCode != 0 || engineErrorCode != 0) {
            CrashReporter.report(new Throwable("Dev_Edit_Load_Project_Exist" + " clientError=" + clientErrorCode + "," + "engineError=" + engineErrorCode));
        }
        AppHolder.getInstance();
    }

}
