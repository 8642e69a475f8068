package unnamed;

import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Returns false for every touch, so touches are never consumed by this view.
 */
public final class NoTouchWebView extends WebView {
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    protected NoTouchWebView() {
        super(null);
    }
}
