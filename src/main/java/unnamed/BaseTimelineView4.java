package unnamed;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A horizontally scrolling timeline; see BaseScrollTimeLine.
 */
public abstract class BaseTimelineView4 extends BaseScrollTimeLine {
    public BaseTimelineView4(Context context) {
        super(context);
    }

    public BaseTimelineView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
