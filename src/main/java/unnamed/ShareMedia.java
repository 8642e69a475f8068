/*
 * Holds the content of one share, filled in through Builder, and turns its file or video path into
 * a Uri that another app can open. For a video, getShareUri first looks up a MediaStore row by
 * path and inserts one if none exists. If that gives no uri, or for any non-video file, it uses a
 * FileProvider uri on API 24 and later and a file uri before that. Finally it grants uri
 * permissions on the result to this app's own package.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.Serializable;

public final class ShareMedia implements Serializable
{

    public String id;

    public String title;

    public String description;

    public String thumbPath;

    public String text;

    public String filePath;

    public String videoPath;

    public String link;

    public String tag;

    public String extra;

    /** Title of the system chooser for plain share intents. */
    public String appName;

    /** Told how the share went; stays with the sender (not serialized). */
    public transient ShareEventListener listener;

    private ShareMedia(Builder builder)
    {
        id = builder.id;
        title = builder.title;
        description = builder.description;
        thumbPath = builder.thumbPath;
        text = builder.text;
        filePath = builder.filePath;
        videoPath = builder.videoPath;
        link = builder.link;
        tag = builder.tag;
        extra = builder.extra;
        appName = builder.appName;
        listener = builder.listener;
    }

    ShareMedia(Builder builder, byte b)
    {
        this(builder);
    }

    // 在媒体库中查找该视频，找不到时插入一条记录
    private static Uri queryVideoUri(Context context, File file)
    {
        String absolutePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {
            "_id"
        }, "_data=? ", new String[] {
            absolutePath
        }, null);
        Uri uri = null;
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                int i = cursor.getInt(cursor.getColumnIndex("_id"));
                uri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "" + i);
            }
            // The cursor is closed whether or not a row matched.
            cursor.close();
        }
        // When no row matched, a new row is inserted holding only the path, and insert's own
        // result, which may be null, is returned.
        if (uri == null) {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("_data", absolutePath);
            try {
                return context.getContentResolver().insert(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentvalues);
            } catch (IllegalArgumentException e) {
                // Android 10+ refuses a row given by file path ("_data"): the file path is shared instead.
                return null;
            }
        }
        return uri;
    }

    private static Uri getProviderUri(Context context, File file)
    {
        Uri uri;
        try
        {
            // The authority is the package name plus ".provider". If no FileProvider with that
            // authority covers the file, getUriForFile throws and null is returned.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            uri = null;
        }
        return uri;
    }

    public final Uri getShareUri(Context context, boolean isVideo)
    {
        File file;
        Uri uri;
        if (isVideo)
        {
            file = new File(videoPath);
            uri = queryVideoUri(context, file);
            if (uri != null)
            {
                return uri;
            }
        } else
        {
            file = new File(filePath);
        }
        if (context == null)
        {
            return null;
        }
        Context appContext = context.getApplicationContext();
        if (android.os.Build.VERSION.SDK_INT >= 24)
        {
            uri = getProviderUri(appContext, file);
        } else
        {
            uri = Uri.fromFile(file);
        }
        if (uri == null)
        {
            return null;
        } else
        {
            // 2 is Intent.FLAG_GRANT_WRITE_URI_PERMISSION and 1 is FLAG_GRANT_READ_URI_PERMISSION.
            appContext.grantUriPermission(appContext.getPackageName(), uri, 2);
            appContext.grantUriPermission(appContext.getPackageName(), uri, 1);
            return uri;
        }
    }

    /**
     * Mutable holder that is filled field by field before build. id has no public access, so code
     * outside the package keeps its default.
     */
    public static final class Builder
    {

        public String tag;

        public String thumbPath;

        String id;

        public String title;

        public String description;

        public String text;

        public String filePath;

        public String videoPath;

        public String link;

        public String extra;

        public String appName;

        public ShareEventListener listener;

        public final ShareMedia build()
        {
            return new ShareMedia(this, (byte) 0);
        }

        /**
         * Sets eight strings to empty so a built ShareMedia has no null text there. tag,
         * thumbPath, appName and listener stay null unless set.
         */
        public Builder()
        {
            id = "";
            title = "";
            description = "";
            text = "";
            filePath = "";
            videoPath = "";
            link = "";
            extra = "";
        }
    }
}
