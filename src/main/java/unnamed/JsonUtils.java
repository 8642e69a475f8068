package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 工具
 */
public final class JsonUtils {

    /**
     * 将自定义字段注入 已有 json内容
     *
     * @param json  json内容
     * @param name  自定义字段名称
     * @param value 自定义字段值
     * @return 新json内容
     */

    public static String putJsonValue(String json, String name, Object value) {

        // Null or empty input starts from an empty object.
        final String jsonStr = TextUtils.isEmpty(json) ? "{}" : json;
        final JSONObject jsonObject;
        JSONObject jsonObject2 = null;
        try {
            jsonObject2 = new JSONObject(jsonStr);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        jsonObject = jsonObject2;
        // Unparseable input is returned unchanged.
        if (jsonObject == null) {
            return jsonStr;
        }
        try {
            // An existing key is overwritten. If put fails, the object is returned without the new
            // field.
            jsonObject.put(name, value);
        } catch (JSONException ex2) {
            ex2.printStackTrace();
        }
        return jsonObject.toString();
    }

    /** Reads json as an object of the given class (null for empty text). */
    public static <T> T fromJson(String json, Class<T> type) {
        return new com.google.gson.Gson().fromJson(json, type);
    }
}
