package unnamed;

/**
 * The token refresh answered without a token.
 */
public class TokenRefreshException extends Exception {
    public TokenRefreshException(String message) {
        super(message);
    }
}
