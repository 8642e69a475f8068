package unnamed;

/**
 * Told about changes of the media a MediaStoreGroupLoader holds.
 */
public interface MediaLoaderObserver {
}
