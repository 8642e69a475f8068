package unnamed;

/**
 * Unchecked, so callers need not declare or catch it.
 */
public final class AppException extends RuntimeException {

	public AppException() {
		super();
	}

	/**
	 * Instantiates a new App exception.
	 *
	 * @param message the message
	 */
	public AppException(String message) {
		super(message);
	}
}
