/*
 * Mirrors the bottom bar's selection into the host panel: selected clears isEditing and deselected
 * sets it. PicTrimBoard passes that flag into its trim operations.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.clip.widget.SelectActionBottomBar;

final class SelectBarListener implements SelectActionBottomBar.OnSelectBtnListener {
    private final SpeedPanel host;

    public SelectBarListener(SpeedPanel host) {
        this.host = host;
    }

    @Override
    public final void onSelectChanged(boolean selected) {
        host.isEditing = !selected;
    }
}
