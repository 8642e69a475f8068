/*
 * Pairs a content string with a JSONObject; both fields are mutable.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonPayload {
    public String content;
    public JSONObject json;
}
