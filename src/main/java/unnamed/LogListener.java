package unnamed;

/**
 * Receives the log of each HTTP request LoggingInterceptor saw.
 */
public interface LogListener {
    void onLog(RequestLogEntry entry);
}
