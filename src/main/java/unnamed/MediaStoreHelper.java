/*
 * Registers and removes media files in the Android MediaStore by file path. insertIntoMediaStore
 * classifies the file through MediaFileUtils as image or video, checks that it is a regular file,
 * and inserts title, name, path, modification time, size and MIME type. For videos it also adds
 * duration and resolution when a VideoInfo is given. deleteFromMediaStore removes video rows whose
 * _data column matches the path, and only does so below API level 30.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.selvanex.mobile.engine.model.VideoInfo;
import com.selvanex.mobile.engine.utils.MediaFileUtils;

import java.io.File;
import java.util.Locale;

public final class MediaStoreHelper {
    /**
     * Takes everything after the last dot and lowercases it in the US locale so the lookup doesn't
     * vary with device language; "clip.MP4" gives "mp4". With no dot, lastIndexOf yields -1, so
     * the whole path becomes the lookup key.
     */
    private static String getMimeType(String filePath) {
        if (filePath == null) {
            return null;
        }
        String fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase(Locale.US);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        if (mimeTypeMap == null) {
            return null;
        }
        return mimeTypeMap.getMimeTypeFromExtension(fileExtension);
    }

    public static boolean deleteFromMediaStore(Context context, String filePath) {
        // Returns false without touching the resolver when the context is null or the device runs
        // API level 30 or above.
        if (context == null || Build.VERSION.SDK_INT > 29) {
            return false;
        }
        // Any failure from delete is swallowed, so true means only that a delete was attempted,
        // not that a row was removed.
        try {
            context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data = ?", new String[]{filePath});
        } catch (Throwable unused) {
        }
        return true;
    }

    public static boolean insertIntoMediaStore(Context context, String filePath, VideoInfo videoInfo) {
        if (context == null) {
            return false;
        }
        if (filePath == null || filePath.lastIndexOf(".") < 0) {
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        int mediaType = MediaFileUtils.GetFileMediaType(filePath);
        // 1 = image, 3 = video
        if (MediaFileUtils.IsImageFileType(mediaType)) {
            mediaType = 1;
        } else if (MediaFileUtils.IsVideoFileType(mediaType)) {
            mediaType = 3;
        } else {
            return false;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return false;
        }
        String name = file.getName();
        // A dot in a directory name passes the earlier path check, so the file name itself is
        // checked again; "a.b/clip" is rejected here.
        if (name.lastIndexOf(".") < 0) {
            return false;
        }
        String baseName = name.substring(0, name.lastIndexOf("."));
        if (mediaType == 1) {
            ContentValues contentValues = new ContentValues(6);
            contentValues.put("title", baseName);
            contentValues.put("_display_name", file.getName());
            contentValues.put("_data", file.getPath());
            // MediaStore date_modified is in seconds, hence the division of epoch milliseconds.
            contentValues.put("date_modified", Long.valueOf(System.currentTimeMillis() / 1000));
            contentValues.put("_size", Long.valueOf(file.length()));
            String mimeType = getMimeType(filePath);
            if (mimeType == null) {
                mimeType = "image/jpeg";
            }
            contentValues.put("mime_type", mimeType);
            // This insert has no try block, unlike the video branch, so an exception from the
            // resolver reaches the caller.
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            ContentValues videoValues = new ContentValues(videoInfo != null ? 8 : 6);
            videoValues.put("title", baseName);
            videoValues.put("_display_name", file.getName());
            videoValues.put("_data", file.getPath());
            videoValues.put("date_modified", Long.valueOf(System.currentTimeMillis() / 1000));
            videoValues.put("_size", Long.valueOf(file.length()));
            String videoMimeType = getMimeType(filePath);
            if (videoMimeType == null) {
                videoMimeType = "video/mp4";
            }
            videoValues.put("mime_type", videoMimeType);
            if (videoInfo != null) {
                int videoDuration = videoInfo.duration;
                // Stored as width x height text, e.g. 1920 and 1080 give "1920x1080".
                String resolutionText = videoInfo.frameWidth + "x" + videoInfo.frameHeight;
                videoValues.put("duration", Integer.valueOf(videoDuration));
                videoValues.put("resolution", resolutionText);
            }
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            try {
                contentResolver.insert(uri, videoValues);
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
