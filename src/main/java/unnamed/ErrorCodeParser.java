package unnamed;

import org.json.JSONObject;

/**
 * Reads the error code a failed response body carries ({"errCode": ..} or {"errorCode": ..}).
 */
public final class ErrorCodeParser {
    public static String parseErrorCode(String body) {
        try {
            JSONObject json = new JSONObject(body);
            String code = json.optString("errCode", json.optString("errorCode", ""));
            return code.isEmpty() ? null : code;
        } catch (Exception e) {
            return null;
        }
    }
}
