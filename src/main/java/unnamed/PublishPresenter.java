/*
 * Drives publishing after an export finishes. When an ExportActionEvent with this presenter's
 * startTime reports state 1, it saves the publish detail, checks the cover and video files, and
 * builds a PublishDraft from the project, view and location data. It then runs an RxJava chain on
 * the io scheduler that requests upload tokens, submits the publish and queues the upload task.
 * The result is handled on the main thread: a failure shows the server message, and a success
 * shows a queued toast and navigates. A CoverChangedEvent with the same id reloads the cover into
 * the view.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.text.TextUtils;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.router.editor.export.CoverChangedEvent;
import com.selvanex.teldedex.router.editor.export.ExportActionEvent;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.video.model.XYActivityInfoMgr;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class PublishPresenter extends MvpPresenter {
    /**
     * Static, so shared by every instance; it is prepended to the view's file name for the
     * description, extension and tags.
     */
    public static String filePathPrefix;
    /**
     * Starts at 0; only a positive value adds the slideTemplate code to the draft's upload result.
     */
    public Long templateCode;
    /**
     * Creation time, used as the id that both event handlers compare against uniqueId.
     */
    public long startTime;
    /** The theme of the published slideshow, set before its export. */
    public long themeId;
    // 导出服务助手类
    public PublishExportHelper project;
    public MSize videoSize = new MSize();

    public PublishPresenter() {
        this.startTime = System.currentTimeMillis();
        this.templateCode = 0L;
    }

    @Override
    public final void attachView(BaseListener baseListener) {
        super.attachView((PublishView) baseListener);
    }

    @Override
    public final void detachView() {
        super.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ExportActionEvent exportActionEvent) {
        if (exportActionEvent.uniqueId != this.startTime) {
            return;
        }
        // Only state 1 passes this test; every other state, 0 included, is ignored.
        if (exportActionEvent.state != 0 && exportActionEvent.state == 1) {
            // Saved before the view check, so the detail is stored even when no view is attached.
            this.project.savePublishDetail();
            final String videoPath = exportActionEvent.videoPath;
            if (getMvpView() != null) {
                final FragmentActivity contextHost = ((PublishView) getMvpView()).getContextHost();
                String prjCoverPath = this.project.exportService.getPrjCoverPath(contextHost);
                // A missing cover ends the handler silently; a missing video file ends it with a
                // toast.
                if (FilePathUtils.isFileExisted(prjCoverPath)) {
                    File file = new File(videoPath);
                    if (!file.exists()) {
                        ToastUtils.showToast(contextHost.getApplicationContext(), R.string.xiaoying_str_ve_clip_file_lost_tip, 0);
                        return;
                    }
                    // The description is built from the static prefix and the view's file name; it
                    // also feeds the activity lookup and the tags below.
                    this.project.publishDetail.strVideoDesc = filePathPrefix + ((PublishView) getMvpView()).getFileName();
                    String bigCoverPath = PublishUtils.replaceCoverWithBigThumb(this.project.exportService.getPrjCoverPath(contextHost));
                    // Copies the cover to the big-thumb path only when PublishUtils returned a
                    // different path.
                    if (bigCoverPath.compareTo(this.project.exportService.getPrjCoverPath(contextHost)) != 0) {
                        FilePathUtils.copyFile(this.project.exportService.getPrjCoverPath(contextHost), bigCoverPath);
                    }
                    final PublishDraft publishDraft = new PublishDraft();
                    publishDraft.coverPath = bigCoverPath;
                    publishDraft.videoPath = this.project.exportService.getPrjExportUrl(contextHost);
                    publishDraft.remark = ((PublishView) getMvpView()).getShareTitle();
                    publishDraft.extension = filePathPrefix + ((PublishView) getMvpView()).getFileName();
                    publishDraft.tags = PublishUtils.joinTags(filePathPrefix + ((PublishView) getMvpView()).getFileName());
                    // The subtitle is the project duration divided by 1000, then formatted.
                    publishDraft.subtitle = DateFormats.formatDuration(this.project.projectInfo.iPrjDuration / 1000);
                    publishDraft.setAddress(this.project.projectRecord.address, this.project.projectRecord.addressDetail, String.valueOf(this.project.projectRecord.latitude), String.valueOf(this.project.projectRecord.longitude), String.valueOf(this.project.projectRecord.gpsAccuracy));
                    String activityId;
                    // Activity id priority: pendingContent if non-empty; otherwise, when
                    // strActivityData is empty, an id looked up from the description; otherwise
                    // strActivityData itself.
                    if (!TextUtils.isEmpty(this.project.pendingContent)) {
                        activityId = this.project.pendingContent;
                    } else if (TextUtils.isEmpty(this.project.publishDetail.strActivityData)) {
                        activityId = PublishUtils.getActivityIdByTitle(contextHost.getApplicationContext(), this.project.publishDetail.strVideoDesc);
                    } else {
                        activityId = this.project.publishDetail.strActivityData;
                    }

                    XYActivityInfoMgr.XYActivityInfo themeRecord = XYActivityInfoMgr.getInstance().getActivityInfo(contextHost.getApplicationContext(), activityId);
                    // An unknown activity id still sets the activity, with an empty title.
                    publishDraft.setActivity(activityId, themeRecord != null ? themeRecord.strTitle : "");
                    publishDraft.tags = PublishUtils.joinTags(this.project.publishDetail.strVideoDesc);
                    publishDraft.sourceName = this.project.publishDetail.referUserJson != null ? this.project.publishDetail.referUserJson.toString() : null;

                    // 模板上报
                    if (templateCode != null && templateCode > 0) {
                        JsonParams jsonParams = new JsonParams();
                        jsonParams.addProperty("code", toHexCode(templateCode));
                        JsonParams jsonParams2 = new JsonParams();
                        jsonParams2.add("slideTemplate", jsonParams);
                        publishDraft.uploadResult = jsonParams2.toJsonObject();
                    }

                    // prepareExport's emitted value is discarded and only triggers
                    // requestPublishInfo for the draft; that request and the map step both run on
                    // io threads.
                    publishDraft.prepareExport().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function() {
                        @Override
                        public final Object apply(Object o) throws Exception {
                            return VideoDeleteService.getInstance().requestPublishInfo(publishDraft);
                        }
                    }).map(new Function() {
                        @Override
                        public final Object apply(Object o) throws Exception {
                            PublishUploadToken uploadToken = (PublishUploadToken) o;
                            // Tokens whose code is not "0", or that carry fewer than two files,
                            // pass through unchanged, and onNext shows their message.
                            if (!uploadToken.code.equals("0") || uploadToken.data == null || uploadToken.data.files == null || uploadToken.data.files.size() <= 1) {
                                return uploadToken;
                            }
                            // Files tagged "4" get the cover path and files tagged "3" the video
                            // path, stored in mimeType; files with other tags keep their value.
                            for (PublishUploadToken.TokenFile tokenFile : uploadToken.data.files) {
                                if (tokenFile.url.equals("4")) {
                                    String path = publishDraft.coverPath;
                                    tokenFile.mimeType = path;
                                } else if (tokenFile.url.equals("3")) {
                                    String path = publishDraft.videoPath;
                                    tokenFile.mimeType = path;
                                }
                            }
                            publishDraft.mediaName = uploadToken.data.uploadId;
                            // The submit sends the first file's key, the duration divided by 1000
                            // and the hex template code; the public flag comes from the view.
                            boolean submitPublish = VideoDeleteService.submitPublish(contextHost.getApplicationContext(), uploadToken.data.uploadId, PublishPresenter.this.project.projectInfo.strPrjURL, publishDraft.remark, publishDraft.extension, uploadToken.data.files, publishDraft.coverPath, publishDraft.videoPath, uploadToken.data.files.get(0).key, "", PublishPresenter.this.project.projectInfo.iPrjDuration / 1000, publishDraft.exportInfo, ((PublishView) PublishPresenter.this.getMvpView()).isSharePublic(), PublishPresenter.toHexCode(PublishPresenter.this.templateCode.longValue()));
                            // A failed submit becomes code "-99", so onNext takes its failure
                            // branch and shows this message.
                            if (!submitPublish) {
                                uploadToken.code = "-99";
                                uploadToken.message = "request upload fail";
                                return uploadToken;
                            }
                            // Materials are saved, the start is reported and the task is queued
                            // only after a successful submit, all keyed by the upload id.
                            PublishEffectUtils.saveProjectMaterials(contextHost.getApplicationContext(), publishDraft.mediaName);
                            contextHost.getApplicationContext();
                            UploadStatReporter.reportUploadStart(publishDraft.mediaName, publishDraft.videoPath, new Gson().toJson(uploadToken.data.files), PublishPresenter.this.project.projectInfo.iPrjDuration, false);
                            VideoDeleteService.getInstance().addTask(contextHost.getApplicationContext(), publishDraft.mediaName, true);
                            return uploadToken;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                        @Override
                        public final void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public final void onNext(Object o) {
                            PublishUploadToken uploadToken = (PublishUploadToken) o;
                            // Same test as the map step, so a "-99" token or any unusable token
                            // lands here.
                            if (!uploadToken.code.equals("0") || uploadToken.data == null || uploadToken.data.files == null || uploadToken.data.files.size() <= 1) {
                                if (!TextUtils.isEmpty(uploadToken.message)) {
                                    ToastUtils.showTextToast(contextHost.getApplicationContext(), uploadToken.message, 0);
                                    return;
                                }
                                return;
                            }
                            // On success the user sees a queued toast and the task navigator is
                            // moved to index 1.
                            ToastUtils.showResToast(contextHost.getApplicationContext(), R.string.xiaoying_str_studio_share_in_task_squence);
                            TaskNavigator taskNavigator = ((ShareErrorHelper.SdkConfig) null).getInstance().taskNavigator;
                            PublishPresenter.this.getMvpView();
                            taskNavigator.setTargetIndex(1);
                            ((ShareErrorHelper.SdkConfig) null).getInstance().taskNavigator.navigate();
                        }

                        @Override
                        public final void onComplete() {
                        }

                        @Override
                        public final void onError(Throwable th) {
                            // Any error in the chain, including exceptions thrown in the map step,
                            // goes to handlePublishError.
                            VideoDeleteService.handlePublishError(contextHost, th);
                        }
                    });
                }
            }
        }
    }

    public final void attachPublishView(PublishView publishView) {
        super.attachView(publishView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(CoverChangedEvent coverChangedEvent) {
        if (coverChangedEvent.uniqueId != this.startTime) {
            return;
        }
        // Needs an attached view and an exportService; it passes the stored video height first,
        // then the width.
        this.project.exportService.loadCover(((PublishView) getMvpView()).getContextHost(), this.videoSize.height, this.videoSize.width, ((PublishView) getMvpView()).getCoverView());
    }

    /**
     * Pads the uppercase hex to 16 digits, so 255 gives "0x00000000000000FF"; a negative value
     * already has 16 digits, so -1 gives sixteen Fs after "0x".
     */
    public static String toHexCode(long value) {
        String prefix = "0x";
        try {
            String upperCase = Long.toHexString(value).toUpperCase(Locale.US);
            int length = upperCase.length();
            for (int i = 0; i < 16 - length; i++) {
                upperCase = "0" + upperCase;
            }
            return prefix + upperCase;
        } catch (Exception e) {
            // The fallback returns the plain decimal form.
            return "" + value;
        }
    }
}
