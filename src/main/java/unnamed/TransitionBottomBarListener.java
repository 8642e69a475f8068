/*
 * Turns the bottom bar's select toggle into the panel's isDownloadAllowed flag, which is stored as
 * the inverse of the checked state.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.clip.widget.SelectActionBottomBar;

final class TransitionBottomBarListener implements SelectActionBottomBar.OnSelectBtnListener {
    private final TransitionPanel panel;

    public TransitionBottomBarListener(TransitionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onSelectChanged(boolean isCheck) {
        boolean isSel = !isCheck;
        panel.isDownloadAllowed = isSel;
        // Logs the checked state itself, since !isSel equals isCheck.
        EditorBehaviorLog.logResult("转场", !isSel);
    }
}
