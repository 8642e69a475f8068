/*
 * Process-wide holder of the selected paths and the current path, reached through a single
 * instance created lazily. The list may hold duplicate paths, which countSelected reports, and the
 * optional callback hears of additions and clears.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

public final class SelectionManager {
    private static SelectionManager instance;
    public SelectionCallback callback;
    public String currentPath;
    public boolean singleSelect = true;
    public LinkedList<String> selectedPaths = new LinkedList<>();

    public interface SelectionCallback {
        void onSelected(String path);

        void onSelectionCleared();
    }

    private SelectionManager() {
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static SelectionManager getInstance() {
        if (instance == null) {
            instance = new SelectionManager();
        }
        return instance;
    }

    /**
     * A path already present is ignored. When singleSelect is false, the list is cleared and the
     * callback told first, so only the new path remains; when it is true, paths accumulate.
     */
    public final void select(String path) {
        if (!this.selectedPaths.contains(path)) {
            if (!this.singleSelect) {
                this.selectedPaths.clear();
                if (this.callback != null) {
                    this.callback.onSelectionCleared();
                }
            }
            this.selectedPaths.add(path);
            if (this.callback != null) {
                this.callback.onSelected(path);
            }
        }
    }

    /**
     * Removes every copy of the path, not only the first, and does not notify the callback.
     */
    public final void deselect(String path) {
        if (this.selectedPaths.contains(path)) {
            Iterator<String> it = this.selectedPaths.iterator();
            while (it.hasNext()) {
                if (it.next().equals(path)) {
                    it.remove();
                }
            }
        }
    }

    public final boolean isSelected(String path) {
        return !TextUtils.isEmpty(path) && this.selectedPaths.contains(path);
    }

    public final boolean isCurrent(String path) {
        return !TextUtils.isEmpty(path) && TextUtils.equals(path, this.currentPath);
    }

    /**
     * Counts duplicates too, such as copies added when a current item is tapped again in the grid
     * adapter.
     */
    public final int countSelected(String path) {
        return Collections.frequency(this.selectedPaths, path);
    }
}
