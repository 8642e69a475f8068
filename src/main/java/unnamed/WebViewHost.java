/*
 * Defines the web view surface used by the rest of the code. It covers loading and posting URLs,
 * history, cache and form-data clearing, JavaScript evaluation and enabling, settings, client and
 * download listener registration, page state queries, and the pause, resume and destroy lifecycle.
 * WebViewBase implements it on a FrameLayout and keeps the callback given to
 * setH5ScrollChangedCallback in its scrollCallback field.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.webkit.ValueCallback;

/**
 * Interface of WebView.
 *
 */
public interface WebViewHost {

    void loadUrl(String url);

    void stopLoading();

    void reload();

    void clearHistory();

    void clearCache();

    void evaluateJavascript(String js, ValueCallback<String> callback);

    ScrollRange getScrollInfo();

    void setNetworkAvailable(boolean isNetworkAvailable);

    void onPause();

    void onResume();

    WebSettingsApi getSettings();

    void setWebViewClient(WebViewClientCallbacks client);

    void setWebChromeClient(WebChromeCallbacks client);

    void setVerticalScrollbarOverlay(boolean verticalScrollbarOverlay);

    void setHorizontalScrollbarOverlay(boolean horizontalScrollbarOverlay);

    String getUrl();

    void clearSslPreferences();

    void clearFormData();

    void setDownloadListener(DownloadSink downloadListener);

    SslCertificate getCertificate();

    void postUrl(String url);

    /**
     * The scale is a percentage, so 100 means no scaling.
     */
    void setInitialScale(int scaleInPercent);

    boolean isDestroyed();

    void destroy();

    void setJavaScriptEnabled(boolean b);

    void loadDataWithBaseUrl(String baseUrl, String data, String mimeType,
                                    String encoding, String history);

    String getTitle();

    int getProgress();

    int getContentHeight();

    int getContentWidth();

    HitResult getHitTestResult();

    Bitmap getFavicon();

    String getOriginalUrl();

    void setWebContentsDebuggingEnabled(boolean b);

    void setH5ScrollChangedCallback(ScrollChangedListener callback);

    /**
     * Has the same parameters as View.overScrollBy. WebViewBase declares that method as abstract,
     * so each concrete web view supplies the behavior.
     */
    boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY,
                                boolean isTouchEvent);
}
