package unnamed;

/**
 * Keeps the wrapper it was created for and declares no members of its own.
 */
final class ClientListener implements com.android.billingclient.api.b {
    final BillingClientWrapper wrapper;

    ClientListener(BillingClientWrapper billingClientWrapper) {
        this.wrapper = billingClientWrapper;
    }
}
