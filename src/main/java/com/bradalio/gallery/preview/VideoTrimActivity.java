/*
 * Plays the video passed in by the caller, lets the user choose a time range on a thumbnail trim
 * strip, optionally rotate and crop it, and returns the edited MediaModel as the activity result.
 * onCreate reads the model from the intent, sets its range to the whole file, builds a
 * TrimGalleryController over the operation layout and loads thumbnails on the io scheduler,
 * delivering them on the main thread. During playback, onPlayStart runs a 100 ms poll that copies
 * the player position into the controller and stops playback at the right edge of the range.
 * resetTrim is the shared stop path: it ends that poll, clears the controller's playing flag and
 * seeks to the left edge. The done button maps the crop rectangle back to the unrotated frame,
 * stores it in the model and sets RESULT_OK.
 */
package com.bradalio.gallery.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.ClickBinder;
import com.bradalio.gallery.model.GRange;
import com.bradalio.gallery.model.GSzie;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.widget.PlayerView;
import com.bradalio.gallery.widget.crop.CropImageView;
import com.bradalio.gallery.widget.trim.VeAdvanceTrimGallery;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.BaseAct;
import unnamed.GalleryConfigHolder;
import unnamed.GalleryOptions;
import unnamed.GalleryReporter;
import com.selvanex.teldedex.R;
import unnamed.DebugLogger;
import unnamed.MediaControlListener;
import unnamed.GalleryLoadCallbacks;
import unnamed.ScreenMetricsUtils;
import unnamed.ToastUtils4;
import unnamed.TrimGalleryController;
import unnamed.VideoTrimFAction;
import unnamed.VideoTrimBAction;
import unnamed.VideoTrimDAction;
import unnamed.VideoTrimRunnable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements MediaControlListener so the PlayerView can report play, pause, stop and reset events
 * back here; playerView and trimController are package-visible and are also read by the static
 * helpers that take the activity as an argument.
 */
public class VideoTrimActivity extends BaseAct implements View.OnClickListener, MediaControlListener {
    private ImageButton rotateButton;
    private ImageButton cropButton;
    private ConstraintLayout operationLayout;
    private ImageView playIcon;
    private AppCompatTextView waterMarkView;
    private RelativeLayout rotateLayout;
    private RelativeLayout cropLayout;
    private AppCompatTextView doneButton;
    private CropImageView cropView;
    private AppCompatTextView backButton;
    /**
     * Subscription of the 100 ms position poll started in onPlayStart. It is null whenever no poll
     * runs, which is how onPlayStart avoids starting a second one; resetTrim and onDragFinished
     * dispose it and set it back to null.
     */
    private Disposable updateDisposable;
    private MediaModel mediaModel;
    /**
     * Value of extra_trim_off_flag; only the exact string "Off" changes behaviour, and start
     * passes an empty string.
     */
    private String trimOffFlag;
    PlayerView playerView;
    TrimGalleryController trimController;

    /**
     * Receives drag events from the trim strip; the controller holds it as its listener once
     * onCreate assigns it.
     */
    private TrimGalleryController.TrimListener trimListener = new TrimGalleryController.TrimListener() {
        // Pauses playback when a drag ends and stops the poll, so the poll no longer pushes the
        // player position into the controller.
        @Override
        public final void onDragFinished() {
            if (playerView != null && playIcon != null) {
                playerView.pause();
                playIcon.setSelected(false);
                if (updateDisposable != null) {
                    updateDisposable.dispose();
                    updateDisposable = null;
                }
                if (trimController != null) {
                    trimController.setPlaying(false);
                }
            }
        }

        // While a handle moves only the controller's marker follows it; the player is not sought
        // until release. A "trim" event is reported on every move.
        @Override
        public final void onTrimMoved(int position) {
            if (trimController != null) {
                trimController.setCurrentPosition(position);
            }
            GalleryReporter.reportNamed(getApplicationContext(), "trim", "video");
        }

        // On release the player seeks to the chosen position, so the next play starts there.
        @Override
        public final void onTrimReleased(int position) {
            if (trimController != null) {
                trimController.setCurrentPosition(position);
            }
            DebugLogger.log("onTrimPosChange : position = " + position);
            if (playerView != null) {
                playerView.seekTo(position);
            }
        }
    };

