/*
 * Collects the WebView settings the H5 container changes behind one interface, so a page's web
 * view can be configured through these calls instead of the platform settings class. Most methods
 * are one-way switches (disable, enable or hide), while the setters take the plain value to apply.
 */
package unnamed;

/** The settings of a page's WebView that the H5 container changes (see WebSettingsWrapper). */
public interface WebSettingsApi {
    void disableSaveFormData();
    void disableMultipleWindows();
    void disableZoom();
    void enableWideViewPort();
    String getUserAgent();
    void setPluginState(int i);
    void setAppCachePath(String str);
    void setCacheMode(int i);
    void setAllowFileAccess(boolean z);
    void enableAppCache();
    void setDatabasePath(String str);
    void setTextZoom(int i);
    void setDefaultTextEncoding(String str);
    void setTextSize(TextSizeLevel textSizeLevel);
    void enableDatabase();
    void hideZoomControlsIfSupported();
    void enableLoadWithOverviewMode();
    void setUserAgent(String str);
    void setJavaScriptEnabled(boolean z);
    void setAllowFileAccessFromFileURLs(boolean z);
    void setAllowUniversalAccessFromFileURLs(boolean z);
    void hideZoomControls();
    void resetDefaultFontSize();
    void enableDomStorage();
    void enableJavaScriptWindowOpen();
}
