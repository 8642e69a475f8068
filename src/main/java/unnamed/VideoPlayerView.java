/*
 * Builds a layered player view in code and links it to a ManagedVideoPlayer, which drives the
 * VideoPlayerView2 surface and calls back through PlayerEvents and PlayerListener. From the bottom
 * up, the layers are the controller, a loading cover, an overlay with a play button and time text,
 * a progress spinner and a hidden like heart. setVideoSource feeds the player. onRelease hides the
 * cover and overlay and sets up the controls once. reset, also used when a seek starts, stops
 * playback and brings them back, and onPlayComplete shows the play button again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Player view around AbstractVideoPlayer and the VideoPlayerView2 controls. It registers on EventBus
 * in onRelease and unregisters in onPlayStart.
 */
public final class VideoPlayerView extends RelativeLayout implements View.OnClickListener, AbstractVideoPlayer.PlayerEvents, AbstractVideoPlayer.PlayerListener {
    Runnable hideRunnable;
    ImageView coverView;
    DynamicLoadingImageView loadingView;
    private Runnable showLoadingRunnable;
    private int videoWidth;
    private int videoHeight;
    private int viewWidth;
    private int viewHeight;
    AbstractVideoPlayer player;
    VideoPlayerView2 controller;
    /**
     * True once controller.initControls has run for the current rendering. reset and onPlayStart
     * clear it, so the next onRelease runs it again.
     */
    private boolean initialized;
    private boolean prepared;
    Animation fadeAnimation;
    private Context context;
    PlayerViewListener viewListener;
    private String videoUrl;
    Button playButton;
    TextView timeText;
    private RelativeLayout controlLayout;
    private ProgressBar progressBar;
    private boolean pendingSeek;
    private boolean pendingPlay;
    /**
     * True between onRelease and onPlayComplete or reset; onBuffering shows the spinner only while
     * it is set.
     */
    private boolean rendering;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        controller = new VideoPlayerView2(context);
        // Children added later draw on top, so the order of these calls sets the layer stack.
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // the cover until the first frame renders
        loadingView = new DynamicLoadingImageView(context);
        loadingView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlLayout = new RelativeLayout(context);
        addView(controlLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new Button(context);
        playButton.setBackgroundResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(this);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        controlLayout.addView(playButton, center);
        timeText = new TextView(context);
        timeText.setTextColor(0xFFFFFFFF);
        LayoutParams corner = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        corner.addRule(ALIGN_PARENT_BOTTOM);
        corner.addRule(ALIGN_PARENT_END);
        // above the controls bar's full-screen button, which takes the bottom end corner
        corner.bottomMargin = DimenUtils.dpToPx(context, 40);
        controlLayout.addView(timeText, corner);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        LayoutParams center2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center2.addRule(CENTER_IN_PARENT);
        addView(progressBar, center2);
        // the like heart: hidden until a like fades it in and out
        coverView = new ImageView(context);
        coverView.setImageResource(R.drawable.comm_icon_video_detail_star_light);
        // An alpha animation from zero to zero with fill-after keeps the heart invisible while it
        // still takes its place in the layout.
        AlphaAnimation hidden = new AlphaAnimation(0f, 0f);
        hidden.setFillAfter(true);
        coverView.setAnimation(hidden);
        LayoutParams center3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center3.addRule(CENTER_IN_PARENT);
        addView(coverView, center3);
        fadeAnimation = new AlphaAnimation(1f, 0f);
        fadeAnimation.setDuration(800);
        fadeAnimation.setFillAfter(true);
        // showLoadingProgress posts this with a delay, so short buffering never shows the spinner.
        showLoadingRunnable = () -> progressBar.setVisibility(View.VISIBLE);
        hideRunnable = () -> controller.hideControls();
        // The context must be an Activity; any other context fails this cast.
        player = new ManagedVideoPlayer((Activity) context, this);
        player.setVideoView(controller);
        player.setListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Clicks closer together than the ClickThrottle interval of 500 are dropped.
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        // Only the play button reacts. When offline it shows a toast, and the host's onPlayClick
        // is not called.
        if (view.equals(playButton)) {
            if (!NetworkUtils.isNetworkAvailable(context, true)) {
                ToastUtils.showToast(context, R.string.xiaoying_str_com_msg_network_inactive, 1);
                return;
            }
            PlayerViewListener playerViewListener = viewListener;
            if (playerViewListener != null) {
                playerViewListener.onPlayClick();
            }
        }
    }

    /**
     * Disabling shrinks both play buttons to half size and hides the controls. Enabling restores
     * full size and shows the controls layout, unless the controller has locked it.
     */
    public final void setPlayControllerEnable(boolean z) {
        if (!z) {
            controller.hideControls();
            controller.setPlayBtnScale(0.5f);
            playButton.setScaleX(0.5f);
            playButton.setScaleY(0.5f);
            return;
        }
        controller.setPlayBtnScale(1.0f);
        VideoPlayerView2 videoPlayerView2 = controller;
        if (!videoPlayerView2.controlsLocked) {
            videoPlayerView2.controlsLayout.setVisibility(View.VISIBLE);
        }
        playButton.setScaleX(1.0f);
        playButton.setScaleY(1.0f);
    }

    /**
     * Only a ManagedVideoPlayer takes the listener. Any other player ignores it.
     */
    public final void setVideoPlayerEventListener(PlaybackListener playbackListener) {
        AbstractVideoPlayer playerController2 = player;
        if (playerController2 != null && (playerController2 instanceof ManagedVideoPlayer)) {
            ((ManagedVideoPlayer) playerController2).playbackListener = playbackListener;
        }
    }

    @Override
    public final void onPlayStart() {
        initialized = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Stored for getVideoViewSize and passed on to the player.
     */
    public final void setVideoViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        player.setSize(width, height);
    }

