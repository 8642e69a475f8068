/*
 * Handles a click on the kit panel's dismiss control: the clicked object must be a View, which
 * gets the click effect before the panel shows its cancel dialog.
 */
package unnamed;

import android.view.View;

final class KitDismissCallback implements ClickBinder.ClickListener {
    private final KitBoardPanel controller;

    @Override
    public final void onClick(Object view) {
        KitBoardPanel kitBoardPanel = controller;
        EditorViewAnimations.applyClickEffect((View) view);
        kitBoardPanel.showCancelDialog();
    }

    public KitDismissCallback(KitBoardPanel controller) {
        this.controller = controller;
    }
}
