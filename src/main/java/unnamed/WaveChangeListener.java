/*
 * Turns drag gestures on the wave bar into player actions, with bar values taken relative to
 * offset ms into the file. A press pauses the player and starts the controller with the current
 * player, a move submits a seek to the dragged edge, and a release applies the chosen range
 * through scheduleRangeUpdate and finishes the controller. The left flag picks which edge is used
 * as the seek position.
 */
package unnamed;

import com.selvanex.teldedex.explorer.ui.WaveSeekBar;

public final class WaveChangeListener implements WaveSeekBar.OnWaveChangeListener {
    final PlaybackPresenter owner;
    final int offset;

    @Override
    public final void onWaveChanged(WaveSeekBar bar, int action, boolean isLeft) {
        int selectedMinValue = bar.getSelectedMinValue();
        int selectedMaxValue = bar.getSelectedMaxValue();
        Logger.debug("WaveSeek", "onWaveValueChanged---isLeft：" + isLeft + ",leftValue:" + selectedMinValue + ",rightValue:" + selectedMaxValue);
        if (action == WaveSeekBar.TouchAction.DOWN) {
            // Pauses before the controller starts so the seeks during the drag act on a still
            // player.
            this.owner.pausePlayer();
            if (this.owner.controller != null) {
                this.owner.controller.start(1);
                // The controller gets the player current at press time; a player reopened later is
                // not passed on.
                this.owner.controller.player = this.owner.player;
                return;
            }
            return;
        } else if (action == WaveSeekBar.TouchAction.MOVE) {
            if (this.owner.controller != null) {
                // The seek is absolute: offset 2000 with a left edge at 500 seeks to 2500.
                this.owner.controller.submit(new TaskScheduler.SeekTask(isLeft ? this.offset + selectedMinValue : selectedMaxValue + this.offset, false));
                return;
            }
            return;
        } else if (action == WaveSeekBar.TouchAction.UP) {
            // Example: offset 2000, min 500, max 3500 gives range start 2500 and length 3000, with
            // the seek at 2500 for the left edge or 5500 for the right.
            this.owner.scheduleRangeUpdate(this.offset + selectedMinValue, selectedMaxValue - selectedMinValue, isLeft ? this.offset + selectedMinValue : this.offset + selectedMaxValue);
            if (this.owner.controller != null) {
                this.owner.controller.finish();
                return;
            }
            return;
        }
    }

    public WaveChangeListener(PlaybackPresenter owner, int offset) {
        this.owner = owner;
        this.offset = offset;
    }
}
