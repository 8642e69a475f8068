package unnamed;

/**
 * Told once BillingService.connect has set up the billing connection.
 */
public interface PurchaseCallback {
    void onConnected();
}
