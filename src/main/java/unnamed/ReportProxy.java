package unnamed;

/**
 * Follow-request page events; built like StatsReporter2's.
 */
public final class ReportProxy {
    public static void reportTypeS(Object... values) {
        StatsReporter2.logEvent("follow_request_s", values);
    }

    public static void reportTypeT(Object... values) {
        StatsReporter2.logEvent("follow_request_t", values);
    }
}
