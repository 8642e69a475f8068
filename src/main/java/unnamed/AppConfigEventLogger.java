package unnamed;

/**
 * App-config check events; built like StatsReporter2's.
 */
public final class AppConfigEventLogger {
    public static void logCheckEvent(Object... values) {
        StatsReporter2.logEvent("app_config_check", values);
    }
}
