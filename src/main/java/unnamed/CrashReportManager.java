/*
 * Installs itself as the process-wide default uncaught-exception handler the first time
 * getInstance runs. It remembers the handler it replaced, and on a crash it logs the thread name
 * and error before passing them on to that handler.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Logs any uncaught exception with its thread before the previous handler takes over.
 */
public final class CrashReportManager implements Thread.UncaughtExceptionHandler {
    private static CrashReportManager instance;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashReportManager() {
        // The old handler must be read before this one is installed; reversing the order would
        // make the chain call itself.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized CrashReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new CrashReportManager();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e("CrashReport", "Uncaught exception in " + thread.getName(), error);
        // If there was no earlier handler, the exception is only logged.
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
