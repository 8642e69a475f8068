package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Works out how much of the screen the soft keyboard covers from the visible window frame.
 */
public final class NavBarHeightResolver {
    /**
     * Holds the one resolver.
     */
    public static final class Holder {
        private static final NavBarHeightResolver INSTANCE = new NavBarHeightResolver();

        private Holder() {
        }

        public static NavBarHeightResolver getInstance() {
            return INSTANCE;
        }
    }

    private NavBarHeightResolver() {
    }

    /**
     * Height in pixels below the visible frame: the keyboard, or 0 when it is closed.
     */
    public int getNavBarHeight(Context context, Rect visibleFrame) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(0, metrics.heightPixels - visibleFrame.bottom);
    }

    /**
     * How much the visible height shrank from previousHeight: the keyboard height when it has just
     * opened, negative when it has closed.
     */
    public int getNavBarOffset(Context context, Rect visibleFrame, int previousHeight) {
        return previousHeight - visibleFrame.height();
    }
}
