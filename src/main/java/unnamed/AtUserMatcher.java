package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Keeps, of the users picked with "@", those still mentioned ("@name") in the comment text.
 */
public final class AtUserMatcher {
    private AtUserMatcher() {
    }

    /**
     * atInfo maps "@nickname" (or "nickname") to the user id; the answer holds the entries whose
     * mention is still in text, or null when none is.
     */
    public static JSONObject match(String text, JSONObject atInfo) {
        if (TextUtils.isEmpty(text) || atInfo == null) {
            return null;
        }
        JSONObject kept = new JSONObject();
        Iterator<String> keys = atInfo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String mention = key.startsWith("@") ? key : "@" + key;
            if (text.contains(mention)) {
                try {
                    kept.put(key, atInfo.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
        return kept.length() > 0 ? kept : null;
    }
}
