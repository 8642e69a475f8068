package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Fires page events on a web view through the script object "H5Bridge"
 * (H5Bridge.event(name, params)). Without a web view (a session) there is no page to tell.
 */
public final class DefaultPageBridge implements EventOwner {
    private final WebView webView;

    public DefaultPageBridge() {
        this(null);
    }

    public DefaultPageBridge(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void evaluate(String event, JSONObject params, ValueCallback<String> callback) {
        if (webView == null) {
            return;
        }
        final String script = "window.H5Bridge && H5Bridge.event && H5Bridge.event(" + JSONObject.quote(event) + ","
                + (params == null ? "{}" : params.toString()) + ")";
        webView.post(() -> webView.evaluateJavascript(script, callback));
    }
}
