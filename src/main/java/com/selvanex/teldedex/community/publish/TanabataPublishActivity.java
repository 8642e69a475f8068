/*
 * Exports the current project and then publishes it with a topic tag, without showing a form to
 * the user. onCreate builds a PublishExportHelper keyed by startTime, closes if the helper lacks
 * its export service, project info or publish detail, registers for EventBus, and starts the cover
 * load and the export. onExportActionEvent handles only events carrying the same startTime; when
 * the export reports state 1 and the user was logged in, it builds a PublishDraft from the
 * exported files and project record, then runs prepareExport, the publish-info request and the
 * upload submit on io threads. The screen finishes right after starting that chain, and failures
 * are shown later as toasts.
 */
package com.selvanex.teldedex.community.publish;

import com.selvanex.teldedex.community.video.model.XYActivityInfoMgr;
import com.google.gson.JsonObject;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.editor.export.ExportActionEvent;
import com.selvanex.teldedex.router.user.IUserService;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityConfig;
import unnamed.BackgroundTask;
import unnamed.BaseActivity;
import unnamed.DateFormats;
import unnamed.FilePathUtils;
import unnamed.HtmlStripper;
import unnamed.JsonParams;
import unnamed.PublishDraft;
import unnamed.PublishEffectUtils;
import unnamed.PublishExportHelper;
import unnamed.VideoDeleteService;
import unnamed.PublishUtils;
import com.selvanex.teldedex.R;
import unnamed.SerialRecord;
import unnamed.ToastUtils;
import unnamed.UploadStatReporter;
import unnamed.PublishUploadToken;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TanabataPublishActivity extends BaseActivity {

    /**
     * Holds the export service, project info, publish detail and project record that the export
     * and upload read.
     */
    PublishExportHelper tanabataPresenter;
    private BackgroundTask<Object, Void, String> coverTask = null;
    /**
     * Static, so a launch without the tag extra reuses the tag of an earlier launch in the same
     * process.
     */
    private static String activityTag = "";
    /**
     * Set when the activity is built and passed to the helper as its id; export events with any
     * other uniqueId are ignored.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Read once in onCreate; logging in or out later does not change how the export result is
     * handled.
     */
    private boolean loggedIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_act_tanabata_publish_page);
        String intentTag = getIntent().getStringExtra("key_intent_activity_tag");
        // The extra is formatted as a topic, and an empty extra leaves the earlier value in place.
        if (!TextUtils.isEmpty(intentTag)) {
            activityTag = HtmlStripper.formatTopic(intentTag);
        }
        this.tanabataPresenter = new PublishExportHelper(this, this.startTime, false);
        // Without these three parts nothing can be exported, so the screen closes before
        // registering for events.
        if (this.tanabataPresenter.exportService == null || this.tanabataPresenter.projectInfo == null || this.tanabataPresenter.publishDetail == null) {
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        this.loggedIn = UserServiceProxy.isLogin();
        IUserService service;
        // A logged-in user whom the user service sends to the verify page does not publish; this
        // screen closes.
        if (this.loggedIn && (service = (IUserService) BizServiceManager.getService(IUserService.class)) != null && service.needMove2VerifyPage(this, ((ActivityConfig.AppConfigHolder) null).getConfig().settings.verifyType, false)) {
            finish();
            return;
        }
        // The cover is loaded at 100 by 100 before the export starts.
        this.tanabataPresenter.exportService.loadCover(this, 100, 100, null);
        this.tanabataPresenter.exportService.handleExport(this, true, "", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExportActionEvent(final ExportActionEvent exportActionEvent) {
        if (exportActionEvent.uniqueId != this.startTime) {
            return;
        }
        if (exportActionEvent.state != 0 && exportActionEvent.state == 1) {
            if (this.loggedIn) {
                // The publish detail is saved and a queued-task toast is shown before the checks
                // on the cover and video files.
                this.tanabataPresenter.savePublishDetail();
                ToastUtils.showRes(this, R.string.xiaoying_str_studio_share_in_task_squence);
                final String exportedVideoPath = exportActionEvent.videoPath;
                final String topicTag = activityTag;
                // With no project cover on disk nothing is uploaded, yet the screen still finishes
                // below.
                if (FilePathUtils.isFileExisted(this.tanabataPresenter.exportService.getPrjCoverPath(this))) {
                    if (!new File(exportedVideoPath).exists()) {
                        ToastUtils.showResWithDuration(getApplicationContext(), R.string.xiaoying_str_ve_clip_file_lost_tip, 0);
                    } else {
                        // The topic tag becomes the whole video description, and the tags below
                        // are taken from it.
                        this.tanabataPresenter.publishDetail.strVideoDesc = topicTag;
                        String replaceCoverWithBigThumb = PublishUtils.replaceCoverWithBigThumb(this.tanabataPresenter.exportService.getPrjCoverPath(this));
                        // The cover is copied only when the large-thumb path differs from the
                        // project cover path.
                        if (replaceCoverWithBigThumb.compareTo(this.tanabataPresenter.exportService.getPrjCoverPath(this)) != 0) {
                            FilePathUtils.copyFile(this.tanabataPresenter.exportService.getPrjCoverPath(this), replaceCoverWithBigThumb);
                        }
                        final PublishDraft publishDraft = new PublishDraft();
                        publishDraft.coverPath = replaceCoverWithBigThumb;
                        publishDraft.videoPath = this.tanabataPresenter.exportService.getPrjExportUrl(this);
                        publishDraft.extension = topicTag;
                        // Project duration is in milliseconds and is formatted in seconds; 65000
                        // ms gives 65.
                        publishDraft.subtitle = DateFormats.formatDuration(this.tanabataPresenter.projectInfo.iPrjDuration / 1000);
                        publishDraft.setAddress(this.tanabataPresenter.projectRecord.address, this.tanabataPresenter.projectRecord.addressDetail, String.valueOf(this.tanabataPresenter.projectRecord.latitude), String.valueOf(this.tanabataPresenter.projectRecord.longitude), String.valueOf(this.tanabataPresenter.projectRecord.gpsAccuracy));
                        // The activity id is taken from pendingContent, then from strActivityData,
                        // and is looked up by the description title only when both are empty.
                        String activityId = "";
                        if (!TextUtils.isEmpty(this.tanabataPresenter.pendingContent)) {
                            activityId = this.tanabataPresenter.pendingContent;
                        } else if (TextUtils.isEmpty(this.tanabataPresenter.publishDetail.strActivityData)) {
                            activityId = PublishUtils.getActivityIdByTitle(this, this.tanabataPresenter.publishDetail.strVideoDesc);
                        } else {
                            activityId = this.tanabataPresenter.publishDetail.strActivityData;
                        }
                        String applyThemeHexId = this.tanabataPresenter.exportService.getApplyThemeHexId(this);
                        // Story videos with a theme id carry it as {"code": id} under
                        // "slideTemplate" in the upload result.
                        if (this.tanabataPresenter.exportService.isStoryVideo(this) && !TextUtils.isEmpty(applyThemeHexId)) {
                            JsonObject themeJson = new JsonObject();
                            themeJson.addProperty("code", applyThemeHexId);
                            if (publishDraft.uploadResult == null) {
                                JsonObject uploadJson = new JsonObject();
                                uploadJson.add("slideTemplate", themeJson);
                                publishDraft.uploadResult = uploadJson;
                            } else {
                                publishDraft.uploadResult.add("slideTemplate", themeJson);
                            }
                        }
                        XYActivityInfoMgr.XYActivityInfo activityRecord = XYActivityInfoMgr.getInstance().getActivityInfo(this, activityId);
                        // An unknown activity id still gets set, with an empty title.
                        publishDraft.setActivity(activityId, activityRecord != null ? activityRecord.strTitle : "");
                        publishDraft.tags = PublishUtils.joinTags(this.tanabataPresenter.publishDetail.strVideoDesc);
                        publishDraft.sourceName = this.tanabataPresenter.publishDetail.referUserJson != null ? this.tanabataPresenter.publishDetail.referUserJson.toString() : null;
                        publishDraft.exportInfo = this.tanabataPresenter.exportService.getVideoInfoByExpType(this);
                        // prepareExport runs first, its result triggers the publish-info request,
                        // and the map step submits the upload, all on io threads.
                        publishDraft.prepareExport().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function() {
                            @Override
                            public final Object apply(Object obj) throws Exception {
                                return VideoDeleteService.getInstance().requestPublishInfo(publishDraft);
                            }
                        }).map(new Function() {
                            @Override
                            public final Object apply(Object tokenObject) throws Exception {
                                PublishUploadToken uploadToken = (PublishUploadToken) tokenObject;
                                // Files are bound and the upload submitted only for code "0" with
                                // more than one file entry; any other token is passed on as it is.
                                if (uploadToken.code.equals("0") && uploadToken.data != null && uploadToken.data.files != null && uploadToken.data.files.size() > 1) {
                                    // attach the local cover ("4") and video ("3") paths to their upload entries
                                    for (PublishUploadToken.TokenFile tokenFile : uploadToken.data.files) {
                                        if (tokenFile.url.equals("4")) {
                                            tokenFile.mimeType = publishDraft.coverPath;
                                        } else if (tokenFile.url.equals("3")) {
                                            tokenFile.mimeType = publishDraft.videoPath;
                                        }
                                    }
                                    // The upload id becomes the draft's media name, the key for
                                    // saved materials, stats and the upload task.
                                    publishDraft.mediaName = uploadToken.data.uploadId;
                                    // The first file's key and the duration in seconds are sent;
                                    // when the submit fails the token is rewritten to "-99" with a
                                    // message, so onNext shows it.
                                    if (!VideoDeleteService.submitPublish(TanabataPublishActivity.this.getApplicationContext(), uploadToken.data.uploadId, TanabataPublishActivity.this.tanabataPresenter.projectInfo.strPrjURL, publishDraft.remark, publishDraft.extension, uploadToken.data.files, publishDraft.coverPath, publishDraft.videoPath, uploadToken.data.files.get(0).key, "", TanabataPublishActivity.this.tanabataPresenter.projectInfo.iPrjDuration / 1000, publishDraft.exportInfo, false, null)) {
                                        uploadToken.code = "-99";
                                        uploadToken.message = "request upload fail";
                                    } else {
                                        // Only after a successful submit are the project materials
                                        // saved, the upload start reported and the upload task
                                        // added.
                                        PublishEffectUtils.saveProjectMaterials(TanabataPublishActivity.this.getApplication(), publishDraft.mediaName);
                                        TanabataPublishActivity.this.getApplicationContext();
                                        UploadStatReporter.reportUploadStart(publishDraft.mediaName, publishDraft.videoPath, new Gson().toJson(uploadToken.data.files), TanabataPublishActivity.this.tanabataPresenter.projectInfo.iPrjDuration, false);
                                        VideoDeleteService.getInstance().addTask(TanabataPublishActivity.this.getApplicationContext(), publishDraft.mediaName, true);
                                    }
                                }
                                return uploadToken;
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PublishUploadToken>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                            }

                            @Override
                            public void onNext(PublishUploadToken resultToken) {
                                // A toast is shown only for a failed token that has a message,
                                // such as the "-99" case set above.
                                if ((!resultToken.code.equals("0") || resultToken.data == null || resultToken.data.files == null || resultToken.data.files.size() <= 1) && !TextUtils.isEmpty(resultToken.message)) {
                                    ToastUtils.show(TanabataPublishActivity.this.getApplicationContext(), resultToken.message, 0);
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                // Errors anywhere in the chain are passed to
                                // VideoDeleteService.handlePublishError.
                                VideoDeleteService.handlePublishError(TanabataPublishActivity.this, error);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                    }
                }
                // The screen closes right after subscribing; the chain keeps running.
                finish();
            } else if (!this.loggedIn) {
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are passed to the export service, which may need them to go on with the export.
        super.onActivityResult(requestCode, resultCode, intent);
        if (this.tanabataPresenter.exportService != null) {
            this.tanabataPresenter.exportService.handleExportVideoActivityResult(this, requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops late export events from reaching this closed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (this.coverTask != null) {
            this.coverTask.cancel(false);
            this.coverTask = null;
        }
    }
}
