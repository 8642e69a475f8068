/*
 * An event that carries a billing response code, with a toString that prints it.
 */
package unnamed;

public final class EventPurchaseReload {
    public int responseCode;

    @Override
    public String toString() {
        return "EventPurchaseReload{" +
                "responseCode=" + responseCode +
                '}';
    }
}
