package unnamed;

import android.content.Context;

/**
 * The "from" value added to a video's web page link: the app's package name.
 */
public final class AppSourceUtils {
    private AppSourceUtils() {
    }

    public static String getSource(Context context) {
        return context != null ? context.getPackageName() : "";
    }
}
