/*
 * A WebView whose onTouchEvent always returns false without calling WebView's handler, so it never
 * consumes touch events and they go on to its parent views.
 */
package unnamed;

import android.util.AttributeSet;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class NoTouchWebView extends WebView {
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public NoTouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
