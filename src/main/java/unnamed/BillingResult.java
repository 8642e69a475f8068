package unnamed;

/**
 * Outcome of a billing call: 0 is OK, 1 user canceled, 2 service unavailable, 3 billing
 * unavailable, 4 item unavailable, 7 item already owned.
 */
public final class BillingResult {
    public int responseCode;
    public String debugMessage = "";

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
