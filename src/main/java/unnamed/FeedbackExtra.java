package unnamed;

/**
 * Every FeedbackMessage gets one of these as detail. Both ids default to 0.
 */
public final class FeedbackExtra {
    public static final Companion Companion = new Companion((byte) 0);
    int sourceType;
    public int sourceId;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
