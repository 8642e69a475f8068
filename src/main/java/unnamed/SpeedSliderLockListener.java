/*
 * Tracks the bottom bar's select button. A selected button means the slider is unlocked, and each
 * change is logged with the unlocked state.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.clip.widget.SelectActionBottomBar;

final class SpeedSliderLockListener implements SelectActionBottomBar.OnSelectBtnListener {
    private final SpeedSubView owner;

    @Override
    public final void onSelectChanged(boolean isSelected) {
        SpeedSubView sub = owner;
        sub.sliderLocked = !isSelected;
        EditorBehaviorLog.logResult("变速", !sub.sliderLocked);
    }

    public SpeedSliderLockListener(SpeedSubView owner) {
        this.owner = owner;
    }
}
