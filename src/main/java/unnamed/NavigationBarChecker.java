/*
 * Reports whether the platform's resource configuration asks for an on-screen navigation bar, read
 * through the app-wide context.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Whether the device shows an on-screen navigation bar.
 */
public final class NavigationBarChecker {
    private NavigationBarChecker() {
    }

    public static boolean hasNavBar() {
        Resources resources = AppContextProvider.getContext().getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // A missing resource gives id 0, which counts as no navigation bar.
        return id > 0 && resources.getBoolean(id);
    }
}
