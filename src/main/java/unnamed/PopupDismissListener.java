/*
 * Dismisses the popup held in a shared PopupWindowRef. The field is read at click time, so a popup
 * set later is seen, and null does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements View.OnClickListener {
    private final PopupWindowRef holder;

    public PopupDismissListener(PopupWindowRef holder) {
        this.holder = holder;
    }


    @Override
    public final void onClick(View view) {
        PopupWindow popupWindow = this.holder.popupWindow;

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
