/*
 * LinearLayout subclass built with a null context, so it can only be created through this
 * protected constructor.
 */
package unnamed;

import android.widget.LinearLayout;

public final class EmptyLinearView extends LinearLayout {
    protected EmptyLinearView() {
        super(null);
    }
}
