/*
 * Builds the name and string-form template id pairs for a task report; a negative template id
 * returns before anything is built.
 */
package unnamed;

import com.selvanex.mobile.engine.tools.TemplateTools;

import java.util.HashMap;

public final class EffectReporter {
    public static void report(String taskName, long ttid) {
        if (ttid < 0) {
            return;
        }
        HashMap<String, String> value = new HashMap<>();
        value.put("name", taskName);
        value.put("ttid", TemplateTools.ttidToString(ttid));
        AppContextProvider.getContext();
    }
}
