/*
 * Holds a name, a sort key and an id, and both strings start empty rather than null.
 */
package unnamed;

public final class SortableItem {
    public String name;
    public String sortKey;
    public int id;

    public SortableItem() {
        this.name = "";
        this.sortKey = "";
    }
}
