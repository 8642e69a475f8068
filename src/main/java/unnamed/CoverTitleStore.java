/*
 * Builds per-cover cache directory paths and keeps each cover's title in a file cache named
 * "cover_title", stored in the cover file's parent folder. Saving and loading derive the same
 * location from the cover path. A title saved for one path is therefore read back for any path in
 * the same folder.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.util.FileUtil;

import java.io.File;

public final class CoverTitleStore {
    private static String getParentPath(String coverPath) {
        return new File(coverPath).getParent();
    }

    public static String getCoverDirForName(String coverName) {
        if (TextUtils.isEmpty(coverName)) {
            return "";
        }
        return PathConfig.getDataPath() + coverName + File.separator;
    }

    /**
     * Both cache-directory helpers append the file name of the path and a separator to a root.
     * Covers use the data path and exports use the resource path, and an empty input yields "".
     */
    public static String getCoverCacheDir(String coverPath) {
        if (TextUtils.isEmpty(coverPath)) {
            return "";
        }
        return PathConfig.getDataPath() + FileUtil.getFileName(coverPath) + File.separator;
    }

    public static String getExportCacheDir(String exportPath) {
        if (TextUtils.isEmpty(exportPath)) {
            return "";
        }
        return PathConfig.getResPath() + FileUtil.getFileName(exportPath) + File.separator;
    }

    public static void saveCoverTitle(String coverPath, String coverTitle) {
        if (TextUtils.isEmpty(coverPath)) {
            return;
        }
        if (coverTitle == null) {
            coverTitle = "";
        }
        // The cache stores a Gson TypeToken of String and is placed by absolute directory, so the
        // cover's parent folder is used as is.
        new com.selvanex.mobile.component.filecache.builder.FileCacheBuilder(EngineFacade.getContext(), "cover_title", new com.google.gson.reflect.TypeToken<String>() {
        }.getType()).setDirectory(com.selvanex.mobile.component.filecache.builder.CacheDirType.Absolute, getParentPath(coverPath)).build().saveCacheSync(coverTitle);
    }

    public static String loadCoverTitle(String coverPath) {
        if (TextUtils.isEmpty(coverPath)) {
            return "";
        }
        String title = (String) new com.selvanex.mobile.component.filecache.builder.FileCacheBuilder(EngineFacade.getContext(), "cover_title", new com.google.gson.reflect.TypeToken<String>() {
        }.getType()).setDirectory(com.selvanex.mobile.component.filecache.builder.CacheDirType.Absolute, getParentPath(coverPath)).build().getCacheSync();
        // Null and empty cached values both come back as "", so callers never receive null.
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }
}
