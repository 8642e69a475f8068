/*
 * Sends login analytics events through AnalyticsUtil. A static source label set by setFrom is
 * attached to the enter event. The label starts empty and keeps its last value across calls, so it
 * must be set before trackLoginEnter for the right source to be reported.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import static unnamed.AnalyticsUtil.param;

public final class LoginEventTracker {

    /**
     * Every method is static, so callers do not need this instance.
     */
    public static final LoginEventTracker INSTANCE = new LoginEventTracker();
    private static String from = "";

    private LoginEventTracker() {
    }

    public static void setFrom(@NotNull String from) {
        LoginEventTracker.from = from;
    }

    public static void trackLoginEnter() {
        AnalyticsUtil.logEvent("Eeyeful_Login_Enter", param("from", from));
    }

    public static void trackLoginClick(@NotNull String method) {
        AnalyticsUtil.logEvent("Eeyeful_Login_Click", param("method", method));
    }

    public static void trackLoginResult(@NotNull String result, @NotNull String reason, @NotNull String method) {
        AnalyticsUtil.logEvent("Eeyeful_Login_Result", param("result", result), param("reason", reason), param("method", method));
    }

    /**
     * Shorthand that sends the result event with an empty reason.
     */
    public static void trackLoginResult(@NotNull String result, @NotNull String method) {
        trackLoginResult(result, "", method);
    }
}
