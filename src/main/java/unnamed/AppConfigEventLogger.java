package unnamed;

/**
 * App-config check events; built like CommunityUsageReporter's.
 */
public final class AppConfigEventLogger {
    public static void logCheckEvent(Object... values) {
        CommunityUsageReporter.logEvent("app_config_check", values);
    }
}
