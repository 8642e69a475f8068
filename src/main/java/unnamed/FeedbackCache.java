package unnamed;

/**
 * What the feedback screens keep while they are open; FeedbackHelper.release drops it.
 */
public final class FeedbackCache {
}
