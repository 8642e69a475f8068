package unnamed;

/**
 * The boards' TimelineApi over the editor's timeline view.
 */
public class TimelineApiImpl implements TimelineApi {
    private final EditorTimelineView timeline;

    public TimelineApiImpl(EditorTimelineView timeline) {
        this.timeline = timeline;
    }

    @Override
    public final EditorTimelineView getSuperTimeLine() {
        return timeline;
    }
}
