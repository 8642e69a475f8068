/*
 * An IntResultCallback that ignores every result it receives.
 */
package unnamed;

public class EmptyResultCallback implements IntResultCallback {
    @Override
    public void onResult(int result) {}
}
