/*
 * Puts the given choice into a new map under the key "choose" and requests the application
 * context.
 */
package unnamed;

import java.util.HashMap;

public final class ReportUtils {
    public static void reportChoice(String choice) {
        HashMap<String, String> params = new HashMap<>();
        params.put("choose", choice);
        AppContextProvider.getContext();
    }
}
