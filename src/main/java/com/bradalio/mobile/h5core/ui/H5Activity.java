/*
 * Hosts one WebView and bridges page calls to plugins. onCreate registers the plugins, each with
 * its own ActionRegistry, and exposes Bridge under the name H5Bridge before the page loads. A call
 * arrives on a WebView thread and is re-posted to the main thread. dispatch then builds a
 * BridgeRequest whose responder sends the answer back into the page by script. The plugins and
 * pluginActions lists run in parallel by index. onDestroy tears down the plugins and then the
 * WebView, and onActivityResult forwards results to the registered callbacks.
 */
package com.bradalio.mobile.h5core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvanex.teldedex.router.AppRouter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRegistry;
import unnamed.BridgeAction;
import unnamed.BridgeLog;
import unnamed.BridgePlugin;
import unnamed.BridgeRequest;
import unnamed.NetworkTypePlugin;
import unnamed.TopBarHeightPlugin;

/**
 * The web page screen (AppRouter.startWebPage): shows the page of the "url" extra, titled by the
 * "title" extra. Pages that start other screens get their results through a ResultCallback.
 * Pages call the app through the bridge object "H5Bridge": call(action, paramsJson, callbackId)
 * goes to the plugin that registered the action, and its answer comes back through
 * H5Bridge.callback(callbackId, result) on the page.
 */
public class H5Activity extends Activity {

    /**
     * Told the results of the screens a page started.
     */
    public interface ResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private final List<ResultCallback> resultCallbacks = new ArrayList<>();
    private final List<BridgePlugin> plugins = new ArrayList<>();
    /**
     * Entry i holds the actions of plugin i; addPlugin appends to both lists together, and
     * onDestroy clears both.
     */
    private final List<ActionRegistry> pluginActions = new ArrayList<>();
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(AppRouter.EXTRA_WEB_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView = new WebView(this);
        // The page can reach the bridge only with JavaScript turned on.
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient keeps link navigation inside this WebView instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        addPlugin(new NetworkTypePlugin());
        addPlugin(new TopBarHeightPlugin());
        // The bridge is added before loadUrl so that the first page load can already see it.
        webView.addJavascriptInterface(new Bridge(), "H5Bridge");
        setContentView(webView);
        String url = getIntent().getStringExtra(AppRouter.EXTRA_WEB_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void addPlugin(BridgePlugin plugin) {
        ActionRegistry actions = new ActionRegistry();
        // The plugin fills its own registry; a BridgeAction annotation on its class adds one more
        // key.
        plugin.register(actions);
        BridgeAction declared = plugin.getClass().getAnnotation(BridgeAction.class);
        if (declared != null) {
            actions.addKey(declared.name());
        }
        plugins.add(plugin);
        pluginActions.add(actions);
    }

    /** Runs one page call on the main thread: interceptors first, then the plugin of the action. */
    void dispatch(String action, String paramsJson, final String callbackId) {
        try {
            // Empty params become an empty object; malformed JSON throws, and the catch below logs
            // it without answering the page.
            JSONObject params = TextUtils.isEmpty(paramsJson) ? new JSONObject() : new JSONObject(paramsJson);
            BridgeRequest request = new BridgeRequest(action, params, this, new BridgeRequest.Responder() {
                @Override
                public void respond(BridgeRequest r, final JSONObject result) {
                    // The responder may be called from any thread, and the WebView is used only on
                    // the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After onDestroy the WebView is null, so late answers are dropped.
                            if (webView != null) {
                                // The guard keeps a page that lacks H5Bridge.callback from
                                // throwing. callbackId is quoted as a string and the result is
                                // inserted as an object literal; for example, "cb1" and
                                // {"type":"wifi"} give H5Bridge.callback("cb1",{"type":"wifi"}).
                                webView.evaluateJavascript("window.H5Bridge && H5Bridge.callback && H5Bridge.callback("
                                        + JSONObject.quote(callbackId) + "," + result + ")", null);
                            }
                        }
                    });
                }
            });
            // Every plugin may intercept any action first, in registration order, and the first
            // one to return true ends the call.
            for (BridgePlugin plugin : plugins) {
                if (plugin.interceptEvent(request)) {
                    return;
                }
            }
            for (int i = 0; i < plugins.size(); i++) {
                // A plugin that owns the action but returns false lets the next owner try.
                if (pluginActions.get(i).hasKey(action) && plugins.get(i).handle(request)) {
                    return;
                }
            }
            BridgeLog.warn("no plugin for " + action);
        } catch (Exception e) {
            BridgeLog.warn("call " + action + " failed: " + e);
        }
    }

    private final class Bridge {
        @JavascriptInterface
        public void call(final String action, final String paramsJson, final String callbackId) {
            // JavascriptInterface methods run on a WebView thread rather than the main thread, so
            // each call is re-posted.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dispatch(action, paramsJson, callbackId);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Plugins are destroyed while the WebView still exists.
        for (BridgePlugin plugin : plugins) {
            plugin.destroy();
        }
        plugins.clear();
        pluginActions.clear();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public WebView getWebView() {
        return webView;
    }

    public void addResultCallback(ResultCallback callback) {
        resultCallbacks.add(callback);
    }

    public void removeResultCallback(ResultCallback callback) {
        resultCallbacks.remove(callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Iterating a copy lets callbacks remove themselves during the loop without a
        // ConcurrentModificationException.
        for (ResultCallback callback : new ArrayList<>(resultCallbacks)) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page's history first and closes the screen only when that history
        // is empty.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
