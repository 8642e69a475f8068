package unnamed;

/**
 * Told by a sign-in provider (ShareHandler, LoginManager) about authorisation events.
 */
public interface ShareAuthCallback {
}
