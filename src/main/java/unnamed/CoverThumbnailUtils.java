/*
 * Writes cover bitmaps to disk after deleting older cover files in the same folder.
 * saveCoverThumbnail first runs deleteStaleCovers on the target's parent directory. It refuses to
 * save when the target already exists and that cleanup reports failure. Otherwise saveBitmapToFile
 * creates the parent folders and the file and compresses the bitmap into it. Each outcome is
 * logged and returned as a boolean.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.selvanex.mobile.engine.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public final class CoverThumbnailUtils {
    /**
     * Picks PNG when the upper-cased path contains ".PNG" anywhere and JPEG otherwise, both at
     * quality 100. For example, "a/cover.png" gives PNG and "a/cover.jpg" gives JPEG. Returns the
     * compress result, or false if creating, opening or closing the file throws.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String filePath) {
        boolean z;
        // The result of creating the parent folders is only logged. A failure shows up later, when
        // creating or opening the file throws.
        Log.i("ThumbnailSaveUtils: ", "saveBitmap2File parentCreateSuccess = " + FileUtil.createMultilevelDirectory(new File(filePath).getParent()));
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            file.setLastModified(System.currentTimeMillis());
            try {
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                boolean compressed = bitmap.compress(filePath.toUpperCase(Locale.US).lastIndexOf(".PNG") != -1 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                try {
                    bufferedOutputStream.close();
                    StringBuilder sb = new StringBuilder();
                    sb.append("saveBitmap2File " + compressed);
                    Log.i("ThumbnailSaveUtils: ", sb.toString());
                    z = compressed;
                } catch (IOException e) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("saveBitmap2File 3 error msg = ");
                    sb2.append(e.getMessage());
                    Log.i("ThumbnailSaveUtils: ", sb2.toString());
                    return false;
                }
            } catch (FileNotFoundException e) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append("saveBitmap2File 2 error msg = ");
                sb3.append(e.getMessage());
                Log.i("ThumbnailSaveUtils: ", sb3.toString());
                return false;
            }
        } catch (IOException e2) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append("saveBitmap2File 1 error msg = ");
            sb4.append(e2.getMessage());
            Log.i("ThumbnailSaveUtils: ", sb4.toString());
            return false;
        }
        return z;
    }

    /**
     * Deletes every plain file directly inside the parent folder of filePath whose absolute path
     * contains "_exportCover_" or "_tempCover_", without descending into subfolders. Returns true
     * whenever that folder is a directory, whatever the deletions return. Returns false for an
     * empty path or when the folder is not a directory.
     */
    private static boolean deleteStaleCovers(String filePath) {
        boolean z = false;
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(ImageCompressor.getParentDirPath(filePath));
        if (file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                if (file2 != null && file2.isFile()) {
                    if (!TextUtils.isEmpty(file2.getAbsolutePath())) {
                        if (file2.getAbsolutePath().contains("_exportCover_") || file2.getAbsolutePath().contains("_tempCover_")) {
                            file2.delete();
                        }
                    }
                }
            }
            z = true;
        }
        return z;
    }

    public static boolean saveCoverThumbnail(Bitmap bitmap, String exportCoverPath) {
        boolean cleanSuccess = deleteStaleCovers(exportCoverPath);
        // A missing target is saved regardless of the cleanup result. An existing target is
        // overwritten only when its parent folder was found as a directory.
        if (ImageCompressor.fileExists(exportCoverPath) && !cleanSuccess) {
            Log.e("TestCover: ", "null 4");
            return false;
        }
        boolean saveSuccess = saveBitmapToFile(bitmap, exportCoverPath);
        Log.e("TestCover: ", "on decodeThumbnail success = " + saveSuccess + ", exportCoverPath = " + exportCoverPath);
        return saveSuccess;
    }
}
