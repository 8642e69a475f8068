package unnamed;

/** Posted when the settings badge should be looked at again. */
public class BadgeRefreshEvent {
}
