package unnamed;

import org.json.JSONObject;

/**
 * The template a feed video was made with, and clicks on it.
 */
public final class TemplateInfoHelper {
    private TemplateInfoHelper() {
    }

    /** The template's parameter (its code) from a video's template info JSON, or "". */
    public static String getTemplateParam(String templateInfo) {
        if (templateInfo == null) {
            return "";
        }
        try {
            return new JSONObject(templateInfo).optString("code");
        } catch (Exception e) {
            return "";
        }
    }

    public static void logTemplateClick(Object... values) {
        CommunityUsageReporter.logEvent("template_click", values);
    }
}
