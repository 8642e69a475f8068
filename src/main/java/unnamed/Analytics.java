/*
 * Community page and action events, each forwarded to CommunityUsageReporter.logEvent. Every
 * method except logEvent puts a fixed event name in front of the caller's values, so the caller
 * passes only the event's fields.
 */
package unnamed;

/**
 * Community page and action events (detail page, chat, follow, activity modules); each method
 * builds the event like CommunityUsageReporter does.
 */
public final class Analytics {
    public static void logActionEvent(Object... values) {
        // "action" is the name; values follow it in the order the caller gave.
        CommunityUsageReporter.logEvent("action", values);
    }

    public static void logBlacklistAdd(Object... values) {
        CommunityUsageReporter.logEvent("blacklist_add", values);
    }

    /**
     * No name is added, so the caller's own values, first one included, are forwarded as they are.
     */
    public static void logEvent(Object... values) {
        CommunityUsageReporter.logEvent(values);
    }

    public static void logPage(Object... values) {
        CommunityUsageReporter.logEvent("page", values);
    }

    public static void logUserPageEnter(Object... values) {
        CommunityUsageReporter.logEvent("user_page_enter", values);
    }

    public static void record(Object... values) {
        CommunityUsageReporter.logEvent("record", values);
    }

    /**
     * Pairs with reportExposure: a module seen is reported as "module_exposure", a module tapped
     * as "module_click".
     */
    public static void reportClick(Object... values) {
        CommunityUsageReporter.logEvent("module_click", values);
    }

    public static void reportExposure(Object... values) {
        CommunityUsageReporter.logEvent("module_exposure", values);
    }

    public static void reportBannerExposure(Object... values) {
        CommunityUsageReporter.logEvent("banner_exposure", values);
    }

    public static void reportMediaEvent(Object... values) {
        CommunityUsageReporter.logEvent("media", values);
    }

    public static void trackChatFrom(Object... values) {
        CommunityUsageReporter.logEvent("chat_from", values);
    }

    public static void trackFollow(Object... values) {
        CommunityUsageReporter.logEvent("follow", values);
    }

    public static void reportEvent(Object... values) {
        CommunityUsageReporter.logEvent("module_event", values);
    }

    public static void reportPictureClick(Object... values) {
        CommunityUsageReporter.logEvent("picture_click", values);
    }

    /**
     * Pairs with reportPictureClick under "picture_impression".
     */
    public static void reportImpression(Object... values) {
        CommunityUsageReporter.logEvent("picture_impression", values);
    }
}
