/*
 * Turns a parsed URI into a filesystem path for the share SDKs. An empty or file scheme gives the
 * URI's path, and http gives the URI text unchanged. Content URIs are looked up in the MediaStore
 * data column, first on the URI itself and then by ID among external images. Any other scheme,
 * https included, gives null. A content URI that neither lookup resolves gives an empty string.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

public final class UriUtils {

    public static String getPathFromUri(Context context, Uri stickerUri) {
        if (stickerUri == null) {
            return null;
        }
        String scheme = stickerUri.getScheme();
        if (TextUtils.isEmpty(scheme) || "file".equals(scheme)) {
            return stickerUri.getPath();
        } else if ("http".equals(scheme)) {
            return stickerUri.toString();
        } else if ("content".equals(scheme)) {
            Cursor cursor = null;
            // Starts empty rather than null, so a content lookup that finds nothing returns an
            // empty string.
            String path = "";
            String[] projection = {MediaStore.Images.Media.DATA};
            try {
                // Exceptions from this query are swallowed and leave path empty, so the ID lookup
                // below runs next.
                cursor = context.getContentResolver().query(stickerUri, projection, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(0);
                    }
                    cursor.close();
                }

            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {

                    }

                }
            }
            if (TextUtils.isEmpty(path)) {
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    // On KitKat and later, the last segment can be a document ID with a prefix;
                    // for "image:42", the part after the colon, "42", is used as the MediaStore
                    // ID.
                    String id = stickerUri.getLastPathSegment();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (!TextUtils.isEmpty(id) && id.contains(":")) {
                            id = id.split(":")[1];
                        }
                    }
                    // Only the external images table is searched, so an ID from any other kind of
                    // media is looked up among images.
                    cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                            MediaStore.Images.Media._ID + "= ?", new String[]{id}, null);
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(0);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
            return path;
        }
        return null;
    }

}
