package unnamed;

import com.selvanex.teldedex.xyui.RoundedRelativeLayout;

/**
 * Rounded layout that stores where an event share came from.
 */
public final class EventShareLayout extends RoundedRelativeLayout {
    private String eventShareFrom;

    protected EventShareLayout() {
        super(null, null);
    }

    public final void setEventShareFrom(String eventShareFrom) {
        this.eventShareFrom = eventShareFrom;
    }
}
