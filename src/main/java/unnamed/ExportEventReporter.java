/*
 * Builds a one-entry map from an export value, keyed "type" or, when the value is neither null nor
 * empty, "Goal".
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public final class ExportEventReporter {
    public static void reportType(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put("type", str);
    }

    public static void reportGoal(String str) {
        if (!TextUtils.isEmpty(str)) {
            HashMap hashMap = new HashMap();
            hashMap.put("Goal", str);
        }
    }
}
