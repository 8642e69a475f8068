/*
 * Callback that receives a single int result.
 */
package unnamed;

public interface IntResultCallback {
    void onResult(int result);
}
