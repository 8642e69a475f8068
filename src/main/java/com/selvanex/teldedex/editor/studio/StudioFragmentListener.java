/*
 * Relays DraftListFragment's manage-mode callbacks to StudioActivity: leaving manage mode runs
 * exitManageMode, and a reset paints the title bar white when it exists.
 */
package com.selvanex.teldedex.editor.studio;

import unnamed.DraftListFragment;
import unnamed.R;

final class StudioFragmentListener implements DraftListFragment.ManageModeListener {
    final StudioActivity activity;
    @Override
    public final void onManageExited() {
        activity.exitManageMode();
    }
    @Override
    public final void resetTitleBackground() {
        if (activity.titleBar != null) {
            activity.titleBar.setBackgroundResource(R.color.white);
        }
    }
    StudioFragmentListener(StudioActivity activity) {
        this.activity = activity;
    }
}
