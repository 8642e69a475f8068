/*
 * Shows one template's details: it plays a preview video, shows the title and description, and
 * uses a single button to download the template, cancel the download or open the editor. onCreate
 * reads the ids from the intent and loads template info. It tries TemplateManager on an io thread
 * first and falls back to TemplateApiProxy, and both paths set templateInfo, templateExtend and
 * the preview URI on the main thread. Setting the URI leads to onPrepared, which sizes the player
 * and starts playback. Callbacks from the shared TemplateDownloadManager update downloadState and
 * the button, and a finished download opens the editor.
 */
package com.selvanex.teldedex.editor.slideshow.funny;

import teldedex.engine.base.QStyle;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.selvanex.teldedex.router.slide.FunnySlideRouter;
import com.selvanex.teldedex.sdk.model.editor.TemplateItemData;
import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.data.api.TemplateApiProxy;
import com.selvanex.teldedex.template.data.api.model.TemplateResponseInfo;
import com.selvanex.teldedex.template.download.TemplateDownloadManager;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.teldedex.template.data.TemplateManager;
import com.selvanex.teldedex.xyui.video.VideoView;

import unnamed.ApiResponse2;
import unnamed.BaseActivity;
import unnamed.ClickThrottle;
import unnamed.DimenUtils;
import unnamed.NetworkUtils;
import unnamed.R;
import unnamed.ScreenInfo;
import unnamed.ShareEventReporter;
import unnamed.ToastUtils;
import unnamed.TemplateIdUtils;
import unnamed.VideoPlaybackListener;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Serves as its own click listener for five views and as a TemplateDownloadManager listener; every
 * download callback that changes state first checks the event id against templateId.
 */
public class FunnyTemplateDetailActivity extends BaseActivity implements View.OnClickListener, TemplateDownloadManager.Listener {
    private ImageView backButton;
    private TextView shareButton;

