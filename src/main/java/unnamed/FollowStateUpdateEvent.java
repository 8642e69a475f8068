package unnamed;

/**
 * My follow state towards a user changed.
 */
public class FollowStateUpdateEvent {
    public final String userId;
    public final int followState;

    public FollowStateUpdateEvent(String userId, int followState) {
        this.userId = userId;
        this.followState = followState;
    }
}
