package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Titles of media files as the media store records them; one loader serves several queries until release().
 */
public final class MediaInfoLoader {
    private ContentResolver resolver;

    public MediaInfoLoader(Context context) {
        this.resolver = context.getContentResolver();
    }

    /** The media store title of the file at path, or null when it is not indexed (or after release()). */
    public String getTitle(String path) {
        if (resolver == null || path == null) return null;
        try (Cursor c = resolver.query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.MediaColumns.TITLE},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void release() {
        resolver = null;
    }
}
