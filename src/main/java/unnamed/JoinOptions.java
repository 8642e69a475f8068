package unnamed;

/**
 * A request to join a group: who joins, and the note sent with it.
 */
public class JoinOptions {
    public String userId;
    public String note;
}
