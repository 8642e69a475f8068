/*
 * Shared base for uploaders: it keeps the task state, fetches per-upload credentials from the
 * config service into the file entity, and records upload ids in the task table keyed by task id
 * and cloud type. Subclasses implement start and stop; cleanup purges old records and then calls
 * the onStop hook.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public abstract class BaseUploader {
    protected volatile S3UploadTaskDao taskDao;
    protected volatile Context context;
    protected volatile UploadFileEntity entity;
    protected volatile long startTime;
    protected volatile int stepIndex = 0;
    protected volatile boolean cancelled = false;
    protected volatile boolean finished = false;

    public volatile String uploadName;
    public volatile UploadListener config = null;
    public volatile int status = 0;

    /**
     * Returns false when there is no entity or the config request fails. For "/sdcard/pic.jpg" in
     * a "US" locale it requests country "US" and format "JPG"; a path without a dot sends a null
     * format, and an empty country falls back to "CN".
     */
    protected final boolean prepareUploadConfig(String localFileStr) {
        if (entity != null) {
            String contryCode = Locale.getDefault().getCountry().toUpperCase();
            if (TextUtils.isEmpty(contryCode)) {
                contryCode = "CN";
            }

            String format = null;
            if (!TextUtils.isEmpty(localFileStr)) {
                int extPos = localFileStr.lastIndexOf(".");
                if (extPos >= 0) {
                    format = localFileStr.substring(extPos + 1).toUpperCase();
                }
            }

            UploadToken config = UploadConfigApi.fetchUploadConfig(contryCode, format);
            if (config != null) {
                entity.accessId = config.accessKey;
                entity.accessSecret = config.accessSecret;
                entity.uploadToken = config.upToken;
                return true;
            }
        }
        return false;
    }

    protected final void saveTaskRecord(String taskID, int uploadId, int cloudType) {
        UploadTaskRecord taskHistory = new UploadTaskRecord();
        taskHistory.createTime = System.currentTimeMillis();
        taskHistory.taskUniqueKey = taskID;
        taskHistory.uploadId = uploadId;
        taskHistory.cloudType = cloudType;
        taskDao.save(taskHistory);
    }

    /**
     * Yields 0 when no record matches, so 0 doubles as "no stored upload id".
     */
    protected final int getUploadId(String taskID, int cloudType) {
        UploadTaskRecord task = taskDao.findTask(taskID, cloudType);
        if (task != null) {
            return task.uploadId;
        }

        return 0;
    }

    /**
     * Creating the DAO opens the database, so UploadDbHelper.init must already have been called.
     */
    public BaseUploader(Context context, String taskID) {
        this.context = context.getApplicationContext();
        this.uploadName = taskID;
        this.startTime = System.currentTimeMillis();
        this.taskDao = new S3UploadTaskDao();
    }

    protected final void cleanup() {
        this.taskDao.deleteExpired();
        this.onStop();
    }

    public abstract void start(UploadFileEntity ent);

    protected void onStop() {

    }
    public abstract void stop();

}