    /**
     * Play/pause toggle. Before playing, the start position is clamped into the range and kept at
     * least 2000 ms before its right edge. For range 1000..10000: position 500 becomes 1000;
     * position 9500 is only 500 ms from the edge, the range is 9000 long, so it becomes 8000. If
     * getLength() is under 2000, such a position falls back to the left edge instead.
     */
    public static void updateTrim(VideoTrimActivity activity) {
        // Selected means playing (onPlayStart sets it, onPlayStop clears it), so the icon is set
        // to the state this toggle is about to produce.
        activity.playIcon.setSelected(!activity.playerView.isPlaying());
        if (activity.playerView != null) {
            int curPosition = activity.playerView.getCurPosition();
            if (activity.trimController != null && activity.trimController.media != null && activity.trimController.media.getRangeInFile() != null) {
                if (activity.trimController.media.getRangeInFile().getLeftValue() > curPosition) {
                    curPosition = activity.trimController.media.getRangeInFile().getLeftValue();
                }
            }
            if (activity.trimController != null && activity.trimController.media != null && activity.trimController.media.getRangeInFile() != null) {
                if (curPosition >= activity.trimController.media.getRangeInFile().getRightValue() || activity.trimController.media.getRangeInFile().getRightValue() - curPosition < 2000) {
                    if (activity.trimController.media.getRangeInFile().getLength() < 2000) {
                        curPosition = activity.trimController.media.getRangeInFile().getLeftValue();
                    } else {
                        curPosition = activity.trimController.media.getRangeInFile().getRightValue() - 2000;
                    }
                }
            }
            DebugLogger.log("startUpdateTrim : result curPos = " + curPosition);
            // When already playing, the toggle pauses and resetTrim rewinds to the left edge
            // rather than staying at the pause point.
            if (!activity.playerView.isPlaying()) {
                activity.playerView.playFrom(curPosition);
                return;
            } else {
                activity.playerView.pause();
                activity.resetTrim();
            }
        }
    }

    /**
     * Rotates the preview and stores the resulting angle, reduced modulo 360, on the model so the
     * returned result carries it; onClick reads the same angle to map the crop rectangle.
     */
    public static void rotateVideo(VideoTrimActivity activity) {
        // rotate the player view and remember the rotation on the media
        if (activity.playerView != null) {
            activity.playerView.rotate();
            if (activity.trimController != null && activity.trimController.media != null) {
                activity.trimController.media.setRotation(activity.playerView.getViewRotation() % 360);
            }
        }
        // report video rotate operation
        Context context = activity.getApplicationContext();
        GalleryLoadCallbacks listener = GalleryConfigHolder.getInstance().settings;
        if (context != null && listener != null) {
            new HashMap<>();
        }
        GalleryReporter.reportNamed(activity.getApplicationContext(), "Rotate", "video");
    }

    /**
     * Does not pause the player itself; callers that need playback stopped call pause before or
     * after it, as updateTrim and the poll do.
     */
    final void resetTrim() {
        if (updateDisposable != null) {
            updateDisposable.dispose();
            updateDisposable = null;
        }
        if (trimController != null) {
            trimController.setPlaying(false);
        }
        if (trimController != null && trimController.media != null && trimController.media.getRangeInFile() != null) {
            playerView.seekTo(trimController.media.getRangeInFile().getLeftValue());
        }
    }

    public static void refreshCropView(VideoTrimActivity activity) {
        activity.updateCropViewSize();
    }

    /**
     * update crop view attributes according to playerView size
     */
    private void updateCropViewSize() {
        // Crop sizing is tied to options.allowSkip, the same flag onCreate uses to show
        // cropLayout.
        if (!GalleryConfigHolder.getInstance().options.allowSkip) {
            return;
        }
        // Without a display size the crop view keeps its previous size.
        GSzie displaySize = playerView.getDisplaySize();
        if (displaySize == null) {
            return;
        }
        cropView.keepAspectRatio = false;
        // The ratio is the display size divided by ten with integer division, for example 1080x608
        // gives 108:60; keepAspectRatio is cleared just before.
        CropImageView.setAspectRatio(displaySize.width / 10, displaySize.height / 10);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropView.getLayoutParams();
        params.width = displaySize.width;
        params.height = displaySize.height;
        cropView.setLayoutParams(params);
    }

