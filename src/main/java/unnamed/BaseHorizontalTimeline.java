/*
 * Adds no members of its own; both constructors pass the context and attributes straight to
 * BaseScrollTimeLine.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A horizontally scrolling timeline; see BaseScrollTimeLine.
 */
public abstract class BaseHorizontalTimeline extends BaseScrollTimeLine {
    public BaseHorizontalTimeline(Context context) {
        super(context);
    }

    public BaseHorizontalTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
