package unnamed;

/**
 * One row of an item list: its type (1 title, 2 link, 4 image) and the item it shows.
 */
public class ItemModel {
    public final int type;
    public final Object data;

    public ItemModel(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
