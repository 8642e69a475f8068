package unnamed;

/**
 * Posted when a user was added to ("add") or removed from ("remove") the blacklist.
 */
public class BlacklistChangedEvent {
    public final String action;

    public BlacklistChangedEvent(String action) {
        this.action = action;
    }
}
