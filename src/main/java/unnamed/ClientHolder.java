/*
 * Holds one billing client wrapper reference, fixed at construction.
 */
package unnamed;

final class ClientHolder {
    final BillingClientWrapper wrapper;

    ClientHolder(BillingClientWrapper billingClientWrapper) {
        this.wrapper = billingClientWrapper;
    }
}
