/*
 * Panel that also exposes a top and a bottom RelativeLayout.
 */
package unnamed;

import android.widget.RelativeLayout;

public interface LayoutHost extends MvpPanel {
    RelativeLayout getTopLayout();

    RelativeLayout getBottomLayout();
}
