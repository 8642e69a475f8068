/*
 * Switches the kit panel to tab index 1 when the attached view is clicked, using the panel's
 * switchTab.
 */
package unnamed;

import android.view.View;

final class KitSecondClickListener implements View.OnClickListener {
    private final KitBoardPanel controller;

    @Override
    public final void onClick(View v) {
        controller.switchTab(1);
    }

    public KitSecondClickListener(KitBoardPanel controller) {
        this.controller = controller;
    }
}
