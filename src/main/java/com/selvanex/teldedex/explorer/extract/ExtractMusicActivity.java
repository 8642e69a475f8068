/*
 * Previews a video clip, lets the user choose a time range on a wave seek bar, and then either
 * exports that range or hands it back as a music selection. onCreate reads the file path, next
 * action, start offset and length from the intent, then binds a PlaybackPresenter to the
 * SurfaceView and the seek bar. The presenter calls back through the PlaybackView methods at the
 * end. When nextAction is 1, confirm runs a TrimmedClipExporter whose callbacks drive the progress
 * dialog and open the next screen with request code 4153. Otherwise confirm posts the range over
 * EventBus and finishes. onPause saves the play position, and when finishing it also releases the
 * player, handler and subscriptions.
 */
package com.selvanex.teldedex.explorer.extract;

import teldedex.basedef.QRange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.explorer.ui.WaveSeekBar;
import com.selvanex.teldedex.router.explorer.ExplorerRouter;
import com.selvanex.teldedex.router.explorer.MusicDataItem;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.base.utils.MediaFileUtils;
import com.selvanex.mobile.engine.base.utils.StoryboardOps;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.project.theme.ThemeBuilder;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import unnamed.AppConfig4;
import unnamed.AppConfigUtil;
import unnamed.BackgroundType;
import unnamed.BaseActivity;
import unnamed.ClickBinder;
import unnamed.ClipImportHelper;
import unnamed.ClipProbe;
import unnamed.DimenUtils;
import unnamed.ExportCallback;
import unnamed.ExtractProgressDialog;
import unnamed.FilePathUtils;
import unnamed.Logger;
import unnamed.MusicItemHolder;
import unnamed.PlaybackPresenter;
import unnamed.PlaybackView;
import unnamed.PurchaseTracker;
import unnamed.R;
import unnamed.ScreenInfo;
import unnamed.SelectableMusic;
import unnamed.ToastUtils;
import unnamed.TrimmedClipExporter;
import unnamed.VipManager;
import unnamed.VipStatusHelper;
import unnamed.EditorViewAnimations;
import io.reactivex.disposables.CompositeDisposable;
import org.greenrobot.eventbus.EventBus;

