package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * Start-up facts taken from the installed application: whether it is a debuggable build.
 */
public final class StartupInitializer {
    public static void init(Application application) {
        AppEnv.debug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
