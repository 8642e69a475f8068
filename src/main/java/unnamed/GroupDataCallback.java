/*
 * Receives loaded clip groups and is told when loading starts.
 */
package unnamed;

import java.util.List;

public interface GroupDataCallback {
    void onGroupsLoaded(List<ClipGroup> list);

    void onLoadStart();
}
