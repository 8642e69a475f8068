package unnamed;

/**
 * Like events of the feed; built like StatsReporter2's.
 */
public final class LikeEventLogger {
    public static void logLike(Object... values) {
        StatsReporter2.logEvent("feed_like", values);
    }
}
