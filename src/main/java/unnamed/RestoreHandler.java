package unnamed;

/**
 * Told when a sync of goods and rights starts and when it has ended.
 */
public interface RestoreHandler {
    void onSyncStart();

    void onSyncEnd();
}
