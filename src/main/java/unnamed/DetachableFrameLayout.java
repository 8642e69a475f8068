/*
 * A FrameLayout with a helper that detaches it from whatever ViewGroup currently holds it, doing
 * nothing when it has no parent.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class DetachableFrameLayout extends FrameLayout {

    public final class ParentRef {
        public DetachableFrameLayout owner;
    }

    public static void removeFromParent(DetachableFrameLayout detachableFrameLayout) {
        // The parent is cast to ViewGroup, the usual container type for views.
        if (detachableFrameLayout.getParent() != null) {
            ((ViewGroup) detachableFrameLayout.getParent()).removeView(detachableFrameLayout);
        }
    }

    protected DetachableFrameLayout() {
        super(null);
    }
}
