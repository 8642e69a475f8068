package unnamed;

/**
 * Mission (chest task) events; built like StatsReporter2's.
 */
public final class MissionReporter {
    public static void reportState(Object... values) {
        StatsReporter2.logEvent("mission_state", values);
    }
}
