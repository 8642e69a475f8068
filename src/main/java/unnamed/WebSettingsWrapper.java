/*
 * Implements WebSettingsApi by forwarding each call to one WebSettings object, converting the
 * program's plugin-state ints and TextSizeLevel values into the platform enums. Several calls are
 * guarded by Build.VERSION.SDK_INT and do nothing on devices below the level their platform method
 * needs. Each method named enable or disable takes no argument and writes a fixed true or false.
 */
package unnamed;

import android.os.Build;
import android.webkit.WebSettings;

final class WebSettingsWrapper implements WebSettingsApi {
    /**
     * Must be non-null, since every method dereferences it without a check.
     */
    private WebSettings settings;

    WebSettingsWrapper(WebSettings webSettings) {
        this.settings = webSettings;
    }

    @Override
    public final void disableSaveFormData() {
        this.settings.setSaveFormData(false);
    }

    @Override
    public final void disableMultipleWindows() {
        this.settings.setSupportMultipleWindows(false);
    }

    @Override
    public final void disableZoom() {
        this.settings.setSupportZoom(false);
    }

    @Override
    public final void enableWideViewPort() {
        this.settings.setUseWideViewPort(true);
    }

    @Override
    public final String getUserAgent() {
        return this.settings.getUserAgentString();
    }

    /**
     * Maps PluginStateKind.OFF, ON and ON_DEMAND to the matching WebSettings.PluginState, so
     * passing ON_DEMAND sets PluginState.ON_DEMAND; any other int returns without changing the
     * setting.
     */
    @Override
    public final void setPluginState(int i) {
        WebSettings webSettings;
        WebSettings.PluginState pluginState;
        if (i != PluginStateKind.OFF) {
            if (i == PluginStateKind.ON) {
                webSettings = this.settings;
                pluginState = WebSettings.PluginState.ON;
            } else if (i == PluginStateKind.ON_DEMAND) {
                webSettings = this.settings;
                pluginState = WebSettings.PluginState.ON_DEMAND;
            } else {
                return;
            }
            webSettings.setPluginState(pluginState);
            return;
        }
        this.settings.setPluginState(WebSettings.PluginState.OFF);
    }

    @Override
    public final void setAppCachePath(String str) {
        this.settings.setAppCachePath(str);
    }

    /**
     * The int goes to WebSettings.setCacheMode unchanged, so it should be one of WebSettings'
     * cache-mode constants, such as LOAD_DEFAULT.
     */
    @Override
    public final void setCacheMode(int i) {
        this.settings.setCacheMode(i);
    }

    @Override
    public final void setAllowFileAccess(boolean z) {
        this.settings.setAllowFileAccess(z);
    }

    @Override
    public final void enableAppCache() {
        this.settings.setAppCacheEnabled(true);
    }

    @Override
    public final void setDatabasePath(String str) {
        this.settings.setDatabasePath(str);
    }

    /**
     * setTextZoom exists only from API 14, so older devices ignore the call. The value is a
     * percentage, so 150 draws text at 1.5 times its size.
     */
    @Override
    public final void setTextZoom(int i) {
        if (Build.VERSION.SDK_INT >= 14) {
            this.settings.setTextZoom(i);
        }
    }

    @Override
    public final void setDefaultTextEncoding(String str) {
        this.settings.setDefaultTextEncodingName(str);
    }

    /**
     * Switching on a null level throws NullPointerException, and a value outside the five cases
     * leaves textSize null.
     */
    @Override
    public final void setTextSize(TextSizeLevel textSizeLevel) {
        WebSettings.TextSize textSize = null;
        switch (textSizeLevel) {
            case SMALLER:
                textSize = WebSettings.TextSize.SMALLER;
                break;
            case NORMAL:
                textSize = WebSettings.TextSize.NORMAL;
                break;
            case LARGER:
                textSize = WebSettings.TextSize.LARGER;
                break;
            case LARGEST:
                textSize = WebSettings.TextSize.LARGEST;
                break;
            case SMALLEST:
                textSize = WebSettings.TextSize.SMALLEST;
                break;
        }
        // Only a matched level is written, so an unmatched one leaves the current text size as it
        // was.
        if (textSize != null) {
            this.settings.setTextSize(textSize);
        }
    }

    @Override
    public final void enableDatabase() {
        this.settings.setDatabaseEnabled(true);
    }

    /**
     * Has the same effect as hideZoomControls; both skip the call below API 11, where
     * setDisplayZoomControls does not exist.
     */
    @Override
    public final void hideZoomControlsIfSupported() {
        if (Build.VERSION.SDK_INT >= 11) {
            this.settings.setDisplayZoomControls(false);
        }
    }

    @Override
    public final void enableLoadWithOverviewMode() {
        this.settings.setLoadWithOverviewMode(true);
    }

    @Override
    public final void setUserAgent(String str) {
        this.settings.setUserAgentString(str);
    }

    @Override
    public final void setJavaScriptEnabled(boolean z) {
        this.settings.setJavaScriptEnabled(z);
    }

    /**
     * Both file-URL access setters skip devices below API 16, where these WebSettings methods do
     * not exist.
     */
    @Override
    public final void setAllowFileAccessFromFileURLs(boolean z) {
        if (Build.VERSION.SDK_INT >= 16) {
            this.settings.setAllowFileAccessFromFileURLs(z);
        }
    }

    @Override
    public final void setAllowUniversalAccessFromFileURLs(boolean z) {
        if (Build.VERSION.SDK_INT >= 16) {
            this.settings.setAllowUniversalAccessFromFileURLs(z);
        }
    }

    @Override
    public final void hideZoomControls() {
        if (Build.VERSION.SDK_INT >= 11) {
            this.settings.setDisplayZoomControls(false);
        }
    }

    /**
     * Writes the fixed size 16, whatever size was set before.
     */
    @Override
    public final void resetDefaultFontSize() {
        this.settings.setDefaultFontSize(16);
    }

    @Override
    public final void enableDomStorage() {
        this.settings.setDomStorageEnabled(true);
    }

    @Override
    public final void enableJavaScriptWindowOpen() {
        this.settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }
}
