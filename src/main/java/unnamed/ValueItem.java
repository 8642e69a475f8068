/*
 * Type 0 item holding one int; DefaultItem uses the same type code.
 */
package unnamed;

public final class ValueItem extends ModelItem {
    public int value;

    protected ValueItem() {
        super(0);
    }
}
