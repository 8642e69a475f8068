package unnamed;

/**
 * Community page and action events (detail page, chat, follow, activity modules); each method
 * builds the event like StatsReporter2 does.
 */
public final class Analytics {
    public static void logActionEvent(Object... values) {
        StatsReporter2.logEvent("action", values);
    }

    public static void logBlacklistAdd(Object... values) {
        StatsReporter2.logEvent("blacklist_add", values);
    }

    public static void logEvent(Object... values) {
        StatsReporter2.logEvent(values);
    }

    public static void logPage(Object... values) {
        StatsReporter2.logEvent("page", values);
    }

    public static void logUserPageEnter(Object... values) {
        StatsReporter2.logEvent("user_page_enter", values);
    }

    public static void record(Object... values) {
        StatsReporter2.logEvent("record", values);
    }

    public static void reportClick(Object... values) {
        StatsReporter2.logEvent("module_click", values);
    }

    public static void reportExposure(Object... values) {
        StatsReporter2.logEvent("module_exposure", values);
    }

    public static void reportBannerExposure(Object... values) {
        StatsReporter2.logEvent("banner_exposure", values);
    }

    public static void reportMediaEvent(Object... values) {
        StatsReporter2.logEvent("media", values);
    }

    public static void trackChatFrom(Object... values) {
        StatsReporter2.logEvent("chat_from", values);
    }

    public static void trackFollow(Object... values) {
        StatsReporter2.logEvent("follow", values);
    }

    public static void reportEvent(Object... values) {
        StatsReporter2.logEvent("module_event", values);
    }

    public static void reportPictureClick(Object... values) {
        StatsReporter2.logEvent("picture_click", values);
    }

    public static void reportImpression(Object... values) {
        StatsReporter2.logEvent("picture_impression", values);
    }
}
