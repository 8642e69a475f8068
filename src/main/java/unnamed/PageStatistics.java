/*
 * Each method passes its values unchanged to CommunityUsageReporter.logEvent under a fixed event
 * name; record and recordPage both use "page", so their events cannot be told apart.
 */
package unnamed;

/**
 * Page views of the community lists; built like CommunityUsageReporter's.
 */
public final class PageStatistics {
    public static void onPageResume(Object... values) {
        CommunityUsageReporter.logEvent("page_resume", values);
    }

    public static void record(Object... values) {
        CommunityUsageReporter.logEvent("page", values);
    }

    public static void recordPage(Object... values) {
        CommunityUsageReporter.logEvent("page", values);
    }

    public static void recordSource(Object... values) {
        CommunityUsageReporter.logEvent("page_source", values);
    }
}
