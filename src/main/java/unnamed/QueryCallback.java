/*
 * Receives query rows on the callback handler's thread; the list is null when nothing was read.
 */
package unnamed;

import java.util.List;

public interface QueryCallback<T extends BaseModel> {
    void onResult(List<T> results);
}
