package unnamed;

/**
 * The user finished picking recommended users to follow.
 */
public class RecommendDoneEvent {
}
