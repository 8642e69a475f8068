/*
 * Modal dialog that downloads a video to a local Downloads folder, shows its progress, then shares
 * the file to the destination given by shareType. startDownload either shares an already
 * downloaded file at once, or subscribes to the downloader's status events on the main thread and
 * starts the transfer; the finish event shares the file, disposes the subscription and dismisses
 * the dialog. shareType also decides which reporter records a fixed state label on cancel and on
 * success: 31 uses StatEvents, 32 uses ReportParams, and other values record nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.R;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.plugin.downloader.MediaListAdapter;
import com.selvanex.teldedex.plugin.downloader.entity.DownloadEvent;
import com.selvanex.teldedex.plugin.downloader.entity.DownloadStatus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class VideoDownloadDialog extends Dialog {

    private TextView progressCount;
    /**
     * Set only when startDownload subscribes, so it stays null on the already-downloaded path;
     * cancel() and the cancel button null-check it for that reason.
     */
    private Disposable downloadDisposable;
    private ProgressBar progressBar;
    private ImageView cancelButton;
    private MediaListAdapter downloader;
    /**
     * Share destination code passed to ShareDialogLauncher and compared with 31 and 32 when
     * reporting.
     */
    private int shareType;

    public interface ShareFinishListener {
        void onFinish();
    }

    /**
     * Joins by plain concatenation, so basePath must end with a separator: a basePath of /a/ gives
     * /a/Downloads/.
     */
    private static String getDownloadDir() {
        AppConfig4 appConfig4 = AppConfig4.getInstance();
        return appConfig4.basePath + "Downloads/";
    }

    /**
     * Removes every slash from the URL path to make one flat name and adds a region prefix. For a
     * URL with path /v/clip.mp4 outside China, the result is clipMaker_vclip.mp4. A null or empty
     * URL returns null.
     */
    private static String buildFileName(String videoUrl) {
        String fileName = null;
        if (!TextUtils.isEmpty(videoUrl)) {
            Uri uri = Uri.parse(videoUrl);
            String path = uri.getPath();
            fileName = path.replace("/", "");
        }
        if (!TextUtils.isEmpty(fileName)) {
            String appName;
            if (AppStateModel.getInstance().isInChina()) {
                appName = "剪辑_";
            } else {
                appName = "clipMaker_";
            }

            fileName = appName + fileName;
        }
        return fileName;
    }

    public VideoDownloadDialog(Context context, int shareDest) {
        super(context, R.style.xiaoying_style_freeze_dialog);
        this.shareType = shareDest;
    }

    @Override
    public void cancel() {
        // The back key cancels through here, and disposing stops further status events from
        // reaching the views once the dialog closes.
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        super.cancel();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.comm_dialog_share_whatsapp_download);
        this.cancelButton = findViewById(R.id.dialog_share_whatsapp_cancel);
        this.progressBar = findViewById(R.id.dialog_share_whatsapp_progress);
        this.progressCount = findViewById(R.id.dialog_share_whatsapp_progress_count);

        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button calls dismiss, not cancel, so the overridden cancel() does not run
                // and the subscription has to be disposed here.
                if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
                    downloadDisposable.dispose();
                }

                // Records a fixed cancel label with the reporter that matches shareType; any other
                // destination records nothing.
                if (VideoDownloadDialog.this.shareType == 31) {
                    getContext();
                    StatEvents.trackState("下载中途取消");
                } else if (VideoDownloadDialog.this.shareType == 32) {
                    getContext();
                    ReportParams.reportStateV("下载中途取消");
                }

                VideoDownloadDialog.this.dismiss();
            }
        });
    }

    /**
     * When isDownloadFinished is true, the local file for strMp4URL is shared and no download starts.
     * Otherwise sharing waits for the finish event.
     */
    public final void startDownload(final Context context, VideoDetailInfo videoDetailInfo, boolean isDownloadFinished, final ShareFinishListener shareFinishListener) {
        if (isDownloadFinished) {
            // Builds the path the same way a download started here would, so it points to where
            // this dialog saves the file.
            shareVideo(context, getDownloadDir() + buildFileName(videoDetailInfo.strMp4URL), shareFinishListener);
            dismiss();
            return;
        }

        final String downloadDir = getDownloadDir();
        final String fileName = buildFileName(videoDetailInfo.strMp4URL);
        downloader = MediaListAdapter.getInstance(context.getApplicationContext()).setMaxTasks(1);
        // The subscription is made before start() below, so status events for this URL from the
        // start of the transfer reach the consumer; they are delivered on the main thread because
        // they update views.
        downloadDisposable = downloader.observeStatus(videoDetailInfo.strMp4URL)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public final void accept(Object obj) throws Exception {
                        DownloadEvent downloadRsp = (DownloadEvent)obj;
                        DownloadStatus downloadStatus = downloadRsp.getStatus();
                        int flag = downloadRsp.getFlag();
                        if ( flag == 9992 ) { // progress update
                            if (downloadStatus != null) {
                                // Progress events write to the views without null checks, so
                                // onCreate must have bound them, by showing or creating the
                                // dialog, before the first event arrives. The cast drops any
                                // fraction for the bar, while the text shows the value as
                                // returned.
                                progressBar.setProgress((int) downloadStatus.getPercent());
                                progressCount.setText("" + downloadStatus.getPercent());
                            }
                        } else if ( flag == 9990 || flag == 9991 ) {
                            // nothing to do for these states
                        } else if ( flag == 9994 ) { // download finished
                            // Shares before disposing and dismissing, so shareVideo can still set
                            // the bar to 100 while the dialog is open.
                            String localPath = downloadDir + fileName;
                            shareVideo(context, localPath, shareFinishListener);
                            if ( !downloadDisposable.isDisposed() ) {
                                downloadDisposable.dispose();
                            }
                            dismiss();
                        } else if ( flag == 9995 ) { // download stopped
                            // A stop event closes the dialog without sharing and without calling
                            // shareFinishListener.
                            dismiss();
                            if ( !downloadDisposable.isDisposed() ) {
                                downloadDisposable.dispose();
                            }
                        }
                    }});
        downloader.download(videoDetailInfo.strMp4URL, fileName, downloadDir).start();
    }

    private void shareVideo(Context context, final String localFilePath, final ShareFinishListener shareFinishListener) {
        // The null check lets the already-downloaded path call this before onCreate has bound the
        // views.
        if ( progressBar != null ) {
            progressBar.setProgress(100);
        }

        VideoUtils.scanMediaFile(context, localFilePath);
        ShareMedia.Builder builder = new ShareMedia.Builder();
        String videoDesc = "More interesting videos& Best Editor on ClipMaker! \nhttps://share.example/app";
        builder.description = videoDesc;
        builder.videoPath = localFilePath;
        ShareMedia shareMedia = builder.build();
        // The cast throws ClassCastException unless the context passed to startDownload is an
        // Activity.
        ShareDialogLauncher.share((Activity) context, this.shareType, shareMedia, new ShareEventListener() {
            @Override
            public final void onStart(int shareDest) {
            }

            @Override
            public final void onError(int shareDest, int errorStatus, String errorMessage) {
                // Only this one destination and error-status pair shows a toast; every other
                // error, and every cancel and completion, is ignored.
                if ( shareDest == 28 && errorStatus == -1001) {
                    Context applicationContext = AppContextProvider.getAppContext();
                    ToastUtils.show(applicationContext, R.string.xiaoying_share_fb_error_authorization, 1);
                }
            }

            @Override
            public final void onCancel(int shareDest) {
            }

            @Override
            public final void onComplete(int shareDest) {
            }
        });
        if (this.shareType == 31) {
            getContext();
            StatEvents.trackState("下载成功");
        } else if (this.shareType == 32) {
            getContext();
            ReportParams.reportStateV("下载成功");
        }

        // onFinish runs right after the share UI is launched and does not wait for the
        // ShareEventListener completion callback.
        if ( shareFinishListener != null ) {
            shareFinishListener.onFinish();
        }
    }
}