public class ExtractMusicActivity extends BaseActivity implements PlaybackView {
    public static final String LOG_TAG = "ExtractMusicActivity";
    ImageView backButton;
    TextView confirmButton;
    private CompositeDisposable taskHolder;
    private long length;
    /**
     * A value of 1 exports the selection and opens the direct-extract screen; any other value
     * returns the selection as a music item. It also picks the confirm label and whether the VIP
     * icon shows.
     */
    int nextAction;
    PlaybackPresenter presenter;
    ExtractProgressDialog progressDialog;
    ImageButton playButton;
    SurfaceView surfaceView;
    RelativeLayout surfaceLayout;
    /**
     * Offset added to the seek bar selection to get positions in the raw video. For example,
     * startPos 2000 with a selection of 500..1500 gives raw positions 2500..3500.
     */
    long startPos;
    String videoFilePath;
    ImageView vipIcon;
    WaveSeekBar waveSeekBar;
    /**
     * Created afresh on each confirm in the export path and kept in a field while the export runs.
     */
    TrimmedClipExporter extractor;

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Finishes only when the screen launched with request code 4153 returns RESULT_OK (-1). A
        // cancel or any other request leaves this screen open so another range can be picked.
        if (4153 != i || -1 != i2) {
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        waitForApplicationInit();
        super.onCreate(savedInstanceState);
        adjustNotchDevice();
        setContentView(R.layout.explorer_extract_music_activity_layout);
        videoFilePath = getIntent().getStringExtra("intent_key_video_file_path");
        nextAction = getIntent().getIntExtra("key_next_action", 0);
        startPos = getIntent().getLongExtra("key_start_pos", 0L);
        // The default of -1 marks "no fixed length", a value setDuration relies on.
        length = getIntent().getLongExtra("key_len", -1L);
        // Cleared in onPause once the activity is finishing.
        taskHolder = new CompositeDisposable();
        PlaybackPresenter playbackPresenter = new PlaybackPresenter();
        presenter = playbackPresenter;
        // The view is bound before initPlayback, so callbacks made during init, such as resetView,
        // already reach this activity.
        playbackPresenter.bindView(this);
        // Probes the clip; on an invalid file the presenter shows a toast and resets the view
        presenter.initPlayback(getApplicationContext(), videoFilePath, (int) startPos, (int) length);
        WaveSeekBar waveSeekBar = (WaveSeekBar) findViewById(R.id.wave_view);
        this.waveSeekBar = waveSeekBar;
        if (presenter != null) {
            // The callback is built with the same int start offset that confirm later adds to the
            // selection.
            waveSeekBar.setWaveChangeCallback(presenter.createWaveChangeCallback((int) startPos));
        }
        surfaceLayout = (RelativeLayout) findViewById(R.id.layout_surface);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        this.surfaceView = surfaceView;
        presenter.surfaceHolder = surfaceView.getHolder();
        if (presenter.surfaceHolder != null) {
            presenter.surfaceHolder.addCallback(presenter.new SurfaceCallback());
            presenter.surfaceHolder.setType(2);
            presenter.surfaceHolder.setFormat(1);
        }
        playButton = (ImageButton) findViewById(R.id.play_btn);
        backButton = (ImageView) findViewById(R.id.btn_back);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        vipIcon = (ImageView) findViewById(R.id.icon_vip);
        progressDialog = new ExtractProgressDialog(this);
        vipIcon.setImageDrawable(AppConfigUtil.getInstance().getVipIconDrawable());
        // Visibility 8 is View.GONE and 0 is View.VISIBLE. The direct-extract mode hides the VIP
        // icon and uses its own label, while the other mode shows the icon with the add label.
        if (1 == nextAction) {
            vipIcon.setVisibility(8);
            confirmButton.setText(getResources().getString(R.string.xiaoying_music_extract_direct_btn_confirm_text));
        } else {
            vipIcon.setVisibility(0);
            confirmButton.setText(getResources().getString(R.string.xiaoying_str_com_add));
        }
        // Once AUDIO_EXTRA is unlocked, the icon is hidden in either mode.
        if (VipStatusHelper.isUnlocked(BackgroundType.AUDIO_EXTRA.id)) {
            vipIcon.setVisibility(8);
        }
        ClickBinder.bind(new ClickBinder.ActionCallback() {
            @Override
            public final void onAction(Object obj) {
                View view = (View) obj;
                EditorViewAnimations.trackClick(view);
                // The selected state mirrors the last setLoadingVisible call, so a selected button
                // means pause. Otherwise message 24576 is posted to the presenter's handler after
                // 40 ms, which is skipped once the handler has been released.
                if (playButton.isSelected()) {
                    presenter.pausePlayer();
                    return;
                }
                PlaybackPresenter.PlaybackHandler playbackHandler = presenter.handler;
                if (playbackHandler != null) {
                    playbackHandler.sendEmptyMessageDelayed(24576, 40L);
                }
            }
        }, playButton);
        ClickBinder.bind(new ClickBinder.ActionCallback() {
            @Override
            public final void onAction(Object obj) {
                // A tap on the video area only pauses and never resumes.
                presenter.pausePlayer();
            }
        }, surfaceLayout);
        ClickBinder.bind(new ClickBinder.ActionCallback() {
            @Override
            public final void onAction(Object obj) {
                finish();
            }
        }, backButton);
        ClickBinder.bind(new ClickBinder.ActionCallback() {
            @Override
            public final void onAction(Object obj) {
                View view = (View) obj;
                final ExtractMusicActivity extractMusicActivity = ExtractMusicActivity.this;
                // Without extractable audio, confirm shows a toast and does nothing else in either
                // mode.
                if (!MediaFileUtils.isAudioExtractable(extractMusicActivity.videoFilePath)) {
                    ToastUtils.show(extractMusicActivity.getApplicationContext(), R.string.xiaoying_str_video_extra_music_fail_text);
                    return;
                }
                // The selection is relative to the seek bar, whose absolute range starts at 0 as
                // set in setDuration.
                final int selectedMinValue = extractMusicActivity.waveSeekBar.getSelectedMinValue();
                final int selectedMaxValue = extractMusicActivity.waveSeekBar.getSelectedMaxValue();
                if (1 == extractMusicActivity.nextAction) {
                    // The range is built as a start plus a length. With startPos 2000 and a
                    // selection of 500..1500, the start is 2500 and the length is 1000.
                    QRange qRange = new QRange((int) extractMusicActivity.startPos + selectedMinValue, selectedMaxValue - selectedMinValue);
                    String str = extractMusicActivity.videoFilePath;
                    ClipProbe clipProbe = ClipImportHelper.probeClip(str, false, false);
                    TrimedClipItemDataModel createTrimClip;
                    // A probe without a clip yields no model, and the check below then returns
                    // without showing the dialog.
                    if (clipProbe.qClip == null) {
                        createTrimClip = null;
                    } else {
                        createTrimClip = new TrimedClipItemDataModel();
                        createTrimClip.mVeRangeInRawVideo = new VeRange(qRange.start, qRange.length);
                        createTrimClip.mRawFilePath = str;
                        createTrimClip.mRotate = 0;
                        createTrimClip.bCrop = Boolean.FALSE;
                        createTrimClip.mStreamSizeVe = ClipImportHelper.computeDisplaySize(clipProbe.importFormat, clipProbe.videoSize, false);
                        createTrimClip.mEncType = StoryboardOps.getEncType(clipProbe.importFormat);
                        createTrimClip.bNeedTranscode = clipProbe.needTranscode;
                        createTrimClip.bCropFeatureEnable = Boolean.FALSE;
                        if (clipProbe.watermarkInfo != null) {
                            createTrimClip.digitalWaterMarkCode = clipProbe.watermarkInfo.getDigitalWaterMarkCode();
                        }
                        // Called only after every needed value has been copied from the probe into
                        // the model.
                        clipProbe.qClip.unInit();
                    }
                    if (createTrimClip == null || TextUtils.isEmpty(createTrimClip.mRawFilePath)) {
                        return;
                    }
                    // Shown before the export starts. The second call from onStarted is ignored
                    // because showProgressDialog returns early while the dialog is showing.
                    extractMusicActivity.showProgressDialog();
                    String formatDate = ThemeBuilder.formatDate(new Date());
                    // The output path joins the resource manager's root directory with the name
                    // FilePathUtils derives from the storage path plus a date-formatted folder.
                    String j = FilePathUtils.getFileName(AppConfig4.getInstance().getStoragePath() + formatDate + File.separator);
                    StringBuilder sb = new StringBuilder();
                    sb.append(EngineFacade.getResourceManager().getRootDir());
                    sb.append(j);
                    String sb2 = sb.toString();
                    extractMusicActivity.extractor = new TrimmedClipExporter(extractMusicActivity.getApplicationContext(), sb2);
                    // The listener is assigned before startExport, so callbacks fired during the
                    // export reach it.
                    extractMusicActivity.extractor.listener = new ExportCallback() {
                        @Override
                        public final void onFinished() {
                            Logger.debug(ExtractMusicActivity.LOG_TAG, " onProducerReleased");
                            ExtractMusicActivity.this.dismissProgressDialog();
                        }

                        @Override
                        public final void onError(int i) {
                            // On failure the code only logs and closes the dialog; the user stays
                            // on this screen with no message.
                            Logger.debug(ExtractMusicActivity.LOG_TAG, " onExtractFail errcode = " + i);
                            ExtractMusicActivity.this.dismissProgressDialog();
                        }

                        @Override
                        public final void onWarning(String str2) {
                            Logger.debug(ExtractMusicActivity.LOG_TAG, " onExtractSuccess");
                            ExtractMusicActivity.this.dismissProgressDialog();
                            ExplorerRouter.launchMusicDirectExtractActivity(ExtractMusicActivity.this, str2, 4153);
                        }

                        @Override
                        public final void onStarted() {
                            Logger.debug(ExtractMusicActivity.LOG_TAG, " onExtractStart");
                            ExtractMusicActivity.this.showProgressDialog();
                        }

                        @Override
                        public final void onProgress(int i) {
                            Logger.debug(ExtractMusicActivity.LOG_TAG, " progress = " + i);
                        }

                        @Override
                        public final void onCancelled() {
                            Logger.debug(ExtractMusicActivity.LOG_TAG, " onExtractCancel");
                            ExtractMusicActivity.this.dismissProgressDialog();
                        }
                    };
                    extractMusicActivity.extractor.startExport(createTrimClip);
                    return;
                }
                AppConfigUtil.getInstance();
                // The purchase gate applies only on this return path; the direct-export branch
                // above never reaches it. When VIP is enabled and AUDIO_EXTRA is not purchased,
                // the purchase source and event type are recorded, the purchase screen opens, and
                // this screen stays open.
                if (AppConfigUtil.isVipEnabled() && !VipManager.getInstance().isPurchased(BackgroundType.AUDIO_EXTRA.id)) {
                    PurchaseTracker.source = extractMusicActivity.getString(R.string.xiaoying_str_template_audio_extract);
                    PurchaseTracker.setEventType(9);
                    AppConfigUtil.getInstance();
                    AppConfigUtil.launchVipPurchase(extractMusicActivity, "platinum", BackgroundType.AUDIO_EXTRA.id, "audio_extraction", -1);
                    return;
                }
                EditorViewAnimations.trackClick(view);
                extractMusicActivity.getApplicationContext();
                try {
                    new HashMap<>();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MusicDataItem musicDataItem = new MusicDataItem();
                musicDataItem.filePath = extractMusicActivity.videoFilePath;
                // Both timestamps are raw video positions. With startPos 2000 and a selection of
                // 500..1500, the start is 2500 and the stop is 3500.
                musicDataItem.startTimeStamp = ((int) extractMusicActivity.startPos) + selectedMinValue;
                musicDataItem.stopTimeStamp = ((int) extractMusicActivity.startPos) + selectedMaxValue;
                musicDataItem.title = FilePathUtils.getFileName(musicDataItem.filePath);
                // Takes the larger of the selection end and the seek bar's absolute maximum.
                musicDataItem.sourceLength = Math.max(selectedMaxValue, extractMusicActivity.waveSeekBar.getAbsoluteMaxValue());
                // The same item is posted in two event types before the screen closes.
                EventBus.getDefault().post(new SelectableMusic(musicDataItem, (byte) 0));
                EventBus.getDefault().post(new MusicItemHolder(musicDataItem));
                extractMusicActivity.finish();
            }
        }, confirmButton);
        // When the presenter has a preview size, the surface layout takes that size and is
        // centred; rule 13 is RelativeLayout.CENTER_IN_PARENT.
        if (presenter.previewSize != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(presenter.previewSize.width, presenter.previewSize.height);
            layoutParams.addRule(13);
            surfaceLayout.setLayoutParams(layoutParams);
            surfaceLayout.invalidate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PlaybackPresenter playbackPresenter = presenter;
        // Saves the current position into pendingSeek and deactivates the stream, so a later
        // resume can continue from that point.
        if (playbackPresenter != null && playbackPresenter.player != null) {
            playbackPresenter.pausePlayer();
            playbackPresenter.pendingSeek = playbackPresenter.player.getCurrentPosition();
            playbackPresenter.player.deactivateStream();
            playbackPresenter.playState = 0;
        }
        // Full teardown happens only when finishing; an ordinary pause keeps the player for
        // onResume.
        if (isFinishing()) {
            PlaybackPresenter playbackPresenter2 = presenter;
            if (playbackPresenter2 != null) {
                if (playbackPresenter2.player != null) {
                    playbackPresenter2.player.stop();
                    playbackPresenter2.player.release();
                    playbackPresenter2.player = null;
                }
                if (playbackPresenter2.handler != null) {
                    // Passing null drops every pending message, including a delayed play request
                    // and a queued 24578.
                    playbackPresenter2.handler.removeCallbacksAndMessages(null);
                    playbackPresenter2.handler = null;
                }
                if (playbackPresenter2.disposable != null) {
                    playbackPresenter2.disposable.dispose();
                    playbackPresenter2.disposable = null;
                }
                if (playbackPresenter2.subscription != null) {
                    playbackPresenter2.subscription.cancel();
                    playbackPresenter2.subscription = null;
                }
            }
            CompositeDisposable compositeDisposable = taskHolder;
            if (compositeDisposable != null) {
                compositeDisposable.clear();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PlaybackPresenter playbackPresenter = presenter;
        // Returns early once teardown has nulled the handler.
        if (playbackPresenter == null || playbackPresenter.handler == null) {
            return;
        }
        // Removing first means repeated resumes leave only one pending 24578, delivered after 80
        // ms.
        playbackPresenter.handler.removeMessages(24578);
        playbackPresenter.handler.sendMessageDelayed(playbackPresenter.handler.obtainMessage(24578), 80L);
    }

    @Override
    public final void setDuration(int i) {
        long j = this.length;
        // A length of -1 keeps the duration the presenter reports; any other length replaces it.
        // For example, length 5000 with a reported 12000 gives a 0..5000 range, while length -1
        // with the same report gives 0..12000.
        int i2 = j == -1 ? i : (int) j;
        if (j != -1) {
            i = (int) j;
        }
        // The normalized bounds are reset to the full span before the absolute values change, and
        // are recomputed from the new range below.
        waveSeekBar.normalizedMin = 0.0;
        waveSeekBar.normalizedMax = 1.0;
        waveSeekBar.absoluteMinValue = 0;
        waveSeekBar.absoluteMaxValue = i2;
        waveSeekBar.minValue = waveSeekBar.absoluteMinValue.doubleValue();
        waveSeekBar.maxValue = waveSeekBar.absoluteMaxValue.doubleValue();
        // Placeholder wave shape drawn behind the range selector
        waveSeekBar.waveHeights = new double[]{0.1, 0.1, 0.3, 0.6, 0.9, 0.4, 0.6, 0.5, 0.7, 1.0, 0.9, 0.7, 1.0, 0.3, 0.4, 0.2, 0.5, 0.6,
                0.4, 0.7, 0.3, 0.1, 0.1, 0.3, 0.6, 0.9, 0.4, 0.6, 0.5, 0.7, 1.0, 0.9, 0.7, 1.0, 0.3, 0.4, 0.2, 0.5, 0.6,
                0.4, 0.7, 0.3, 0.1, 0.1, 0.3, 0.6, 0.9, 0.4, 0.6, 0.5, 0.7, 1.0, 0.9, 0.7, 1.0, 0.3, 0.4, 0.2, 0.5, 0.6,
                0.4, 0.7, 0.3, 0.1, 0.1, 0.3, 0.6, 0.9, 0.4, 0.6, 0.5, 0.7, 1.0, 0.9, 0.7, 1.0, 0.3, 0.4, 0.2, 0.5, 0.6,
                0.4, 0.7, 0.3, 0.1, 0.1, 0.3, 0.6, 0.9, 0.4, 0.6, 0.5, 0.7, 1.0, 0.9, 0.7, 1.0, 0.3, 0.4, 0.2, 0.5, 0.6,
                0.4, 0.7, 0.3, 0.1, 0.1, 0.3, 0.6, 0.9, 0.4, 0.6, 0.5, 0.7, 1.0, 0.9, 0.7, 1.0, 0.3, 0.4, 0.2, 0.5, 0.6,
                0.4, 0.7, 0.3, 0.1, 0.1, 0.3, 0.6, 0.9, 0.4, 0.6, 0.5, 0.7, 1.0, 0.9, 0.7, 1.0, 0.3, 0.4, 0.2, 0.5, 0.6,
                0.4, 0.7, 0.3, 0.1, 0.1, 0.3, 0.6, 0.9, 0.4, 0.6, 0.5, 0.7, 1.0, 0.9, 0.7, 1.0, 0.3, 0.4, 0.2, 0.5, 0.6,
                0.4, 0.7, 0.3, 0.1, 0.1, 0.3, 0.6, 0.9, 0.4, 0.6, 0.5, 0.7, 1.0, 0.9, 0.7, 1.0, 0.3, 0.4, 0.2, 0.5, 0.6,
                0.4, 0.7, 0.3, 0.1, 0.1};
        // Both thumbs are placed at the ends, so the whole range starts out selected.
        waveSeekBar.normalizedMin = waveSeekBar.valueToNormalized(0);
        waveSeekBar.normalizedMax = waveSeekBar.valueToNormalized(i);
        waveSeekBar.invalidate();
    }

    final void showProgressDialog() {
        // Does nothing when there is no dialog or it is already showing, so repeated callers are
        // harmless.
        if (this.progressDialog == null || this.progressDialog.isShowing()) {
            return;
        }
        this.progressDialog.show();
    }

    private void dismissProgressDialog() {
        // Dismisses only a showing dialog, so the several export callbacks can each call this
        // without harm.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final void resetView() {
        // The presenter's reset closes this screen.
        finish();
    }

    @Override
    public final void setLoadingVisible(boolean z) {
        // The selected state set here is what the play button's click handler reads to choose
        // between pause and play.
        playButton.setSelected(z);
    }

    @Override
    public final MSize getPreviewSize() {
        // Screen width by screen height minus 44 dp and 220 dp. On a 1080x2340 screen at density
        // 3, that gives 2340 − 132 − 660 = 1548 pixels of height.
        return new MSize(ScreenInfo.getScreenSize().width, (ScreenInfo.getScreenSize().height - DimenUtils.dpToPx(44)) - DimenUtils.dpToPx(220));
    }

    @Override
    public final Activity getActivity() {
        // Lets the presenter use this activity as its Activity.
        return this;
    }
}
