package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * How much of a view is on screen.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    /**
     * The visible part of the view (within rect, in screen coordinates) relative to its height:
     * 1 when wholly visible, 0 when not shown.
     */
    public static float getVisibleRatio(View view, Rect rect) {
        if (view == null || view.getHeight() == 0 || !view.isShown()) {
            return 0f;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int top = Math.max(location[1], rect.top);
        int bottom = Math.min(location[1] + view.getHeight(), rect.bottom);
        return Math.max(0, bottom - top) / (float) view.getHeight();
    }

    public static float getVisibleFraction(View view, Rect rect) {
        return getVisibleRatio(view, rect);
    }
}
