/*
 * Static shortcut to the application context, taken from AppContextProvider's stored application.
 */
package unnamed;

import android.content.Context;

/**
 * The application context.
 */
public final class AppContextImpl {
    private AppContextImpl() {
    }

    public static Context getAppContext() {
        return AppContextProvider.getAppContext();
    }
}
