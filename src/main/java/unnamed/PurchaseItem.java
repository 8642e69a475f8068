package unnamed;

/**
 * A purchase of the session's user (UserSession.getPurchaseItems).
 */
public class PurchaseItem {
}
