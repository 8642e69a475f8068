package unnamed;

import android.widget.RelativeLayout;

/**
 * RelativeLayout subclass with no behavior beyond its constructor.
 */
public final class EmptyRelativeView  extends RelativeLayout {
    protected EmptyRelativeView() {
        super(null);
    }
}
