package unnamed;

/**
 * Told how each load of owned rights went.
 */
public interface RecordHandler<D, P> {
    void onRecord(PurchaseInfoSource info);
}
