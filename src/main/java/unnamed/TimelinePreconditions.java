/*
 * Static guards that throw on a failed check and otherwise return quietly; checkNotNull and
 * checkNotEmpty hand back their argument, so a check can wrap an assignment. assertMainThread and
 * checkThread are other names for checkMainThread.
 */
package unnamed;

import android.os.Looper;
import android.text.TextUtils;

/**
 * Argument and thread checks of the timeline APIs; a failed check throws.
 */
public final class TimelinePreconditions {
    private TimelinePreconditions() {
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("You must call this method on the main thread");
        }
    }

    public static void assertMainThread() {
        checkMainThread();
    }

    public static void checkThread() {
        checkMainThread();
    }

    public static <T> T checkNotNull(T arg) {
        return checkNotNull(arg, "Argument must not be null");
    }

    public static <T> T checkNotNull(T arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }

    public static String checkNotEmpty(String string) {
        // TextUtils.isEmpty treats null and an empty string alike, so both throw.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        return string;
    }
}
