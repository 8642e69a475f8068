/*
 * Keeps one process-wide instance, made on the first getInstance call, holding selected, preview
 * and browsed media lists and a selection flag.
 */
package unnamed;

import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

public final class MediaSelectionHolder {
    private static MediaSelectionHolder instance;
    /**
     * These are public mutable lists, so every caller shares the same objects.
     */
    public List<MediaModel> selectedItems = new ArrayList<>();
    public List<MediaModel> previewItems = new ArrayList<>();
    public List<MediaModel> browsedItems = new ArrayList<>();
    public boolean selectionActive = false;

    private MediaSelectionHolder() {
    }

    public static MediaSelectionHolder getInstance() {
        if (instance == null) {
            instance = new MediaSelectionHolder();
        }
        return instance;
    }
}
