package unnamed;

import android.app.Activity;

/**
 * Paired hooks, each given the activity being entered or exited, and whether leaving it should
 * be intercepted.
 */
public interface ActivityCallback {
    void onActivityStart(Activity activity);

    boolean shouldIntercept(Activity activity);

    void onActivityStop(Activity activity);
}
