package unnamed;

/**
 * Told about changes of the media a MediaLoader3 holds.
 */
public interface MediaLoaderObserver {
}
