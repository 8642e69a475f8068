package unnamed;

import android.app.Application;

/**
 * The running application, as the module start-ups see it.
 */
public final class AppLifeCycle {
    public static Application application;

    private AppLifeCycle() {
    }

    public static Application getApplication() {
        if (application == null) {
            application = (Application) AppContextProvider.getAppContext().getApplicationContext();
        }
        return application;
    }
}
