package unnamed;

/**
 * A factory to manage the creation of different types of WebView.
 *
 */
public abstract class WebViewFactory {

    /**
     * Creates a WebView.
     * @return WebView instance
     * @throws IllegalArgumentException when the WebView can't be created
     */
    public abstract WebViewBase createWebView() throws IllegalArgumentException;
}
