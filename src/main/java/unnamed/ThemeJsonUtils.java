package unnamed;

import org.json.JSONObject;

/**
 * Reads theme, template and picker parameters from a to-do's JSON.
 */
public final class ThemeJsonUtils {

    /** The theme's ttid ("0x..." or decimal) as a number; 0 when absent or malformed. */
    public static Long getThemeId(JSONObject json) {
        return decode(getThemeCode(json));
    }

    /** The template id of a to-do; falls back to the theme template listed in "templates". */
    public static Long getTemplateId(JSONObject json) {
        Long id = getThemeId(json);
        return id != 0 ? id : EffectTemplateParser.findTemplateId(json);
    }

    public static String getThemeCode(JSONObject json) {
        return json != null ? json.optString("ttid", "") : "";
    }

    public static boolean isSpecificPicker(JSONObject json) {
        return json != null && json.has("pickerType");
    }

    public static int getPickerType(JSONObject json) {
        return json != null ? json.optInt("pickerType", 0) : 0;
    }

    public static int getPickerMinCount(JSONObject json) {
        return json != null ? json.optInt("minCount", 1) : 1;
    }

    public static int getPickerMaxCount(JSONObject json) {
        return json != null ? json.optInt("maxCount", Integer.MAX_VALUE) : Integer.MAX_VALUE;
    }

    private static Long decode(String ttid) {
        try {
            return ttid.isEmpty() ? 0L : Long.decode(ttid);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
