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
    private WebViewHost webView;
    private WebChromeCallbacks listener;

    WebChromeClientAdapter(WebViewHost webView2, WebChromeCallbacks webChromeClient2) {
        this.webView = webView2;
        this.listener = webChromeClient2;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        WebChromeCallbacks webChromeClient2 = this.listener;
        return null;
    }

    @Override
    public final View getVideoLoadingProgressView() {
        WebChromeCallbacks webChromeClient2 = this.listener;
        if (webChromeClient2 != null) {
            return webChromeClient2.getVideoLoadingProgressView();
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

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        WebChromeCallbacks webChromeClient2 = this.listener;
        if (webChromeClient2 != null) {
            // Builds a fresh ConsoleMessage. The level is mapped by name into the same enum, so
            // valueOf always finds a match. Returning false without a listener leaves the message
            // to the platform's default handling.
            return webChromeClient2.onConsoleMessage(new ConsoleMessage(consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber(), ConsoleMessage.MessageLevel.valueOf(consoleMessage.messageLevel().name())));
        }
        return false;
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        // Returning false declines every new-window request.
        return false;
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        WebChromeCallbacks webChromeClient2 = this.listener;
        if (webChromeClient2 != null) {
            // The platform callback is proxied to the listener-facing type before it is passed on.
            webChromeClient2.onGeolocationPermissionsShowPrompt(str, ProxyFactory.createProxy(GeolocationPermissions.Callback.class, callback));
        }
    }

    @Override
    public final void onHideCustomView() {
        WebChromeCallbacks webChromeClient2 = this.listener;
        if (webChromeClient2 != null) {
            webChromeClient2.onHideCustomView();
        }
    }

    @Override
    public final boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        ProxyFactory.createProxy(JsResultType.class, jsResult);
        // Returning false lets the WebView show its default dialog.
        return false;
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webView, String str, String str2, JsResult jsResult) {
        WebChromeCallbacks webChromeClient2 = this.listener;
        ProxyFactory.createProxy(JsResultType.class, jsResult);
        if (webChromeClient2 != null) {
            // Only the URL and message reach the listener; the JsResult is not passed on.
            return webChromeClient2.onJsBeforeUnload(str, str2);
        }
        return false;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
        ProxyFactory.createProxy(JsResultType.class, jsResult);
        return false;
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        ProxyFactory.createProxy(JsPromptResultType.class, jsPromptResult);
        return false;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        WebChromeCallbacks webChromeClient2 = this.listener;
        if (webChromeClient2 != null) {
            // Progress is passed through unchanged, in the platform's 0 to 100 range.
            webChromeClient2.onProgressChanged(i);
        }
    }

    @Override
    public final void onReceivedIcon(WebView webView, Bitmap bitmap) {
        WebChromeCallbacks webChromeClient2 = this.listener;
        if (webChromeClient2 != null) {
            webChromeClient2.onHideCustomView();
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        WebChromeCallbacks webChromeClient2 = this.listener;
        if (webChromeClient2 != null) {
            // The listener receives the wrapping WebViewHost, not the platform view given here.
            webChromeClient2.onReceivedTitle(this.webView, str);
        }
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView webView, String str, boolean z) {
        WebChromeCallbacks webChromeClient2 = this.listener;
        if (webChromeClient2 != null) {
            webChromeClient2.onGeolocationPermissionsHidePrompt(str, z);
        }
    }

    @Override
    public final void onRequestFocus(WebView webView) {
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        WebChromeCallbacks webChromeClient2 = this.listener;
        if (webChromeClient2 != null) {
            // The custom-view callback is proxied into WebChromeCallbacks's own callback type.
            webChromeClient2.onShowCustomView(view, ProxyFactory.createProxy(WebChromeCallbacks.CustomViewCallback.class, customViewCallback));
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The listener gets the chooser only on API 21 and up, where createIntent exists.
        if (this.listener != null && Build.VERSION.SDK_INT >= 21) {
            this.listener.openFileChooser(valueCallback, fileChooserParams.createIntent());
            return true;
        }
        // Returns false when the chooser was not passed on, leaving the callback to the platform.
        return false;
    }
}
