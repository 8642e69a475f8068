package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view that can take itself out of the layout it sits in.
 */
public class Detachable {
    /** Points at the view that owns a binding. */
    public static class OwnerRef {
        public View owner;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
