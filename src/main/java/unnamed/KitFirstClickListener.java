/*
 * Switches the kit panel to tab index 0 when the attached view is clicked, using the panel's
 * switchTab.
 */
package unnamed;

import android.view.View;

final class KitFirstClickListener implements View.OnClickListener {
    private final KitBoardPanel controller;

    @Override
    public final void onClick(View v) {
        controller.switchTab(0);
    }

    public KitFirstClickListener(KitBoardPanel controller) {
        this.controller = controller;
    }
}
