/*
 * Runnable that sets the given ToolPanelView to GONE when run, so the hiding can be posted to run
 * later.
 */
package unnamed;

import android.view.View;

public final class ToolPanelHideTask implements Runnable {
    final ToolPanelView toolPanel;

    public ToolPanelHideTask(ToolPanelView toolPanel) {
        this.toolPanel = toolPanel;
    }

    @Override
    public final void run() {
        toolPanel.setVisibility(View.GONE);
    }
}
