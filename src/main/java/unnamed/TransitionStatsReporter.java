package unnamed;

import com.selvanex.mobile.engine.template.TemplateUtils;

import java.util.HashMap;

final class TransitionStatsReporter {

    /**
     * The ttid is rendered with TemplateUtils.toTtidString, and the category is taken from the
     * caller.
     */
    static void reportTransition(long ttid, String enterFrom, String category) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ttid", TemplateUtils.toTtidString(ttid));
        params.put("name", enterFrom);
        params.put("category", category);
        AppHolder.getInstance().getApplicationContext();
    }
}
