package unnamed;

/**
 * The list of users I follow was saved again.
 */
public class FollowStateEvent {
}
