package unnamed;

/**
 * The boards' TimelineApi over the editor's timeline view.
 */
public class TimelineApiImpl implements TimelineApi {
    private final TimelineView2 timeline;

    public TimelineApiImpl(TimelineView2 timeline) {
        this.timeline = timeline;
    }

    @Override
    public final TimelineView2 getSuperTimeLine() {
        return timeline;
    }
}
