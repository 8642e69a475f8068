package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the rows of the current item list, so events at a position go to the provider of that
 * row's type.
 */
public final class ItemDispatcher {
    private static final List<ItemModel> rows = new ArrayList<>();

    /** Replaces the rows with the items, each mapped to its row. */
    public static synchronized <T> void bindAll(List<T> items, ItemMapper<T> mapper) {
        rows.clear();
        for (T item : items) {
            ItemModel row = mapper.map(item);
            if (row != null) {
                rows.add(row);
            }
        }
    }

    /** The type of the row at position, or 0 for no row. */
    public static synchronized int resolveType(int position) {
        return position >= 0 && position < rows.size() ? rows.get(position).type : 0;
    }

    public interface ItemMapper<T> {
        ItemModel map(T t);
    }
}
