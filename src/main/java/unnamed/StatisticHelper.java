package unnamed;

/**
 * Comment input and page events; built like CommunityUsageReporter's.
 */
public final class StatisticHelper {
    public static void onCommentSend(Object... values) {
        CommunityUsageReporter.logEvent("comment_send", values);
    }

    public static void onPageEvent(Object... values) {
        CommunityUsageReporter.logEvent("page_event", values);
    }
}
