package unnamed;

import com.selvanex.teldedex.editorx.board.clip.widget.SelectActionBottomBar;

/**
 * Forwards each bottom bar selection change, with this panel instance, to
 * VoiceChangeBoardView.handleModeSelect.
 */
final class BottomBarSelectListener implements SelectActionBottomBar.OnSelectBtnListener {
    private final VoiceChangeBoardView panel;

    @Override
    public final void onSelectChanged(boolean isSelected) {
        VoiceChangeBoardView.handleModeSelect(panel, isSelected);
    }

    public BottomBarSelectListener(VoiceChangeBoardView voiceChangeBoardView) {
        this.panel = voiceChangeBoardView;
    }
}
