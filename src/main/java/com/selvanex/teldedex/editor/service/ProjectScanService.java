/*
 * Runs three kinds of project-file work on one shared single-thread executor: a scan of the
 * project directory that records unknown ".prj" files in the project database and then reports the
 * count, the loading of a project file into one of two project managers, and a multipart upload of
 * a project file with extra files. Because every task goes through WORKER, tasks run one at a time
 * in the order they were submitted, so a load queued after a scan sees the scan's records. Callers
 * get results only through broadcasts, events or the managers' own callbacks, never through return
 * values.
 */
package com.selvanex.teldedex.editor.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvanex.mobile.engine.project.ProjectDbManager;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;

import java.io.File;
import java.sql.Timestamp;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.AppConfig4;
import unnamed.EngineManager;
import unnamed.ProjectSource;
import unnamed.ScanDoneEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Background work on project files: finding project files the draft list does not know yet,
 * loading a draft into its project manager, and sending a project file to the server so support
 * can look at it.
 */
public final class ProjectScanService {
    /**
     * Action of the local broadcast sent when a scan ends; its EXTRA_SCAN_RESULT int is the number
     * of new records, which may be 0.
     */
    public static final String ACTION_DB_REFRESH = "action_project_db_refresh";
    public static final String EXTRA_SCAN_RESULT = "intent_extra_draft_scan_result";
    /**
     * Joined to ServiceFactory's base URL with no separator added.
     */
    private static final String UPLOAD_PATH = "api/rest/support/project/upload";

    /**
     * One thread for scans, loads and uploads alike, so a long upload delays whatever is queued
     * behind it.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /** Adds a draft record for each project file without one, then announces how many were found
     *  (broadcast) and that the scan is done (sticky ScanDoneEvent). */
    public static void start(final Context context) {
        final Context appContext = context.getApplicationContext();
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                int found = 0;
                // listFiles gives null when the directory is missing or unreadable; then nothing
                // is scanned and the count stays 0, but both announcements are still sent.
                File[] dirs = new File(AppConfig4.getInstance().getProjectDir()).listFiles();
                if (dirs != null) {
                    for (File dir : dirs) {
                        // Only one level is searched: a top-level file is checked as itself, a
                        // subdirectory's direct entries are checked, and deeper entries are not.
                        File[] files = dir.isDirectory() ? dir.listFiles() : new File[]{dir};
                        if (files == null) {
                            continue;
                        }
                        for (File file : files) {
                            String path = file.getAbsolutePath();
                            // Example: a.prj already in the database, b.prj new, old_zip/c.prj and
                            // notes.txt skipped, so found ends at 1.
                            if (!path.endsWith(".prj") || path.contains("_zip")
                                    || ProjectDbManager.getInstance().getProjectByUrl(path) != null) {
                                continue;
                            }
                            ProjectEntity entity = new ProjectEntity();
                            entity.prj_url = path;
                            // Both times come from the file's last-modified time, in Timestamp
                            // text form.
                            entity.createTime = new Timestamp(file.lastModified()).toString();
                            entity.modifyTime = entity.createTime;
                            ProjectDbManager.getInstance().saveProject(entity);
                            found++;
                        }
                    }
                }
                Intent intent = new Intent(ACTION_DB_REFRESH);
                intent.putExtra(EXTRA_SCAN_RESULT, found);
                // The count broadcast goes out before the sticky event, which stays posted for
                // subscribers that register later.
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                EventBus.getDefault().postSticky(new ScanDoneEvent());
            }
        });
    }

    /** Loads the regular project with this file; "prj_load_callback_action" tells the result. */
    public static void startForProject(Context context, String prjUrl) {
        loadProject(context, prjUrl, false);
    }

    /** Loads the draft into the slideshow or the regular project manager, off the main thread. */
    public static void loadProject(final Context context, final String prjUrl, final boolean funnyOrStory) {
        final Context appContext = context.getApplicationContext();
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                if (funnyOrStory) {
                    EngineManager.getInstance().openProject(appContext, prjUrl, 1);
                } else {
                    ProjectSource.getInstance().openProject(appContext, prjUrl, 1);
                }
            }
        });
    }

    public static void loadProject(Activity activity, String prjUrl, boolean funnyOrStory) {
        // The cast picks the Context overload; without it this call would pick itself and recurse.
        loadProject((Context) activity, prjUrl, funnyOrStory);
    }

    public static void start(Context context, String prjUrl, String[] extraFiles) {
        uploadProject(context, prjUrl, extraFiles);
    }

    /** Sends the project file and the extra files to the server as one multipart form. */
    public static void uploadProject(Context context, final String prjUrl, final String[] extraFiles) {
        // A null or empty path returns at once and queues nothing.
        if (TextUtils.isEmpty(prjUrl)) {
            return;
        }
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // Parts go in order: the project file, then each extra file, each under the name
                // "file"; missing or non-regular files are left out without error, so the form may
                // hold only "projectUrl".
                addFile(body, prjUrl);
                if (extraFiles != null) {
                    for (String path : extraFiles) {
                        addFile(body, path);
                    }
                }
                body.addFormDataPart("projectUrl", prjUrl);
                Request request = new Request.Builder().url(ServiceFactory.getBaseUrl() + UPLOAD_PATH).post(body.build()).build();
                // try-with-resources closes the response; its body is not read, and any failure,
                // network or file, is only printed.
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    response.body();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void addFile(MultipartBody.Builder body, String path) {
        File file = path == null ? null : new File(path);
        if (file != null && file.isFile()) {
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
    }
}
