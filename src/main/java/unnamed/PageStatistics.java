package unnamed;

/**
 * Page views of the community lists; built like StatsReporter2's.
 */
public final class PageStatistics {
    public static void onPageResume(Object... values) {
        StatsReporter2.logEvent("page_resume", values);
    }

    public static void record(Object... values) {
        StatsReporter2.logEvent("page", values);
    }

    public static void recordPage(Object... values) {
        StatsReporter2.logEvent("page", values);
    }

    public static void recordSource(Object... values) {
        StatsReporter2.logEvent("page_source", values);
    }
}
