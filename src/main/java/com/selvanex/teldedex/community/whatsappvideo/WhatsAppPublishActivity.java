/*
 * Lets the user add a short description to a status video passed in by intent and publish it.
 * onCreate checks that the video and thumbnail files exist and starts a location fix, retrying it
 * once after five seconds. A share click passes a chain of gates: location permission, login,
 * account verification, no upload already in progress, network, files present, and non-zero
 * duration and size. It then builds a PublishDraft and runs an RxJava chain on io threads. The
 * chain prepares export, requests upload tokens, fills in file paths, submits the publish and
 * registers the task. The result is handled on the main thread. Tapping the thumbnail opens the
 * video feed in single-item mode at the same position.
 */
package com.selvanex.teldedex.community.whatsappvideo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.router.editor.export.ExportVideoInfo;
import com.selvanex.teldedex.router.lbs.LbsManagerProxy;
import com.selvanex.teldedex.router.lbs.LocationInfo;
import com.selvanex.teldedex.router.user.IUserService;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityConfig;
import unnamed.BadgeView;
import unnamed.BaseActivity;
import unnamed.ClickThrottle;
import unnamed.DateFormats;
import unnamed.DimenUtils;
import unnamed.DismissibleTipView;
import unnamed.PublishTaskStore;
import unnamed.FilePathUtils;
import unnamed.GlideImageLoader;
import unnamed.LoadingDialogHelper;
import unnamed.LocationPermissionRetry;
import unnamed.LocationPrefs;
import unnamed.LoginState;
import unnamed.LoginTracker;
import unnamed.NetworkUtils;
import unnamed.PrefsManager;
import unnamed.ProjectInfo;
import unnamed.PublishDraft;
import unnamed.PublishEffectUtils;
import unnamed.VideoDeleteService;
import unnamed.PublishUtils;
import unnamed.ReportParams;
import com.selvanex.teldedex.R;
import unnamed.ShareErrorHelper;
import unnamed.CommunityUsageReporter;
import unnamed.ToastUtils;
import unnamed.UploadStatReporter;
import unnamed.PublishUploadToken;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Fields set from the intent in onCreate (paths, duration, width, height, position) are read later
 * by onClick; flags and location are also built during onCreate.
 */
public class WhatsAppPublishActivity extends BaseActivity implements View.OnClickListener {

    private DismissibleTipView titleBar;
    private BadgeView descEditText;
    TextView descCount;
    private RelativeLayout imageContainer;
    private DynamicLoadingImageView thumbnailView;
    private RelativeLayout shareButton;
    String videoPath;
    private String thumbnailPath;
    int duration;
    /**
     * volatile because it is written on an io-scheduler thread inside the upload chain.
     */
    volatile String taskId = "";
    private int height;
    private int width;
    private int position;
    /**
     * Starts as an empty LocationInfo, so the draft always gets an address; refreshLocation
     * replaces it only with a fix that has a non-zero coordinate.
     */
    private LocationInfo location = new LocationInfo();
    /**
     * Permit bits assembled in onCreate and copied into the draft's permitType on publish.
     */
    private int flags;
    /**
     * Holds the location retry timer's subscription, so it can be cancelled after a later fix or
     * in onDestroy.
     */
    protected Disposable disposable;

