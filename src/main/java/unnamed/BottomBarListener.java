/*
 * Keeps MagicBgPanel.autoApply as the inverse of the bottom bar's selection and logs each change.
 * When the bar is cleared, it also writes the current background data back through the controller.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.clip.widget.SelectActionBottomBar;
import com.selvanex.mobile.engine.model.clip.ClipBgData;

final class BottomBarListener implements SelectActionBottomBar.OnSelectBtnListener {
    private final MagicBgPanel panel;

    public BottomBarListener(MagicBgPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onSelectChanged(boolean select) {
        MagicBgPanel panel = this.panel;
        panel.autoApply = !select;
        // Reading getBgData and passing it straight to setBgData pushes the current background
        // again once autoApply turns on. The cast requires callback to be a BgDataController.
        if (panel.autoApply) {
            ClipBgData bgData = ((BgDataController) panel.callback).getBgData();
            ((BgDataController) panel.callback).setBgData(bgData);
        }
        // The logged flag is the bar's selection state, which is the negation of autoApply.
        EditorBehaviorLog.logResult("\u80cc\u666f", !panel.autoApply);
    }
}
