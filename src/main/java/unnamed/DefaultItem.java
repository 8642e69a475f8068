/*
 * Type 0 item with no data of its own; ValueItem uses type 0 as well.
 */
package unnamed;

public final class DefaultItem extends ModelItem {
    protected DefaultItem() {
        super(0);
    }
}
