package unnamed;

import java.util.List;

/**
 * Supplies items as a stream of lists and maps each item to an ItemModel.
 */
public interface ItemProvider<T> {
    ItemModel toItem(T t);

    Observable3<List<T>> getItems();
}
