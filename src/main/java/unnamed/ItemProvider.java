/*
 * Supplies elements as an observable list and converts each element into an ItemModel.
 */
package unnamed;

import java.util.List;
import io.reactivex.Observable;

public interface ItemProvider<T> {
    ItemModel toItem(T t);

    Observable<List<T>> getItems();
}
