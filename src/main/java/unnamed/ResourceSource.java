package unnamed;

/**
 * Supplies a content resource. It is package-private, so only this package implements it.
 */
interface ResourceSource {
    ContentResource getResource();
}
