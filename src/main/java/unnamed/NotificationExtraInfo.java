package unnamed;

/**
 * The screen side of a notification category row; a row answers clicks only once it is set.
 */
public final class NotificationExtraInfo {
}
