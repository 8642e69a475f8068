/*
 * Writes a throwable to Logcat at error level under the CrashReporter tag; logException only
 * forwards to report.
 */
package unnamed;

import android.util.Log;

/**
 * Records non-fatal errors in the log.
 */
public final class CrashReporter {
    private static final String TAG = "CrashReporter";

    private CrashReporter() {
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "non-fatal", throwable);
    }

    public static void logException(Throwable throwable) {
        report(throwable);
    }
}
