package unnamed;

/**
 * The launch controller's callback; its listener implements it without members.
 */
public interface LaunchCallback {
}
