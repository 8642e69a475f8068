/*
 * Type 13 item that carries no data beyond its type.
 */
package unnamed;

public final class PlaceholderItem extends ModelItem {
    public PlaceholderItem() {
        super(13);
    }
}
