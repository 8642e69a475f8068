/*
 * Stores upload task records in the S3UploadTask table: saving maps a record to its columns,
 * findTask looks one up by task key and cloud type, and the delete methods remove rows by key, by
 * age or by cloud type. Each delete runs in its own transaction and prints and swallows errors.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

public final class S3UploadTaskDao extends BaseDao {

    /**
     * Column positions shared by all instances; they are filled on the first successful lookup and
     * reused afterwards.
     */
    protected static int idIndex;
    protected static int taskKeyIndex;
    protected static int uploadIdIndex;
    protected static int createTimeIndex;
    protected static int cloudTypeIndex;

    @Override
    public final ContentValues toContentValues(Object obj) {
        // The id column is left out, so SQLite assigns it on insert.
        UploadTaskRecord data = (UploadTaskRecord) obj;
        ContentValues values = new ContentValues();
        values.put("task_unique_key", data.taskUniqueKey);
        values.put("upload_id", data.uploadId);
        values.put("create_time", data.createTime);
        values.put("cloud_type", data.cloudType);
        return values;
    }

    @Override
    protected final String getTableName() {
        return UploadDbHelper.TABLE_UPLOAD_TASK;
    }

    public final UploadTaskRecord findTask(String taskId, int cloud) {
        UploadTaskRecord taskHistory = null;
        Cursor c = null;
        try {
            StringBuilder sb = new StringBuilder();
            // cloud is an int appended to the SQL text; the task key is bound as a parameter
            // instead.
            String sql = sb.append("select * from ").append(UploadDbHelper.TABLE_UPLOAD_TASK)
                    .append(" where ").append("task_unique_key").append(" = ?")
                    .append(" and cloud_type = ").append(cloud)
                    .toString();
            c = db.rawQuery(sql, new String[]{taskId});
            // Only the first matching row is read.
            if (c.moveToFirst()) {
                UploadTaskRecord record = new UploadTaskRecord();
                // column indexes are looked up once and cached
                if (createTimeIndex == 0) {
                    idIndex = c.getColumnIndex("id");
                    taskKeyIndex = c.getColumnIndex("task_unique_key");
                    uploadIdIndex = c.getColumnIndex("upload_id");
                    createTimeIndex = c.getColumnIndex("create_time");
                    cloudTypeIndex = c.getColumnIndex("cloud_type");
                }
                record.taskId = c.getInt(idIndex);
                record.taskUniqueKey = c.getString(taskKeyIndex);
                record.uploadId = c.getInt(uploadIdIndex);
                record.createTime = c.getLong(createTimeIndex);
                record.cloudType = c.getInt(cloudTypeIndex);
                taskHistory = record;
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // null means no row matched or the query threw.
        return taskHistory;
    }

    public final void deleteTask(String taskKey) {
        try {
            this.beginTransaction();
            db.delete(UploadDbHelper.TABLE_UPLOAD_TASK, "task_unique_key" + " = ?", new String[]{taskKey});
            // Marking success before endTransaction commits the delete; if delete throws,
            // endTransaction rolls it back.
            this.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.endTransaction();
        }
    }

    public final void deleteExpired() {
        try {
            this.beginTransaction();
            long now = System.currentTimeMillis();
            // 1209600000 ms is 14 days, so a record created 15 days ago is removed and one from 13
            // days ago is kept.
            long expired = now - 1209600000L;
            db.delete(UploadDbHelper.TABLE_UPLOAD_TASK, "create_time < " + expired, null);
            this.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.endTransaction();
        }

    }

    public final void deleteCloudType5Expired() {
        try {
            this.beginTransaction();
            long now = System.currentTimeMillis();
            // 216000000 ms is 60 hours; only rows with cloud_type 5 older than that are removed.
            long expired = now - 216000000L;
            db.delete(UploadDbHelper.TABLE_UPLOAD_TASK, "create_time < " + expired + " and cloud_type = 5", null);
            this.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.endTransaction();
        }

    }

    public final void deleteCloudType5() {
        try {
            this.beginTransaction();
            // Removes every cloud_type 5 row regardless of age.
            db.delete(UploadDbHelper.TABLE_UPLOAD_TASK, "cloud_type = " + 5, null);
            this.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.endTransaction();
        }
    }
}
