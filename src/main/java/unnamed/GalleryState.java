/*
 * Holds gallery state shared across the process in one lazily created instance: the tab index the
 * fragments reopen, a mode written by OthersGalleryFragment, a total with its item list, and a
 * request code.
 */
package unnamed;

import com.selvanex.teldedex.gallery.model.ImgPreviewDataItem;

import java.util.List;

/**
 * 记录图片库的选中状态。
 */
public final class GalleryState {
    private static GalleryState instance = null;

    public int tabIndex;
    public int mode;

    public int total;
    public List<ImgPreviewDataItem> items;

    /**
     * Starts at -1. In canShowPreview, the only value it rejects is 2004.
     */
    public int requestCode = -1;

    private GalleryState() {
    }

    public static GalleryState getInstance() {
        if (instance == null) {
            instance = new GalleryState();
        }
        return instance;
    }

    /**
     * Returns false whenever GalleryConfigHolder.getInstance().options.showPreview is off.
     */
    public final boolean canShowPreview() {
        // For example, OthersGalleryFragment stores action 6, 8 or 9 in mode, which turns preview
        // off whatever the config says.
        return GalleryConfigHolder.getInstance().options.showPreview
                && requestCode != 2004
                && mode != 1
                && mode != 4
                && mode != 5
                && mode != 10
                && mode != 6
                && mode != 8
                && mode != 9;
    }
}
