/*
 * Reports whether performance logging is on and forwards log calls to ActionTracker. The flag is
 * read once from preferences and then cached on the tracker.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PerformanceConfig {

    public static boolean enabled;

    public static boolean isEnabled() {
        ActionTracker tracker = ActionTracker.getInstance();
        // Null means the flag has not been loaded yet. Missing preferences count as false and that
        // false is cached, so preferences assigned later are not read.
        if (tracker.performanceEnabled == null) {
            SharedPreferences prefs = PrefsHolder.prefs;
            tracker.performanceEnabled = prefs != null ? prefs.getBoolean("performanceEnable", false) : false;
        }
        return tracker.performanceEnabled;
    }

    public static void log(int fps, String log) {
        ActionTracker.getInstance().log(fps, log);
    }

}
