/*
 * Thin wrappers over CommunityUsageReporter.logEvent: logEvent forwards the caller's values
 * unchanged, while each on* method puts its fixed event name ahead of them.
 */
package unnamed;

/**
 * Detail page and chat actions; built like CommunityUsageReporter's.
 */
public final class UserBehaviorLog {
    /**
     * Callers supply the event name themselves here, since nothing is prepended.
     */
    public static void logEvent(Object... values) {
        CommunityUsageReporter.logEvent(values);
    }

    public static void onAtUserClicked(Object... values) {
        CommunityUsageReporter.logEvent("at_user", values);
    }

    public static void onLike(Object... values) {
        CommunityUsageReporter.logEvent("like", values);
    }

    public static void onShareAction(Object... values) {
        CommunityUsageReporter.logEvent("share_action", values);
    }

    public static void onShareChannel(Object... values) {
        CommunityUsageReporter.logEvent("share_channel", values);
    }

    public static void onShareClick(Object... values) {
        CommunityUsageReporter.logEvent("share_click", values);
    }
}
