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
     * Prefers the scrap view stored under the same position key; otherwise it takes the last
     * entry. The returned view is removed from scrap, and null comes back only when the scrap is
     * empty.
     */
    static View retrieveFromScrap(SparseArray<View> sparseArray, int i) {
        int size = sparseArray.size();
        if (size <= 0) {
            return null;
        }
        for (int i2 = 0; i2 < size; i2++) {
            int keyAt = sparseArray.keyAt(i2);
            View view = (View) sparseArray.get(keyAt);
            if (keyAt == i) {
                sparseArray.remove(keyAt);
                return view;
            }
        }
        int i3 = size - 1;
        View view = (View) sparseArray.valueAt(i3);
        sparseArray.remove(sparseArray.keyAt(i3));
        return view;
    }
}
