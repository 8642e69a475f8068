package unnamed;

/**
 * Detail page and chat actions; built like StatsReporter2's.
 */
public final class UserBehaviorLog {
    public static void logEvent(Object... values) {
        StatsReporter2.logEvent(values);
    }

    public static void onAtUserClicked(Object... values) {
        StatsReporter2.logEvent("at_user", values);
    }

    public static void onLike(Object... values) {
        StatsReporter2.logEvent("like", values);
    }

    public static void onShareAction(Object... values) {
        StatsReporter2.logEvent("share_action", values);
    }

    public static void onShareChannel(Object... values) {
        StatsReporter2.logEvent("share_channel", values);
    }

    public static void onShareClick(Object... values) {
        StatsReporter2.logEvent("share_click", values);
    }
}
