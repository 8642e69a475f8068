package unnamed;

/**
 * Mission (chest task) events; built like CommunityUsageReporter's.
 */
public final class MissionReporter {
    public static void reportState(Object... values) {
        CommunityUsageReporter.logEvent("mission_state", values);
    }
}
