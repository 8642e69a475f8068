/*
 * Switches the kit panel to tab index 2 when the attached view is clicked, using the panel's
 * switchTab.
 */
package unnamed;

import android.view.View;

final class KitThirdClickListener implements View.OnClickListener {
    private final KitBoardPanel controller;

    @Override
    public final void onClick(View v) {
        controller.switchTab(2);
    }

    public KitThirdClickListener(KitBoardPanel controller) {
        this.controller = controller;
    }
}
