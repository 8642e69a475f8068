package unnamed;

// P4-SHELL
public class TimelineApiImpl implements TimelineApi {
    public TimelineApiImpl(TimelineView2 timeline) {
    }
}
