/*
 * Wraps a WebView in an event node, so script calls and link clicks become H5Call events routed
 * through EventRouter and the node's registered listeners. Script calls arrive on a WebView thread
 * and are moved to the main looper; their results are evaluated back into the page unless the page
 * has been released. Closing first offers the page to a PageHost parent; otherwise the page
 * releases itself and destroys the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A hybrid page: a web view showing the bundle's "url". The page script calls the app through the
 * object "H5Bridge" (call(action, paramsJson, callbackId)); the answer comes back through
 * H5Bridge.callback(callbackId, result). Links go through "h5PageShouldLoadUrl", so the page's
 * plugins decide where they open.
 */
public final class WebPage extends AbstractEventNode implements EventBridge {
    private final PageRequest request;
    private final Bundle bundle;
    private final WebView webView;
    /**
     * WebView methods must run on the main thread, so both incoming script calls and outgoing
     * results are posted through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CloseGuard closeGuard;
    /**
     * This is set once in release. It keeps close and release from running twice and stops results
     * from being evaluated into a destroyed view.
     */
    private boolean closed;

    public WebPage(PageRequest request, Bundle bundle) {
        this.request = request;
        // A null bundle is replaced, so the getString calls in load and getUrl need no null check.
        this.bundle = bundle != null ? bundle : new Bundle();
        this.webView = new WebView(request.context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                JSONObject data = new JSONObject();
                try {
                    data.put("url", url);
                } catch (JSONException e) {
                    H5Log.error();
                }
                sendEvent("h5PageShouldLoadUrl", data);
                // Returning true stops the WebView from following the link itself; the page moves
                // only when something loads it, such as the h5PageDoLoadUrl event handled below.
                return true;
            }
        });
        webView.addJavascriptInterface(new ScriptBridge(), "H5Bridge");
        // The owner field is what getBridge returns to callers.
        owner = new DefaultPageBridge(webView);
        handler.register(new PageEvents());
    }

    /** Loads the page's url. */
    public void load() {
        String url = bundle.getString("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public EventOwner getBridge() {
        return owner;
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public PageRequest getContextHolder() {
        return request;
    }

    @Override
    public String getUrl() {
        String url = webView.getUrl();
        // Before the first load, or when the view reports no url, the url from the bundle is
        // returned.
        return url != null ? url : bundle.getString("url");
    }

    @Override
    public void setCloseGuard(CloseGuard guard) {
        this.closeGuard = guard;
    }

    /** Leaves its session and lets the web view go. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        EventNode parent = getParent();
        // When a PageHost parent reports it removed the page, close stops here without releasing;
        // otherwise the page releases itself.
        if (parent instanceof PageHost && ((PageHost) parent).removePage(this)) {
            return;
        }
        release();
    }

    @Override
    public void release() {
        if (closed) {
            return;
        }
        // The flag is set before super.release and destroy, so a nested close or release started
        // during them returns at once.
        closed = true;
        super.release();
        webView.destroy();
    }

    /** The page's own events: loading what its plugins allowed, closing, opening in a browser. */
    private final class PageEvents implements EventListener {
        @Override
        public void registerKeys(KeyRegistry registry) {
            registry.addKey("h5PageDoLoadUrl");
            registry.addKey("h5PageLoadData");
            registry.addKey("h5PageClose");
            registry.addKey("closeWebview");
            registry.addKey("openInBrowser");
        }

        @Override
        public boolean handle(H5Call call) {
            // A call without data gets an empty object, so optString gives "" for missing keys;
            // for example, h5PageDoLoadUrl with no url loads "".
            JSONObject data = call.data != null ? call.data : new JSONObject();
            switch (call.action) {
                case "h5PageDoLoadUrl":
                    webView.loadUrl(data.optString("url"));
                    return true;
                case "h5PageLoadData":
                    // The base URL defaults to null, the MIME type to text/html, the encoding is
                    // always utf-8, and there is no history URL.
                    webView.loadDataWithBaseURL(data.optString("baseUrl", null), data.optString("data"),
                            data.optString("mimeType", "text/html"), "utf-8", null);
                    return true;
                case "h5PageClose":
                    close();
                    return true;
                case "closeWebview":
                    // The script asks to close: a guard that says no leaves that to the page's owner.
                    if (closeGuard == null || closeGuard.canClose()) {
                        close();
                    }
                    return true;
                case "openInBrowser":
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.optString("url")));
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, or Android throws.
                    if (!(request.context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // If no app can open the URL, startActivity throws; the error is only logged
                    // and the event still counts as handled.
                    try {
                        request.context.startActivity(intent);
                    } catch (Exception e) {
                        H5Log.warn();
                    }
                    return true;
                // Returning false leaves actions this listener did not register unhandled here.
                default:
                    return false;
            }
        }
    }

    private final class ScriptBridge {
        @JavascriptInterface
        public void call(final String action, final String paramsJson, final String callbackId) {
            // Methods marked JavascriptInterface run on a WebView background thread, so the whole
            // call is moved to the main thread.
            mainHandler.post(() -> {
                JSONObject params;
                try {
                    // Empty or malformed params become an empty object, so the action is still
                    // routed rather than dropped.
                    params = TextUtils.isEmpty(paramsJson) ? new JSONObject() : new JSONObject(paramsJson);
                } catch (JSONException e) {
                    params = new JSONObject();
                }
                Activity activity = request.context instanceof Activity ? (Activity) request.context : null;
                H5Call call = new H5Call(action, params, activity, (r, result) -> mainHandler.post(() -> {
                    if (!closed) {
                        // The callbackId is quoted, but the result is spliced in raw, so it must
                        // already be valid script text such as JSON. For example, id cb1 with
                        // result {"ok":1} runs H5Bridge.callback("cb1",{"ok":1}). The guard avoids
                        // a script error when the page defines no callback.
                        webView.evaluateJavascript("window.H5Bridge && H5Bridge.callback && H5Bridge.callback("
                                + JSONObject.quote(callbackId) + "," + result + ")", null);
                    }
                }));
                // The sender lets the router and its listeners reach this page.
                call.sender = WebPage.this;
                EventRouter.deliver(call);
            });
        }
    }
}
