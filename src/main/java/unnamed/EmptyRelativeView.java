/*
 * RelativeLayout subclass that only forwards the context and XML attributes to its parent.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class EmptyRelativeView  extends RelativeLayout {
    public EmptyRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
