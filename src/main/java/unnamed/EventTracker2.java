package unnamed;

public final class EventTracker2 {
    public static final EventTracker2 INSTANCE = new EventTracker2();

    private EventTracker2() {
    }

    public static void trackEvent(String eventId) {
        Intrinsics.c(eventId, "eventId");
        // The call creates the FeedbackCore instance on first use.
        FeedbackCore.Companion.getInstance();
    }
}
