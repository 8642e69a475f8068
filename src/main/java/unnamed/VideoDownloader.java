/*
 * Downloads a video's MP4 into the app's Downloads folder, with checks, confirmation dialogs, a
 * progress notification and completion events. startDownload checks the network, the download
 * permission and the URL. It then either asks through retryDownload to replace an existing local
 * file, or, after an optional size prompt, records the URL in the shared VideoDownloadRegistry map
 * and calls downloadVideo. downloadVideo prepares the target file on an IO thread, then on the
 * main thread sets up the notification and runs the transfer. The transfer's listeners report
 * through DownloadCallback, post EventBus events, and clear both the registry entry and the stored
 * Disposable. The context, videoInfo and notification fields are overwritten by each call, so
 * later code sees the latest values.
 */
package unnamed;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.R;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.community.event.VideoDownloaderFinishEvent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Single;

/**
 * 视频下载
 */

public final class VideoDownloader {
    /**
     * Maps each URL to the Disposable of its file-preparation Single. An entry is added in
     * onSubscribe only when the URL is absent, and it is disposed and removed when the transfer
     * completes or fails.
     */
    public Map<String, Disposable> downloadTasks = new HashMap<>();
    /**
     * Reassigned for each prepared download. The progress and completion listeners read this
     * field, not a local copy.
     */
    NotificationManager notificationManager;
    /**
     * Holds the builder of the most recently prepared download. initNotification configures this
     * field, so it must be assigned before that call.
     */
    NotificationCompat.Builder notificationBuilder;
    /**
     * Set by downloadVideo before the Single runs. initNotification and the completion listener
     * read it for resources and strings.
     */
    Context context;
    /**
     * Set by startDownload. The confirm listeners read it when the user clicks, while
     * downloadVideo copies it into downloadInfo for the statistics update.
     */
    VideoDetailInfo videoInfo;

    /**
     * Handles DownloadManager completion broadcasts. It looks up the finished row by id and, on
     * success, shows a toast and removes that id's entry from the registry map. The receiver
     * unregisters itself once the map is empty.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // -1 is the default when the broadcast carries no id, so such intents are ignored.
            long downloadID = intent.getLongExtra("extra_download_id", -1);
            if (downloadID == -1) return;
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadID);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = manager.query(query);
            // moveToFirst is false when no row has this id; in that case the cursor is only
            // closed.
            if (c != null && c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex("status"));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // The map is read with the id as a string key. When no value is found, the
                    // generic success message is shown instead.
                    String downloadURL = VideoDownloadRegistry.getInstance().pendingDownloads.get("" + downloadID);
                    String msg = context.getString(R.string.xiaoying_str_com_msg_download_success);
                    if (!TextUtils.isEmpty(downloadURL)) {
                        msg = context.getString(R.string.xiaoying_str_video_download_success, downloadURL);
                    }
                    ToastUtils.showToast(context, msg, 0);
                    VideoDownloadRegistry.getInstance().pendingDownloads.remove(String.valueOf(downloadID));
                    if (VideoDownloadRegistry.getInstance().pendingDownloads.isEmpty()) {
                        context.unregisterReceiver(this);
                    }
                }
            }
            // The cursor is closed on every path that obtained one, whether the download succeeded
            // or not.
            if (c != null) {
                c.close();
            }
        }
    };

    /**
     * 以显示提示的方式下载视频
     *
     * @param context      Context
     * @param videoInfo    VideoDetailInfo
     * @param downloadSize 资源大小
     */
    public final void startDownloadSilently(Context context, VideoDetailInfo videoInfo, long downloadSize, boolean isDlLocal, String traceRec, DownloadCallback downloadCallback) {
        // Passes true as dlSilent, which downloadVideo receives as notif, so the start and finish
        // toasts are shown.
        startDownload(context, videoInfo, downloadSize, true, isDlLocal, traceRec, downloadCallback);
    }

