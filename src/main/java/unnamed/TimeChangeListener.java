/*
 * Passes timeline scrubbing to the panel's callback as a seek, but only when that callback is a
 * SpeedControl; otherwise the change is only logged. The long time value is narrowed to int.
 */
package unnamed;

import android.util.Log;

final class TimeChangeListener implements ScaleTimelineListener {
    private final SpeedSubView owner;

    @Override
    public final void onValueChanged(long newCurrentTime) {
        InflatedPanelBase holder = owner;
        Log.d("SpeedSubView", "newCurrentTime + " + newCurrentTime);
        if (holder.callback instanceof SpeedControl) {
            SpeedControl speedControl = (SpeedControl) holder.callback;
            speedControl.seekTo((int) newCurrentTime);
        }
    }

    public TimeChangeListener(SpeedSubView owner) {
        this.owner = owner;
    }
}
