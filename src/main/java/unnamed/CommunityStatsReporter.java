/*
 * Every method forwards to CommunityUsageReporter.logEvent, putting a fixed name that starts with
 * detail_ ahead of the caller's values. All five events therefore end up under the event key
 * logEvent, each with its own name in p0.
 */
package unnamed;

/**
 * Video detail events (comment, hot comment, share); built like CommunityUsageReporter's.
 */
public final class CommunityStatsReporter {
    /**
     * The values array reaches logEvent as one more argument rather than being spread into
     * separate values.
     */
    public static void reportComment(Object... values) {
        CommunityUsageReporter.logEvent("detail_comment", values);
    }

    public static void reportHotComment(Object... values) {
        CommunityUsageReporter.logEvent("detail_hot_comment", values);
    }

    public static void reportShareClick(Object... values) {
        CommunityUsageReporter.logEvent("detail_share_click", values);
    }

    public static void reportLike(Object... values) {
        CommunityUsageReporter.logEvent("detail_like", values);
    }

    public static void reportShareResult(Object... values) {
        CommunityUsageReporter.logEvent("detail_share_result", values);
    }
}
