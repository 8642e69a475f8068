package unnamed;

/**
 * Short log calls: a message, or a warning or error that names the calling method. Goes through
 * Logger, so DebugLogger's switch silences it too.
 */
public final class CallerLogger {
    private static final String TAG = "VideoApp";

    private CallerLogger() {
    }

    public static void log(String msg) {
        Logger.log(TAG, msg);
    }

    public static void warn() {
        Logger.info(TAG, "warning at " + caller());
    }

    public static void logError() {
        Logger.error(TAG, "error at " + caller());
    }

    private static String caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        return trace.length > 2 ? trace[2].toString() : "";
    }
}
