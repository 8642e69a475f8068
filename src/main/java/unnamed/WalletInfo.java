package unnamed;

/**
 * The session's user's wallet (UserSession.getWalletInfo).
 */
public class WalletInfo {
}
