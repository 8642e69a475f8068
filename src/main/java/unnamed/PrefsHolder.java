/*
 * Static holder for the SharedPreferences that PerformanceConfig reads. It is null until assigned.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefsHolder {
    public static SharedPreferences prefs;
}
