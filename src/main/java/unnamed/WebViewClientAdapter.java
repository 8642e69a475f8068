/*
 * Adapts platform WebViewClient callbacks to a WebViewClientCallbacks listener. For page start,
 * finish, error and URL-override callbacks, the listener receives the WebViewHost given at
 * construction instead of the platform WebView. Each forwarding method first checks for a null
 * listener and otherwise leaves the platform default or a fixed result. Request interception asks
 * the listener first; when it returns null, the request reaches the WebView's default handling.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewClientAdapter extends WebViewClient {

    private WebViewClientCallbacks listener;
    private WebViewHost webViewHost;

    WebViewClientAdapter(WebViewHost wv, WebViewClientCallbacks listener) {
        webViewHost = wv;
        this.listener = listener;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (listener != null) {
            // This fires on every history update, reloads included, and since isReload is not
            // passed on, the listener cannot tell a reload from a new URL.
            listener.onUrlChanged(url);
        }
    }

    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {

    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        if (listener != null) {
            // The platform callback does not tell whether this is the main resource.
            listener.onLoadResource(url, false);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (listener != null) {
            listener.onPageFinished(webViewHost, url);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (listener != null) {
            listener.onPageStarted(webViewHost, url);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (listener != null) {
            listener.onReceivedError(webViewHost, errorCode, description, failingUrl);
        }
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (listener != null) {
            new AuthHandlerHolder(handler);
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (listener != null) {

            //	wrap the params
            SslErrorHandlerHolder h = new SslErrorHandlerHolder(handler);
            SslErrorWrapper e = new SslErrorWrapper(error);

            listener.onReceivedSslError(e);
        }
    }

    @Override
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
    }

    @Override
    public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        if (listener != null) {

            // A non-null response from the listener takes precedence and skips the interceptor
            // service.
            WebResourceResponse response = listener.shouldInterceptRequest(request);
            if (response != null) {
                return response;
            }

            // The service is looked up by class name on every request and is null when none is
            // registered.
            ResourceInterceptor interceptor = (ResourceInterceptor) ServiceRegistry.getInstance().getService(ResourceInterceptor.class.getName());
            // WebResourceRequest.getUrl needs API 21; the interceptor is only notified, and its
            // result does not change the response.
            if (interceptor != null && Build.VERSION.SDK_INT >= 21) {
                interceptor.intercept(request.getUrl().toString());
            }
        }

        // The base implementation returns null, which lets the WebView load the request itself.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        if (listener != null) {
            WebResourceResponse response = listener.shouldInterceptUrl(url);
            if (response != null) {
                return response;
            }
        }

        return null;
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // Returning false leaves every key event to the WebView.
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (listener != null) {
            // The listener decides whether to override the load; with no listener, false lets the
            // WebView load the URL itself.
            return listener.shouldOverrideUrlLoading(webViewHost, url);
        }

        return false;
    }

}
