package unnamed;

import android.content.Context;

/**
 * A timeline item view; see BaseTimelineView.
 */
public abstract class BaseTimelineView2 extends BaseTimelineView {
    public BaseTimelineView2(Context context, TimelineDataSource dataSource) {
        super(context, dataSource);
    }
}
