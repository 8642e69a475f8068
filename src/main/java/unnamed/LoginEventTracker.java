package unnamed;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public final class LoginEventTracker {

    public static final LoginEventTracker INSTANCE = new LoginEventTracker();
    /**
     * Source of the login entry. It starts empty and keeps the last value given to setFrom across
     * calls.
     */
    private static String from = "";

    private LoginEventTracker() {
    }

    public static void setFrom(@NotNull String from) {
        LoginEventTracker.from = from;
    }

    public static void trackLoginEnter() {
        EventReporter reporter = ConfigHolder.getConfig().reporter;
        // Nothing is reported when no reporter is configured.
        if (reporter != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("from", from);
            reporter.track("Eeyeful_Login_Enter");
        }
    }

    public static void trackLoginClick(@NotNull String method) {
        EventReporter reporter = ConfigHolder.getConfig().reporter;
        if (reporter != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("method", method);
            reporter.track("Eeyeful_Login_Click");
        }
    }

    public static void trackLoginResult(@NotNull String result, @NotNull String reason, @NotNull String method) {
        EventReporter reporter = ConfigHolder.getConfig().reporter;
        if (reporter != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("result", result);
            hashMap.put("reason", reason);
            hashMap.put("method", method);
            reporter.track("Eeyeful_Login_Result");
        }
    }

    /**
     * Overload for results without a reason; it passes an empty reason.
     */
    public static void trackLoginResult(@NotNull String result, @NotNull String method) {
        trackLoginResult(result, "", method);
    }
}
