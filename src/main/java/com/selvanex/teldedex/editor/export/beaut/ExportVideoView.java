/*
 * A preview panel for the export screen that shows a cover image, plays the exported video on a
 * SurfaceView and lets the user scrub through it with a SeekBar. The constructor inflates the
 * layout and wires two presenters. ExportPresenter works through the ExportThumbnailView callbacks
 * setSize and loadImage. ExportPlayerPresenter owns the player and reports its state back through
 * the ExportPlayerView callbacks, which drive the cover, the play button and the progress bar. As
 * a LifecycleObserver the view mutes the player on pause, unmutes it on resume and detaches both
 * presenters on destroy.
 */
package com.selvanex.teldedex.editor.export.beaut;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.mobile.engine.project.ProjectDao;

import java.lang.reflect.Field;

import unnamed.AppContextProvider;
import unnamed.DimenUtils;
import unnamed.EngineManager;
import unnamed.ExportPlayerPresenter;
import unnamed.ExportPlayerView;
import unnamed.ExportPresenter;
import unnamed.ExportVideoViewOpenProjectRunnable;
import unnamed.ExportVideoViewStartPlaybackClickListener;
import unnamed.ExportVideoViewPlayRequestClickListener;
import unnamed.FilePathUtils;
import unnamed.FrameSizeUtils;
import unnamed.GlideImageLoader;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import unnamed.DebugLogger;
import androidx.lifecycle.OnLifecycleEvent;
import unnamed.PlayerFactory;
import unnamed.ProjectManager;
import unnamed.ProjectSource;
import unnamed.R;
import unnamed.SizeRunnable;
import unnamed.ClickThrottle;
import unnamed.SurfaceCallback;
import unnamed.ExportThumbnailView;
import io.reactivex.schedulers.Schedulers;

