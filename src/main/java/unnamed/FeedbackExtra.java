package unnamed;

/**
 * Every FeedbackMessage gets one of these as detail. Both ids default to 0.
 */
public final class FeedbackExtra {
    public static final Companion Companion = new Companion((byte) 0);
    int sourceType;
    public int sourceId;
    /** Upload of the message's media: 1 running, 3 failed; progress in percent. */
    public int state;
    public int progress;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
