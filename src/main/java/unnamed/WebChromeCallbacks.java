package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;

/**
 * Interface of WebChromeClient.
 *
 */
public interface WebChromeCallbacks {

    /**
     * Use a file picker with given intent.
     */
    void openFileChooser(ValueCallback<Uri[]> filePathCallback, Intent intent);

    /**
     * Show a custom view.
     */
    void onShowCustomView(View view, CustomViewCallback callback);

    /**
     * Hide a view, which is currently showing.
     */
    void onHideCustomView();

    /**
     * Close the web page window.
     */
    void onCloseWindow();

    /**
     * Returns the loading progress view.
     */
    View getVideoLoadingProgressView();

    /**
     * Receive confirm request from JavaScript.
     *
     * @return boolean
     */
    boolean onJsConfirm(String url, String message);

    /**
     * Receive console message from JavaScript.
     *
     * @param message
     * @return boolean
     */
    boolean onConsoleMessage(ConsoleMessage message);

    /**
     * Called when the page title is received.
     */
    void onReceivedTitle(WebViewHost view, String title);

    /**
     * Callback which is called when the page loading progress changes.
     *
     * @param newProgress the progress of page loading.
     */
    void onProgressChanged(int newProgress);

    /**
     * Callback before the page is left (onbeforeunload); true when the listener handled it.
     */
    boolean onJsBeforeUnload(String url, String message);

    /**
     * Callback on receive Geolocation apply from JavaScript.
     *
     * @param origin the origin
     * @param callback the callback of permission
     */
    void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);

    /**
     * Callback which is called when the geolocation prompt is hidden.
     *
     * @param origin the origin for the request
     */
    void onGeolocationPermissionsHidePrompt(String origin, boolean retain);

    /**
     * Callback passed along with a custom view.
     */
    interface CustomViewCallback {
    }
}
