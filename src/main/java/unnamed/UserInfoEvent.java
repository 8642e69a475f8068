package unnamed;

/**
 * Posted when the signed-in user's profile information changed.
 */
public class UserInfoEvent {
}
