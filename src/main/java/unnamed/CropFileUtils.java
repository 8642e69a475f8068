/*
 * Builds fixed file paths for temporary images in the app's cache and deletes files by path. Both
 * path helpers prefer the external cache directory and fall back to the internal cache. Every call
 * for a given context therefore yields the same file, for example <externalCache>/temp_crop.jpg
 * for cropped bitmaps and <externalCache>/temp.jpg for the other image.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * 裁剪后本地生成的Bitmap相关文件工具类
 */

public final class CropFileUtils {

    /**
     * 获取裁剪Bitmap暂存的缓存路径
     */
    public static String getTempCropPath(@NonNull Context context) {
        File file = context.getExternalCacheDir();
        String mediaPath;
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache directory is used in that case.
        if (file == null || TextUtils.isEmpty(file.getPath())) {
            mediaPath = context.getCacheDir().getPath();
        } else {
            mediaPath = file.getPath();
        }
        return mediaPath + "/temp_crop.jpg";
    }

    /**
     * 删除指定路径的文件
     */
    public static boolean deleteFile(String path) {
        // Returns false without touching the disk for a null or empty path, and also for a
        // directory or a file that does not exist.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }

        try {
            file.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取暂存的缓存路径
     */
    public static String getTempPath(@NonNull Context context) {
        File file = context.getExternalCacheDir();
        String mediaPath;
        if (file == null || TextUtils.isEmpty(file.getPath())) {
            mediaPath = context.getCacheDir().getPath();
        } else {
            mediaPath = file.getPath();
        }
        return mediaPath + "/temp.jpg";
    }
}
