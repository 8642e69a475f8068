/*
 * A rounded relative layout that only adds a stored event-share source string; the protected
 * no-argument constructor passes a null context and null attributes to the parent.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.selvanex.teldedex.xyui.RoundedRelativeLayout;

public final class EventShareLayout extends RoundedRelativeLayout {
    private String eventShareFrom;

    protected EventShareLayout() {
        super(null, null);
    }

    public EventShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setEventShareFrom(String eventShareFrom) {
        this.eventShareFrom = eventShareFrom;
    }
}
