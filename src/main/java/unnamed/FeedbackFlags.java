/*
 * Holds one process-wide mutable int flag for feedback, starting at 0.
 */
package unnamed;

public final class FeedbackFlags {
    public static int feedbackFlag;
}
