package unnamed;

import android.app.Activity;

public interface ActivityCallback {
    void onActivityStart(Activity activity);

    boolean shouldIntercept(Activity activity);

    void onActivityStop(Activity activity);
}
