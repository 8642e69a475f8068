/*
 * Each method puts its arguments into a new HashMap under fixed keys: State, Step and Type,
 * option, or Type. The map is local to the call.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class StatsReporter {
    public static void reportState(String state) {
        Map<String, String> params = new HashMap<>();
        params.put("State", state);
    }

    /**
     * Both values go into one map, so a single call carries the step and its type together.
     */
    public static void reportStepType(String step, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("Step", step);
        params.put("Type", type);
    }

    public static void reportOption(String option) {
        Map<String, String> params = new HashMap<>();
        params.put("option", option);
    }

    public static void reportType(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("Type", type);
    }
}
