/*
 * Static helpers that build string maps describing filter and template usage. A preset type
 * becomes a name label, and each template event records name, id, category and one flag as text.
 * Template ids are normalized so the ttid entry is never empty.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public final class FilterStatsReporter {

    private static HashMap<String, Long> durationsByName = new HashMap<>();

    /**
     * Types 0 through 5 each get a fixed label, with the LOMO label at 1; any other value,
     * negatives included, gets the default label.
     */
    public static void reportFilterType(int type) {
        HashMap<String, String> map = new HashMap<>();
        switch (type) {
            case 0:
                map.put("name", "重置");
                break;
            case 1:
                map.put("name", "LOMO");
                break;
            case 2:
                map.put("name", "增强");
                break;
            case 3:
                map.put("name", "轮廓");
                break;
            case 4:
                map.put("name", "旧照");
                break;
            case 5:
                map.put("name", "电影");
                break;
            default:
                map.put("name", "unkown");
                break;
        }
    }

    public static void reportFrom(String from) {
        HashMap<String, String> item = new HashMap<>();
        item.put("from", from);
    }

    public static void reportTemplateUsed(String templateName, String templateId, String categoryName, boolean isAll) {
        // A null or empty template id is recorded as "0", so every template map carries a
        // non-empty ttid.
        String id = TextUtils.isEmpty(templateId) ? "0" : templateId;

        HashMap<String, String> map = new HashMap<>();
        map.put("name", templateName);
        map.put("ttid", id);
        map.put("category", categoryName);
        // The flag is stored as the text true or false, because the map holds only strings.
        map.put("isAll", isAll ? "true" : "false");
        StatsLogger.getInstance();
    }

    public static void reportTemplateProgress(String templateName, String templateId, String categoryName, boolean isAll, int percent) {
        String id = TextUtils.isEmpty(templateId) ? "0" : templateId;

        HashMap<String, String> map = new HashMap<>();
        map.put("name", templateName);
        map.put("ttid", id);
        map.put("category", categoryName);
        map.put("isAll", isAll ? "true" : "false");
        // The percent is written as decimal text with no range check, so a value outside 0 to 100
        // passes through unchanged.
        map.put("percent", String.valueOf(percent));
        StatsLogger.getInstance();
    }

    public static void reportRecentUsed(String templateName, String templateId, String categoryName, boolean isRecent) {
        String id = TextUtils.isEmpty(templateId) ? "0" : templateId;

        HashMap<String, String> map = new HashMap<>();
        map.put("name", templateName);
        map.put("ttid", id);
        map.put("category", categoryName);
        // Recent flags use the isRecent key, while the used and progress events use isAll.
        map.put("isRecent", isRecent ? "true" : "false");
        StatsLogger.getInstance();
    }

    public static void reportRecentClicked(String templateName, String templateId, String categoryName, boolean isRecent) {
        String id = TextUtils.isEmpty(templateId) ? "0" : templateId;

        HashMap<String, String> map = new HashMap<>();
        map.put("name", templateName);
        map.put("ttid", id);
        map.put("category", categoryName);
        map.put("isRecent", isRecent ? "true" : "false");
        StatsLogger.getInstance();
    }
}
