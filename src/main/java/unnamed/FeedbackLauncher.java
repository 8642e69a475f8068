package unnamed;

/** Time helpers of the grade privileges. */
public final class FeedbackLauncher {
    private FeedbackLauncher() {
    }

    /** When a privilege usable for this many milliseconds from now runs out; 0 (no expiry) for none. */
    public static long calcExpireTime(long useableTime) {
        return useableTime > 0 ? System.currentTimeMillis() + useableTime : 0;
    }
}
