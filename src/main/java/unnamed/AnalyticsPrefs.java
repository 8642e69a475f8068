/*
 * A single analytics-enabled flag kept in the private preferences file "analytics_prefs".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored state of the analytics set-up.
 */
public final class AnalyticsPrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("analytics_prefs", Context.MODE_PRIVATE);
    }

    public static void clear(Context context) {
        // Removes every key in the file, so isEnabled goes back to false.
        prefs(context).edit().clear().apply();
    }

    public static void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("enabled", enabled).apply();
    }

    public static boolean isEnabled(Context context) {
        // False when the flag was never set or after clear, so analytics counts as off until
        // setEnabled(true).
        return prefs(context).getBoolean("enabled", false);
    }
}
