package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class EventTracker2 {
    public static final EventTracker2 INSTANCE = new EventTracker2();

    private EventTracker2() {
    }

    public static void trackEvent(String eventId) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        // The call creates the FeedbackCore instance on first use.
        FeedbackCore.Companion.getInstance();
    }
}
