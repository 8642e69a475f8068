package unnamed;

import android.content.Context;

/**
 * A timeline item view; see BaseTimelineView.
 */
public abstract class BaseTimelineView3 extends BaseTimelineView {
    public BaseTimelineView3(Context context, TimelineDataSource dataSource) {
        super(context, dataSource);
    }
}