public class ExportVideoView extends ConstraintLayout
        implements ExportPlayerView, ExportThumbnailView, LifecycleObserver {

    /**
     * Package-private so that ExportVideoViewProjectLoader can read it and pass it to the project
     * load task.
     */
    ExportPresenter exportPresenter;

    DynamicLoadingImageView coverView;
    private FrameLayout surfaceLayout;
    private SurfaceView surfaceView;
    /**
     * play or pause button
     */
    private ImageView playStateButton;

    /**
     * video play seek view
     */
    private SeekBar seekBar;
    private View seekBackground;
    private LinearLayout seekProgressLayout;
    private TextView curProgressText;
    private TextView totalProgressText;

    /**
     * Set from outside the view. loadImage skips the image load while it is null, but loadCover
     * and openProject read its fields directly.
     */
    DataItemProject project;
    /**
     * openProject reads this to choose between saving the current project and updating the stored
     * cover URL of the project at prjUrl.
     */
    ExportActIntentModel intentModel;
    /**
     * Optional. When it reports isHandled, a tap in startPlaybackIfNotHandled does not toggle
     * playback. setSize also reports each new size to it.
     */
    ExportVideoViewListener listener;

    ExportPlayerPresenter playbackPresenter;

    /**
     * Highest progress percentage shown so far. updateProgress ignores lower values, so player
     * ticks never move the bar backwards. A user drag overwrites it directly, and stop or
     * completion resets it to 0.
     */
    private int currentProgress = 0;

    public interface ExportVideoViewListener {

        boolean isHandled();

        void onSizeChanged(MSize size);
    }

    public ExportVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.editor_view_beaut_export_video_view, this, true);

        coverView = findViewById(R.id.imgCover);
        surfaceLayout = findViewById(R.id.layoutSurface);
        surfaceView = findViewById(R.id.surfaceView);
        playStateButton = findViewById(R.id.btnPlayState);
        seekBar = findViewById(R.id.seekBar);
        seekBackground = findViewById(R.id.bgSeekProgress);
        seekProgressLayout = findViewById(R.id.layoutSeekProgress);
        curProgressText = findViewById(R.id.tvCurProgress);
        totalProgressText = findViewById(R.id.tvTotalProgress);

        exportPresenter = new ExportPresenter();
        exportPresenter.setView(ExportVideoView.this);

        playbackPresenter = new ExportPlayerPresenter();
        playbackPresenter.attachView(this);
        // The player is assigned straight onto the presenter, and the SurfaceCallback added next
        // gives its surface to that same presenter.
        playbackPresenter.player = PlayerFactory.create(2, AppContextProvider.getAppContext(), 2500);
        surfaceView.getHolder().addCallback(new SurfaceCallback(playbackPresenter));

        surfaceView.setOnClickListener(new ExportVideoViewPlayRequestClickListener(this));
        playStateButton.setOnClickListener(new ExportVideoViewStartPlaybackClickListener(this));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls made from updateProgress also arrive here with fromUser false.
                // Ignoring them keeps player-driven updates from triggering seeks.
                if (fromUser) {
                    currentProgress = progress;
                    // The progress is treated as a percentage of the duration. For example, a
                    // duration of 20000 and progress 25 gives 20000 * 25 / 100 = 5000, and 0 or
                    // less seeks to 0.
                    playbackPresenter.player.seekTo(progress <= 0 ? 0L : (int) playbackPresenter.player.getDuration() * progress / 100);
                    // The label scales getPosition() by the same percentage. For example, 40000 at
                    // progress 50 shows the formatted value of 20000.
                    curProgressText.setText(ClickThrottle.formatDuration((long) (playbackPresenter.getPosition() * progress / 100)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //seek开启
                boolean isEnabled = true;
                // While dragging, the line is thickened, the thumb is shown and the time overlay
                // becomes visible. onStopTrackingTouch runs the same steps with false to undo
                // them.
                updateProgressLineStyle(isEnabled);
                seekBackground.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
                seekProgressLayout.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //seek关闭
                boolean isEnabled = false;
                updateProgressLineStyle(isEnabled);
                seekBackground.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
                seekProgressLayout.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Builds a new three-layer progress drawable on every call. When enabled, the thumb is tinted
     * and the background track is white_p20, and when disabled both are transparent. The progress
     * layer is always color_e6e6e6. The line is 2dp tall while dragging and 1dp otherwise.
     */
    private void updateProgressLineStyle(boolean isEnabled) {
        Drawable thumb = seekBar.getThumb();
        if (isEnabled) {
            // SRC mode replaces every thumb pixel with the filter color, so TRANSPARENT in the
            // other branch hides the thumb completely.
            thumb.setColorFilter(Color.parseColor("#e6e6e6"), PorterDuff.Mode.SRC);
        } else {
            thumb.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC);
        }
        int lineHeight = DimenUtils.dpToPx(1);
        GradientDrawable progressBackgroundD = new GradientDrawable();
        progressBackgroundD.setShape(GradientDrawable.RECTANGLE);
        progressBackgroundD.setColor(isEnabled ? getResources().getColor(R.color.white_p20) : Color.TRANSPARENT);
        progressBackgroundD.setSize(1, lineHeight);
        progressBackgroundD.setCornerRadius(lineHeight);
        // The secondary-progress layer is always transparent, so buffered progress is never
        // visible.
        GradientDrawable bufferDrawable = new GradientDrawable();
        bufferDrawable.setShape(GradientDrawable.RECTANGLE);
        bufferDrawable.setColor(Color.TRANSPARENT);
        bufferDrawable.setSize(1, lineHeight);
        bufferDrawable.setCornerRadius(lineHeight);
        ClipDrawable bufferClipDrawable = new ClipDrawable(bufferDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
        GradientDrawable progressDrawable = new GradientDrawable();
        progressDrawable.setShape(GradientDrawable.RECTANGLE);
        progressDrawable.setColor(getResources().getColor(R.color.color_e6e6e6));
        progressDrawable.setSize(1, lineHeight);
        progressDrawable.setCornerRadius(lineHeight);
        ClipDrawable progressClipDrawable = new ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
        final LayerDrawable drawable = new LayerDrawable(new Drawable[]{progressBackgroundD, bufferClipDrawable, progressClipDrawable});
        // These ids let SeekBar find each layer and set the ClipDrawable levels from progress and
        // secondaryProgress. Without them the clip layers would not track the bar.
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.secondaryProgress);
        drawable.setId(2, android.R.id.progress);
        // setLayerHeight and setLayerGravity exist only from API 23. Older versions instead write
        // ProgressBar's private mMaxHeight by reflection, reached two superclasses up from SeekBar
        // through AbsSeekBar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable.setLayerHeight(0, isEnabled ? lineHeight * 2 : lineHeight);
            drawable.setLayerHeight(1, isEnabled ? lineHeight * 2 : lineHeight);
            drawable.setLayerHeight(2, isEnabled ? lineHeight * 2 : lineHeight);
            drawable.setLayerGravity(0, Gravity.CENTER_VERTICAL);
            drawable.setLayerGravity(1, Gravity.CENTER_VERTICAL);
            drawable.setLayerGravity(2, Gravity.CENTER_VERTICAL);
        } else {
            try {
                Field field = seekBar.getClass().getSuperclass().getSuperclass().getDeclaredField("mMaxHeight");
                field.setAccessible(true);
                field.set(seekBar, isEnabled ? lineHeight * 2 : lineHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Replacing the drawable applies the new layers, and invalidate forces the bar to redraw
        // with them.
        seekBar.setProgressDrawable(drawable);
        seekBar.invalidate();
    }

    @Override
    public void onPlayerReady() {
        updatePlayButton(false);
    }

    @Override
    public void setVideoSize(int width, int height) {
        resizeViews(width, height);
    }

    @Override
    public void updateProgress(int progress) {
        // Updates below the stored high-water mark are dropped, so the bar only advances until a
        // stop or completion resets the mark to 0.
        if (progress >= currentProgress) {
            seekBar.setProgress(progress);
            curProgressText.setText(ClickThrottle.formatDuration((long) (playbackPresenter.getPosition() * progress / 100)));
            currentProgress = progress;
        }
    }

    @Override
    public void onPlayerStopped() {
        // Resetting the mark lets the next run's low progress values move the bar again. The cover
        // is shown over the surface and the play button is hidden.
        currentProgress = 0;
        coverView.setVisibility(VISIBLE);
        playStateButton.setVisibility(INVISIBLE);
    }

    @Override
    public void onPlayerPaused() {
        // When paused, the cover is hidden so the current frame stays visible, the button appears,
        // and the total label is refreshed from getPosition().
        coverView.setVisibility(INVISIBLE);
        playStateButton.setVisibility(VISIBLE);
        totalProgressText.setText(ClickThrottle.formatDuration((long) playbackPresenter.getPosition()));
    }

    @Override
    public void onPlayerResumed() {
        updatePlayButton(true);
    }

    @Override
    public void onPlaybackComplete() {
        // Resetting the mark lets a replay, which starts again at low progress, update the bar.
        currentProgress = 0;
    }

    private void updatePlayButton(boolean isPlaying) {
        playStateButton.setImageResource(isPlaying ? R.drawable.editor_export_video_btn_play_n : R.drawable.editor_export_video_btn_pause_n);
    }

    /**
     * Fits the stream size into the view's measured size minus surfaceLayout's padding, and gives
     * the surface and the cover the same size so they line up. Before the first measure, when
     * either dimension is 0, nothing changes.
     */
    private void resizeViews(int streamWidth, int streamHeight) {
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) return;
        MSize streamSize = new MSize(streamWidth, streamHeight);
        MSize resetSize = FrameSizeUtils.fitSize(streamSize, new MSize(getMeasuredWidth() - surfaceLayout.getPaddingLeft() - surfaceLayout.getPaddingRight(), getMeasuredHeight() - surfaceLayout.getPaddingTop() - surfaceLayout.getPaddingBottom()));
        ViewGroup.LayoutParams surfaceLayoutParams = surfaceView.getLayoutParams();
        surfaceLayoutParams.width = resetSize.width;
        surfaceLayoutParams.height = resetSize.height;
        surfaceView.setLayoutParams(surfaceLayoutParams);
        ViewGroup.LayoutParams coverLayoutParams = coverView.getLayoutParams();
        coverLayoutParams.width = resetSize.width;
        coverLayoutParams.height = resetSize.height;
        coverView.setLayoutParams(coverLayoutParams);
    }

    @Override
    public void setSize(int width, int height) {
        // The resize is posted so it runs later on the UI thread, which can give the view time to
        // be measured. The listener receives the requested size at once, before that resize runs.
        post(new SizeRunnable(this, width, height));
        if (listener != null) {
            listener.onSizeChanged(new MSize(width, height));
        }
    }

    @Override
    public void loadImage(final ImageView imgView, final String strUrl) {
        // The open-project runnable is scheduled on the IO scheduler on every call, even when
        // imgView or project is null and the image load below is skipped.
        Schedulers.io().scheduleDirect(new ExportVideoViewOpenProjectRunnable(this));
        if (imgView != null && project != null) {
            // The cache key is the hashed URL, turned into a String by concatenating it with the
            // empty string.
            String imageKey = "" + FilePathUtils.getHashName(strUrl);
            GlideImageLoader.loadImage(getContext(), strUrl, imgView, imageKey);
        }
    }

    public static void applySize(ExportVideoView view, int width, int height) {
        view.resizeViews(width, height);
    }

    public static void applySizeAndCover(ExportVideoView view, int width, int height, String coverUri) {
        view.resizeViews(width, height);
        view.coverView.setImageURI(coverUri);
    }

    public static void loadCover(ExportVideoView view, String coverUrl) {
        Context ctx = view.getContext();
        // Returns early unless the context is an Activity that is neither finishing nor destroyed,
        // so no image load starts for a view that is going away.
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing() || ((Activity) ctx).isDestroyed()) {
            return;
        }
        // Reads the stream size from project, so project must already be set when this runs.
        view.resizeViews(view.project.streamWidth, view.project.streamHeight);
        String imageKey = "" + FilePathUtils.getHashName(coverUrl);
        GlideImageLoader.loadImage(ctx, coverUrl, view.coverView, imageKey);
    }

    /**
     * Playback toggles only when there is no listener or the listener does not report the tap as
     * handled.
     */
    public static void startPlaybackIfNotHandled(ExportVideoView view) {
        ExportVideoViewListener listener = view.listener;
        if (listener == null || !listener.isHandled()) {
            view.playbackPresenter.togglePlayback();
        }
    }

    public static void startPlayback(ExportVideoView view) {
        view.playbackPresenter.togglePlayback();
    }

    /**
     * If an intent model exists with an empty prjUrl, the current project is saved, taken from
     * EngineManager for slideshow videos and from ProjectSource otherwise. In every other case the
     * project stored at prjUrl gets project.strCoverURL as its cover.
     */
    public static void openProject(ExportVideoView view) {
        ExportActIntentModel intentModel = view.intentModel;
        if (intentModel != null && TextUtils.isEmpty(intentModel.prjUrl)) {
            ProjectManager projectManager;
            if (view.intentModel.isSlideshowVideo) {
                projectManager = EngineManager.getInstance();
            } else {
                projectManager = ProjectSource.getInstance();
            }
            projectManager.saveProject(projectManager.getCurrentProject());
            return;
        }
        ProjectDao.getInstance().findProject(view.intentModel.prjUrl).setCoverUrl(view.project.strCoverURL);
    }

    public void setVideoPath(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // A GIF path is shown as an image in the cover view and is never given to the player.
        if (videoPath.endsWith(".gif")) {
            coverView.setImageURI(videoPath);
            return;
        }
        playbackPresenter.videoPath = videoPath;
        // Stores the path on the presenter and starts playback from position 0.
        playbackPresenter.playFrom(0L);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onActivityResume() {
        if (playbackPresenter != null) {
            DebugLogger.log("onResume");
            // Resuming only unmutes the player, and pausing only mutes it. Playback state is not
            // changed by either event.
            playbackPresenter.player.setMuted(false);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected void onActivityPause() {
        if (playbackPresenter != null) {
            DebugLogger.log("onPause");
            playbackPresenter.player.setMuted(true);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onActivityDestroy() {
        // On destroy both presenters are detached, which releases their references to this view.
        if (exportPresenter != null) {
            exportPresenter.detachView();
        }

        if (playbackPresenter != null) {
            playbackPresenter.detachView();
        }
    }
}
