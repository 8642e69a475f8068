package unnamed;

import android.app.Application;

/**
 * Gives SDK set-up code the application once it has started.
 */
public final class AppInitCallback {
    public final Application application;

    public AppInitCallback(Application application) {
        this.application = application;
    }
}
