/*
 * Runs a publish queue with one upload slot. Each task is stored through PublishTaskStore and
 * moves through numbered steps: -1 requests upload tokens, 4, 1 and 2 upload the project file,
 * thumbnail and video, and 3 confirms the publish with the server, after which the record is
 * deleted; a failed task gets status 3 instead. The instance from getInstance holds the slot in
 * currentPublishId and guards its shared lists and counters with its own monitor. Whenever a task
 * ends, processQueue starts a stored task not yet started in this round; when none is left, it
 * takes the next local video from the batch in uploadQueue and turns it into a new stored task.
 * The class also deletes published videos on the server, keeps a per-user history file of
 * published project ids and video paths, and maps server error codes to messages, with progress
 * posted as EventBus events keyed by project id.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.router.community.event.VideoDeleteEvent;
import com.selvanex.teldedex.router.editor.export.ExportVideoInfo;
import com.selvanex.teldedex.router.editor.export.LocalVideoInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.mobile.component.filecache.builder.CacheDirType;
import com.selvanex.mobile.component.filecache.builder.FileCacheBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.selvanex.mobile.core.monitor.trace.publish.MonitorConstants;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import okhttp3.ResponseBody;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import android.graphics.drawable.Drawable;

public class VideoDeleteService {

    /**
     * Lazily created by getInstance. The field is volatile so that the double-checked locking
     * there publishes a fully built object.
     */
    private static volatile VideoDeleteService sInstance;
    /**
     * Project id holding the single upload slot, or null when idle. runUploadStep refuses to start
     * a different project while it is set, and finishTask, cancelPublish, cancelAll,
     * addPublishTask and advanceStep release it.
     */
    public volatile String currentPublishId = null;
    /**
     * Ids already started in the current round. processQueue skips any stored project listed here,
     * so a started task is not picked twice until the list is cleared at the end of a batch or by
     * cancelAll.
     */
    public volatile List<String> pendingIds = Collections.synchronizedList(new ArrayList<>());
    /**
     * Local videos of the current batch. uploadNext consumes them in order using uploadIndex, and
     * the list is cleared when the batch ends or is cancelled.
     */
    public volatile List<LocalVideoInfo> uploadQueue = Collections.synchronizedList(new ArrayList<>());
    /**
     * Index of the next batch item to take. uploadNext increments it right after taking an item,
     * so once the last of three items is taken it equals 3 while that item is still uploading.
     */
    public volatile int uploadIndex = 0;
    /**
     * Batch items whose publish completed. advanceStep counts them only while uploadQueue is
     * non-empty, and they are reset together with the batch.
     */
    public volatile int successCount = 0;
    /**
     * Cached count of stored tasks. getPendingCount reads it once from PublishTaskStore, and the
     * add methods then raise it instead of reading the store again.
     */
    public volatile int loadedCount = 0;
    /**
     * True once loadedCount holds a store count. The add methods only increment loadedCount when
     * this is set; otherwise the next getPendingCount reads the store afresh.
     */
    public volatile boolean countLoaded = false;
    /**
     * Set to true when finishTask ends a task or when a batch item cannot be turned into a bitmap.
     */
    public volatile boolean finished = false;

    /**
     * Builds the stored record for a publish that already holds upload tokens. The token files are
     * kept as one JSON string, the status starts at 0, submitTime is taken from the clock, and
     * autoDel selects the action applied after a successful completion.
     */
    private static ProjectInfo buildUploadTask(String uploadId, String projectPath, String mediaUrl,
            String tokenListJson, List<PublishUploadToken.TokenFile> uploadFilesJson,
            String thumbnailPath, String videoPath, String recordId,
            String originPath, int maxRetries, ExportVideoInfo exportInfo,
            boolean autoDel, String timeInfo) {
        ProjectInfo.Builder builder = new ProjectInfo.Builder();
        builder.uploadId = uploadId;
        builder.language = projectPath;
        builder.flags = 0;
        builder.thumbnailPath = mediaUrl;
        builder.recordId = tokenListJson;
        builder.mediaName = thumbnailPath;
        builder.coverPath = videoPath;
        builder.description = recordId;
        builder.permitType = originPath;
        builder.status = 0;
        Gson gson = new Gson();
        // Gson turns the token file list into a single JSON array string, so the whole list fits
        // in one field of the record.
        builder.tokenListJson = gson.toJson(uploadFilesJson);
        // advanceStep reads this back as submitTime to bucket how long the upload took compared
        // with the video length.
        builder.submitTime = System.currentTimeMillis();
        builder.shootTime = maxRetries;
        builder.projectId = timeInfo;
        // Without export info, width and height keep the builder's defaults.
        if (exportInfo != null) {
            builder.width = exportInfo.width;
            builder.height = exportInfo.height;
        }
        // The retry limit and the priority are constants, the same for every task built here.
        builder.maxRetries = 20;
        builder.priority = 1;
        // advanceStep looks for exactly this string after the server confirms the publish, and
        // then deletes the local video file and its media store row. An empty string keeps the
        // file.
        if (autoDel) {
            builder.postAction = "del_video_file";
        } else {
            builder.postAction = "";
        }
        return new ProjectInfo(builder, (byte) 0);
    }

    /**
     * Variant used when a stored draft receives fresh tokens in startUploadTask. It never asks for
     * the local video to be deleted and passes null for timeInfo.
     */
    static ProjectInfo buildUploadTaskFromLegacy(String uploadId, String projectPath,
            String mediaUrl, String tokenListJson, List<PublishUploadToken.TokenFile> uploadFilesJson,
            String thumbnailPath, String videoPath, String recordId,
            String originPath, int maxRetries, ExportVideoInfo exportInfo) {
        return buildUploadTask(uploadId, projectPath, mediaUrl, tokenListJson, uploadFilesJson,
                thumbnailPath, videoPath, recordId, originPath, maxRetries, exportInfo, false,
                null);
    }

    /**
     * Requests upload tokens for a draft and exposes the single result as an Observable.
     * publishLocalVideo subscribes to it with success and error lambdas.
     */
    public static Observable<PublishUploadToken> requestPublishInfo(PublishDraft draft) {
        return UploadApi.requestUpload(draft).toObservable();
    }

    /**
     * Removes the first history entry whose key equals the given project id and writes the list
     * back. An empty id, or an id with no entry, returns before saving, so the file is left
     * untouched.
     */
    public static void removeHistory(String filetype) {
        // The class lock makes load, change and save one step, so a concurrent addHistory cannot
        // lose this removal. loadHistory takes the same lock again, which Java allows because
        // monitors are reentrant.
        synchronized (VideoDeleteService.class) {
            if (!TextUtils.isEmpty(filetype)) {
                // The history file sits in the app data folder directly under the external storage
                // root. This is the same folder that addHistory and loadHistory build.
                String rootPath = new StringBuilder()
                        .append(Environment.getExternalStorageDirectory().getPath()).append("/")
                        .append(AppConfig4.dataDir).append("/")
                        .toString();
                ArrayList<NameValuePair2> tmp = loadHistory();
                NameValuePair2 pair = null;
                Iterator<NameValuePair2> iterator = tmp.iterator();
                // Linear search that stops at the first match, so duplicate keys are removed one
                // per call.
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    NameValuePair2 item = iterator.next();
                    if (filetype.equals(item.key)) {
                        pair = item;
                        break;
                    }
                }
                if (pair == null) {
                    return;
                }
                tmp.remove(pair);
                // Gson needs the full generic type to write the list of pairs. The anonymous
                // TypeToken subclass keeps that type available at runtime.
                Type listType = new TypeToken<ArrayList<NameValuePair2>>() {
                }.getType();
                StringBuilder sb = new StringBuilder();
                // There is one history file per user. The name ends with the current user id, so
                // switching users switches files.
                sb.append(".v_publish_history_");
                sb.append(UserServiceProxy.getUserId());
                FileCacheBuilder fileCache = new FileCacheBuilder(
                        AppContextProvider.getContext(), sb.toString(), listType);
                // Writes synchronously while still holding the lock, replacing the whole stored
                // list.
                fileCache.setDirectory(CacheDirType.Absolute, rootPath).build()
                        .saveCacheSync(tmp);
            }
        }
    }

    /**
     * Appends one entry and rewrites the whole file; advanceStep passes the project id and its
     * video path. No check for an existing key is made, so repeated calls add duplicate entries.
     */
    public static void addHistory(String filetype, String pairValue) {
        synchronized (VideoDeleteService.class) {
            String rootPath = Environment.getExternalStorageDirectory().getPath() + "/"
                    + AppConfig4.dataDir + "/";
            ArrayList<NameValuePair2> tmp = loadHistory();
            tmp.add(new NameValuePair2(filetype, pairValue));
            Type listType = new TypeToken<ArrayList<NameValuePair2>>() {
            }.getType();
            StringBuilder sb = new StringBuilder();
            sb.append(".v_publish_history_");
            sb.append(UserServiceProxy.getUserId());
            FileCacheBuilder fileCache = new FileCacheBuilder(
                    AppContextProvider.getContext(), sb.toString(), listType);
            fileCache.setDirectory(CacheDirType.Absolute, rootPath).build()
                    .saveCacheSync(tmp);
        }
    }

    /**
     * Stores a new publish task built from token data and reports whether the store accepted it,
     * treating a negative row id as failure. publishLocalVideo only runs the task when this
     * returns true.
     */
    public static boolean submitPublish(Context context, String uploadId, String projectPath,
            String mediaUrl, String tokenListJson, List<PublishUploadToken.TokenFile> uploadFiles,
            String thumbnailPath, String videoPath, String recordId, String originPath,
            int maxRetries, ExportVideoInfo exportInfo, boolean autoDel, String timeInfo) {
        ProjectInfo taskInfo = buildUploadTask(uploadId, projectPath, mediaUrl, tokenListJson,
                uploadFiles, thumbnailPath, videoPath, recordId, originPath, maxRetries,
                exportInfo, autoDel, timeInfo);
        long rowid = PublishTaskStore.insertProject(context.getApplicationContext(), taskInfo);
        return rowid >= 0;
    }

    /**
     * True only while the task is at step 4 and a project-file entry (fileType "2") carries flag
     * -1. runUploadStep then skips the project-file upload and moves the task to step 1. Any parse
     * failure, such as unreadable JSON, yields false, so the upload proceeds normally.
     */
    private static boolean shouldDeleteProject(ProjectInfo taskInfo) {
        try {
            JSONArray uploadFiles = new JSONArray(taskInfo.uploadFilesJson);
            for (int i = 0; i < uploadFiles.length(); i++) {
                JSONObject fileObj = uploadFiles.getJSONObject(i);
                String fileType = fileObj.optString("fileType");
                int flag = fileObj.optInt("flag");
                if (taskInfo.step == 4 && fileType.equals("2") && flag == -1) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the current user's history list under the class lock. When the cache returns null, an
     * empty list is returned instead, so callers never receive null and can add to or remove from
     * the result directly.
     */
    public static ArrayList<NameValuePair2> loadHistory() {
        ArrayList<NameValuePair2> tmp;
        synchronized (VideoDeleteService.class) {
            String rootPath = Environment.getExternalStorageDirectory().getPath()
                    + "/" + AppConfig4.dataDir + "/";
            Type listType = new TypeToken<ArrayList<NameValuePair2>>() {
            }.getType();
            StringBuilder sb = new StringBuilder();
            sb.append(".v_publish_history_");
            sb.append(UserServiceProxy.getUserId());
            FileCacheBuilder fileCache = new FileCacheBuilder(
                    AppContextProvider.getContext().getApplicationContext(), sb.toString(),
                    listType);
            // The cache is built with listType, so the value it returns is cast straight to the
            // pair list.
            tmp = (ArrayList) fileCache.setDirectory(CacheDirType.Absolute, rootPath)
                    .build().getCacheSync();
            if (tmp == null) {
                tmp = new ArrayList<>();
            }
        }
        return tmp;
    }

    /**
     * Deletes every stored task through PublishTaskStore. The in-memory slot, the pending ids and
     * the batch are left as they are.
     */
    public static void clearSavedTasks(Context context) {
        PublishTaskStore.deleteAll(context);
    }

    /**
     * Shows a message for a failed token request. Only ApiException2 errors with a body that
     * parses to JSON produce a tip. The error code defaults to "3000" when the body has none,
     * which falls through to the generic network message in showErrorTip.
     */
    public static void handlePublishError(Context context, Throwable throwable) {
        if (!(throwable instanceof ApiException2)) {
            return;
        }
        try {
            // OkHttp's ResponseBody.string() consumes the body, so it can be read only once and is
            // parsed right here.
            ResponseBody body = ((ApiException2) throwable).response.body;
            if (body == null) {
                return;
            }
            EmptyResult json = JsonUtils.fromJson(body.string(), EmptyResult.class);
            if (json == null) {
                return;
            }
            String errorCode = json.has("errorCode") ? json.get("errorCode").asString() : "3000";
            if (json.has("data")) {
                json.get("data").asString();
            }
            showErrorTip(context.getApplicationContext(), errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a server error code to a message for the user. Codes 314 and 105 use fixed texts, 10
     * and 29 embed the code in their text, and 878 opens a dialog whose message is formatted with
     * "2". Any other code, including the "3000" default used by callers, shows a network error
     * text with the code.
     */
    public static void showErrorTip(Context context, String errorCode) {
        if (errorCode.equals("314")) {
            ToastUtils.show(context, R.string.xiaoying_str_video_upload_error_sensitive_word, 0);
            return;
        } else if (errorCode.equals("105")) {
            ToastUtils.show(context, R.string.xiaoying_str_community_freeze_account_notrans, 0);
            return;
        } else if (errorCode.equals("10")) {
            ToastUtils.show(context, context.getString(R.string.xiaoying_community_upload_hint_server_error, errorCode), 0);
            return;
        } else if (errorCode.equals("29")) {
            ToastUtils.show(context, context.getString(R.string.xiaoying_community_upload_hint_server_maintenance, errorCode), 0);
            return;
        } else if (errorCode.equals("878")) {
            DialogFactory.create(context)
                    .setTitle(R.string.xiaoying_str_publish_video_length_error_tip)
                    .setMessage(context.getString(R.string.xiaoying_str_publish_video_length_error_content, "2"))
                    .setPositiveButton(R.string.xiaoying_str_com_msg_got_it)
                    .build()
                    .show();
            return;
        } else {
            ToastUtils.show(context, context.getString(
                    R.string.xiaoying_community_upload_hint_network_error, errorCode), 0);
        }
    }

    /**
     * Key used with UploadManager for a task's upload: the project id plus its stored step, for
     * example "abc_2" during the video upload, or "abc_none" once the project is no longer stored.
     * Because the step is part of the key, the same project has a different key at each step.
     */
    private static String buildStatusKey(Context context, String projectId) {
        ProjectInfo taskInfo = PublishTaskStore.findProject(context, projectId);
        if (taskInfo == null) {
            return projectId + "_none";
        }
        return projectId + "_" + taskInfo.step;
    }

    /**
     * Starts the next stored task after projectId has ended or been cancelled. It picks the first
     * stored project whose id differs from projectId and is not yet in pendingIds, marks it
     * pending and runs it with upload type 1. When every stored project is excluded, the queue
     * moves on to the next local video of the batch through uploadNext.
     */
    public final void processQueue(Context context, String projectId) {
        boolean started;
        synchronized (this) {
            List<ProjectInfo> projects = PublishTaskStore.listProjects(context);
            Iterator<ProjectInfo> it = projects.iterator();
            while (true) {
                if (!it.hasNext()) {
                    started = false;
                    break;
                }
                ProjectInfo project = it.next();
                // Excluding projectId keeps the task that just ended from being restarted at once.
                // Checking pendingIds keeps a task already started in this round from being picked
                // again.
                if (!project.projectId.equals(projectId) && !this.pendingIds.contains(project.projectId)) {
                    // An empty id is not recorded, but the project still counts as started.
                    if (!TextUtils.isEmpty(project.projectId)) {
                        this.pendingIds.add(project.projectId);
                    }
                    started = true;
                    // Status 3 is what finishTask writes, so a task that ended earlier and is
                    // picked again gets a fresh upload-start report.
                    if (project.status == 3) {
                        UploadStatReporter.reportUploadStart(project.projectId, project.videoPath,
                                project.uploadFilesJson, project.duration, false);
                    }
                    runUploadStep(context, project, 1);
                    break;
                }
            }
            if (!started) {
                uploadNext();
            }
        }
    }

    /**
     * Deletes a published work by passing "1" as the media url to publish. publish first cancels
     * any running upload of it, then deletes either only the local record or the remote video as
     * well, depending on saveWorksFirst.
     */
    public final void addTask(Context context, String projectId, boolean saveWorksFirst,
            DataCallback<EmptyResult> callback) {
        publish(context, projectId, "1", saveWorksFirst, callback);
    }

    /**
     * Puts projectId into the upload slot ahead of whatever is running. A different project
     * holding the slot is told to stop through UploadManager and dropped from pendingIds, so
     * processQueue can pick it again. The slot is then cleared, and resumeTask runs the new
     * project from its stored step.
     */
    public final void addPublishTask(Context context, String projectId) {
        synchronized (this) {
            // isUploading being true means currentPublishId is non-null when equals is called.
            if (isUploading() && !this.currentPublishId.equals(projectId)) {
                String statusKey = buildStatusKey(context, this.currentPublishId);
                UploadManager.getInstance().updateTask(2, statusKey, null);
                if (this.pendingIds.contains(this.currentPublishId)) {
                    this.pendingIds.remove(this.currentPublishId);
                }
                this.currentPublishId = null;
            }
            if (!TextUtils.isEmpty(projectId)) {
                this.pendingIds.add(projectId);
            }
            resumeTask(context, projectId, 0);
            // Keeps getPendingCount's cached count in step with the newly added task. Without a
            // cached count, the next call reads the store anyway.
            if (this.countLoaded) {
                this.loadedCount++;
            }
        }
    }

    /**
     * Stops projectId if it holds the slot and marks it with status 2 in the store whether or not
     * it was running. processQueue then starts another task. publish calls this, and the nested
     * synchronized blocks re-enter the same monitor.
     */
    public final void cancelPublish(Context context, String projectId) {
        synchronized (this) {
            if (this.currentPublishId != null && this.currentPublishId.equals(projectId)) {
                this.currentPublishId = null;
                String statusKey = buildStatusKey(context, projectId);
                UploadManager.getInstance().updateTask(2, statusKey, null);
            }
            PublishTaskStore.updateStatus(context, projectId, 2);
            processQueue(context, projectId);
        }
    }

    /**
     * Cancels the project's upload first so that no step keeps running on a record that is about
     * to go away. With saveWorksFirst, only the stored task is deleted and the callback gets an
     * empty success. Otherwise deleteRemoteVideo asks the server to delete the video.
     */
    public final void publish(Context context, String projectId, String mediaUrl,
            boolean saveWorksFirst, DataCallback<EmptyResult> callback) {
        cancelPublish(context, projectId);
        if (saveWorksFirst) {
            PublishTaskStore.deleteProject(context, projectId);
            if (callback != null) {
                callback.onSuccess(new EmptyResult());
                return;
            }
            return;
        }
        deleteRemoteVideo(context, projectId, mediaUrl, callback);
    }

    /**
     * Sends the delete request on an IO thread and handles the answer on the main thread. On
     * success, a VideoDeleteEvent is posted, the history entry and the stored task are removed,
     * and the callback is told. On failure, the message comes from the response body when there is
     * one. With a callback, that message is passed on and the stored task is kept; without one,
     * the stored task is deleted anyway.
     */
    private void deleteRemoteVideo(final Context context, final String projectId,
            String videoUrl, final DataCallback<EmptyResult> callback) {
        UploadApi.DeleteRequest request = new UploadApi.DeleteRequest(projectId, videoUrl);
        UploadApi.execute(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    // No disposable is kept, so the request cannot be cancelled once it has
                    // started.
                    @Override
                    public final void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public final void onSuccess(Object o) {
                        EmptyResult emptyResult = (EmptyResult) o;
                        EventBus.getDefault().post(new VideoDeleteEvent(projectId, ""));
                        removeHistory(projectId);
                        if (callback != null) {
                            callback.onSuccess(emptyResult);
                        }
                        // The stored task is deleted last, after the event, the history and the
                        // callback have been handled.
                        PublishTaskStore.deleteProject(context, projectId);
                    }

                    @Override
                    public final void onError(Throwable e) {
                        String msg = e.getMessage();
                        if (e instanceof ApiException2) {
                            ApiResponse2 apiResp = ((ApiException2) e).response;
                            try {
                                // An ApiException2 carries the server response, and its body text,
                                // when present, replaces the exception message.
                                if (apiResp.body != null) {
                                    msg = apiResp.body.string();
                                }
                            } catch (IOException ioException) {
                                ioException.printStackTrace();
                            }
                        }
                        if (callback != null) {
                            callback.onFailure(msg);
                            return;
                        }
                        PublishTaskStore.deleteProject(context, projectId);
                    }
                });
    }

    /**
     * Handles step -1, a stored draft that has no upload tokens yet. It rebuilds a PublishDraft
     * from the stored record, checks that the cover and video files exist, marks the task running
     * and requests tokens. A usable answer replaces the stored record with one that holds the
     * tokens and starts the file uploads. A missing record, a missing file, or a failed or
     * unusable answer shows a message and ends the task through finishTask, which moves the queue
     * on.
     */
    public final void startUploadTask(final Context context, final String projectId) {
        final ProjectInfo existingProject = PublishTaskStore.findProject(context, projectId);
        final PublishDraft draft = new PublishDraft();
        if (existingProject == null) {
            ToastUtils.show(context, R.string.xiaoying_str_ve_clip_file_lost_tip, 0);
            finishTask(context, projectId);
            return;
        }
        draft.remark = existingProject.shootTime;
        draft.extension = existingProject.extraInfo;
        draft.coverPath = existingProject.thumbnailPath;
        draft.videoPath = existingProject.videoPath;
        draft.subtitle = TimeFormatter.formatDuration(existingProject.duration);
        draft.fromJson(existingProject);
        // Both files must exist before tokens are requested. Otherwise control falls through to
        // the file-lost message at the end.
        if (FilePathUtils.isFile(draft.coverPath) && FilePathUtils.isFile(draft.videoPath)) {
            draft.ensureExportInfo();
            // Status 0 is the running state, the same one runUploadStep sets before an upload.
            if (existingProject.status != 0) {
                PublishTaskStore.updateStatus(context, existingProject.projectId, 0);
            }
            UploadApi.requestUpload(draft)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver() {
                        @Override
                        public final void onSuccess(Object o) {
                            PublishUploadToken tokenResult = (PublishUploadToken) o;
                            // A usable answer needs code "0" and more than one token file. For
                            // example, a list of two files passes, while a list of one ends the
                            // task.
                            if (tokenResult.code.equals("0")
                                    && tokenResult.data != null
                                    && tokenResult.data.files != null
                                    && tokenResult.data.files.size() > 1) {
                                for (PublishUploadToken.TokenFile file : tokenResult.data.files) {
                                    String localPath;
                                    // The token file for url "4" is paired with the cover and the
                                    // one for "3" with the video, each keeping its local path in
                                    // the file's mimeType field. Files with any other url are left
                                    // unchanged.
                                    if (file.url.equals("4")) {
                                        localPath = draft.coverPath;
                                    } else {
                                        if (!file.url.equals("3")) {
                                            continue;
                                        }
                                        localPath = draft.videoPath;
                                    }
                                    file.mimeType = localPath;
                                }
                                // The first token file's key is passed as the record id, and the
                                // stored projectPath carries over to the new record.
                                ProjectInfo taskInfo = buildUploadTaskFromLegacy(tokenResult.data.uploadId,
                                        existingProject.projectPath, draft.remark, draft.extension,
                                        tokenResult.data.files, draft.coverPath, draft.videoPath,
                                        tokenResult.data.files.get(0).key, "",
                                        existingProject.duration, draft.exportInfo);
                                // The stored record is replaced under the same projectId. Only if
                                // that succeeds are the materials saved, the new upload id posted
                                // with the project id, and the file uploads started with upload
                                // type 4.
                                if (PublishTaskStore.updateProject(context, projectId, taskInfo)) {
                                    PublishEffectUtils.saveProjectMaterials(context, draft.mediaName);
                                    EventBus.getDefault().post(new TextItem(tokenResult.data.uploadId,
                                            projectId));
                                    UploadStatReporter.reportUploadStart(tokenResult.data.uploadId,
                                            draft.videoPath, new Gson().toJson(tokenResult.data.files),
                                            existingProject.duration, false);
                                    runUploadStep(context, taskInfo, 4);
                                    return;
                                }
                                // Reached when updating the store failed. The task then ends like
                                // any other failure.
                                ToastUtils.show(context, "request upload fail", 0);
                            } else if (!TextUtils.isEmpty(tokenResult.message)) {
                                ToastUtils.show(context, tokenResult.message, 0);
                            }
                            finishTask(context, projectId);
                        }

                        @Override
                        public final void onError(Throwable e) {
                            // The error body is expected to be JSON with an errorCode. If it is
                            // not, the parse failure is printed and no tip is shown, but the task
                            // still ends.
                            String msg = e.getMessage();
                            if (e instanceof ApiException2) {
                                ApiResponse2 apiResp = ((ApiException2) e).response;
                                try {
                                    if (apiResp.body != null) {
                                        msg = apiResp.body.string();
                                    }
                                } catch (IOException ioException) {
                                    ioException.printStackTrace();
                                }
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                String errorCode = jsonObject.optString("errorCode", "3000");
                                jsonObject.optString("data");
                                showErrorTip(context, errorCode);
                            } catch (Exception parseError) {
                                parseError.printStackTrace();
                            }
                            finishTask(context, projectId);
                        }

                        @Override
                        public final void onSubscribe(Disposable disposable) {
                        }
                    });
            return;
        }
        ToastUtils.show(context, R.string.xiaoying_str_ve_clip_file_lost_tip, 0);
        finishTask(context, projectId);
    }

    /**
     * Runs one step of a stored task and returns false only when another project holds the upload
     * slot. Steps 3 and -1 need NetworkUtils.isConnected(context, true), steps 1 and 2 need the
     * plain check, and other steps skip the network test. Without the needed network, the task
     * gets status 1 and a TypedText with 1 is posted. Otherwise step -1 requests tokens, step 3
     * completes the publish, steps 1, 2 and 4 upload one file, and any other step does nothing.
     * uploadType only appears in the failure report.
     */
    private boolean runUploadStep(Context context, ProjectInfo taskInfo, int uploadType) {
        synchronized (this) {
            // For example, a task at step 2 with no network fails the second clause and drops to
            // the status 1 branch at the end. A task at step 4 passes both clauses without any
            // network test.
            if ((taskInfo.step != 3 && taskInfo.step != -1 || NetworkUtils.isConnected(context, true))
                    && (taskInfo.step != 2 && taskInfo.step != 1 || NetworkUtils.isConnected(context))) {
                Logger.info("VideoDeleteService", "upload ===> start step : " + taskInfo.step);
                int step = taskInfo.step;
                if (step != -1) {
                    // Steps 1, 2 and 4 share the upload code below. Step 3 returns early after
                    // advanceStep, and unknown steps return true without any change.
                    if (step != 1 && step != 2) {
                        if (step == 3) {
                            if (taskInfo.status != 0) {
                                PublishTaskStore.updateStatus(context, taskInfo.projectId, 0);
                            }
                            advanceStep(context, taskInfo.projectId);
                            return true;
                        }
                        if (step != 4) {
                            return true;
                        }
                    }
                    if (taskInfo.status != 0) {
                        PublishTaskStore.updateStatus(context, taskInfo.projectId, 0);
                    }
                    // A different project that is already uploading blocks this one, and the false
                    // result tells the caller that nothing was started.
                    if (isUploading()
                            && !this.currentPublishId.equals(taskInfo.projectId)) {
                        return false;
                    }
                    // A project file flagged -1 is not uploaded. The stored task moves to step 1
                    // with progress 25 and is restarted through addTask, which goes back through
                    // resumeTask with the updated record.
                    if (taskInfo.step == 4 && shouldDeleteProject(taskInfo)) {
                        PublishTaskStore.updateProgress(context, taskInfo.projectId, 25, 1);
                        getInstance().addTask(context, taskInfo.projectId, false);
                        return true;
                    }
                    // A null request means no token entry matches the current step or the record
                    // could not be parsed. The slot is released and the task ends.
                    UploadFileEntity request = parseUploadFile(taskInfo);
                    if (request == null) {
                        this.currentPublishId = null;
                        finishTask(context, taskInfo.projectId);
                    } else {
                        // A validate result of 0 is the only case that starts an upload. Any other
                        // value is handled as a missing local file.
                        int result = request.validate();
                        String scene = "step_publish_upload_video";
                        if (result == 0) {
                            // The slot is taken before the upload starts, so calls made while it
                            // runs see this project as current.
                            this.currentPublishId = taskInfo.projectId;
                            if (taskInfo.step == 1) {
                                scene = "step_publish_upload_thumbnail";
                            } else if (taskInfo.step == 4) {
                                scene = "step_publish_upload_project";
                            }
                            Logger.info("VideoDeleteService", "upload ===> start upload file : "
                                    + request.strLocalDest);
                            VideoUploadListener ul =
                                    new VideoUploadListener(context, taskInfo.projectId, scene, request);
                            // The key includes the current step. It is the same key that
                            // addPublishTask, cancelPublish and cancelAll later pass to updateTask
                            // to stop this upload.
                            String statusKey = buildStatusKey(context, taskInfo.projectId);
                            EventBus
                                    .getDefault()
                                    .post(new TypedText(taskInfo.projectId, 0));
                            UploadManager.getInstance().startUpload(
                                    context.getApplicationContext(), statusKey, request, ul);
                            return true;
                        }
                        ToastUtils.show(context,
                                R.string.xiaoying_str_ve_clip_file_lost_tip,
                                0);
                        // Builds an error text such as "file not exist[path=<local path>]". It is
                        // reported with code 2001 under the thumbnail step name for step 1 and the
                        // video step name otherwise.
                        StringBuilder errDesc =
                                new StringBuilder("file not exist").append("[path=")
                                        .append(request.strLocalDest).append("]");
                        String stepName =
                                taskInfo.step == 1
                                        ? "step_publish_upload_thumbnail"
                                        : "step_publish_upload_video";
                        String cloudType = "4".equals(request.strCloudType) ? "ali" : "aws";
                        String errMsg = errDesc.toString();
                        MonitorConstants.reportError(2001L, errMsg);
                        UploadStatReporter.reportUploadResult(
                                2001, taskInfo.projectId, stepName,
                                cloudType, errMsg);
                        reportUploadEvent(request, uploadType);
                        finishTask(context, taskInfo.projectId);
                    }
                } else {
                    // Step -1 has no tokens yet, so startUploadTask requests them first.
                    startUploadTask(context, taskInfo.projectId);
                }
                return true;
            }
            // Status 1 and the TypedText with 1 mark the task as held back for lack of network. It
            // stays stored and is not finished.
            PublishTaskStore.updateStatus(context, taskInfo.projectId, 1);
            EventBus.getDefault().post(new TypedText(taskInfo.projectId, 1));
            return true;
        }
    }

    /**
     * Ends a task without completing it. The slot is released if this task held it, the stored
     * status becomes 3, and a TypedText with 3 is posted. processQueue then starts another task
     * while excluding this one. The stored record is kept, so a later round can pick it up again
     * once its id has left pendingIds.
     */
    public final void finishTask(Context context, String projectId) {
        if (this.currentPublishId != null && this.currentPublishId.equals(projectId)) {
            this.currentPublishId = null;
        }
        PublishTaskStore.updateStatus(context, projectId, 3);
        EventBus.getDefault().post(new TypedText(projectId, 3));
        processQueue(context, projectId);
        this.finished = true;
    }

    /**
     * Stops everything. The batch, pending ids and counters are reset; a running upload is told to
     * stop through UploadManager, and its project gets a TypedText with 1. PublishTaskStore then
     * resets the stored statuses. Stored tasks are not deleted.
     */
    public final void cancelAll(Context context) {
        synchronized (this) {
            this.uploadQueue.clear();
            this.pendingIds.clear();
            this.uploadIndex = 0;
            this.successCount = 0;
            this.loadedCount = 0;
            this.countLoaded = false;
            if (this.currentPublishId != null) {
                String statusKey = buildStatusKey(context, this.currentPublishId);
                UploadManager.getInstance().updateTask(2, statusKey, null);
                EventBus.getDefault().post(new TypedText(this.currentPublishId, 1));
                this.currentPublishId = null;
            }
            PublishTaskStore.resetStatuses(context);
        }
    }

    /**
     * Moves a task to its next step once the current one is done. Step 4 goes to 1 with progress
     * 25, step 1 goes to 2 with progress 30, and step 2 or 3 leads to the completion call with
     * progress 70 and step 3. The store is updated first and the in-memory copy is changed to
     * match, so runUploadStep sees the new step without reading the store again. A task that is no
     * longer stored just frees the slot and moves the queue on; other step values do nothing.
     */
    public final void advanceStep(final Context context, final String projectId) {
        final ProjectInfo taskInfo = PublishTaskStore.findProject(context.getApplicationContext(), projectId);
        if (taskInfo == null) {
            if (this.currentPublishId != null && this.currentPublishId.equals(projectId)) {
                this.currentPublishId = null;
            }
            processQueue(context, projectId);
        } else if (taskInfo.step == 4) {
            PublishTaskStore.updateProgress(context, projectId, 25, 1);
            taskInfo.step = 1;
            taskInfo.progress = 25;
            runUploadStep(context, taskInfo, 2);
        } else if (taskInfo.step == 1) {
            PublishTaskStore.updateProgress(context, projectId, 30, 2);
            taskInfo.step = 2;
            taskInfo.progress = 30;
            runUploadStep(context, taskInfo, 2);
        } else if (taskInfo.step == 2 || taskInfo.step == 3) {
            // The slot is released before the network call, so another project can start uploading
            // while the server finishes this one.
            if (this.currentPublishId != null && this.currentPublishId.equals(projectId)) {
                this.currentPublishId = null;
            }
            PublishTaskStore.updateProgress(context, projectId, 70, 3);
            // The file length is sent with the completion request, so the video must still exist.
            // If it does not, error 3002 is reported and the task ends.
            File file = new File(taskInfo.videoPath);
            if (!file.exists()) {
                MonitorConstants.reportError(3002L, "file not exist");
                UploadStatReporter.reportUploadResult(3002, projectId,
                        "publish.complete", "vms", "file not exist");
                finishTask(context, projectId);
                return;
            }
            // Both subscribing and observing happen on IO threads, so everything in these
            // callbacks, including the EventBus posts and processQueue, runs off the main thread.
            UploadApi.completeUpload(projectId, file.length())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new SingleObserver() {
                        @Override
                        public final void onSuccess(Object o) {
                            PublishUploadToken tokenResult = (PublishUploadToken) o;
                            if (tokenResult != null && tokenResult.code != null) {
                                String code = tokenResult.code;
                                String ratio = "0";
                                // Code "0" is the only success. A null result, a null code or any
                                // other code falls through to the "complete no result" failure
                                // below.
                                if (code.equals("0")) {
                                    // The batch counters are shared with uploadNext and the add
                                    // methods, so they change under the same monitor.
                                    synchronized (VideoDeleteService.this) {
                                    if (VideoDeleteService.this.uploadQueue.size() > 0) {
                                        VideoDeleteService.this.successCount++;
                                    }
                                    VideoDeleteService.this.reportResult("success");
                                    // For example, with three batch items, uploadIndex is 3 once
                                    // the last one has been taken, so completing it resets the
                                    // whole batch. A completion while item 2 of 3 is running only
                                    // raises successCount.
                                    if (VideoDeleteService.this.uploadIndex > 0
                                            && VideoDeleteService.this.uploadIndex == VideoDeleteService.this
                                                    .uploadQueue.size()) {
                                        VideoDeleteService.this.uploadIndex = 0;
                                        VideoDeleteService.this.successCount = 0;
                                        VideoDeleteService.this.loadedCount = 0;
                                        VideoDeleteService.this.countLoaded = false;
                                        VideoDeleteService.this.uploadQueue.clear();
                                        VideoDeleteService.this.pendingIds.clear();
                                    }
                                    }
                                    EventBus.getDefault().post(new CountedText(projectId, 100));
                                    String mediaUrl;
                                    // With data, the view url is posted and copied into any
                                    // bottom-share item held for this project. Without data, a
                                    // TypedText with 4 is posted and an empty url is used for the
                                    // broadcast.
                                    if (tokenResult.data != null) {
                                        mediaUrl = tokenResult.data.viewUrl;
                                        EventBus.getDefault().post(new TypedText(projectId, mediaUrl));
                                        BottomShareManager shareManager = BottomShareManager.getInstance();
                                        if (!TextUtils.isEmpty(projectId)
                                                && shareManager.shareItems.containsKey(projectId)) {
                                            BottomShareItem shareTask = shareManager.shareItems.get(projectId);
                                            if (shareTask != null) {
                                                shareTask.request.viewUrl = mediaUrl;
                                            }
                                        }
                                    } else {
                                        EventBus.getDefault().post(new TypedText(projectId, 4));
                                        mediaUrl = "";
                                    }
                                    // Only records built with autoDel set carry this action, so
                                    // other publishes keep their local video.
                                    if (taskInfo.postAction.equals("del_video_file")) {
                                        BottomShareManager shareManager = BottomShareManager.getInstance();
                                        BottomShareItem shareTask = shareManager.shareItems.get(projectId);
                                        // Keeps a copy of the video in the share cache before the original is deleted
                                        if (shareTask != null && shareTask.shareType == 31 && !shareTask.selected) {
                                            if (!FilePathUtils.isDir((context.getCacheDir().getPath() + "/bottomShare"))) {
                                                FilePathUtils.createDir((context.getCacheDir().getPath() + "/bottomShare"));
                                            }
                                            String cachedPath = (context.getCacheDir().getPath() + "/bottomShare") + File.separator
                                                    + projectId + ".mp4";
                                            // An existing cached copy is left as it is, and in
                                            // that case filePath keeps its previous value.
                                            if (!FilePathUtils.isFile(cachedPath)) {
                                                FilePathUtils.copyFile(shareTask.request.filePath, cachedPath);
                                                shareTask.request.filePath = cachedPath;
                                            }
                                        }
                                        FilePathUtils.deleteFile(taskInfo.videoPath);
                                        // The media store row matching the deleted path is removed
                                        // too. Any failure there is printed and ignored so that
                                        // the completion still finishes.
                                        ContentResolver resolver = context.getContentResolver();
                                        try {
                                            resolver.delete(
                                                    MediaStore.Video.Media
                                                            .EXTERNAL_CONTENT_URI,
                                                    "_data= ?",
                                                    new String[]{taskInfo.videoPath});
                                        } catch (Throwable tr) {
                                            tr.printStackTrace();
                                        }
                                    }
                                    // Local broadcast carrying the record id and the view url, for
                                    // receivers registered for "video.user.lists".
                                    Intent intent = new Intent("video.user.lists");
                                    intent.putExtra("_id", taskInfo.recordId);
                                    intent.putExtra("viewURL", mediaUrl);
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                    // The finished task leaves the store here, after which the
                                    // method only uses the in-memory copy.
                                    PublishTaskStore.deleteProject(context, projectId);
                                    String ttid = UploadVideoSp.getInstance().getSlideTtid(projectId);
                                    if (!TextUtils.isEmpty(ttid)) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("puiddigest", projectId);
                                        map.put("ttid", ttid);
                                        int from = UploadVideoSp.getInstance().sp
                                                .getInt("upload_from_" + projectId, -1);
                                        // The stored origin for this project is removed once read,
                                        // so it applies to this publish only.
                                        if (from != -1) {
                                            map.put("from", String.valueOf(from));
                                            UploadVideoSp.getInstance().sp.remove("upload_from_" + projectId);
                                        }
                                        MSize size = UploadVideoSp.getInstance().getUploadVideoSize(projectId);
                                        if (size != null) {
                                            map.put("resolution", UploadStatReporter.resolutionLabel(size));
                                        }
                                    }
                                    // The ratio is only computed for a known submit time that is
                                    // not in the future.
                                    long submitTime = taskInfo.submitTime;
                                    int duration = taskInfo.duration;
                                    long currentTimeMillis = System.currentTimeMillis();
                                    if (0L != submitTime && submitTime <= currentTimeMillis) {
                                        // A non-positive duration is replaced by 1000 ms so that
                                        // the division below never divides by zero.
                                        if (duration <= 0) {
                                            duration = 1000;
                                        }
                                        // Upload time relative to the video duration, one decimal place
                                        float timeRatio = (currentTimeMillis - submitTime) * 10L / duration / 10.0F;
                                        // For example, a task submitted 45,000 ms ago for a 30,000
                                        // ms video gives 450000 / 30000 = 15 in long arithmetic,
                                        // then 1.5, which falls in "1.5-2". A 30,000 ms length
                                        // gives "15s-30s", so the label is "15s-30s+1.5-2".
                                        if (timeRatio < 0.5F) {
                                            ratio = "<0.5";
                                        } else if (timeRatio >= 0.5F && timeRatio < 1.0F) {
                                            ratio = "0.5-1";
                                        } else if (timeRatio >= 1.0F && timeRatio < 1.5F) {
                                            ratio = "1-1.5";
                                        } else if (timeRatio >= 1.5F && timeRatio < 2.0F) {
                                            ratio = "1.5-2";
                                        } else if (timeRatio >= 2.0F && timeRatio < 5.0F) {
                                            ratio = "2-5";
                                        } else if (timeRatio >= 5.0F) {
                                            ratio = ">5";
                                        }
                                        String durationRange = duration <= 15000 ? "<15s"
                                                : duration > 15000 && duration <= 30000 ? "15s-30s"
                                                : duration > 30000 && duration <= 60000 ? "30s-1m" : ">1m";
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("puid", projectId);
                                        map.put("mode", "new");
                                        map.put("time ratio", durationRange + "+" + ratio);
                                        // The stored slide ttid and video size for this project
                                        // are removed once read.
                                        String slideTtid = UploadVideoSp.getInstance().getSlideTtid(projectId);
                                        if (!TextUtils.isEmpty(slideTtid)) {
                                            map.put("ttid", slideTtid);
                                            UploadVideoSp.getInstance().sp.remove("slide_ttid_" + projectId);
                                        }
                                        MSize size = UploadVideoSp.getInstance().getUploadVideoSize(projectId);
                                        if (size != null) {
                                            map.put("type", UploadStatReporter.resolutionLabel(size));
                                            UploadVideoSp.getInstance().sp.remove("upload_video_size_" + projectId);
                                        }
                                    }
                                    MonitorConstants.reportSuccess();
                                    // The history records the project id with its video path, and
                                    // deleteRemoteVideo later removes the entry by that id.
                                    addHistory(projectId, taskInfo.videoPath);
                                    VideoDeleteService.this.processQueue(context, projectId);
                                    return;
                                }
                            }
                            // Reached for any answer without code "0". It is reported as 3000 and
                            // ends like a failure, keeping the stored record.
                            MonitorConstants.reportError(3000L,
                                    "complete no result");
                            UploadStatReporter.reportUploadResult(
                                    3000, projectId,
                                    "publish.complete", "vms", "complete no result");
                            VideoDeleteService.this.finishTask(context, projectId);
                        }

                        @Override
                        public final void onError(Throwable e) {
                            // The response body text, if any, becomes the reported message. The
                            // task then ends with status 3.
                            String msg = e.getMessage();
                            if (e instanceof ApiException2) {
                                ApiResponse2 apiResp = ((ApiException2) e).response;
                                try {
                                    if (apiResp.body != null) {
                                        msg = apiResp.body.string();
                                    }
                                } catch (IOException ioException) {
                                    ioException.printStackTrace();
                                }
                            }
                            MonitorConstants.reportError(3000L, msg);
                            UploadStatReporter.reportUploadResult(3000,
                                    projectId, "publish.complete", "vms", msg);
                            VideoDeleteService.this.finishTask(context, projectId);
                        }

                        @Override
                        public final void onSubscribe(Disposable disposable) {
                        }
                    });
        }
    }

    private boolean isUploading() {
        return this.currentPublishId != null;
    }

    /**
     * Runs a stored task from its stored step. A task that is not stored is finished so that the
     * queue moves on, and true is returned. Otherwise the result of runUploadStep is passed back,
     * which is false when another project holds the slot.
     */
    public final boolean resumeTask(Context context, String projectId, int uploadType) {
        synchronized (this) {
            ProjectInfo taskInfo = PublishTaskStore.findProject(context.getApplicationContext(), projectId);
            if (taskInfo != null) {
                return runUploadStep(context, taskInfo, uploadType);
            }
            finishTask(context, projectId);
        }
        return true;
    }

    /**
     * Marks the given id as pending and runs the stored task with that id, taking the filePath
     * argument as the project id. runUploadStep calls this to restart a task after its
     * project-file step is skipped. The loaded count is only raised when saveTempAfterSuccess is
     * set.
     */
    public final void addTask(Context context, String filePath,
            boolean saveTempAfterSuccess) {
        synchronized (this) {
            if (!TextUtils.isEmpty(filePath)) {
                this.pendingIds.add(filePath);
            }
            resumeTask(context, filePath, 0);
            if (saveTempAfterSuccess && this.countLoaded) {
                this.loadedCount++;
            }
        }
    }

    /**
     * Builds the batch result with the queue size and the success count. Nothing is built when no
     * batch is running.
     */
    public final void reportResult(String result) {
        if (this.uploadQueue.size() > 0) {
            HashMap<String, String> reportMap = new HashMap<>();
            reportMap.put("result", result);
            reportMap.put("upload_count", this.uploadQueue.size() + "");
            reportMap.put("success_count", this.successCount + "");
            AppContextProvider.getContext();
        }
    }

    /**
     * Takes the next local video of the batch. When uploadIndex is out of range or the batch is
     * empty, the batch state and pending ids are reset and a TypedText with an empty id and 3 is
     * posted. Otherwise the item is taken, the index is advanced, and Glide decodes the video into
     * a bitmap on the main thread. Success hands the bitmap to publishLocalVideo, while a missing
     * file, a load failure or an exception moves the queue on through processQueue.
     */
    private void uploadNext() {
        if (this.uploadIndex < 0 || this.uploadIndex >= this.uploadQueue.size()
                || this.uploadQueue.size() <= 0) {
            this.uploadIndex = 0;
            this.successCount = 0;
            this.loadedCount = 0;
            this.countLoaded = false;
            this.pendingIds.clear();
            this.uploadQueue.clear();
            EventBus.getDefault().post(new TypedText("", 3));
            return;
        }
        final LocalVideoInfo video = this.uploadQueue.get(this.uploadIndex);
        // The index advances before the upload starts, so getCurrentCoverPath treats index - 1 as
        // the item in progress.
        this.uploadIndex++;
        // Moves to the main thread before calling Glide, which starts loads into a target from
        // there.
        Observable.just(Boolean.TRUE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public final void onSubscribe(Disposable d) {
                    }

                    @Override
                    public final void onError(Throwable e) {
                        // processQueue with an empty id excludes no stored project by id, so any
                        // stored task that is not yet pending may start next.
                        VideoDeleteService.this.processQueue(
                                AppContextProvider.getContext().getApplicationContext(), "");
                    }

                    @Override
                    public final void onComplete() {
                    }

                    @Override
                    public final void onNext(Object o) {
                        try {
                            File file = new File(video.localPath);
                            // Only an existing regular file is loaded; otherwise the batch item is
                            // skipped.
                            if (file.exists() && file.isFile()) {
                                Glide.with(AppContextProvider.getContext().getApplicationContext())
                                        .asBitmap()
                                        .load(video.localPath)
                                        .into(new CustomTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                                publishLocalVideo(video, bitmap);
                                            }

                                            @Override
                                            public void onLoadFailed(Drawable errorDrawable) {
                                                VideoDeleteService.this.finished = true;
                                                VideoDeleteService.this.processQueue(
                                                        AppContextProvider.getContext().getApplicationContext(), "");
                                            }

                                            @Override
                                            public void onLoadCleared(Drawable placeholder) {
                                            }
                                        });
                            } else {
                                VideoDeleteService.this.finished = true;
                                EventBus.getDefault().post(new TypedText("", 3));
                                VideoDeleteService.this.processQueue(
                                        AppContextProvider.getContext().getApplicationContext(), "");
                            }
                        } catch (Throwable ex) {
                            VideoDeleteService.this.finished = true;
                            VideoDeleteService.this.processQueue(
                                    AppContextProvider.getContext().getApplicationContext(), "");
                        }
                    }
                });
    }

    /**
     * A batch item: its first frame is saved as the cover, upload tokens are requested like for a
     * draft, and the stored task joins the queue. A failure moves the queue on.
     */
    private void publishLocalVideo(LocalVideoInfo video, Bitmap frame) {
        final Context context = AppContextProvider.getContext().getApplicationContext();
        final PublishDraft draft = new PublishDraft();
        draft.videoPath = video.localPath;
        // Without a cover path from the item, the cover goes into the cache folder under the video
        // file name plus ".jpg", so clip.mp4 becomes clip.mp4.jpg.
        draft.coverPath = TextUtils.isEmpty(video.coverImgPath)
                ? context.getCacheDir().getPath() + "/" + new File(video.localPath).getName() + ".jpg"
                : video.coverImgPath;
        draft.exportInfo = new ExportVideoInfo(video.duration, video.width, video.height);
        // The frame is written as JPEG at quality 90, and try-with-resources closes the stream. A
        // write failure skips this item.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(draft.coverPath)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            processQueue(context, "");
            return;
        }
        requestPublishInfo(draft).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                    // Same acceptance rule as startUploadTask: code "0" and more than one token
                    // file.
                    if ("0".equals(token.code) && token.data != null && token.data.files != null
                            && token.data.files.size() > 1) {
                        for (PublishUploadToken.TokenFile file : token.data.files) {
                            if ("4".equals(file.url)) {
                                file.mimeType = draft.coverPath;
                            } else if ("3".equals(file.url)) {
                                file.mimeType = draft.videoPath;
                            }
                        }
                        // The record is stored with an empty projectPath and the first token
                        // file's key as its record id. autoDel is false, so the local video is
                        // kept after publishing.
                        if (submitPublish(context, token.data.uploadId, "", draft.remark, draft.extension,
                                token.data.files, draft.coverPath, draft.videoPath,
                                token.data.files.get(0).key, "", video.duration, draft.exportInfo, false, null)) {
                            // The stored task is run at once under its upload id, taking the
                            // upload slot from any running project.
                            addPublishTask(context, token.data.uploadId);
                            return;
                        }
                    }
                    // A rejected answer or a refused insert skips this item.
                    processQueue(context, "");
                }, e -> {
                    // handlePublishError shows the error tip, and then the next item is tried.
                    handlePublishError(context, e);
                    processQueue(context, "");
                });
    }

    /** Cover of the task holding the upload slot, else of the batch item taken last. */
    public final String getCurrentCoverPath() {
        String id = this.currentPublishId;
        ProjectInfo task = id == null ? null
                : PublishTaskStore.findProject(AppContextProvider.getContext(), id);
        if (task != null) {
            return task.thumbnailPath;
        }
        // uploadIndex points past the item taken last, for example 2 after taking item 1. Before
        // any item is taken, or after a reset, the index is -1 and null is returned.
        int index = this.uploadIndex - 1;
        return index >= 0 && index < this.uploadQueue.size() ? this.uploadQueue.get(index).localPath : null;
    }

    /** Number of local videos in the current batch. */
    public final int getQueueSize() {
        return this.uploadQueue.size();
    }

    /**
     * True while a project holds the slot, or while the batch has items. uploadNext only advances
     * the index while it is below the size, so a non-empty batch keeps this true until the batch
     * is reset.
     */
    public final boolean hasPendingUploads() {
        return isUploading()
                || (this.uploadQueue.size() > 0
                        && this.uploadIndex <= this.uploadQueue.size());
    }

    /**
     * Number of tasks still to publish: the batch size plus the stored task count. The store is
     * read once and cached, and later adds raise the cache. For example, 2 stored tasks and a
     * batch of 3 give 5.
     */
    public final int getPendingCount() {
        int localCount;
        synchronized (this) {
            if (!this.countLoaded) {
                this.loadedCount = PublishTaskStore
                        .listProjects(AppContextProvider.getContext().getApplicationContext()).size();
                this.countLoaded = true;
            }
            localCount = this.uploadQueue.size() + this.loadedCount;
        }
        return localCount;
    }

    /**
     * Double-checked locking on the class. The volatile field lets the first check skip the lock
     * once the instance exists.
     */
    public static final VideoDeleteService getInstance() {
        if (sInstance == null) {
            synchronized (VideoDeleteService.class) {
                if (sInstance == null) {
                    sInstance = new VideoDeleteService();
                }
            }
        }
        return sInstance;
    }

    /**
     * Collects the upload type and, when a request is given, its local path, cloud type and
     * destination url for the failed-upload report.
     */
    public static void reportUploadEvent(UploadFileEntity request, int uploadType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", uploadType + "");
        if (request != null) {
            map.put("localDest", request.strLocalDest);
            map.put("cloudType", request.strCloudType);
            map.put("destUrl", request.destUrl);
        }
    }

    // fileType "4" is the thumbnail, "3" the video and "2" the project file
    private static UploadFileEntity parseUploadFile(ProjectInfo taskInfo) {
        // Returns the entry for the task's current step: step 1 takes the thumbnail entry, step 2
        // the video entry and step 4 the project-file entry. The first match is filled and
        // returned. No match, any other step or any exception gives null, which runUploadStep
        // treats as a lost task.
        try {
            UploadFileEntity request = new UploadFileEntity();
            JSONArray uploadFiles = new JSONArray(taskInfo.uploadFilesJson);
            for (int i = 0; i < uploadFiles.length(); i++) {
                JSONObject fileObj = uploadFiles.getJSONObject(i);
                String fileType = fileObj.optString("fileType");
                if (taskInfo.step == 1
                        && fileType.equals("4")) {
                    request.strLocalDest = taskInfo.thumbnailPath;
                } else if (taskInfo.step == 2
                        && fileType.equals("3")) {
                    request.strLocalDest = taskInfo.videoPath;
                } else if (taskInfo.step != 4
                        || !fileType.equals("2")) {
                    continue;
                } else {
                    request.strLocalDest = taskInfo.projectPath;
                }
                // The cloud type is stored as text, so 4 becomes "4", the value runUploadStep
                // compares against in its error report.
                request.strCloudType = "" + fileObj.optInt("cloudType");
                // remoteFileName is set to the absolute app root path, not to anything from the
                // token entry.
                File f = new File(AppConfig4.getInstance().rootPath);
                request.remoteFileName = f.getAbsolutePath();
                request.destUrl = fileObj.optString("destUrl");
                request.uploadKey = fileObj.optString("uploadKey");
                request.uploadToken = fileObj.optString("uploadToken");
                request.uploadBucket = fileObj.optString("bucketName");
                // The bucket, access keys, expiry and region come straight from the entry. Missing
                // fields become empty strings, because optString defaults to "".
                request.accessId = fileObj.optString("accessKey");
                request.accessSecret = fileObj.optString("accessSecret");
                request.accessTime = fileObj.optString("expireTime");
                request.extra = fileObj.optString("region");
                request.mimeType = fileObj.optString("recvSize");
                request.cloudUploaded = true;
                return request;
            }
        } catch (Exception ex) {
        }
        return null;
    }
}
