package unnamed;

import java.util.List;

/**
 * Where a ResultListener delivers what it loaded, with how the load went.
 */
public interface CallbackResult<T> {
    void deliver(PurchaseInfoSource source, List<T> items);
}
