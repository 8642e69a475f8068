/*
 * Holds main items plus, for each main item id, its sub-items and a SubListInfo saying how many of
 * them to show. flattenWithSubLists merges these into one list in which each main item is followed
 * by its visible sub-items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Manages a flat list with sub-items attached to main items
public final class GroupedItemList<T extends SubListItem> {
    public List<T> items = new ArrayList<>();
    public HashMap<String, List<T>> itemsByMainId = new HashMap<>();
    public HashMap<String, SubListInfo> subListInfoByMainId = new HashMap<>();

    public final List<T> flattenWithSubLists() {
        List<T> result = new ArrayList<>();
        for (T mainItem : items) {
            result.add(mainItem);
            String mainId = mainItem.getMainItemId();
            List<T> subItems = itemsByMainId.get(mainId);
            if (subItems != null && !subItems.isEmpty()) {
                SubListInfo info = subListInfoByMainId.get(mainId);
                int subCount = (subItems.size());
                boolean shouldShowAll = info != null ? info.useAllItems : false;
                // This is every sub-item when useAllItems is set, otherwise info.count, and none
                // when there is no info; count must not exceed the sub-list size. With five
                // sub-items and count 2, items 0 and 1 follow, flagged first and last.
                int maxCount = shouldShowAll ? subCount : (info != null ? info.count : 0);
                for (int i = 0; i < maxCount; i++) {
                    T subItem = subItems.get(i);
                    subItem.setFirstInSubList(i == 0);
                    subItem.setLastInSubList(i == maxCount - 1);
                    result.add(subItem);
                }
            }
        }
        return result;
    }
}
