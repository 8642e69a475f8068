/*
 * Abstract base for the scrolling timeline views; both constructors only pass their arguments up
 * to BaseScrollTimeLine.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A horizontally scrolling timeline; see BaseScrollTimeLine.
 */
public abstract class TimelineBase extends BaseScrollTimeLine {
    public TimelineBase(Context context) {
        super(context);
    }

    public TimelineBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
