/*
 * Scrap storage that RecyclePagerAdapter fills and draws from. It holds one SparseArray of spare
 * views per view type, keyed by position, plus parallel arrays of active views and their recorded
 * values.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class RecycleBin {
    View[] activeViews = new View[0];
    int[] activeViewPositions = new int[0];
    SparseArray<View> currentScrapViews;
    SparseArray<View>[] scrapViews;
    int viewTypeCount;

    /**
     * Prefers the view stored under targetPosition and otherwise takes the one with the largest
     * key, since SparseArray keeps its keys in ascending order. With keys 0, 2 and 5, target 2
     * returns the view at 2 and target 3 returns the view at 5. An empty array gives null, and the
     * returned view is removed from the array.
     */
    static View retrieveFromScrap(SparseArray<View> scrapArray, int targetPosition) {
        int size = scrapArray.size();
        if (size <= 0) {
            return null;
        }
        for (int index = 0; index < size; index++) {
            int keyAt = scrapArray.keyAt(index);
            View view = (View) scrapArray.get(keyAt);
            if (keyAt == targetPosition) {
                scrapArray.remove(keyAt);
                return view;
            }
        }
        int lastIndex = size - 1;
        View view = (View) scrapArray.valueAt(lastIndex);
        scrapArray.remove(scrapArray.keyAt(lastIndex));
        return view;
    }
}
