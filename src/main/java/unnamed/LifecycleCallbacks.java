/*
 * Measures each stretch between an activity's resume and its pause while the manager's enabled
 * flag is set, and charges it to the day's allowance. When consumeKeepTime reports no time left,
 * the paused page opens the teen-mode setting page in mode 3, unless that page itself is the one
 * pausing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.selvanex.teldedex.router.AppRouter;

/**
 * Counts the time the app is in front while teen mode is on; once the day's allowance is used up,
 * the next page asks for the teen-mode password (mode 3).
 */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final YoungerModeManager manager;
    /**
     * Shared by all activities; 0 means no stretch is open, so a pause without a matching resume
     * charges nothing.
     */
    private long resumedAt;

    public LifecycleCallbacks(YoungerModeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedAt = System.currentTimeMillis();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!manager.enabled || resumedAt == 0) {
            return;
        }
        // Cleared right after charging, so a stretch is never counted twice.
        boolean timeLeft = YoungerModeSettingsManager.getInstance().consumeKeepTime(System.currentTimeMillis() - resumedAt);
        resumedAt = 0;
        // A finishing activity is skipped, and so is the setting page, which would otherwise
        // reopen itself.
        if (!timeLeft && !activity.isFinishing() && !(activity instanceof com.selvanex.teldedex.app.youngermode.XYyoungerSettingActivity)) {
            AppRouter.startYoungerModeSetting(activity, 3);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