    /**
     * 通用视频下载接口
     *
     * @param context      Context
     * @param videoInfo    VideoDetailInfo
     * @param downloadSize 资源大小
     */
    public final void startDownload(Context context, VideoDetailInfo videoInfo, long downloadSize, boolean dlSilent, boolean isDlLocal, String traceRec, DownloadCallback downloadCallback) {
        // With a null context or callback the method returns without a callback, toast or stat
        // event.
        if (context == null || downloadCallback == null) return;

        String downloadUrl = videoInfo.strMp4URL;
        String title = videoInfo.strOwner_nickname;
        this.videoInfo = videoInfo;
        // With no network, a toast is shown and onStart, not onComplete, is called before
        // returning.
        if (!NetworkUtils.isNetworkAvailable(context, true)) {
            ToastUtils.showToast(context.getApplicationContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
            context.getApplicationContext();
            StatEvents.trackReason("\u6ca1\u6709\u53ef\u7528\u7684\u7f51\u7edc");
            downloadCallback.onStart();
            return;
        }


        // Fails through onComplete(url, false) when downloading over the current network is not
        // allowed.
        if (!NetworkUtils.isDownloadAllowed(context)) {
            downloadCallback.onComplete(downloadUrl, false);
            context.getApplicationContext();
            StatEvents.trackReason("isAllowDownloadAccessNetwork false");
            return;
        }

        if (TextUtils.isEmpty(downloadUrl)) {
            downloadCallback.onComplete(downloadUrl, false);
            context.getApplicationContext();
            StatEvents.trackReason("videoUrl empty");
            return;
        }

        // Runs before the file and duplicate checks, so it happens even when the download is later
        // declined.
        reportDownloadStats(traceRec, videoInfo.strPuid, videoInfo.traceRec);
        // For an http or https URL, this equals downloadPath plus buildFileName(url). For any
        // other scheme it is null.
        String fullPath = VideoDownloader.getDownloadPath(downloadUrl); // 获取下载路径文件名，包含文件名
        String downloadPath = VideoDownloader.getDownloadDir(); // 获取下载目录
        // When isDlLocal is set and the file already exists, the user is asked to replace it
        // instead of a fresh download starting.
        if (isDlLocal && FilePathUtils.fileExists(fullPath)) {
            retryDownload(context, downloadUrl, dlSilent, downloadPath, title, downloadSize, downloadCallback);
            return;
        }

        String fileName = VideoDownloader.buildFileName(downloadUrl);
        // The registry map is keyed by URL. A second request for a URL still in progress only
        // shows the downloading-list toast and calls onStart.
        if (VideoDownloadRegistry.getInstance().pendingDownloads.containsKey(downloadUrl)) {
            ToastUtils.showToast(context, R.string.xiaoying_str_com_msg_downloading_list, 0);
            downloadCallback.onStart();
            context.getApplicationContext();
            StatEvents.trackReason("\u5df2\u7ecf\u5728\u4e0b\u8f7d\u5217\u8868\u4e2d\u4e86");
            return;
        }

        // A positive size asks for confirmation first, and the entry is recorded, reported and
        // downloaded only if the user confirms. A size of zero or less skips the prompt.
        if (downloadSize > 0) {
            showSizeLimitDialog(context, downloadSize, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is recorded before downloadVideo runs, so a repeat request is caught
                    // by the check above. The entry is removed again on completion or on any
                    // failure.
                    VideoDownloadRegistry.getInstance().pendingDownloads.put(downloadUrl, title);
                    try {
                        // Reads the videoInfo field at click time. An exception from reporting is
                        // printed and does not stop the download.
                        CommunityVideoApi.reportDownloadCallback(VideoDownloader.this.videoInfo.strPuid, VideoDownloader.this.videoInfo.strPver, VideoDownloader.this.videoInfo.traceRec);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    downloadVideo(context, downloadUrl, fileName, dlSilent, downloadPath, title, downloadCallback);
                }
            });
        } else {
            VideoDownloadRegistry.getInstance().pendingDownloads.put(downloadUrl, title);
            try {
                CommunityVideoApi.reportDownloadCallback(this.videoInfo.strPuid, this.videoInfo.strPver, this.videoInfo.traceRec);
            } catch (Exception e) {
                e.printStackTrace();
            }
            downloadVideo(context, downloadUrl, fileName, dlSilent, downloadPath, title, downloadCallback);
        }
    }