    @Override
    public void onClick(View v) {
        if (v.equals(shareButton)) {
            // The description is read here only to report it with the duration; the trimmed text
            // is read again below for the draft.
            String desc = descEditText.getText() == null ? "" : descEditText.getText().toString();
            ReportParams.reportTitleUploadTime(desc, this.duration);
            boolean isLogin = UserServiceProxy.isLogin();
            CommunityUsageReporter.reportPublishClick(TextUtils.isEmpty(descEditText.getText().toString().trim()), isLogin);
            CommunityUsageReporter.reportPublishEvent("upload");
            // Either a permission request has already been recorded in preferences or permission
            // is granted; otherwise the click only requests permission.
            if (PrefsManager.getInstance().getBoolean("has_publish_location_permission_request", false)
                    || LocationPermissionRetry.isLocationGranted()) {
                if (isLogin) {
                    IUserService userService = BizServiceManager.getService(IUserService.class);
                    // Publishing goes on when there is no user service or when no verification
                    // page is required; if needMove2VerifyPage returns true, the click ends here.
                    if (null == userService || !userService
                            .needMove2VerifyPage(WhatsAppPublishActivity.this,
                                    ActivityConfig.AppConfigHolder.getConfig().settings.verifyType, false)) {
                        ProjectInfo project = PublishTaskStore.findProject(this, videoPath);
                        // An existing project for this video whose status is neither 0 nor 3
                        // blocks a second publish of the same file.
                        if (project != null && project.status != 0 && project.status != 3) {
                            ToastUtils.show(WhatsAppPublishActivity.this,
                                    R.string.xiaoying_str_community_is_still_uploading,
                                    0);
                            return;
                        }
                        // If checkNetwork returns false, nothing further happens in this branch.
                        if (NetworkUtils.checkNetwork(this)) {
                            if (FilePathUtils.isFileExist(videoPath)
                                    && FilePathUtils.isFileExist(thumbnailPath)) {
                                // The intent extras default to 0, so a zero here means the video's
                                // metadata did not arrive; publishing stops with an import-error
                                // toast.
                                if (duration == 0 || width == 0 || height == 0) {
                                    ToastUtils.show(getApplicationContext(),
                                            R.string.xiaoying_str_ve_gallery_some_file_import_error, 0);
                                    return;
                                }
                                final PublishDraft publishDraft = new PublishDraft();
                                publishDraft.coverPath = thumbnailPath;
                                publishDraft.videoPath = videoPath;

                                if (TextUtils.isEmpty(publishDraft.videoPath)) {
                                    ToastUtils.show(WhatsAppPublishActivity.this,
                                            "can not export to sd card",
                                            0);
                                    return;
                                }
                                publishDraft.extension = descEditText.getText().toString().trim();
                                // duration is divided by 1000 before formatting, so 65000 becomes
                                // 65.
                                publishDraft.subtitle = DateFormats.formatDuration(duration / 1000);
                                LocationInfo locationInfo = location;
                                if (locationInfo != null) {
                                    // The first two address fields are left empty; accuracy,
                                    // longitude and latitude are passed as strings, and accuracy
                                    // is -1 once refreshLocation has stored a fix.
                                    publishDraft.setAddress("",
                                            "",
                                            String.valueOf(locationInfo.mAccuracy),
                                            String.valueOf(this.location.mLongitude),
                                            String.valueOf(this.location.mLatitude));
                                }
                                publishDraft.permitType = flags;
                                // 1073741824 is 1 << 30, so this field is 1 exactly when bit 30 of
                                // permitType is set, and 0 otherwise.
                                publishDraft.height = (publishDraft.permitType & 1073741824) != 0 ? 1 : 0;
                                publishDraft.exportInfo =
                                        new ExportVideoInfo(duration, this.width, this.height);

                                // The loading dialog stays up until the chain reaches onNext or
                                // onError, which both dismiss it.
                                LoadingDialogHelper.show(this, "", null, false);
                                // Preparing export and requesting upload info both run on io
                                // threads; flatMap starts the token request only after
                                // prepareExport emits.
                                publishDraft.prepareExport()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(Schedulers.io())
                                        .flatMap(new Function<Boolean, Observable<PublishUploadToken>>() {
                                            @Override
                                            public Observable<PublishUploadToken> apply(Boolean result) throws Exception {
                                                return VideoDeleteService.getInstance().requestPublishInfo(publishDraft);
                                            }
                                        })
                                        .map(new Function<PublishUploadToken, PublishUploadToken>() {
                                            @Override
                                            public PublishUploadToken apply(PublishUploadToken info) throws Exception {
                                                // Only a response with code "0" and more than one
                                                // file is processed; any other response passes
                                                // through unchanged to onNext, which shows its
                                                // message.
                                                if (info.code.equals("0")
                                                        && info.data != null
                                                        && info.data.files != null
                                                        && info.data.files.size() > 1) {
                                                    // Token entries whose url field is "4" get the cover
                                                    // path in mimeType, and those with "3" get the video
                                                    // path; other entries are left as they are.
                                                    for (PublishUploadToken.TokenFile item : info.data.files) {
                                                        if (item.url.equals("4")) {
                                                            item.mimeType = publishDraft.coverPath;
                                                        } else if (item.url.equals("3")) {
                                                            item.mimeType = publishDraft.videoPath;
                                                        }
                                                    }

                                                    // The upload id serves as both the task id and the
                                                    // draft's media name. It must be set before
                                                    // submitPublish and addTask use it.
                                                    taskId = info.data.uploadId;
                                                    publishDraft.mediaName = info.data.uploadId;
                                                    // The first token file's key is passed as the upload
                                                    // key, which relies on the size check above ensuring
                                                    // at least two entries.
                                                    if (!VideoDeleteService.submitPublish(getApplicationContext(),
                                                            info.data.uploadId,
                                                            videoPath,
                                                            publishDraft.remark,
                                                            publishDraft.extension,
                                                            info.data.files,
                                                            publishDraft.coverPath,
                                                            publishDraft.videoPath,
                                                            info.data.files.get(0).key,
                                                            "",
                                                            duration,
                                                            publishDraft.exportInfo,
                                                            false,
                                                            null)) {
                                                        // A failed submit is turned into code "-99" with a
                                                        // message, so onNext falls into its toast branch and
                                                        // shows "request upload fail".
                                                        info.code = "-99";
                                                        info.message = "request upload fail";
                                                    } else {
                                                        // Once the submit succeeds, project materials are
                                                        // saved under the media name, the start is reported
                                                        // with the file list serialised as JSON, and the
                                                        // task is registered.
                                                        PublishEffectUtils.saveProjectMaterials(getApplicationContext(),
                                                                publishDraft.mediaName);
                                                        UploadStatReporter.reportUploadStart(publishDraft.mediaName,
                                                                publishDraft.videoPath,
                                                                new Gson().toJson(info.data.files),
                                                                duration,
                                                                false);
                                                        VideoDeleteService.getInstance()
                                                                .addTask(WhatsAppPublishActivity.this,
                                                                        taskId, true);
                                                    }
                                                }
                                                return info;
                                            }
                                        })
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<PublishUploadToken>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(PublishUploadToken value) {
                                                LoadingDialogHelper.dismiss();
                                                // Uses the same test as the map step, so a response
                                                // rewritten to "-99" is treated as a failure here.
                                                if (value.code.equals("0")
                                                        && value.data != null
                                                        && value.data.files != null
                                                        && value.data.files.size() > 1) {
                                                    ShareErrorHelper.SdkConfig sdkConfig = null;
                                                    sdkConfig.get().taskNavigator.setTargetIndex(1);
                                                    sdkConfig.get().taskNavigator.navigate();
                                                } else {
                                                    // A failure with an empty message dismisses the
                                                    // dialog without any toast.
                                                    if (!TextUtils.isEmpty(value.message)) {
                                                        ToastUtils.show(WhatsAppPublishActivity.this,
                                                                value.message,
                                                                0);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                LoadingDialogHelper.dismiss();
                                                // Errors from any step of the chain end up here,
                                                // after the dialog is dismissed.
                                                VideoDeleteService.handlePublishError(WhatsAppPublishActivity.this,
                                                        e);
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            } else {
                                ToastUtils.show(getApplicationContext(),
                                        R.string.xiaoying_str_ve_clip_file_lost_tip, 0);
                            }
                        }
                    }
                } else {
                    // Not logged in: the user is sent to the account-binding screen,
                    // LoginState.state is set to 2, and "publish" is reported as the login source.
                    ToastUtils.show(WhatsAppPublishActivity.this,
                            R.string.xiaoying_str_community_account_register,
                            0);
                    LoginState.state = 2;
                    LoginRouter.startSettingBindAccountActivity(this);
                    getApplicationContext();
                    LoginTracker.reportLoginFrom("publish");
                }
            } else {
                // Location permission is asked for before the first publish
                new LocationPermissionRetry(this).requestPermission();
            }
        } else if (v.equals(thumbnailView)) {
            ReportParams.reportEmptyEvent6();

            // The extras use the keys the feed screen reads, with the single flag true, so only
            // the video at this position is shown.
            VideoRouter.getRouterBuilder("/VideoCommunity/whatsapp/videoplay")
                    .withInt("intent_extra_key_position", position)
                    .withBoolean("intent_extra_key_single_flag", true)
                    .navigation(this);
        }
    }

    /**
     * 66 is KeyEvent.KEYCODE_ENTER; returning true consumes Enter, so the description field takes
     * no editor action or new line from that key.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            return (event != null && 66 == event.getKeyCode()) ? true : false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_act_whatsapp_publish);
        videoPath = getIntent().getStringExtra("intent_video_path");
        thumbnailPath = getIntent().getStringExtra("intent_thumbnail_path");
        // The duration extra is a long and is narrowed to int; it defaults to 0 when absent, which
        // later blocks publishing.
        duration = (int) getIntent().getLongExtra("intent_duration", 0L);
        width = getIntent().getIntExtra("intent_width", 0);
        height = getIntent().getIntExtra("intent_height", 0);
        position = getIntent().getIntExtra("intent_position", 0);

        // A missing or empty path ends the screen before any view is set up, so later code can
        // assume both files existed at launch.
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(thumbnailPath)
                || !FilePathUtils.isFileExist(videoPath)
                || !FilePathUtils.isFileExist(thumbnailPath)) {
            ToastUtils.show(getApplicationContext(), R.string.xiaoying_str_community_search_no_video, 0);
            finish();
            return;
        }

        titleBar = (DismissibleTipView) findViewById(R.id.share_layout_title);
        // The title bar's container view is hidden; only its label and close action are used.
        titleBar.containerView.setVisibility(View.INVISIBLE);
        descEditText = (BadgeView) findViewById(R.id.et_whatsapps_publish_desc);
        descCount = (TextView) findViewById(R.id.tv_whatsapps_publish_desc_count);
        imageContainer = (RelativeLayout) findViewById(R.id.rl_whatsapps_publish_image);
        thumbnailView = (DynamicLoadingImageView) findViewById(R.id.iv_whatsapps_publish_image);
        shareButton = (RelativeLayout) findViewById(R.id.rl_whatsapps_publish_share);
        int sendTextId = R.string.xiaoying_str_community_send;
        // A resource id of 0 is not valid for setText(int), so empty text is used in that case.
        if (sendTextId == 0) {
            titleBar.labelView.setText("");
        } else {
            titleBar.labelView.setText(sendTextId);
        }
        titleBar.clickListener = new DismissibleTipView.ActionListener() {
            @Override
            public void onAction() {
                finish();
            }
        };
        shareButton.setOnClickListener(this);
        thumbnailView.setOnClickListener(this);
        descEditText.setOnEditorActionListener(editorActionListener);
        descEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                String oldString = s.toString();
                // A positive result is the count of trailing characters to cut. For example, with
                // length 53 and a result of 3, the range 50 to 53 is deleted. Editing the Editable
                // here runs this watcher again on the shortened text.
                int charCount = ClickThrottle.countExceeded(oldString, 50);
                if (charCount > 0) {
                    s.delete(oldString.length() - charCount, oldString.length());
                    ToastUtils.show(WhatsAppPublishActivity.this,
                            getString(R.string.xiaoying_str_pubish_title_limit),
                            0);
                }
                // The counter shows the length from countLength against the 50-character limit.
                descCount.setText(ClickThrottle.countLength(s.toString()) + "/" + 50);
            }
        });

        // Portrait videos (height greater than width) get a 100 by 180 dp thumbnail box; the three
        // params variables all refer to the same object.
        if (height > width) {
            ViewGroup.LayoutParams params = imageContainer.getLayoutParams();
            ViewGroup.LayoutParams params2 = params;
            ViewGroup.LayoutParams params3 = params2;
            params3.width = DimenUtils.dpToPx(this, 100);
            params3.height = DimenUtils.dpToPx(this, 180);
            imageContainer.setLayoutParams(params);
        }
        thumbnailView.setCornerRadius(DimenUtils.dpToPx(getApplicationContext(), 2));
        GlideImageLoader.loadImage(thumbnailPath, thumbnailView);
        // Bit 30 (1073741824) is set when the app config's permitFlag is on, before updateFlags
        // adjusts the value.
        if (ActivityConfig.AppConfigHolder.getConfig().settings.permitFlag) {
            flags |= 1073741824;
        }
        flags = PublishUtils.updateFlags(flags, false);

        // 6 is the sum of bits 2 and 4: the first branch sets both, and -7 (every bit except those
        // two) clears them.
        if (TextUtils.isEmpty((String) null)) {
            flags |= 6;
        } else {
            flags &= -7;
        }
        LbsManagerProxy.setAutoStop(true);
        // When location is not hidden, recording is stopped, the last location is reset and
        // recording restarts. This ensures refreshLocation sees a new fix rather than an old one.
        if (!LocationPrefs.isLocationHidden()) {
            LbsManagerProxy.recordLocation(false, false);
            LbsManagerProxy.resetLocation();
            LbsManagerProxy.recordLocation(true, false);
            if (!refreshLocation()) {
                // Observable.timer emits once, so a failed first attempt gives exactly one retry
                // after five seconds.
                Observable.timer(5L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // The subscription is kept so onDestroy can cancel a retry that
                                // has not fired yet.
                                disposable = d;
                            }

                            @Override
                            public void onNext(Long value) {
                                if (refreshLocation()) {
                                    if (disposable != null && !disposable.isDisposed()) {
                                        disposable.dispose();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }
    }

    /**
     * Returns true when the screen is finishing, which stops the retry, or when a fix with a
     * non-zero coordinate arrives. For example, latitude 0.0 with longitude 12.5 is accepted,
     * while exactly 0,0 counts as no fix. An accepted fix is stored with accuracy forced to -1.
     */
    final boolean refreshLocation() {
        if (isFinishing()) {
            return true;
        }
        LocationInfo tmp = LbsManagerProxy.getCurrentLocation();
        if (tmp != null && (tmp.mLatitude != 0.0D || tmp.mLongitude != 0.0D)) {
            this.location = tmp;
            this.location.mAccuracy = -1;
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending location retry so its callback does not run after the screen is gone.
        if ((disposable != null) && (!disposable.isDisposed())) {
            disposable.dispose();
        }
        // Location recording started in onCreate is turned off with the same call used there
        // before the reset.
        LbsManagerProxy.recordLocation(false, false);
    }
}
