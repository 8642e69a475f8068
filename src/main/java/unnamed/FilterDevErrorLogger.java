/*
 * Emits debug log lines under one shared tag for two filter error cases; each method also records
 * one diagnostic value as a string in a local map, either the application-work-done flag or the
 * size of the list that XytManager.getXytInfoList(-1) returns.
 */
package unnamed;

import android.util.Log;

import com.selvanex.teldedex.router.editorx.EditorXRouter;
import com.selvanex.mobile.component.template.XytManager;

import java.util.HashMap;
import java.util.Map;

public final class FilterDevErrorLogger {
    private static final String DEV_DEFAULT_ERROR = "DEV_Filter_Default_Error";
    private static final String DEV_DEFAULT_ERROR_2 = "DEV_Filter_Default_Error_2";
    private static final String TAG = "FilterDevUserBehaviour";

    public static void logDefaultError() {
        Log.d(TAG, DEV_DEFAULT_ERROR);
        Map<String, String> info = new HashMap<>();
        info.put("init", String.valueOf(EditorXRouter.sApplicationWorkDone));
    }

    public static void logSizeError() {
        Log.d(TAG, DEV_DEFAULT_ERROR_2);
        Map<String, String> info = new HashMap<>();
        info.put("size", String.valueOf(XytManager.getXytInfoList(-1).size()));
    }
}
