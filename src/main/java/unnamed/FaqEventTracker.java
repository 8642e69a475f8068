/*
 * Requires a non-null event id and obtains the FeedbackCore singleton, which is created on the
 * first such call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FaqEventTracker {
    public static final FaqEventTracker INSTANCE = new FaqEventTracker();

    private FaqEventTracker() {
    }

    public static void trackEvent(String eventId) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        FeedbackCore.Companion.getInstance();
    }
}
