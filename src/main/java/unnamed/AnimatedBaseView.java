package unnamed;

import android.content.Context;

/**
 * A timeline item view; see BaseTimelineView.
 */
public abstract class AnimatedBaseView extends BaseTimelineView {
    public AnimatedBaseView(Context context, TimelineDataSource dataSource) {
        super(context, dataSource);
    }
}
