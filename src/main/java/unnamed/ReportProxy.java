/*
 * Logs follow-request events under two fixed names and passes the caller's values on to
 * CommunityUsageReporter.logEvent unchanged.
 */
package unnamed;

/**
 * Follow-request page events; built like CommunityUsageReporter's.
 */
public final class ReportProxy {
    public static void reportTypeS(Object... values) {
        CommunityUsageReporter.logEvent("follow_request_s", values);
    }

    public static void reportTypeT(Object... values) {
        CommunityUsageReporter.logEvent("follow_request_t", values);
    }
}
