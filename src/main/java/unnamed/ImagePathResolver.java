/*
 * Queries a content Uri for its "_data" column and returns the value from the first row. It
 * returns null when there is no cursor, no row or no such column.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 解析图片路径工具类
 */

public final class ImagePathResolver {

    /**
     * 获取图库图片路径
     */
    public static String getDataColumn(Context context, Uri uri,
                                       String selection,
                                       String[] selectionArgs) {
        String path = null;

        String column = "_data";
        String[] projection = {column};

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection,
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                path = cursor.getString(column_index);
            }
        } catch (IllegalArgumentException e) {
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no such
            // column; it is logged here and null is returned. Any other exception propagates.
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including the exception path.
            if (null != cursor) {
                cursor.close();
            }
        }
        return path;
    }
}
