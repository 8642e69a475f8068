package unnamed;

/**
 * Comment input and page events; built like StatsReporter2's.
 */
public final class StatisticHelper {
    public static void onCommentSend(Object... values) {
        StatsReporter2.logEvent("comment_send", values);
    }

    public static void onPageEvent(Object... values) {
        StatsReporter2.logEvent("page_event", values);
    }
}
