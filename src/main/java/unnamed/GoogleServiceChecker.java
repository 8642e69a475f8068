package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether Google Play services are there for Google sign-in: 0 when they are installed, 1 when
 * they are missing.
 */
public final class GoogleServiceChecker {
    private static final GoogleServiceChecker INSTANCE = new GoogleServiceChecker();

    private GoogleServiceChecker() {
    }

    public static GoogleServiceChecker getInstance() {
        return INSTANCE;
    }

    public int checkAvailability(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
