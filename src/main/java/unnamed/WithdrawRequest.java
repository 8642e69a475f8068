package unnamed;

/**
 * Withdraws an amount of a currency from the user's wallet.
 */
public class WithdrawRequest {
    public final String currencyCode;
    public final String amount;
    public final String userId;

    public WithdrawRequest(String currencyCode, String amount, String userId) {
        this.currencyCode = currencyCode;
        this.amount = amount;
        this.userId = userId;
    }
}
