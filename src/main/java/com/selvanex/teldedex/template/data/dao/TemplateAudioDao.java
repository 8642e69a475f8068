/*
 * Keeps each DBTemplateAudioInfo as Gson JSON in one SQLite row, with audio_index, file_path and
 * sort_order copied into their own columns so rows can be keyed, found and sorted without parsing
 * the JSON. Writes go through updateInfo and deleteByIndex, and every read goes through query,
 * which decodes the data column back into objects. The caller owns the open database, and
 * createTable must have run on it before any other call.
 */
package com.selvanex.teldedex.template.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded library tracks, one row per track (keyed by its index, found also by its file).
 */
public class TemplateAudioDao {
    public static final String TABLE = "template_audio";
    private static final Gson GSON = new Gson();
    private final SQLiteDatabase db;

    public TemplateAudioDao(SQLiteDatabase db) {
        this.db = db;
    }

    public static void createTable(SQLiteDatabase db) {
        // audio_index is the primary key, so storing a track again under the same index replaces
        // its row. file_path has no unique rule, so several rows may share one path.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (audio_index TEXT PRIMARY KEY, file_path TEXT, sort_order INTEGER, data TEXT)");
    }

    /** Adds or replaces the track. */
    public void updateInfo(DBTemplateAudioInfo info) {
        // A null info, or one without an index, is dropped silently, because the primary key needs
        // an index.
        if (info == null || info.index == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("audio_index", info.index);
        values.put("file_path", info.musicFilePath);
        values.put("sort_order", info.order);
        // The whole object is saved, so list-state fields such as playingType and isDownloading
        // come back as they were when the row was written.
        values.put("data", GSON.toJson(info));
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteByIndex(String index) {
        db.delete(TABLE, "audio_index = ?", new String[]{index});
    }

    /** The track stored at this file, or null. */
    public DBTemplateAudioInfo getAudioInfo(String filePath) {
        // If several rows share the path, this returns the one with the highest sort_order,
        // because query sorts in descending order.
        List<DBTemplateAudioInfo> list = query("file_path = ?", new String[]{filePath});
        return list.isEmpty() ? null : list.get(0);
    }

    /** All stored tracks, newest first. */
    public List<DBTemplateAudioInfo> queryAll() {
        return query(null, null);
    }

    private List<DBTemplateAudioInfo> query(String where, String[] args) {
        List<DBTemplateAudioInfo> list = new ArrayList<>();
        // Only the JSON column is read back. try-with-resources closes the cursor even if decoding
        // throws.
        try (Cursor cursor = db.query(TABLE, new String[]{"data"}, where, args, null, null, "sort_order DESC")) {
            while (cursor.moveToNext()) {
                DBTemplateAudioInfo info = GSON.fromJson(cursor.getString(0), DBTemplateAudioInfo.class);
                // Rows whose JSON decodes to null are skipped rather than added as null entries.
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }
}
