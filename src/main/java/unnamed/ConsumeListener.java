package unnamed;

/**
 * Told when stock-media items were paid for from the coin balance.
 */
public interface ConsumeListener {
    void onConsumed(boolean success);
}
