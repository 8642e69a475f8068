package unnamed;

/** Posted when the user's video lists should be reloaded. */
public class RefreshEvent {
}
