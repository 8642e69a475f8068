/*
 * Orders group ids, which are the Long keys of a MediaGroupItem map. In folder mode, the group
 * whose parent path equals the given folder comes first, then the group in
 * GalleryGlobals.defaultDirectory, then the DCIM Camera group. All other groups are sorted by
 * display name, ignoring case, and a virtual file then outranks every one of those rules. In any
 * other mode, larger ids come first.
 */
package unnamed;

import android.os.Environment;

import com.bradalio.mediasourcelib.model.MediaGroupItem;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

/**
 * 媒体文件组型 Media file group
 */
public final class MediaGroupComparator implements Comparator<Long> {
    final Map<Long, MediaGroupItem> mediaItems;
    final int sortMode;
    final String folderPath;
    final String cameraPath;
    final String defaultPath;

    /**
     * A missing trailing slash is added, so "/sdcard/Pictures" becomes "/sdcard/Pictures/". This
     * compares the folder in the same slash-ended form as cameraPath.
     */
    public MediaGroupComparator(Map<Long, MediaGroupItem> mediaItems, int sortMode, String folderPath) {
        this.mediaItems = mediaItems;
        this.sortMode = sortMode;
        if (folderPath == null) {
            this.folderPath = null;
        } else {
            if (folderPath.endsWith("/")) {
                this.folderPath = folderPath;
            } else {
                this.folderPath = folderPath + "/";
            }
        }
        // Built from the public DCIM directory plus "Camera/", so it also ends in a slash.
        cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "Camera/";
        // The value is read once here, so later changes to GalleryGlobals.defaultDirectory do not
        // affect this comparator.
        defaultPath = GalleryGlobals.defaultDirectory;
    }

    @Override
    public int compare(Long l, Long r) {
        int ret;
        if (sortMode == BrowseMode.MODE_FOLDER) {
            MediaGroupItem mediaGroupItemLeft = mediaItems.get(l);
            MediaGroupItem mediaGroupItemRight = mediaItems.get(r);
            // An id that is absent from the map makes the pair compare equal.
            if (mediaGroupItemLeft == null || mediaGroupItemRight == null) {
                ret = 0;
            } else {
                // Each path rule fires only when exactly one side matches. Two groups in the same
                // special folder fall through to the next rule and, in the end, to the name
                // comparison.
                if (folderPath != null && folderPath.compareTo(mediaGroupItemLeft.strParentPath) == 0
                        && folderPath.compareTo(mediaGroupItemRight.strParentPath) != 0) {
                    ret = -1;
                } else if (folderPath != null && folderPath.compareTo(mediaGroupItemRight.strParentPath) == 0
                        && folderPath.compareTo(mediaGroupItemLeft.strParentPath) != 0) {
                    ret = 1;
                } else if (defaultPath != null && defaultPath.compareTo(mediaGroupItemLeft.strParentPath) == 0
                        && defaultPath.compareTo(mediaGroupItemRight.strParentPath) != 0) {
                    ret = -1;
                } else if (defaultPath != null && defaultPath.compareTo(mediaGroupItemRight.strParentPath) == 0
                        && defaultPath.compareTo(mediaGroupItemLeft.strParentPath) != 0) {
                    ret = 1;
                } else if (cameraPath.compareTo(mediaGroupItemLeft.strParentPath) == 0
                        && cameraPath.compareTo(mediaGroupItemRight.strParentPath) != 0) {
                    ret = -1;
                } else if (cameraPath.compareTo(mediaGroupItemRight.strParentPath) == 0
                        && cameraPath.compareTo(mediaGroupItemLeft.strParentPath) != 0) {
                    ret = 1;
                } else {
                    ret = mediaGroupItemLeft.strGroupDisplayName.compareToIgnoreCase(mediaGroupItemRight.strGroupDisplayName);
                }
                // A virtual file goes first regardless of the path rules. When both are virtual,
                // the path rules decide.
                if (mediaGroupItemLeft.isVirtualFile() && !mediaGroupItemRight.isVirtualFile()) {
                    ret = -1;
                } else if (mediaGroupItemRight.isVirtualFile() && !mediaGroupItemLeft.isVirtualFile()) {
                    ret = 1;
                }
            }
        } else {
            // Sorts by descending id. For (7, 3), this computes 3.compareTo(7) = -1, so 7 sorts
            // before 3.
            ret = r.compareTo(l);
        }

        return ret;
    }
}
