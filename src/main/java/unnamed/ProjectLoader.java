/*
 * Reads every row of the Project table into ProjectRecord objects and returns only those whose url
 * names an existing regular file. Column indexes are kept in static fields that the first row of
 * the first call fills and that every later row and call reuses, so all calls share that state and
 * assume the same column layout. The query and the reads run inside a transaction on the given
 * database, and the cursor is closed before that transaction ends.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Every member is static, and the index fields below are shared by every call of
 * loadExistingProjects.
 */
public final class ProjectLoader {

    /**
     * Each index field starts at 0 and is set from getColumnIndex on the first row read. A column
     * that is missing from the result set gets -1.
     */
    private static int idColumn                  = 0;
    private static int urlColumn                 = 0;
    private static int exportUrlColumn           = 0;
    private static int clipCountColumn           = 0;
    private static int durationColumn            = 0;
    private static int thumbnailColumn           = 0;
    private static int coverUrlColumn            = 0;
    private static int versionColumn             = 0;
    private static int createTimeColumn          = 0;
    private static int modifyTimeColumn          = 0;
    private static int isDeletedColumn           = 0;
    private static int isModifiedColumn          = 0;
    private static int streamWidthColumn         = 0;
    private static int streamHeightColumn        = 0;
    private static int effectIdColumn            = 0;
    private static int todoCodeColumn            = 0;
    private static int editCodeColumn            = 0;
    private static int cameraCodeColumn          = 0;
    private static int extrasColumn              = 0;
    private static int durationLimitColumn       = 0;
    private static int entranceColumn     		 = 0;
    private static int videoTemplateInfoColumn   = 0;
    private static int themeTypeColumn 			 = 0;
    private static int titleColumn 			     = 0;
    private static int videoTemplateInfoColumn2  = 0;
    private static int activityDataColumn        = 0;

    // gps
    private static int gpsAccuracyColumn          = 0;
    private static int latitudeColumn             = 0;
    private static int longitudeColumn            = 0;
    private static int addressColumn              = 0;
    private static int addressDetailColumn        = 0;

