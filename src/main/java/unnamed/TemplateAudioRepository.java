/*
 * Queries the media store's external audio table for items longer than 1000 ms, newest additions
 * first. Each row whose path names an existing file becomes a DBTemplateAudioInfo marked local and
 * downloaded. A null context or cursor gives an empty list, and an exception gives the items
 * collected so far. The single instance is reached through Companion.getInstance().
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The audio files on the device, as the media store lists them (newest first).
 */
public final class TemplateAudioRepository {
    public static final Companion Companion = new Companion();
    private static final TemplateAudioRepository INSTANCE = new TemplateAudioRepository();

    public static final class Companion {
        public TemplateAudioRepository getInstance() {
            return INSTANCE;
        }
    }

    /** Every readable audio file longer than one second, as local, downloaded items. */
    public List<DBTemplateAudioInfo> queryAudioList(Context context) {
        List<DBTemplateAudioInfo> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        // The column order here fixes the cursor indexes 0 to 5 read below.
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.DURATION + " > ?", new String[]{"1000"}, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path, or whose file is missing, are skipped.
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                DBTemplateAudioInfo info = new DBTemplateAudioInfo();
                // The file path also serves as the item's index.
                info.index = path;
                info.musicFilePath = path;
                info.name = cursor.getString(1);
                info.author = cursor.getString(2);
                info.album = cursor.getString(3);
                info.duration = cursor.getInt(4);
                // DATE_ADDED counts seconds, so it is multiplied into milliseconds; for example,
                // 1000 becomes 1000000.
                info.createTime = cursor.getLong(5) * 1000;
                info.isDownloaded = true;
                info.setLocal(true);
                list.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
