package unnamed;

import android.webkit.ValueCallback;

import org.json.JSONObject;

/**
 * The way from a node to the script of its page: evaluate fires a page event.
 */
public interface EventOwner {
    void evaluate(String event, JSONObject params, ValueCallback<String> callback);
}
