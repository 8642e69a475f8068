/*
 * Receives a request's outcome flag and its data in one call.
 */
package unnamed;

public interface RequestCallback<T> {

    void onRequestResult(boolean success, T data);
}