    @Override
    public final void onPlayerReady(MediaPlayer mediaPlayer) {
        // A null player keeps the previous video size.
        if (mediaPlayer != null) {
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
        }
    }

    @Override
    public final void onPlayStateChanged(boolean z) {
        // prepared is set on any state change, but onVideoReady only fires for true and only when
        // a listener is set.
        prepared = true;
        if (z && viewListener != null) {
            viewListener.onVideoReady();
        }
    }

    /**
     * With immediate, the spinner shows at once. Otherwise it appears after 1000 ms unless a hide
     * comes first, so buffering that ends after 400 ms never shows it. Hiding also cancels a
     * pending show and the controls-hide runnable.
     */
    public final void showLoadingProgress(boolean show, boolean immediate) {
        DebugLogger.info("showLoadingProgress : " + show);
        if (progressBar == null) {
            return;
        }
        if (show) {
            if (immediate) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.postDelayed(showLoadingRunnable, 1000);
            }
        } else {
            progressBar.removeCallbacks(showLoadingRunnable);
            removeCallbacks(hideRunnable);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the play overlay again and ends rendering, so later buffering callbacks do not show
     * the spinner.
     */
    @Override
    public final void onPlayComplete() {
        showLoadingProgress(false, true);
        playButton.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.VISIBLE);
        rendering = false;
    }

    @Override
    public final void onBuffering() {
        DebugLogger.info("onVideoBufferingStart");
        if (rendering) {
            showLoadingProgress(true, false);
        }
    }

    @Override
    public final void onPlayPause() {
        showLoadingProgress(false, true);
    }

    @Override
    public final void onSeekStart() {
        reset();
    }

    /**
     * When a seek ends, VideoPlayScore is told to resume at the current position; a play error
     * below tells it to pause there instead.
     */
    @Override
    public final void onSeekComplete() {
        VideoPlayScore.getInstance().onResume((int) getCurPosition());
    }

    @Override
    public final void onPlayError() {
        VideoPlayScore.getInstance().onPause((int) getCurPosition());
    }

    /**
     * Returns 0 when there is no player; getRealPlayDuration follows the same rule.
     */
    public final long getCurPosition() {
        AbstractVideoPlayer playerController2 = player;
        if (playerController2 != null) {
            return playerController2.getCurrentPosition();
        }
        return 0;
    }

    public final long getRealPlayDuration() {
        AbstractVideoPlayer playerController2 = player;
        if (playerController2 != null) {
            return playerController2.getDuration();
        }
        return 0;
    }

    /**
     * Holds zeros until onPlayerReady records a size; each call returns a new array.
     */
    public final int[] getVideoSize() {
        return new int[]{videoWidth, videoHeight};
    }

    public final int[] getVideoViewSize() {
        return new int[]{viewWidth, viewHeight};
    }

    public final OnTouchListener getVideoViewTouchListener() {
        return controller.getOnTouchListener();
    }

    /**
     * Runs when rendering starts. It hides the cover, overlay and spinner, clears the pending play
     * and seek flags, and sets up the controls once per rendering.
     */
    @Override
    public final void onRelease() {
        Logger.info(videoUrl, "onVideoStartRender ");
        showLoadingProgress(false, true);
        controlLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        playButton.setVisibility(View.INVISIBLE);
        removeCallbacks(hideRunnable);
        rendering = true;
        pendingPlay = false;
        pendingSeek = false;
        if (!initialized) {
            controller.initControls();
            initialized = true;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Stops the player and returns to the cover state: overlay and cover shown, controller surface
     * hidden, rendering ended and the controls due to be set up again.
     */
    public final void reset() {
        DebugLogger.info("reset");
        player.stop();
        showLoadingProgress(false, true);
        controlLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        controller.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
        rendering = false;
        initialized = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(PlayerEvent playerEvent) {
        // Any PlayerEvent turns the controller's silent mode off, whatever the event carries.
        controller.setSilentMode(false);
    }

    public final void setFullScreenBtnState(boolean z) {
        controller.setBtnFullScreenState(z);
    }

    public final void setLooping(boolean z) {
        player.setControlsVisible(z);
    }

    /**
     * Does nothing when there is no player, so the controller's silent mode only changes together
     * with the player call.
     */
    public final void setMute(boolean z) {
        AbstractVideoPlayer playerController2 = player;
        if (playerController2 != null) {
            playerController2.setFullScreen(z);
            controller.setSilentMode(z);
        }
    }

    public final void setTouchEventEnable(boolean z) {
        controller.setTouchEventEnable(z);
    }

    public final void setVideoFineSeekAble(boolean z) {
        player.setPlayWhenReady(z);
    }

    public final void setVideoSource(String url) {
        String scheme;
        String httpScheme;
        String source;
        // Uri.getScheme returns null for a plain path, which then goes to the player unchanged.
        // Only the exact lowercase schemes http and https count as remote.
        scheme = Uri.parse(url).getScheme();
        if ("http".equals(scheme)) {
            httpScheme = scheme;
        } else if ("https".equals(scheme)) {
            httpScheme = scheme;
        } else {
            httpScheme = null;
        }
        // Remote sources are played through the local cache.
        if (httpScheme != null) {
            source = CacheManager.getInstance().getCachePath(url);
        } else {
            source = url;
        }
        player.setDataSource(source);
    }

    public final void setVideoViewListener(PlayerViewListener playerViewListener) {
        viewListener = playerViewListener;
    }

    public final void setVideoViewScale(float f) {
        player.setSpeed(f);
    }

    public interface PlayerViewListener {
        void onPlayClick();

        void onPlayCompleted();

        void onVideoReady();
    }
}
