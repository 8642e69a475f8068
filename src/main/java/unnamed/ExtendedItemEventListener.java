/*
 * Marker subtype of ItemEventListener; it adds no methods of its own.
 */
package unnamed;

public interface ExtendedItemEventListener extends ItemEventListener {
}
