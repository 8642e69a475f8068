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
    private static String getMimeType(String str) {
        if (str == null) {
            return null;
        }
        // The extension is the text after the last dot, lowercased, so "clip.MP4" looks up "mp4".
        String lowerCase = str.substring(str.lastIndexOf(".") + 1).toLowerCase(Locale.US);
        MimeTypeMap singleton = MimeTypeMap.getSingleton();
        if (singleton == null) {
            return null;
        }
        return singleton.getMimeTypeFromExtension(lowerCase);
    }

    public static boolean deleteFromMediaStore(Context context, String str) {
        // Without a context, or above API level 29, nothing is deleted and false is returned.
        if (context == null || Build.VERSION.SDK_INT > 29) {
            return false;
        }
        try {
            context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data = ?", new String[]{str});
        } catch (Throwable unused) {
        }
        // True only means a delete was attempted: a thrown error or zero matching rows still
        // returns true.
        return true;
    }

    public static boolean insertIntoMediaStore(Context context, String str, VideoInfo videoInfo) {
        if (context == null) {
            return false;
        }
        if (str == null || str.lastIndexOf(".") < 0) {
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        int GetFileMediaType = MediaFileUtils.GetFileMediaType(str);
        // 1 = image, 3 = video
        if (MediaFileUtils.IsImageFileType(GetFileMediaType)) {
            GetFileMediaType = 1;
        } else if (MediaFileUtils.IsVideoFileType(GetFileMediaType)) {
            GetFileMediaType = 3;
        } else {
            return false;
        }
        File file = new File(str);
        if (!file.isFile()) {
            return false;
        }
        String name = file.getName();
        // The dot found in the path may sit in a directory, such as "/a.b/clip", so the file name
        // is checked again.
        if (name.lastIndexOf(".") < 0) {
            return false;
        }
        // The title is the name without its extension, so "clip.mp4" gives "clip".
        String substring = name.substring(0, name.lastIndexOf("."));
        if (GetFileMediaType == 1) {
            ContentValues contentValues = new ContentValues(6);
            contentValues.put("title", substring);
            contentValues.put("_display_name", file.getName());
            contentValues.put("_data", file.getPath());
            // The store expects seconds, so 1700000000123 ms becomes 1700000000.
            contentValues.put("date_modified", Long.valueOf(System.currentTimeMillis() / 1000));
            contentValues.put("_size", Long.valueOf(file.length()));
            String mimeType = getMimeType(str);
            if (mimeType == null) {
                mimeType = "image/jpeg";
            }
            contentValues.put("mime_type", mimeType);
            // Unlike the video insert, an exception thrown here reaches the caller.
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            // The capacity is 8 only when duration and resolution are added.
            ContentValues contentValues2 = new ContentValues(videoInfo != null ? 8 : 6);
            contentValues2.put("title", substring);
            contentValues2.put("_display_name", file.getName());
            contentValues2.put("_data", file.getPath());
            contentValues2.put("date_modified", Long.valueOf(System.currentTimeMillis() / 1000));
            contentValues2.put("_size", Long.valueOf(file.length()));
            String mimeType2 = getMimeType(str);
            if (mimeType2 == null) {
                mimeType2 = "video/mp4";
            }
            contentValues2.put("mime_type", mimeType2);
            if (videoInfo != null) {
                int i = videoInfo.duration;
                String str2 = videoInfo.frameWidth + "x" + videoInfo.frameHeight;
                contentValues2.put("duration", Integer.valueOf(i));
                contentValues2.put("resolution", str2);
            }
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            try {
                contentResolver.insert(uri, contentValues2);
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
