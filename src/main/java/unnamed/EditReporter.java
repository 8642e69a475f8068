package unnamed;

import java.util.HashMap;

/**
 * Builds parameters for editor operation events.
 */
public final class EditReporter {

    /**
     * Builds the parameters for the edit method.
     * @param method operation method
     */
    public static void reportEditMethod(String method) {
        HashMap<String, String> enterParamsMap = new HashMap<>();
        // The method name is stored under the key "how".
        enterParamsMap.put("how", method);
    }

    /**
     * Builds the parameters for the modification status.
     * @param modified whether the project was modified
     */
    public static void reportModifyStatus(boolean modified) {
        HashMap<String, String> statusParams = new HashMap<>();
        // Status is always either "modify" or "not_modify".
        statusParams.put("status", modified ? "modify" : "not_modify");
    }
}
