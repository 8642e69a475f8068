/*
 * Declares the callbacks a web view wrapper passes to its client: URL-loading decisions,
 * interception of URLs and requests that may return a replacement WebResourceResponse, page start
 * and finish, load errors, resource loads, URL changes and SSL errors.
 */
package unnamed;

import android.net.http.SslError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * Callbacks of a web view client.
 */
public interface WebViewClientCallbacks {

    boolean shouldOverrideUrlLoading(WebViewHost webView, String value);

    WebResourceResponse shouldInterceptUrl(String url);

    WebResourceResponse shouldInterceptRequest(WebResourceRequest request);

    void onPageFinished(WebViewHost view, String url);

    void onPageStarted(WebViewHost view, String url);

    void onReceivedError(WebViewHost view, int errorCode,
                         String description, String failingUrl);

    void onLoadResource(String url, boolean isMainResource);

    void onUrlChanged(String url);

    void onReceivedSslError(SslError error);
}
