package unnamed;

/**
 * Which error answers of the HTTP log are kept: error codes at or above minErrorCode.
 */
public final class ErrorJsonConfig {
    public int minErrorCode;
}
