package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops any click within 500 ms of the previous one. A dropped click still restarts the window, so
 * steady rapid tapping stays blocked.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    // uptime of the last click, in milliseconds
    private long mLastClickTime;
    
    public abstract void onSafeClick();

    @Override
    public final void onClick(View v) {
        long currentTime = SystemClock.uptimeMillis();
        long elapseTime = currentTime - mLastClickTime;
        mLastClickTime = currentTime;
        // ignore clicks that come within 500 ms of the previous one
        if (elapseTime <= 500L) {
            return;
        }
        onSafeClick();
    }
}
