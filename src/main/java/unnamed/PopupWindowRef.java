/*
 * Mutable holder that lets listeners share a popup assigned after they are built.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupWindowRef {
    public PopupWindow popupWindow;
}