    private RelativeLayout loadingLayout;
    private ImageView playButton;
    /**
     * Set to null once the player is released in onPause or onDestroy, which is why every use
     * checks it for null first.
     */
    VideoView videoView;
    private RelativeLayout playerContainer;
    private RelativeLayout titleLayout;
    private ProgressBar downloadProgress;
    TextView titleText;
    TextView introText;
    private TextView createButton;
    /**
     * Holds the local-load subscription and the network-fetch subscription, so disposing it in
     * onPause or onDestroy stops both.
     */
    CompositeDisposable disposables;
    String groupId;
    String templateId;
    /**
     * Copied from the loaded template info and passed to the editor on launch; it stays null until
     * one of the load paths finishes.
     */
    String templateExtend;
    /**
     * Stays null until loading finishes; until then a create click reports the event but starts no
     * download.
     */
    TemplateInfo templateInfo;
    /**
     * -1 until a download callback arrives, 0 while downloading, 1 after success, 2 after cancel or failure.
     * Progress callbacks are ignored while it is still -1.
     */
    private int downloadState = -1;
    /**
     * Only onCompletion and onPrepared change the screen; onError and isPlaybackInterrupted both
     * return false and the other callbacks are empty.
     */
    private VideoPlaybackListener videoListener = new VideoPlaybackListener() {
        @Override
        public final boolean onError(MediaPlayer player, int what, int extra) {
            return false;
        }

        @Override
        public final void onPlaybackStart() {
        }

        @Override
        public final void onProgressChanged(int progressValue) {
        }

        @Override
        public final void onPlaybackPause() {
        }

        @Override
        public final boolean isPlaybackInterrupted() {
            return false;
        }

        @Override
        public final void onCompletion(MediaPlayer mediaPlayer) {
            // The play button comes back only when the reported position at completion is 0;
            // otherwise its visibility is left unchanged.
            if (mediaPlayer.getCurrentPosition() == 0) {
                FunnyTemplateDetailActivity.this.playButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onPlayStateChanged(boolean playing) {
        }

        @Override
        public final void onPlaybackResume() {
        }

        @Override
        public final void onPrepared(MediaPlayer mediaPlayer) {
            // onCreate left the container INVISIBLE, so it is revealed here before it is resized.
            FunnyTemplateDetailActivity.this.setLoadingVisible(false);
            FunnyTemplateDetailActivity.this.playerContainer.setVisibility(View.VISIBLE);
            if (mediaPlayer != null) {
                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();
                int marginTop = DimenUtils.dpToPx(FunnyTemplateDetailActivity.this, 10);
                int marginBottom = DimenUtils.dpToPx(FunnyTemplateDetailActivity.this, 119);
                int shareHeight = DimenUtils.dpToPx(FunnyTemplateDetailActivity.this, 48);
                int createHeight = DimenUtils.dpToPx(FunnyTemplateDetailActivity.this, 184);
                RelativeLayout.LayoutParams layoutParams;
                // Landscape fills the screen width and scales the height to match, e.g. a
                // 1920x1080 video on a 1080 px wide screen gives 1080 / 1920 * 1080 = 607 px high,
                // centred vertically.
                if (videoWidth > videoHeight) {
                    int screenWidth = ScreenInfo.getInstance().screenWidth;
                    layoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            (int) (((float) screenWidth) / videoWidth * videoHeight));
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    FunnyTemplateDetailActivity.this.playerContainer.setLayoutParams(layoutParams);
                } else {
                    // Portrait takes the screen height minus the 48, 10 and 184 dp blocks. For
                    // example, a 2340 px screen where those convert to 144, 30 and 552 px leaves
                    // 1614 px, and a 720x1280 video then gets 1614 / 1280 * 720 = 907 px of width.
                    int availableHeight = ScreenInfo.getInstance().screenHeight - shareHeight - marginTop - createHeight;
                    layoutParams = new RelativeLayout.LayoutParams(
                            (int) (((float) availableHeight) / videoHeight * videoWidth), availableHeight);
                    layoutParams.setMargins(0, marginTop, 0, marginBottom);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.BELOW, FunnyTemplateDetailActivity.this.titleLayout.getId());
                    layoutParams.addRule(RelativeLayout.ABOVE, FunnyTemplateDetailActivity.this.createButton.getId());
                    FunnyTemplateDetailActivity.this.playerContainer.setLayoutParams(layoutParams);
                }
                // Clears the opaque black background set in onCreate so the video frames show.
                FunnyTemplateDetailActivity.this.videoView.setBackgroundColor(0);
                FunnyTemplateDetailActivity.this.videoView.start();
                FunnyTemplateDetailActivity.this.playButton.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Back closes the screen; every other branch first requires that the view is not the share
        // button.
        if (view.equals(backButton)) {
            finish();
        } else if (!view.equals(shareButton)) {
            if (view.equals(playButton)) {
                if (videoView != null) {
                    videoView.start();
                    playButton.setVisibility(View.GONE);
                }
            } else if (view.equals(playerContainer)) {
                if (videoView != null) {
                    playButton.setVisibility(View.VISIBLE);
                    videoView.pause();
                }
            } else if (view.equals(createButton) && !ClickThrottle.isFastClick(500)) {
                // 8 while a download is running, otherwise the local install state
                int installState = this.downloadState == 0 ? 8 : queryDownloadState(templateId);
                // State 1 means not installed: with a network connection a download starts, and
                // without one a toast is shown.
                if (installState == 1) {
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        // The download needs the version, URL and size from the loaded info;
                        // without them the click is still reported but nothing downloads.
                        if (templateInfo != null) {
                            TemplateDownloadManager.getInstance(this).startDownload(templateId, templateInfo.strVer,
                                    templateInfo.strUrl, templateInfo.nSize);
                        }
                        ShareEventReporter.reportCreate("not_downloaded", templateId);
                        return;
                    }
                    ToastUtils.show(this, R.string.xiaoying_str_com_msg_network_inactive, 1);
                } else if (installState == 3) {
                    ShareEventReporter.reportCreate("downloaded", templateId);
                    // State 3 means installed, so the editor opens directly with the numeric ttid
                    // and the current templateExtend.
                    FunnySlideRouter.launchFunnyEdit(this, TemplateIdUtils.parseTtid(templateId), templateExtend, true);
                } else if (installState == 8) {
                    // Cancelling leads to onDownloadCanceled, which restores the button and sets
                    // downloadState to 2.
                    TemplateDownloadManager.getInstance(this).cancelDownload(templateId);
                    ShareEventReporter.reportResult("cancel", templateId);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.editor_act_funny_template_detail);
        // Both ids come from the launching intent and key every later lookup, API call and
        // download-event filter.
        groupId = getIntent().getStringExtra("intent_key_funny_template_group");
        templateId = getIntent().getStringExtra("intent_key_funny_template_ttid");
        disposables = new CompositeDisposable();
        titleText = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.img_back);
        shareButton = (TextView) findViewById(R.id.share);
        playButton = (ImageView) findViewById(R.id.video_play);
        loadingLayout = (RelativeLayout) findViewById(R.id.xiaoying_com_progress_video_loading);
        videoView = (VideoView) findViewById(R.id.videoView);
        playerContainer = (RelativeLayout) findViewById(R.id.player_container);
        createButton = (TextView) findViewById(R.id.funny_template_create_tv);
        downloadProgress = (ProgressBar) findViewById(R.id.funny_template_download_progress);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        introText = (TextView) findViewById(R.id.funny_template_des);
        videoView.setVideoViewListener(videoListener);
        // The video view stays opaque black until onPrepared clears it, hiding the empty surface
        // while the preview loads.
        videoView.setBackgroundColor(ViewCompat.MEASURED_STATE_MASK);
        setLoadingVisible(true);
        playerContainer.setOnClickListener(this);
        createButton.setOnClickListener(this);
        playerContainer.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // Sets the button from the local install state before any template info has loaded.
        updateCreateButton(queryDownloadState(templateId));
        // The local lookup runs on an io thread, and its result is applied on the main thread by
        // the Consumer below.
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<TemplateInfo>() {
            @Override
            public final void subscribe(ObservableEmitter<TemplateInfo> observableEmitter) throws Exception {
                // A non-null result from TemplateManager skips the network fetch completely.
                TemplateInfo loadTemplateInfo = TemplateManager.getInstance().getTemplateInfo(FunnyTemplateDetailActivity.this.groupId, FunnyTemplateDetailActivity.this.templateId);
                if (loadTemplateInfo != null) {
                    observableEmitter.onNext(loadTemplateInfo);
                    return;
                }
                // Not cached locally, so fetch the template details from the server
                String valueOf = String.valueOf(QStyle.QTemplateIDUtils.getTemplateType(TemplateIdUtils.parseTtid(FunnyTemplateDetailActivity.this.templateId)));
                // Sends the template type derived from the parsed ttid, the id and a fixed
                // "327690" argument; the reply is handled on the main thread and its subscription
                // joins disposables.
                TemplateApiProxy.fetchTemplateInfo(valueOf, FunnyTemplateDetailActivity.this.templateId, "327690").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ApiResponse2<TemplateResponseInfo>>() {
                    @Override
                    public final void onError(Throwable th) {
                        // If the fetch fails, the screen closes, because it has nothing to show or
                        // download.
                        FunnyTemplateDetailActivity.this.finish();
                    }

                    @Override
                    public final void onSubscribe(Disposable disposable) {
                        FunnyTemplateDetailActivity.this.disposables.add(disposable);
                    }

                    @Override
                    public final void onSuccess(ApiResponse2<TemplateResponseInfo> templateResponse) {
                        if (templateResponse != null) {
                            TemplateResponseInfo templateResponseInfo = templateResponse.data;
                            if (templateResponseInfo != null) {
                                // Builds a TemplateInfo from the response; a missing or
                                // non-numeric fileSize becomes 0 through parseInt's default.
                                TemplateInfo toTemplateInfo = new TemplateInfo();
                                toTemplateInfo.ttid = FunnyTemplateDetailActivity.this.templateId;
                                toTemplateInfo.nSize = TemplateIdUtils.parseInt(templateResponseInfo.fileSize, 0);
                                toTemplateInfo.strPreviewurl = templateResponseInfo.previewUrl;
                                toTemplateInfo.strUrl = templateResponseInfo.downloadUrl;
                                toTemplateInfo.strTitle = templateResponseInfo.name;
                                toTemplateInfo.strIntro = templateResponseInfo.description;
                                toTemplateInfo.strVer = templateResponseInfo.engineVersion;
                                toTemplateInfo.strIcon = templateResponseInfo.thumbUrl;
                                toTemplateInfo.templateExtend = templateResponseInfo.templateExtend;
                                FunnyTemplateDetailActivity.this.templateInfo = toTemplateInfo;
                                FunnyTemplateDetailActivity.this.templateExtend = toTemplateInfo.templateExtend;
                                if (!TextUtils.isEmpty(toTemplateInfo.strIntro)) {
                                    FunnyTemplateDetailActivity.this.introText.setText(toTemplateInfo.strIntro);
                                }
                                if (!TextUtils.isEmpty(toTemplateInfo.strPreviewurl) && FunnyTemplateDetailActivity.this.videoView != null) {
                                    FunnyTemplateDetailActivity.this.videoView.setVideoURI(Uri.parse(toTemplateInfo.strPreviewurl));
                                }
                                if (!TextUtils.isEmpty(toTemplateInfo.strTitle)) {
                                    FunnyTemplateDetailActivity.this.titleText.setText(toTemplateInfo.strTitle);
                                }
                            }
                        }
                    }
                });
                // Completes without emitting anything in the network case, so the Consumer runs
                // only for locally found info and the observer above updates the views itself.
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TemplateInfo>() {
            @Override
            public final void accept(TemplateInfo templateInfo) throws Exception {
                // Runs on the main thread and makes the same field and view updates as the network
                // success path.
                FunnyTemplateDetailActivity.this.templateInfo = templateInfo;
                FunnyTemplateDetailActivity.this.templateExtend = templateInfo.templateExtend;
                if (!TextUtils.isEmpty(templateInfo.strIntro)) {
                    FunnyTemplateDetailActivity.this.introText.setText(templateInfo.strIntro);
                }
                if (!TextUtils.isEmpty(templateInfo.strPreviewurl) && FunnyTemplateDetailActivity.this.videoView != null) {
                    FunnyTemplateDetailActivity.this.videoView.setVideoURI(Uri.parse(templateInfo.strPreviewurl));
                }
                if (!TextUtils.isEmpty(templateInfo.strTitle)) {
                    FunnyTemplateDetailActivity.this.titleText.setText(templateInfo.strTitle);
                }
            }
        });
        disposables.add(subscribe);
        // Registered after the views are bound, so progress callbacks can always reach
        // createButton and downloadProgress.
        TemplateDownloadManager.getInstance(this).addListener(this);
    }

    // 3 when the template is installed locally, 1 when it still has to be downloaded
    private static int queryDownloadState(String templateKey) {
        TemplateItemData templateItem = TemplateInfoManager.getInstance().getTemplateItemData(TemplateIdUtils.parseTtid(templateKey));
        // Any one of the three conditions gives 1, so an item whose nDelFlag is 1 counts as not
        // installed even though it is still in the list.
        return (templateItem == null || templateItem.shouldOnlineDownload() || templateItem.nDelFlag == 1) ? 1 : 3;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes playback only when the view already has a media player; on first start
        // onPrepared starts playback instead.
        if (videoView != null && videoView.getmMediaPlayer() != null) {
            playButton.setVisibility(View.GONE);
            videoView.setBackgroundColor(0);
            videoView.start();
        }
    }

    private void updateCreateButton(int stateOrDownload) {
        // Values 1 and 3 both restore the same idle text and background and hide the progress bar;
        // any other value leaves the button unchanged.
        if (stateOrDownload == 1 || stateOrDownload == 3) {
            createButton.setText(getResources().getString(R.string.xiaoying_str_funny_template_create));
            createButton.setBackground(getResources().getDrawable(R.drawable.editor_shape_funny_template_detail_create));
            downloadProgress.setVisibility(View.GONE);
        }
    }

    private void setLoadingVisible(boolean loadingShown) {
        (loadingShown ? loadingLayout : loadingLayout).setVisibility(loadingShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDownloadProgress(String eventTemplateId, int percent) {
        // Events for other templates are ignored.
        if (templateId.equals(eventTemplateId) && downloadState != -1) {
            // Moving to 0 makes the next create click cancel the download instead of starting
            // another.
            downloadState = 0;
            createButton.setBackgroundColor(0);
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.setProgress(percent);
            // For example, percent 42 shows the download label followed by " 42%", drawn over the
            // visible progress bar.
            createButton.setText(getString(R.string.xiaoying_str_com_msg_download) + " " + percent + "%");
        }
    }

    @Override
    public void onDownloadSuccess(String eventTemplateId) {
        // The check against 1 stops a repeated success event from opening the editor a second
        // time.
        if (templateId.equals(eventTemplateId) && downloadState != 1) {
            // Re-queries the install state so the button goes back to its idle look before the
            // editor opens.
            updateCreateButton(queryDownloadState(templateId));
            downloadState = 1;
            ShareEventReporter.reportResult("succeed", String.valueOf(eventTemplateId));
            FunnySlideRouter.launchFunnyEdit(this, TemplateIdUtils.parseTtid(templateId), templateExtend, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If a finishing onPause already released the player, videoView is null here and this
        // release is skipped.
        if (videoView != null) {
            videoView.releasePlayer(true);
            videoView = null;
        }
        if (disposables != null) {
            disposables.dispose();
        }
        TemplateDownloadManager.getInstance(this).removeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // For a finishing screen cleanup starts here, so that network and download callbacks stop
        // before the screen is torn down.
        if (isFinishing()) {
            if (videoView != null) {
                videoView.releasePlayer(true);
                videoView = null;
            }
            CompositeDisposable pendingDisposables = disposables;
            if (pendingDisposables != null) {
                pendingDisposables.dispose();
            }
            TemplateDownloadManager.getInstance(this).removeListener(this);
            return;
        }
        // When the screen is not finishing, playback only pauses, and the player, subscriptions
        // and listener are kept for onResume.
        VideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onDownloadStart() {
    }

    @Override
    public void onDownloadQueued(String eventTemplateId) {
    }

    @Override
    public void onDownloadReset(String eventTemplateId) {
        // Moving off -1 lets the progress callbacks that follow update the button.
        if (templateId.equals(eventTemplateId)) {
            downloadState = 0;
        }
    }

    @Override
    public void onDownloadPaused(String eventTemplateId) {
    }

    @Override
    public void onDownloadFailed(String eventTemplateId) {
        // The failure is reported for every event id, not only this template's.
        ShareEventReporter.reportResult("failed", String.valueOf(eventTemplateId));
        // Restores the create button. downloadState moves off 0 for this template.
        if (templateId.equals(eventTemplateId)) {
            downloadState = 2;
        }
        // Unlike the state change above, this button reset runs for a failure of any template.
        downloadProgress.setVisibility(View.GONE);
        createButton.setText(getResources().getString(R.string.xiaoying_str_funny_template_create));
        createButton.setBackground(getResources().getDrawable(R.drawable.editor_shape_funny_template_detail_create));
    }

    @Override
    public void onDownloadCanceled(String eventTemplateId) {
        // Only cancellations of this screen's template reset the button.
        if (!templateId.equals(eventTemplateId)) {
            return;
        }
        downloadProgress.setVisibility(View.GONE);
        createButton.setText(getResources().getString(R.string.xiaoying_str_funny_template_create));
        createButton.setBackground(getResources().getDrawable(R.drawable.editor_shape_funny_template_detail_create));
        // A value of 2 still lets later progress callbacks through, so a restarted download shows
        // its progress again.
        downloadState = 2;
    }

    @Override
    public void onDownloadStop() {
    }
}
