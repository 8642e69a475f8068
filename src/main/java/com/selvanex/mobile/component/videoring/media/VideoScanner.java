/*
 * Queries the external video media store for files whose MIME type appears in VideoMimeTypes,
 * newest modification first, and keeps only those between 8 and 45 seconds long.
 * buildMimeSelection turns the type list into an OR clause. toVideoFile maps each cursor row into
 * a VideoFile, with dates normalised to milliseconds. Any failure is printed, and the method
 * returns whatever it collected so far, possibly an empty list.
 */
package com.selvanex.mobile.component.videoring.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class VideoScanner {

    public static List<VideoFile> queryVideos(Context context) {
        List<VideoFile> list = new ArrayList<>();
        String selection = buildMimeSelection(VideoMimeTypes.getMimeTypes());
        Cursor cursor = null;

        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{"_id", "title", "_data", "date_modified", "duration", "height", "width"};
            String sortOrder = "date_modified desc";
            // The selection arguments are null because the MIME values are written directly into
            // the selection string.
            cursor = contentResolver.query(uri, projection, selection, null, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    VideoFile mediaFile = toVideoFile(cursor);
                    // Keep only videos between 8 and 45 seconds long
                    if (mediaFile.duration >= 8000 && mediaFile.duration <= 45000) {
                        list.add(mediaFile);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally so it is released even when reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private static VideoFile toVideoFile(Cursor cursor) {
        VideoFile mediaFile = new VideoFile();
        mediaFile.id = cursor.getInt(cursor.getColumnIndex("_id"));
        mediaFile.title = cursor.getString(cursor.getColumnIndex("title"));
        mediaFile.path = cursor.getString(cursor.getColumnIndex("_data"));
        mediaFile.date = cursor.getLong(cursor.getColumnIndex("date_modified"));
        // Values in seconds are converted to milliseconds
        if (String.valueOf(mediaFile.date).length() <= 10) {
            mediaFile.date *= 1000;
        }
        mediaFile.duration = cursor.getLong(cursor.getColumnIndex("duration"));
        mediaFile.height = cursor.getInt(cursor.getColumnIndex("height"));
        mediaFile.width = cursor.getInt(cursor.getColumnIndex("width"));
        return mediaFile;
    }

    private static String buildMimeSelection(String[] mimeTypes) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        int length = mimeTypes.length;

        for(int i = 0; i < length; ++i) {
            String mimeType = mimeTypes[i];
            // The builder starts with only the bracket, so only entries after the first get a
            // separator. Two types give (mime_type = 'video/mp4' OR mime_type = 'video/mpeg'), and
            // an empty array gives ().
            if (sb.length() > 1) {
                sb.append(" OR ");
            }

            sb.append("mime_type").append(" = '").append(mimeType).append("'");
        }

        sb.append(")");
        return sb.toString();
    }

}
