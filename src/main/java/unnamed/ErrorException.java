package unnamed;

/**
 * A failure the app detected itself (inconsistent data, a wrong context), kept for reports.
 */
public class ErrorException extends RuntimeException {
    public ErrorException(String message) {
        super(message);
    }
}
