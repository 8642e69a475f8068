package unnamed;

/**
 * Like events of the feed; built like CommunityUsageReporter's.
 */
public final class LikeEventLogger {
    public static void logLike(Object... values) {
        CommunityUsageReporter.logEvent("feed_like", values);
    }
}
