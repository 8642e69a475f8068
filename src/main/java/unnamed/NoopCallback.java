/*
 * Empty callback that connect stores when it is given null.
 */
package unnamed;

public final class NoopCallback implements PurchaseCallback {
    @Override
    public void onConnected() {
    }
}
