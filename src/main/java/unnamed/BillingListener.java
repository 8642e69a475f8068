package unnamed;

/**
 * Told when the connection to the billing service is set up or lost.
 */
public interface BillingListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
