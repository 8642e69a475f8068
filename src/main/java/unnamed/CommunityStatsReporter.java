package unnamed;

/**
 * Video detail events (comment, hot comment, share); built like StatsReporter2's.
 */
public final class CommunityStatsReporter {
    public static void reportComment(Object... values) {
        StatsReporter2.logEvent("detail_comment", values);
    }

    public static void reportHotComment(Object... values) {
        StatsReporter2.logEvent("detail_hot_comment", values);
    }

    public static void reportShareClick(Object... values) {
        StatsReporter2.logEvent("detail_share_click", values);
    }

    public static void reportLike(Object... values) {
        StatsReporter2.logEvent("detail_like", values);
    }

    public static void reportShareResult(Object... values) {
        StatsReporter2.logEvent("detail_share_result", values);
    }
}
