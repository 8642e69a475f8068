package unnamed;

/**
 * The pay-account binding of the wallet.
 */
public final class AccountBindHelper {
    private AccountBindHelper() {
    }

    /** Told the account that was bound. */
    public interface BindCallback {
        void onBound(String account);
    }
}
