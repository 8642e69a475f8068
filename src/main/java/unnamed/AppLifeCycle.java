package unnamed;

import android.app.Application;

import com.selvanex.teldedex.router.lifecycle.BaseApplicationLifeCycle;

/**
 * The running application, as the module start-ups see it: the one BizAppLifeCycleManager hands them.
 */
public final class AppLifeCycle extends BaseApplicationLifeCycle {
    private AppLifeCycle() {
    }

    public static Application getApplication() {
        if (application == null) {
            application = (Application) AppContextProvider.getAppContext().getApplicationContext();
        }
        return application;
    }
}
