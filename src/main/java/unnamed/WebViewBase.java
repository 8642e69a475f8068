package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base class of WebView.
 *
 */
public abstract class WebViewBase extends FrameLayout implements WebViewHost {

    /**
     * Callback that triggers when webpage scrolls.
     */
    public ScrollChangedListener scrollCallback;

    public WebViewBase(Context context) {
        // Passes a null AttributeSet, so this view takes no XML attributes and is built in code.
        super(context, null);
    }

    /**
     * get the web view type, it can be third party or system build in.
     * @return WebViewType.SYSTEM_BUILD_IN or WebViewType.THIRD_PARTY
     */
    public abstract WebViewType getType();

    /**
     * get the core version of web view.
     * @return web view core version.
     */
    public abstract int getVersion();

    /**
     * Get underlying web view.
     */
    public abstract View getUnderlyingWebView();

    /**
     * Attach this webview to a parent.
     */
    public abstract void attachTo(WebViewHost parent);

    /**
     * Overwrite of System class method.
     */
    @Override
    public abstract boolean overScrollBy(int dX, int dY, int scrollX, int scrollY,
                                         int scrollRangeX, int scrollRangeY,
                                         int maxOverScrollX, int maxOverScrollY,
                                         boolean isTouchEvent);

    /**
     * Keeps a single callback in the public scrollCallback field. A later call replaces the
     * earlier one, and null clears it.
     */
    @Override
    public void setH5ScrollChangedCallback(ScrollChangedListener callback) {
        this.scrollCallback = callback;
    }
}
