package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The extra JSON kept with each project: the to-do that created it ("todoParam"), its hashtag,
 * theme and extra ids, who it refers to, and where it was started from ("function", "position"),
 * which is restored for tracking when the draft is reopened.
 */
public final class ProjectExtraUtil {
    /** A to-do waiting for the next project that is created (gallery flow). */
    public static String jsonParam;
    /** The same, set by the slideshow editor. */
    public static String todoParamJson;

    private static JSONObject parse(String extra) {
        if (!TextUtils.isEmpty(extra)) {
            try {
                return new JSONObject(extra);
            } catch (JSONException e) {
                // Not JSON: start over.
            }
        }
        return new JSONObject();
    }

    private static String put(String extra, String key, Object value) {
        JSONObject json = parse(extra);
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** A new project's extra: the waiting to-do, if any, is taken into it. */
    public static String newExtra() {
        String extra = "{}";
        String todo = !TextUtils.isEmpty(todoParamJson) ? todoParamJson : jsonParam;
        if (!TextUtils.isEmpty(todo)) {
            extra = put(extra, "todoParam", todo);
        }
        todoParamJson = null;
        jsonParam = null;
        return extra;
    }

    public static String putHashtag(String extra, String hashtag) {
        return put(extra, "hashtag", hashtag == null ? "" : hashtag);
    }

    public static String putThemeId(String extra, Long themeId) {
        return put(extra, "themeId", themeId == null ? 0L : themeId);
    }

    public static String putExtraId(String extra, long extraId) {
        return put(extra, "extraId", extraId);
    }

    public static Long parseExtraId(String extra) {
        return parse(extra).optLong("extraId", 0L);
    }

    /** The users the publish text refers to; null when there are none. */
    public static JSONObject parseExtra(String extra) {
        return parse(extra).optJSONObject("referUser");
    }

    public static String getPublishTopic(String extra) {
        return parse(extra).optString("hashtag", "");
    }

    public static String getPublishParams(String extra) {
        return parse(extra).optString("todoParam", "");
    }

    /** Called when a draft is reopened: a to-do waiting now belongs to it. */
    public static String refreshExtra(String extra) {
        String todo = !TextUtils.isEmpty(todoParamJson) ? todoParamJson : jsonParam;
        todoParamJson = null;
        jsonParam = null;
        return TextUtils.isEmpty(todo) ? normalizeExtra(extra) : put(extra, "todoParam", todo);
    }

    /** Always valid JSON text. */
    public static String normalizeExtra(String extra) {
        return parse(extra).toString();
    }

    public static String putTrackInfo(String extra, String function, String position) {
        return put(put(extra, "function", function == null ? "" : function), "position", position == null ? "" : position);
    }

    /** Function and position the project was started from (never fewer than two entries). */
    public static String[] splitExtra(String extra) {
        JSONObject json = parse(extra);
        return new String[]{json.optString("function", ""), json.optString("position", "")};
    }

    /** "function,position[,projectId]" as stored in the draft row. */
    public static String[] splitTrackInfo(String trackInfo) {
        String[] parts = TextUtils.isEmpty(trackInfo) ? new String[0] : trackInfo.split(",");
        return new String[]{parts.length > 0 ? parts[0] : "", parts.length > 1 ? parts[1] : ""};
    }
}
