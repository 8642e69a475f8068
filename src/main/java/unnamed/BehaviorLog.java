/*
 * Gives each comment or detail-page action its own static method, which hands the caller's values
 * to CommunityUsageReporter.logEvent under a fixed event name.
 */
package unnamed;

/**
 * Comment and detail-page actions (comment sent, "@" tapped, like, share); built like the
 * events of CommunityUsageReporter.
 */
public final class BehaviorLog {
    public static void logCommentSend(Object... values) {
        CommunityUsageReporter.logEvent("comment_send", values);
    }

    public static void logAtClick(Object... values) {
        CommunityUsageReporter.logEvent("comment_at", values);
    }

    public static void onAtUserClicked(Object... values) {
        CommunityUsageReporter.logEvent("chat_at", values);
    }

    /**
     * The only method that adds no event name: the values go on exactly as the caller gave them.
     */
    public static void onEvent(Object... values) {
        CommunityUsageReporter.logEvent(values);
    }

    public static void onLike(Object... values) {
        CommunityUsageReporter.logEvent("detail_like", values);
    }

    public static void onShareClick(Object... values) {
        CommunityUsageReporter.logEvent("detail_share", values);
    }

    public static void onShareChannel(Object... values) {
        CommunityUsageReporter.logEvent("detail_share_channel", values);
    }

    public static void onShareAction(Object... values) {
        CommunityUsageReporter.logEvent("detail_share_action", values);
    }
}
