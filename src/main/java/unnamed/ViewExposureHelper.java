package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Finds which children of a container are on screen, for exposure events.
 */
public final class ViewExposureHelper {
    /** Told of each child that is at least partly visible, with its index. */
    public interface ExposureListener {
        void onExposure(View view, int index);
    }

    private ViewExposureHelper() {
    }

    public static void checkExposure(ViewGroup container, ExposureListener listener) {
        if (container == null || listener == null) {
            return;
        }
        Rect rect = new Rect();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.getLocalVisibleRect(rect)) {
                listener.onExposure(child, i);
            }
        }
    }
}
