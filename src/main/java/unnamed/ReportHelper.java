/*
 * Builds a string map of report parameters, adding "how" only when non-empty and "ttid" only when
 * positive, formatted by TemplateUtils.ttidToString.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.mobile.engine.template.TemplateUtils;

import java.util.HashMap;

public final class ReportHelper {
    public static void buildReportParams(long ttid, String how) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(how)) {
            params.put("how", how);
        }
        if (ttid > 0) {
            params.put("ttid", TemplateUtils.ttidToString(ttid));
        }
    }
}
