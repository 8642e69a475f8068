package unnamed;

/**
 * The logged-in account was found frozen.
 */
public class UserFrozenEvent {
}
