package unnamed;

/** Posted when the own profile should be fetched again from the server. */
public class ProfileRefreshEvent {
}
