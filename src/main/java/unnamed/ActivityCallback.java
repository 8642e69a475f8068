package unnamed;

import android.app.Activity;

/**
 * Paired hooks, each given the activity being entered or exited.
 */
public interface ActivityCallback {
    void onEnter(Activity activity);
    void onExit(Activity activity);
}
