package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * The height of the system navigation bar, 0 when the system gives none.
 */
public final class NavigationBarHelper {
    private NavigationBarHelper() {
    }

    public static int getHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
