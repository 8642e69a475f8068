package unnamed;

/**
 * How many users I follow now.
 */
public class FollowCountEvent {
    public final int count;

    public FollowCountEvent(int count) {
        this.count = count;
    }
}
