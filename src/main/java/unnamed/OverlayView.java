package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the views laid over the camera preview (controls, indicators, picture-in-picture).
 */
public abstract class OverlayView extends RelativeLayout {

    public OverlayView(Context context) {
        super(context);
    }

    /**
     * Listener of the overlay's events with empty defaults; presenters hold one.
     */
    public abstract static class Adapter {
    }
}