    /**
     * Flips the crop button and shows or hides the overlay to match; the button's selected state
     * is what onPlayerResume later uses to bring the overlay back.
     */
    public static void toggleCrop(VideoTrimActivity activity) {
        activity.cropButton.setSelected(!activity.cropButton.isSelected());
        boolean selected = activity.cropButton.isSelected();
        activity.cropButton.setSelected(selected);
        activity.cropView.setVisibility(selected ? View.VISIBLE : View.GONE);
        GalleryReporter.reportNamed(activity.getApplicationContext(), "cut", "video");
        activity.updateCropViewSize();
    }

    @Override
    public final void onPlayStart() {
        if (playIcon == null) {
            return;
        }
        playIcon.setSelected(true);
        // Starts the poll only when none is running and both controller and player exist.
        if (updateDisposable == null && trimController != null && playerView != null) {
            // Observable.interval ticks off the main thread; observeOn moves each tick to the main
            // thread because it touches views and the player.
            updateDisposable = Observable.interval(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public final void accept(Object o) throws Exception {
                    if (trimController != null && trimController.media != null && trimController.media.getRangeInFile() != null && playerView != null) {
                        // Reaching the right edge of the range stops playback and rewinds to the
                        // left edge, so playback never runs past the chosen range.
                        if (playerView.getCurPosition() >= trimController.media.getRangeInFile().getRightValue()) {
                            resetTrim();
                            trimController.setPlaying(false);
                            playerView.pause();
                            playerView.seekTo(trimController.media.getRangeInFile().getLeftValue());
                            return;
                        }
                    }
                    boolean z = false;
                    VeAdvanceTrimGallery trimGallery = trimController.trimGallery;
                    // While the user is dragging on the trim strip the playing flag is not set,
                    // but the position is still copied to the controller.
                    if (trimGallery != null && trimGallery.trackingTouch) {
                        z = true;
                    }
                    if (!z) {
                        trimController.setPlaying(true);
                    }
                    DebugLogger.log("startUpdateTrim : curPos = " + playerView.getCurPosition());
                    trimController.setCurrentPosition(playerView.getCurPosition());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes without calling setResult, so the caller receives RESULT_CANCELED.
        if (v.equals(backButton)) {
            finish();
            return;
        }
        if (v.equals(doneButton)) {
            TrimGalleryController trimGalleryController = trimController;
            if (trimGalleryController != null) {
                MediaModel trimedMediaModel = trimGalleryController.media;
                // isShown requires the overlay and its ancestors to be visible, so a crop hidden
                // by onPlayerPause or toggleCrop is not applied.
                if (cropView.isShown()) {
                    trimedMediaModel.setCropped(true);
                    RectF rectF = cropView.getCroppedRect();
                    int viewRot = playerView.getViewRotation() % 360;
                    RectF realRect = new RectF(rectF);
                    // The formulas treat both axes as spanning 0 to 10000 and re-express the
                    // on-screen rectangle for the unrotated video. At 90 degrees, left 1000, top
                    // 2000, right 4000, bottom 5000 becomes left 2000, top 6000, right 5000,
                    // bottom 9000. Any other angle, including 0, keeps the copied rectangle
                    // unchanged.
                    switch (viewRot) {
                        case 90:
                            realRect.left = rectF.top;
                            realRect.top = 10000 - rectF.right;
                            realRect.right = rectF.bottom;
                            realRect.bottom = 10000 - rectF.left;
                            break;
                        case 180:
                            realRect.left = 10000 - rectF.right;
                            realRect.top = 10000 - rectF.bottom;
                            realRect.right = 10000 - rectF.left;
                            realRect.bottom = 10000 - rectF.top;
                            break;
                        case 270:
                            realRect.left = 10000 - rectF.bottom;
                            realRect.top = rectF.left;
                            realRect.right = 10000 - rectF.top;
                            realRect.bottom = rectF.right;
                            break;
                    }
                    trimedMediaModel.setCropRect(realRect);
                }
                // The launching intent is reused and the edited model is placed under the same key
                // it arrived with, carrying the range, rotation and crop.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("extrac_media_model", trimedMediaModel);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
            }
            GalleryLoadCallbacks listener = GalleryConfigHolder.getInstance().settings;
            if (listener != null) {
                new HashMap<>();
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup content layout
        setContentView(R.layout.gallery_media_activity_video_trim);

        // find views by id
        backButton = findViewById(R.id.video_trim_btn_back);
        playerView = findViewById(R.id.video_trim_playerview);
        operationLayout = findViewById(R.id.video_trim_layout_operation);
        playIcon = findViewById(R.id.video_trim_play_icon);
        doneButton = findViewById(R.id.video_trim_btn_done);
        waterMarkView = findViewById(R.id.video_trim_water_img);
        cropView = findViewById(R.id.crop_view);
        rotateLayout = findViewById(R.id.layout_rotate);
        rotateButton = findViewById(R.id.btn_rotate);
        cropLayout = findViewById(R.id.layout_crop);
        cropButton = findViewById(R.id.btn_crop);

        // run once the player view has been laid out
        playerView.post(new VideoTrimRunnable(this));

        // setup crop, rotate visibility
        GalleryOptions options = GalleryConfigHolder.getInstance().options;
        // allowSkip drives the crop tool and showBottom the rotate tool; both are applied again at
        // the end of onCreate because the trim-off flag can override them.
        boolean cropMode = options.allowSkip;
        boolean configRotateVisible = options.showBottom;
        cropLayout.setVisibility(cropMode ? View.VISIBLE : View.GONE);
        rotateLayout.setVisibility(configRotateVisible ? View.VISIBLE : View.GONE);

        // setup listeners
        backButton.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        ClickBinder.bind(new VideoTrimBAction(this), playIcon);
        ClickBinder.bind(new VideoTrimDAction(this), rotateLayout);
        ClickBinder.bind(new VideoTrimFAction(this), cropLayout);

        // setup video model
        mediaModel = getIntent().getParcelableExtra("extrac_media_model");
        if (mediaModel != null) {
            // The range starts as the whole file, 0 to the duration cast from long to int.
            GRange range = new GRange(0, (int) mediaModel.getDuration());
            mediaModel.setRangeInFile(range);
        }
        trimOffFlag = getIntent().getStringExtra("extra_trim_off_flag");
        // With no model a toast is shown and no video is loaded, but the controller is still built
        // with null media.
        if (mediaModel == null) {
            ToastUtils4.showToast(
                getApplicationContext(),
                getApplicationContext().getResources().getString(R.string.xy_module_media_vide_trim_path_error)
            );
        } else {
            playerView.setVideoPath(mediaModel.getFilePath(), this);
        }
        trimController = new TrimGalleryController(operationLayout);
        trimController.listener = trimListener;
        trimController.media = mediaModel;
        // Minimum trim width: options.minDuration when set and non-zero, otherwise 100. It is
        // later copied to the static VeAdvanceTrimGallery.minTrimDuration, which every trim
        // gallery reads.
        trimController.defaultWidth = options != null && 0L != options.minDuration ? (int) options.minDuration : 100;
        // 32 dp reserved from the screen width before thumbnails are counted.
        trimController.scrollOffset = ScreenMetricsUtils.dpToPx(getApplicationContext(), 32.0F);

        // set up the trim gallery and load its thumbnails
        TrimGalleryController controller = trimController;
        ViewGroup rootView = controller.container;
        if (rootView != null) {
            controller.trimGallery = (VeAdvanceTrimGallery) rootView.findViewById(R.id.video_trim_tool);
            controller.trimGallery.setVisibility(View.VISIBLE);
            controller.controlsLayout = (RelativeLayout) controller.container.findViewById(R.id.ops_layout);
            controller.setTrimEnabled(true);
            controller.trimToolShown = true;
            controller.placeholderText = (TextView) controller.container.findViewById(R.id.video_trim_left_time);
            controller.durationText = (TextView) controller.container.findViewById(R.id.video_trim_right_time);
        }
        controller.trimGallery.setClipIndex(controller.clipIndex);
        controller.trimGallery.setMbDragSatus(0);
        controller.trimGallery.setLeftDraging(true);
        Context context = controller.container.getContext();
        int thumbSize = (int) controller.trimGallery.getResources().getDimension(R.dimen.d_52dp);
        // Thumbnail count: screen width minus the offset, divided by the thumb size, minus one
        // when the leftover is under 40 dp. At 1080 px and density 3: 1080 - 96 = 984, 984 / 156 =
        // 6 with 48 left, 48 < 120, so 5 thumbnails.
        int availableWidth = ScreenMetricsUtils.getScreenWidth(context) - controller.scrollOffset;
        int thumbCount = availableWidth / thumbSize;
        if (availableWidth % thumbSize < ScreenMetricsUtils.dpToPx(context, 40.0F)) {
            thumbCount--;
        }
        MediaModel media = controller.media;
        if (media != null) {
            // Each thumbnail covers duration / thumbCount ms, for example 30000 / 5 = 6000. With
            // no room for thumbnails the duration is used as is, capped at 500.
            int thumbInterval = (int) media.getDuration();
            if (thumbCount > 0) {
                thumbInterval /= thumbCount;
            } else if (thumbInterval >= 500) {
                thumbInterval = 500;
            }
            controller.perChildDuration = thumbInterval;
        }
        controller.refreshRangeLabels();
        // Thumbnail frames are prepared on the io scheduler for thumbCount children and handed on
        // the main thread to a loader that draws them as thumbSize squares; the subscription is
        // not kept.
        Observable.just(Boolean.TRUE)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new TrimGalleryController.ThumbPrepareFunction(controller, thumbCount))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new TrimGalleryController.ThumbLoadObserver(controller, context, thumbSize, thumbSize));
        VeAdvanceTrimGallery.minTrimDuration = controller.defaultWidth;
        controller.initialized = true;

        // With "Off" this overrides the crop and rotate visibility set from the options above: the
        // tools are made invisible but keep their space, and the watermark is shown.
        if ("Off".equals(trimOffFlag)) {
            trimController.setControlsHidden(true);
            rotateLayout.setVisibility(View.INVISIBLE);
            cropLayout.setVisibility(View.INVISIBLE);
        } else {
            trimController.setControlsHidden(false);
            rotateLayout.setVisibility(configRotateVisible ? View.VISIBLE : View.GONE);
            cropLayout.setVisibility(cropMode ? View.VISIBLE : View.GONE);
        }
        // The watermark is shown only in trim-off mode.
        waterMarkView.setVisibility("Off".equals(trimOffFlag) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onRelease() {
    }

    /**
     * Animates the launch as a scale-up from the horizontal centre of the view's bottom edge,
     * starting from zero size. Any exception from launching is printed and swallowed, so the
     * caller gets neither the screen nor a result.
     */
    public static void startForResult(Activity context, int requestCode, View view, MediaModel model, String trimOffFlag) {
        Intent intent = new Intent(context, VideoTrimActivity.class);
        intent.putExtra("extrac_media_model", model);
        intent.putExtra("extra_trim_off_flag", trimOffFlag);
        try {
            if (view != null) {
                ActivityCompat.startActivityForResult(context, intent, requestCode,
                    ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight(), 0, 0).toBundle());
            } else {
                context.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses request code 8002 and an empty flag, so the trim controls stay visible.
     */
    public static void start(Activity context, View view, MediaModel VideoModel) {
        startForResult(context, 8002, view, VideoModel, "");
    }

    /**
     * A player reset rewinds to the range start and shows the icon as not playing.
     */
    @Override
    public final void onReset() {
        resetTrim();
        if (playIcon != null) {
            playIcon.setSelected(false);
        }
    }

    @Override
    public final void onPlayerPause() {
        // Only the overlay is hidden; cropButton stays selected so onPlayerResume can restore it.
        cropView.setVisibility(View.GONE);
    }

    @Override
    public final void onPlayStop() {
        resetTrim();
        if (playIcon != null) {
            playIcon.setSelected(false);
        }
    }

    /**
     * resetTrim runs first to stop the poll. The player is released only when the activity is
     * finishing; otherwise it is just paused so it can be used again.
     */
    @Override
    public void onPause() {
        super.onPause();
        resetTrim();
        // release the player only when the activity is finishing
        if (isFinishing()) {
            if (playerView != null) {
                playerView.release();
            }
        } else {
            if (playerView != null) {
                playerView.pause();
            }
        }
    }

    @Override
    public final void onPlayerResume() {
        // Restores the overlay only if the user left crop switched on, and resizes it to the
        // current display size.
        if (cropButton.isSelected()) {
            cropView.setVisibility(View.VISIBLE);
            updateCropViewSize();
        }
    }

    @Override
    public final boolean isPlaying() {
        return false;
    }

    @Override
    public final void onPositionChanged(int currPos, int totalTime) {
    }

    /**
     * Any change of the selected range stops the poll, rewinds to the new left edge and shows the
     * icon as not playing.
     */
    @Override
    public final void onRangeChanged(int pos1, int pos2) {
        resetTrim();
        if (playIcon != null) {
            playIcon.setSelected(false);
        }
    }
}
