package unnamed;

/**
 * Different types of WebView, including system build in web views and third party webviews.
 *
 */
public enum WebViewType {
    /**
     * Webview build in with System.
     */
    SYSTEM_BUILD_IN,
    /**
     * Other third party webview.
     */
    THIRD_PARTY
}
