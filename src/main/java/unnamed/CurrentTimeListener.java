/*
 * Singleton scale timeline listener that only logs each new current time under the SpeedSubView
 * tag.
 */
package unnamed;

import android.util.Log;

final class CurrentTimeListener implements ScaleTimelineListener {
    public static final CurrentTimeListener INSTANCE = new CurrentTimeListener();

    public CurrentTimeListener() {
    }

    @Override
    public final void onValueChanged(long newCurrentTime) {
        Log.d("SpeedSubView", "newCurrentTime + " + newCurrentTime);
    }
}