    /**
     * All reading happens inside one transaction that the finally block always ends. Any exception
     * is printed and not rethrown; the transaction is then ended without being marked successful,
     * and the rows collected before it are returned.
     */
    public static ArrayList<ProjectRecord> loadExistingProjects(SQLiteDatabase db) {
        // Only records that pass the file check below are added, so the list can stay empty even
        // when the table has rows.
        ArrayList<ProjectRecord> projectCollection = new ArrayList<ProjectRecord>();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            // Selecting all columns means each index is found by name rather than by a fixed
            // position. The cursor stays null if rawQuery throws.
            cursor = db.rawQuery("select * from Project", null);
            if (cursor != null) {
                // moveToNext returns false past the last row, so an empty table skips the loop and
                // the method returns an empty list.
                while (cursor.moveToNext()) {
                    ProjectRecord projectRecord = new ProjectRecord();
                    // Column indexes are looked up once and cached
                    if (addressDetailColumn == 0) {
                        // Each name is resolved against this cursor's result set. For example, if
                        // _id is the first column, idColumn becomes 0 and keeps that value for all
                        // later calls.
                        idColumn = cursor.getColumnIndex("_id");
                        urlColumn = cursor.getColumnIndex("url");
                        exportUrlColumn = cursor.getColumnIndex("export_url");
                        clipCountColumn = cursor.getColumnIndex("clip_count");
                        durationColumn = cursor.getColumnIndex("duration");
                        thumbnailColumn = cursor.getColumnIndex("thumbnail");
                        versionColumn = cursor.getColumnIndex("version");
                        createTimeColumn = cursor.getColumnIndex("create_time");
                        modifyTimeColumn = cursor.getColumnIndex("modify_time");
                        isDeletedColumn = cursor.getColumnIndex("is_deleted");
                        isModifiedColumn = cursor.getColumnIndex("is_modified");
                        streamWidthColumn = cursor.getColumnIndex("streamWitth");
                        streamHeightColumn = cursor.getColumnIndex("streamHeight");
                        effectIdColumn = cursor.getColumnIndex("effectID");
                        todoCodeColumn = cursor.getColumnIndex("todoCode");
                        editCodeColumn = cursor.getColumnIndex("editCode");
                        cameraCodeColumn = cursor.getColumnIndex("cameraCode");
                        extrasColumn = cursor.getColumnIndex("extras");
                        coverUrlColumn = cursor.getColumnIndex("coverURL");
                        durationLimitColumn = cursor.getColumnIndex("duration_limit");
                        entranceColumn = cursor.getColumnIndex("entrance");

                        videoTemplateInfoColumn = cursor.getColumnIndex("video_template_info");
                        themeTypeColumn = cursor.getColumnIndex("theme_type");
                        titleColumn = cursor.getColumnIndex("title");
                        // This uses the same column name as videoTemplateInfoColumn, so both
                        // indexes match and videoTemplateInfo2 always gets the same string as
                        // videoTemplateInfo.
                        videoTemplateInfoColumn2 = cursor.getColumnIndex("video_template_info");
                        activityDataColumn = cursor.getColumnIndex("activityData");

                        // GPS
                        gpsAccuracyColumn = cursor.getColumnIndex("gps_accuracy");
                        latitudeColumn = cursor.getColumnIndex("latitude");
                        longitudeColumn = cursor.getColumnIndex("longitude");
                        addressColumn = cursor.getColumnIndex("address");
                        // This field is assigned last, so it acts as the filled flag for the check
                        // above. Once it holds a nonzero index, later rows and calls skip the
                        // whole lookup. If addressDetail sits at index 0, the lookup repeats on
                        // every row.
                        addressDetailColumn = cursor.getColumnIndex("addressDetail");
                    }
                    // Parameters
                    projectRecord.id = cursor.getInt(idColumn);
                    // Values are read through the cached indexes with getters that match each
                    // field's type, such as getLong for effectId and getDouble for latitude and
                    // longitude.
                    projectRecord.url = cursor.getString(urlColumn);
                    projectRecord.exportUrl = cursor.getString(exportUrlColumn);
                    projectRecord.clipCount = cursor.getInt(clipCountColumn);
                    projectRecord.duration = cursor.getInt(durationColumn);
                    projectRecord.thumbnail = cursor.getString(thumbnailColumn);
                    projectRecord.entrance = cursor.getString(entranceColumn);
                    projectRecord.videoTemplateInfo = cursor.getString(videoTemplateInfoColumn);
                    projectRecord.coverUrl = cursor.getString(coverUrlColumn);
                    projectRecord.version = cursor.getString(versionColumn);
                    projectRecord.createTime = cursor.getString(createTimeColumn);
                    projectRecord.modifyTime = cursor.getString(modifyTimeColumn);
                    projectRecord.isDeleted = cursor.getInt(isDeletedColumn);
                    projectRecord.isModified = cursor.getInt(isModifiedColumn);
                    projectRecord.streamWidth = cursor.getInt(streamWidthColumn);
                    projectRecord.streamHeight = cursor.getInt(streamHeightColumn);
                    projectRecord.effectId = cursor.getLong(effectIdColumn);
                    projectRecord.todoCode = cursor.getInt(todoCodeColumn);
                    projectRecord.editCode = cursor.getInt(editCodeColumn);
                    projectRecord.cameraCode = cursor.getInt(cameraCodeColumn);
                    projectRecord.extras = cursor.getString(extrasColumn);
                    projectRecord.durationLimit = cursor.getInt(durationLimitColumn);
                    projectRecord.themeType = cursor.getInt(themeTypeColumn);
                    projectRecord.title = cursor.getString(titleColumn);
                    projectRecord.videoTemplateInfo2 = cursor.getString(videoTemplateInfoColumn2);
                    projectRecord.activityData = cursor.getString(activityDataColumn);

                    // GPS
                    projectRecord.gpsAccuracy = cursor.getInt(gpsAccuracyColumn);
                    projectRecord.latitude = cursor.getDouble(latitudeColumn);
                    projectRecord.longitude = cursor.getDouble(longitudeColumn);
                    projectRecord.address = cursor.getString(addressColumn);
                    projectRecord.addressDetail = cursor.getString(addressDetailColumn);

                    // File if exists ?
                    boolean isFileOK = false;
                    // TextUtils.isEmpty is true for both null and an empty string, so such rows
                    // never reach the File check and are dropped.
                    if (!TextUtils.isEmpty(projectRecord.url)) {
                        File artFile = new File(projectRecord.url);
                        // isFile is false for directories and for paths that do not exist, so only
                        // a regular file on disk keeps the record.
                        if (artFile.isFile() && artFile.exists()) { // File OK
                            isFileOK = true;
                        }
                    }

                    // ProjectList
                    if (isFileOK) {
                        // Records are added in the order the cursor returns them, since the query
                        // has no ORDER BY.
                        projectCollection.add(projectRecord);
                    }
                }
            }
            // This line is reached only after every row was processed without an exception. A
            // thrown exception skips it.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                // This runs whether the loop finished or threw. The null check covers a rawQuery
                // that failed before the cursor was assigned.
                cursor.close();
            }
            // endTransaction commits if setTransactionSuccessful was called and rolls back
            // otherwise. Because only a select ran, either outcome leaves the table unchanged.
            db.endTransaction();
        }
        // The list is returned in every case. An empty list can come from an empty table, from
        // rows without files, or from a read that failed before any row was added.
        return projectCollection;
    }
}
