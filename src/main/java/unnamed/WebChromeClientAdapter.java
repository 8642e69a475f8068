/*
 * Bridges a platform WebView's chrome events to the program's WebChromeCallbacks, in one direction
 * only. Each forwarding override reads the listener field and converts platform objects where
 * needed: it rebuilds console messages, wraps callbacks with ProxyFactory.createProxy and turns
 * file-chooser parameters into an Intent. Where the event has a boolean result, the listener's
 * answer is relayed back. Window creation and closing, focus requests, and JavaScript alert,
 * confirm and prompt dialogs are answered here by doing nothing or returning false, so WebView
 * uses its own handling or refuses the request.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Forwards platform WebChromeClient callbacks to a WebChromeCallbacks listener, which may be null.
 * Every call that reaches the listener checks it first.
 */
final class WebChromeClientAdapter extends WebChromeClient {
    /**
     * Both fields are set only in the constructor and are never reassigned.
     */
    private WebViewHost webView;
    private WebChromeCallbacks listener;

    WebChromeClientAdapter(WebViewHost host, WebChromeCallbacks chromeCallbacks) {
        this.webView = host;
        this.listener = chromeCallbacks;
    }

    /**
     * Always returns null, which makes WebView use its own default poster image.
     */
    @Override
    public final Bitmap getDefaultVideoPoster() {
        WebChromeCallbacks chromeCallbacks = this.listener;
        return null;
    }

    /**
     * A null result, including the no-listener case, lets WebView show its default loading view.
     */
    @Override
    public final View getVideoLoadingProgressView() {
        WebChromeCallbacks chromeCallbacks = this.listener;
        if (chromeCallbacks != null) {
            return chromeCallbacks.getVideoLoadingProgressView();
        }
        return null;
    }

    @Override
    public final void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        ProxyFactory.createProxy(ValueCallback.class, valueCallback);
    }

    @Override
    public final void onCloseWindow(WebView webView) {
    }

    /**
     * The listener gets a new ConsoleMessage with the same text, source id and line number, and
     * the level is matched by constant name through valueOf, so ERROR maps to ERROR. Returning
     * false when there is no listener leaves WebView's own console logging in place.
     */
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        WebChromeCallbacks chromeCallbacks = this.listener;
        if (chromeCallbacks != null) {
            return chromeCallbacks.onConsoleMessage(new ConsoleMessage(consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber(), ConsoleMessage.MessageLevel.valueOf(consoleMessage.messageLevel().name())));
        }
        return false;
    }

    /**
     * Returning false tells WebView that no window was created, so requests to open a new window
     * are refused.
     */
    @Override
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        return false;
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
    }

    /**
     * Without a listener the geolocation callback is not invoked here.
     */
    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        WebChromeCallbacks chromeCallbacks = this.listener;
        if (chromeCallbacks != null) {
            chromeCallbacks.onGeolocationPermissionsShowPrompt(origin, ProxyFactory.createProxy(GeolocationPermissions.Callback.class, callback));
        }
    }

    @Override
    public final void onHideCustomView() {
        WebChromeCallbacks chromeCallbacks = this.listener;
        if (chromeCallbacks != null) {
            chromeCallbacks.onHideCustomView();
        }
    }

    /**
     * Returning false lets WebView show its own alert dialog.
     */
    @Override
    public final boolean onJsAlert(WebView webView, String url, String messageText, JsResult jsResult) {
        ProxyFactory.createProxy(JsResultType.class, jsResult);
        return false;
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webView, String url, String messageText, JsResult jsResult) {
        WebChromeCallbacks chromeCallbacks = this.listener;
        ProxyFactory.createProxy(JsResultType.class, jsResult);
        if (chromeCallbacks != null) {
            // The listener sees only the URL and message text, and its boolean becomes the return
            // value that tells WebView whether the dialog was handled.
            return chromeCallbacks.onJsBeforeUnload(url, messageText);
        }
        return false;
    }

    /**
     * As with alerts, returning false hands the confirm dialog to WebView.
     */
    @Override
    public final boolean onJsConfirm(WebView webView, String url, String messageText, JsResult jsResult) {
        ProxyFactory.createProxy(JsResultType.class, jsResult);
        return false;
    }

    /**
     * Returning false likewise leaves the prompt dialog, including its default value, to WebView.
     */
    @Override
    public final boolean onJsPrompt(WebView webView, String url, String messageText, String defaultValue, JsPromptResult jsPromptResult) {
        ProxyFactory.createProxy(JsPromptResultType.class, jsPromptResult);
        return false;
    }

    /**
     * The progress value, 0 to 100 on WebView, is passed through unchanged.
     */
    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        WebChromeCallbacks chromeCallbacks = this.listener;
        if (chromeCallbacks != null) {
            chromeCallbacks.onProgressChanged(newProgress);
        }
    }

    @Override
    public final void onReceivedIcon(WebView webView, Bitmap bitmap) {
        WebChromeCallbacks chromeCallbacks = this.listener;
        if (chromeCallbacks != null) {
            chromeCallbacks.onHideCustomView();
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        WebChromeCallbacks chromeCallbacks = this.listener;
        if (chromeCallbacks != null) {
            // The listener receives the wrapping WebViewHost, not the platform view given here.
            chromeCallbacks.onReceivedTitle(this.webView, title);
        }
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        WebChromeCallbacks chromeCallbacks = this.listener;
        if (chromeCallbacks != null) {
            chromeCallbacks.onGeolocationPermissionsHidePrompt(url, precomposed);
        }
    }

    @Override
    public final void onRequestFocus(WebView webView) {
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        WebChromeCallbacks chromeCallbacks = this.listener;
        if (chromeCallbacks != null) {
            // The custom-view callback is proxied into WebChromeCallbacks's own callback type.
            chromeCallbacks.onShowCustomView(view, ProxyFactory.createProxy(WebChromeCallbacks.CustomViewCallback.class, customViewCallback));
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // createIntent exists only from API 21, so both a listener and that API level are needed.
        // Returning true tells WebView that the app now owns the callback and must deliver a
        // result through it.
        if (this.listener != null && Build.VERSION.SDK_INT >= 21) {
            this.listener.openFileChooser(valueCallback, fileChooserParams.createIntent());
            return true;
        }
        // Returns false when the chooser was not passed on, leaving the callback to the platform.
        return false;
    }
}
