/*
 * Marker-only kit panel type; it adds no methods to KitPanel.
 */
package unnamed;

public interface KitMarker extends KitPanel {
}