    /**
     * Shows a two-button dialog with the formatted size. Only the positive button calls
     * onYesListener, passing it the dialog's action view. With a null context no dialog appears,
     * so the listener never runs.
     */
    final void showSizeLimitDialog(Context context, long size, View.OnClickListener onYesListener) {
        if (context == null) {
            return;
        }
        String contentMsg = context.getString(R.string.xiaoying_str_video_download_size_limit_desc, formatFileSize(size));
        String yes = context.getString(R.string.xiaoying_str_com_ok);
        String cancel = context.getString(R.string.xiaoying_str_com_cancel);

        DialogFactory.createTwoButtonDialog(context, cancel, yes)
                .setMessage(contentMsg)
                .setPositiveListener(new DialogBuilder.DialogClickListener() {
                    @Override
                    public void onClick(DialogBuilder dialog, DialogAction actionId) {
                        if (onYesListener != null) {
                            onYesListener.onClick(dialog.getActionView(actionId));
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * 格式化文件大小
     *
     * @param size 文件大小
     * @return size 格式化输出文件大小
     */
    private static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("###.#");
        float result;
        String strOutput;

        // Below 1 MiB the size is shown in KiB with a minimum of 1. For example, 512 bytes gives
        // 0.5, which is raised to 1 and shown as "1K"; 2048 gives "2K" because the pattern drops a
        // zero fraction.
        if (size < 1024 * 1024) {
            result = (float) size / 1024;
            if (result < 1)
                result = 1;
            strOutput = df.format(Float.valueOf(result).doubleValue()) + "K";
        } else {
            // From 1 MiB up the size is shown in MiB with one decimal. For example, 1,536,000 /
            // 1,048,576 ≈ 1.46, which is formatted as "1.5M".
            result = (float) size / (1024 * 1024);
            strOutput = df.format(Float.valueOf(result).doubleValue()) + "M";
        }
        return strOutput;
    }

    /**
     * Removes every slash from the URL path and adds a prefix, so a path of /a/b.mp4 becomes the
     * prefix followed by ab.mp4. An empty URL gives null, and an empty path gives an empty name
     * with no prefix.
     */
    static String buildFileName(String url) {
        String fileName = null;
        if (!TextUtils.isEmpty(url)) {
            fileName = Uri.parse(url).getPath().replace("/", "");
        }

        if (!TextUtils.isEmpty(fileName)) {
            // The prefix depends on AppStateModel's isInChina flag.
            String preFix = AppStateModel.getInstance().isInChina() ? "\u5c0f\u5f71_" : "vmsVideo_";
            fileName = preFix + fileName;
        }
        return fileName;
    }

    /**
     * Prepares the target file on an IO thread, then handles the notification, toasts and
     * callbacks on the main thread. The context field is set first because initNotification and
     * the listeners read it.
     */
    private void downloadVideo(final Context context, final String url, final String fileName, final boolean notif, final String dir, final String title, final DownloadCallback callback) {
        this.context = context;
        // Copies the current videoInfo so the completion listener updates this download's video
        // even if a later call replaces the field.
        final VideoDetailInfo downloadInfo = videoInfo;

        Single.just(true)
                .subscribeOn(Schedulers.io())
                .map(new Function() {
                    @Override
                    public final Object apply(Object o) throws Exception {
                        // Runs on the IO scheduler. The Boolean result decides in onSuccess
                        // whether the transfer starts, and a thrown exception goes to onError.
                        return FilePathUtils.prepareFile(dir + fileName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only the first Disposable for each URL is kept; an existing entry is not
                        // overwritten.
                        if (downloadTasks != null && !downloadTasks.containsKey(url)) {
                            downloadTasks.put(url, d);
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // A true result is treated as an entry already in the download list: it
                        // shows a toast and calls onStart, and no transfer starts.
                        if ((Boolean) result) {
                            ToastUtils.showToast(context, R.string.xiaoying_str_com_msg_downloading_list, 0);
                            if (callback != null) {
                                callback.onStart();
                            }
                            return;
                        }

                        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Notification channels exist from API 26 on. Creating the channel again
                        // with the same id does not add a second channel.
                        if (Build.VERSION.SDK_INT >= 26) {
                            NotificationChannel channel = new NotificationChannel("com.selvanex.teldedex.notification.download",
                                    "Download", NotificationManager.IMPORTANCE_LOW);
                            notificationManager.createNotificationChannel(channel);
                        }
                        // The builder field is replaced on each call, so the listeners below keep
                        // their own reference to this download's builder.
                        final NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(context, "com.selvanex.teldedex.notification.download");
                        notificationBuilder = notifBuilder;
                        if (notif) {
                            ToastUtils.showToast(VideoDownloader.this.context, R.string.xiaoying_str_video_download_start, 0);
                        }
                        // Must follow the assignment above, because initNotification configures
                        // the notificationBuilder field.
                        VideoDownloader.this.initNotification(fileName);
                        if (callback != null) {
                            callback.onPrepared(url);
                        }
                        // The file is written to dir + fileName, and the request is tagged with
                        // the URL at medium priority.
                        DownloadRequest.Builder builder = DownloadClient.download(url, dir, fileName);
                        builder.priority = DownloadPriority.MEDIUM;
                        builder.tag = url;
                        DownloadRequest taskInfo = builder.build();

                        taskInfo.progressListener = new DownloadProgressListener() {

                            @Override
                            public final void onProgress(long current, long total) {
                                // The percentage uses integer division, so 512 of 2048 bytes gives
                                // 25. A total of 0 leaves it at 0 instead of dividing by zero.
                                long percent = 0;
                                if (total != 0) {
                                    percent = current * 100 / total;
                                }
                                notifBuilder.setContentText(percent + "%");
                                notifBuilder.setProgress(100, (int) percent, false);
                                if (callback != null) {
                                    callback.onProgressUpdate(url, (int) percent, false);
                                }
                                // Each URL's notification uses url.hashCode() as its id, so every
                                // update replaces the same entry.
                                notificationManager.notify(url.hashCode(), notifBuilder.build());
                            }
                        };

                        taskInfo.start(new DownloadStateListener() {
                            @Override
                            public void onDownloadComplete() {
                                // 下载完成事件
                                EventBus.getDefault().post(new FlaggedText(url));
                                // Subscribers receive the full local path of the saved file.
                                EventBus.getDefault().post(new VideoDownloaderFinishEvent(dir + fileName));
                                String msg = VideoDownloader.this.context.getString(R.string.xiaoying_str_com_msg_download_success);

                                if (callback != null) {
                                    callback.onProgressUpdate(url, 100, true);
                                }
                                if (!TextUtils.isEmpty(title)) {
                                    msg = VideoDownloader.this.context.getString(R.string.xiaoying_str_video_download_success, title);
                                }
                                if (notif) {
                                    ToastUtils.showToast(VideoDownloader.this.context, msg, 0);
                                }
                                // The ongoing progress notification is cancelled and reposted
                                // under the same id as a finished, auto-cancelling one.
                                notifBuilder.setContentText(msg);
                                notifBuilder.setProgress(0, 0, false);
                                notifBuilder.setOngoing(false);
                                Notification notification = notifBuilder.build();
                                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                                notificationManager.cancel(url.hashCode());
                                notificationManager.notify(url.hashCode(), notification);
                                // Passes the saved path to VideoUtils.scanMediaFile, then removes
                                // the URL from the registry so it can be requested again.
                                VideoUtils.scanMediaFile(context, dir + fileName);
                                VideoDownloadRegistry.getInstance().pendingDownloads.remove(url);
                                // Increments the download count on the video this download was
                                // started for. It writes the statistics as JSON to the
                                // VideoCard row matching puid and pver.
                                if (context != null && downloadInfo != null && downloadInfo.statisticinfo != null) {
                                    downloadInfo.statisticinfo.downloadNum += 1;
                                    Gson gson = new Gson();
                                    String json = gson.toJson(downloadInfo.statisticinfo);
                                    ContentResolver resolver = context.getContentResolver();
                                    Uri uri = ProviderConfig.getUri("VideoCard");
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("videoStatisticsInfo", json);
                                    resolver.update(uri, contentValues, "puid = ? AND pver = ?",
                                            new String[]{downloadInfo.strPuid, downloadInfo.strPver});
                                }

                                if (callback != null) {
                                    callback.onComplete(url,true);
                                }

                                // The stored Disposable is disposed and removed only when it is
                                // present and not yet disposed.
                                if (downloadTasks != null && downloadTasks.get(url) != null && !downloadTasks.get(url).isDisposed()) {
                                    downloadTasks.get(url).dispose();
                                    downloadTasks.remove(url);
                                }
                            }

                            @Override
                            public void onError(DownloadFailure error) {
                                // A failed transfer reports onComplete(url, false), posts the same
                                // URL event as a success, and frees the URL in the registry.
                                if (callback != null) {
                                    callback.onComplete(url, false);
                                }
                                EventBus.getDefault().post(new FlaggedText(url));
                                VideoDownloadRegistry.getInstance().pendingDownloads.remove(url);

                                if (downloadTasks != null && downloadTasks.get(url) != null && !downloadTasks.get(url).isDisposed()) {
                                    downloadTasks.get(url).dispose();
                                    downloadTasks.remove(url);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when preparing the file throws. The cleanup matches the
                        // transfer-failure path.
                        if (callback != null) {
                            callback.onComplete(url, false);
                        }

                        EventBus.getDefault().post(new FlaggedText(url));
                        VideoDownloadRegistry.getInstance().pendingDownloads.remove(url);
                        if (downloadTasks != null && downloadTasks.get(url) != null && !downloadTasks.get(url).isDisposed()) {
                            downloadTasks.get(url).dispose();
                            downloadTasks.remove(url);
                        }
                    }
                });
    }

    /**
     * Asks before replacing an existing local file. On confirm it runs the same pending check as
     * startDownload, deletes the matching Download row and the file, then the size confirmation.
     * Here, a pending URL reports onComplete(url, false).
     */
    private void retryDownload(final Context context, final String url, final boolean notif, final String dir, final String title, final long downloadSize, final DownloadCallback callback) {
        // 重新下载对话框
        String message = context.getResources().getString(R.string.xiaoying_str_studio_video_exit_ask);
        // Only the positive button does anything. Dismissing the dialog leaves the file, the
        // registry and the callback untouched.
        DialogFactory.createDialog(context)
                .setTitle(R.string.xiaoying_str_com_info_title)
                .setMessage(message)
                .setPositiveListener(new DialogBuilder.DialogClickListener() {
                    @Override
                    public void onClick(DialogBuilder dialog, DialogAction actionId) {
                        if (VideoDownloadRegistry.getInstance().pendingDownloads.containsKey(url)) {
                            ToastUtils.showToast(context, R.string.xiaoying_str_com_msg_downloading_list, 0);
                            if (callback != null) {
                                callback.onComplete(url, false);
                            }
                            return;
                        }
                        // Deletes the stored Download row for this URL and directory, then the
                        // local file, before downloading again.
                        context.getContentResolver().delete(ProviderConfig.getUri("Download"), "remote= ? AND local = ? ", new String[]{url, dir});
                        String fileName = VideoDownloader.buildFileName(url);
                        FilePathUtils.deleteFile(dir + fileName);
                        // Uses the same size confirmation, registry entry and reporting steps as
                        // startDownload.
                        if (downloadSize > 0) {
                            showSizeLimitDialog(context, downloadSize, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VideoDownloadRegistry.getInstance().pendingDownloads.put(url, title);
                                    try {
                                        CommunityVideoApi.reportDownloadCallback(videoInfo.strPuid, videoInfo.strPver, videoInfo.traceRec);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    downloadVideo(context, url, fileName, notif, dir, title, callback);
                                }
                            });
                        } else {
                            VideoDownloadRegistry.getInstance().pendingDownloads.put(url, title);
                            try {
                                CommunityVideoApi.reportDownloadCallback(videoInfo.strPuid, videoInfo.strPver, videoInfo.traceRec);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            downloadVideo(context, url, fileName, notif, dir, title, callback);
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * 组装下载统计参数
     *
     * @param from    挂载点
     * @param videoId 视频Id
     */
    private static void reportDownloadStats(String from, String videoId, String traceId) {
        HashMap<String, String> valueMap = new HashMap<>();
        // "from" is always added, even when null, while puid and traceId are added only when
        // non-empty.
        valueMap.put("from", from);

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("from", from);

        if (!TextUtils.isEmpty(videoId)) {
            paramMap.put("puid", videoId);
        }
        if (!TextUtils.isEmpty(traceId)) {
            paramMap.put("traceId", traceId);
        }
    }


    /**
     * Returns null for an empty URL, a scheme other than http or https, or an empty generated file
     * name. Otherwise it returns rootPath plus Downloads/ plus the name.
     */
    private static String getDownloadPath(String url) {
        if (TextUtils.isEmpty(url)) return null;

        if (url.startsWith("http://") || url.startsWith("https://")) {
            String fileName = VideoDownloader.buildFileName(url);
            if (TextUtils.isEmpty(fileName)) return null;
            return AppConfig4.getInstance().rootPath + "Downloads/" + fileName;
        }
        return null;
    }


    /**
     * The result ends with a slash, so callers append the file name directly.
     */
    private static String getDownloadDir() {
        return AppConfig4.getInstance().rootPath + "Downloads/";
    }

    /**
     * 初始化通知栏
     *
     * @param fileName 文件名
     */
    private void initNotification(String fileName) {
        // The ticker and content text start empty, and onProgress later fills the text with the
        // percentage.
        String tickerString = "";
        notificationBuilder.setTicker(tickerString);
        notificationBuilder.setContentTitle(fileName);
        notificationBuilder.setContentText(tickerString);

        // With no content intent set, tapping the notification opens nothing.
        notificationBuilder.setContentIntent(null);

        // 5.0+ 使用通知专用小图标
        int iconId = R.drawable.push_icon_notice_logo;
        if (Build.VERSION.SDK_INT < 21) {
            iconId = R.mipmap.ic_launcher;
        }

        notificationBuilder.setSmallIcon(iconId);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        notificationBuilder.setLargeIcon(largeIcon);
        notificationBuilder.setWhen(System.currentTimeMillis());
        // Stays ongoing until the completion listener clears it. Defaults of 0 mean no sound,
        // vibration or lights, and onlyAlertOnce stops progress updates from alerting again.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setDefaults(0);
        notificationBuilder.setOnlyAlertOnce(true);
        // Starts as a determinate bar at 0 of 100.
        notificationBuilder.setProgress(100, 0, false);
    }

    /**
     * 下载进度回调接口
     */
    public interface DownloadCallback {
        /**
         * Called when no transfer is started: with no network, for an already-listed URL, or when
         * preparation returns true.
         */
        void onStart();

        /**
         * Called once the notification is set up, just before the transfer request is built.
         */
        void onPrepared(String url);

        /**
         * percent runs from 0 to 100. isSuccess is true only in the final call from
         * onDownloadComplete.
         */
        void onProgressUpdate(String url, int percent, boolean isSuccess);

        /**
         * Passes true after a finished transfer. It passes false when downloading is not allowed,
         * the URL is empty, a URL is still pending on retry, or preparation or the transfer fails.
         */
        void onComplete(String url, boolean isSuccess);
    }
}
