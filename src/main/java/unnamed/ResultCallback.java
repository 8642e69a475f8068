package unnamed;

/**
 * A DataCallback for server requests: the result or the error message of one call.
 */
public abstract class ResultCallback<T> extends DataCallback<T> {
}
