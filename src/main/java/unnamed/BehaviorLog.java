package unnamed;

/**
 * Comment and detail-page actions (comment sent, "@" tapped, like, share); built like the
 * events of StatsReporter2.
 */
public final class BehaviorLog {
    public static void logCommentSend(Object... values) {
        StatsReporter2.logEvent("comment_send", values);
    }

    public static void logAtClick(Object... values) {
        StatsReporter2.logEvent("comment_at", values);
    }

    public static void onAtUserClicked(Object... values) {
        StatsReporter2.logEvent("chat_at", values);
    }

    public static void onEvent(Object... values) {
        StatsReporter2.logEvent(values);
    }

    public static void onLike(Object... values) {
        StatsReporter2.logEvent("detail_like", values);
    }

    public static void onShareClick(Object... values) {
        StatsReporter2.logEvent("detail_share", values);
    }

    public static void onShareChannel(Object... values) {
        StatsReporter2.logEvent("detail_share_channel", values);
    }

    public static void onShareAction(Object... values) {
        StatsReporter2.logEvent("detail_share_action", values);
    }
}
