/*
 * Receives loaded clip items and is told when loading starts.
 */
package unnamed;

import java.util.List;

public interface ItemDataCallback {
    void onItemsLoaded(List<ClipItem> list);

    void onLoadStart();
}
