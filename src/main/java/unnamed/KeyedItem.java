/*
 * Base class for list items identified by an integer key, which stays -1 until setItemKey is
 * called.
 */
package unnamed;

public class KeyedItem {
    private int itemKey = -1;

    public int getItemKey() {
        return this.itemKey;
    }

    public void setItemKey(int itemKey) {
        this.itemKey = itemKey;
    }
}
