/*
 * Builds its children in code: a centred TextureView and a bottom control bar. The view never
 * plays anything itself: it hands the Surface to its PlayerViewListener, turns button taps into
 * listener calls, and relies on the player to push state back through setPlayState, setTotalTime
 * and setCurrentTime. The seek bar works in milliseconds, its max set to the duration, and the
 * seeking flag, set while the user drags, stops player updates from moving the thumb.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * The community video view: a TextureView the player draws into and a control bar (play/pause,
 * current time, seek bar, total time, full screen). Tells its PlayerViewListener about the
 * surface and the user's taps; the seek bar seeks through the FineSeekListener and posts a
 * SeekEvent while the user drags it.
 */
public class VideoPlayerView2 extends RelativeLayout {

    /** The player side of the view; each player overrides the calls it handles. */
    public interface PlayerViewListener {
        /**
         * The three surface calls are always made together with the same Surface, so a player
         * overrides whichever one it uses.
         */
        default void onSurfaceReady(Surface surface) {
        }

        default void onSurfaceAvailable(Surface surface) {
        }

        default void setSurface(Surface surface) {
        }

        default void onPlayClicked(boolean play) {
        }

        default void onFullScreenClicked() {
        }

        default void onPause() {
        }
    }

    /** Seeking by dragging the seek bar. */
    public interface FineSeekListener {
        default void onFineSeekStart() {
        }

        default void onFineSeek() {
        }

        default void onFineSeekEnd() {
        }

        default boolean canFineSeek() {
            return true;
        }

        default void reset() {
        }
    }

    /** Posted when the user starts and stops dragging the seek bar. */
    public static class SeekEvent {
        /**
         * seeking is true when the drag starts and false when it ends; position is the seek bar
         * progress in ms at that moment.
         */
        public final boolean seeking;
        public final long position;

        public SeekEvent(boolean seeking, long position) {
            this.seeking = seeking;
            this.position = position;
        }
    }

    public final TextureView textureView;
    public final LinearLayout controlsLayout;
    /**
     * While true, touches do not toggle the bar and hideControls leaves it shown.
     */
    public boolean controlsLocked;
    private final ImageView playButton;
    private final ImageView fullScreenButton;
    private final TextView currentTimeView;
    private final TextView totalTimeView;
    private final SeekBar seekBar;
    /**
     * Wraps the TextureView's SurfaceTexture; null until it is available and again after it is
     * destroyed.
     */
    private Surface surface;
    private PlayerViewListener listener;
    private FineSeekListener fineSeekListener;
    /**
     * Set only between the start and end of a drag; blocks setCurrentTime from moving the thumb.
     */
    private boolean seeking;
    /**
     * Changed only by setPlayState; the play button reads it but never flips it itself.
     */
    private boolean playing;
    private boolean silentMode;
    private boolean touchEnabled = true;
    /**
     * Kept for setBufferProgress, which needs the duration in ms.
     */
    private long duration;
    private int videoWidth;
    private int videoHeight;

    public VideoPlayerView2(Context context) {
        this(context, null);
    }

    public VideoPlayerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Centred so that the smaller size set by setVideoSize leaves even bars.
        videoParams.addRule(CENTER_IN_PARENT);
        addView(textureView, videoParams);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // A new Surface is made for each texture, and a listener already set hears of it
                // at once.
                surface = new Surface(texture);
                if (listener != null) {
                    listener.onSurfaceReady(surface);
                    listener.onSurfaceAvailable(surface);
                    listener.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself after this
                // callback.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });

        controlsLayout = new LinearLayout(context);
        controlsLayout.setOrientation(LinearLayout.HORIZONTAL);
        controlsLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom, drawn over the video because it is added after the TextureView.
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(controlsLayout, barParams);
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(v -> {
            if (listener != null) {
                // The button does not change playing; the player must call setPlayState to switch
                // the icon.
                listener.onPlayClicked(!playing);
            }
        });
        controlsLayout.addView(playButton);
        currentTimeView = new TextView(context);
        currentTimeView.setTextColor(0xFFFFFFFF);
        controlsLayout.addView(currentTimeView);
        seekBar = new SeekBar(context);
        // Zero width with weight 1 lets the seek bar take all space the buttons and times leave.
        controlsLayout.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        totalTimeView = new TextView(context);
        totalTimeView.setTextColor(0xFFFFFFFF);
        controlsLayout.addView(totalTimeView);
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullScreenButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFullScreenClicked();
            }
        });
        controlsLayout.addView(fullScreenButton);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user changes update the time text here; progress set by code already came
                // through setCurrentTime.
                if (fromUser) {
                    // During a drag seeking is true, so this changes the time text but not the
                    // thumb again.
                    setCurrentTime((long) progress);
                    if (fineSeekListener != null) {
                        fineSeekListener.onFineSeek();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Set before the event is posted, so subscribers see isSeeking() true.
                seeking = true;
                EventBus.getDefault().post(new SeekEvent(true, bar.getProgress()));
                if (fineSeekListener != null) {
                    fineSeekListener.onFineSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Cleared before the event is posted, so a subscriber's setCurrentTime moves the
                // thumb again.
                seeking = false;
                EventBus.getDefault().post(new SeekEvent(false, bar.getProgress()));
                if (fineSeekListener != null) {
                    fineSeekListener.onFineSeekEnd();
                }
            }
        });
        // Starts the bar at 00:00 / 00:00 with a zero max.
        setTotalTime(0);
        setCurrentTime(0);
    }

    public static void show() {
    }

    public void setVideoViewListener(PlayerViewListener listener) {
        this.listener = listener;
        // Replays an existing surface, so a listener set after the texture was ready still gets
        // it.
        if (surface != null && listener != null) {
            listener.onSurfaceReady(surface);
            listener.onSurfaceAvailable(surface);
            listener.setSurface(surface);
        }
    }

    public void setVideoFineSeekListener(FineSeekListener listener) {
        this.fineSeekListener = listener;
    }

    public Surface getSurface() {
        return surface;
    }

    public boolean isAttached() {
        return isAttachedToWindow();
    }

    public boolean isSeeking() {
        return seeking;
    }

    public boolean isProgressUpdatable() {
        // True when progress from the player would not fight a drag and the view is attached.
        return !seeking && isAttachedToWindow();
    }

    /** The position the user dragged to (ms). */
    public long getSeekPosition() {
        return seekBar.getProgress();
    }

    public View.OnTouchListener getOnTouchListener() {
        return (v, event) -> {
            // Returning false lets the touch pass on to other handlers while disabled or locked.
            if (!touchEnabled || controlsLocked) {
                return false;
            }
            // Toggles the bar once per tap, on release; every event is consumed so the release
            // arrives.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                controlsLayout.setVisibility(controlsLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
            return true;
        };
    }

    public void setTouchEventEnable(boolean enable) {
        this.touchEnabled = enable;
    }

    public void initControls() {
        // Resets progress and time to zero and the icon to play, for a fresh video.
        seekBar.setProgress(0);
        setCurrentTime(0);
        setPlayState(false);
        controlsLayout.setVisibility(VISIBLE);
    }

    public void hideControls() {
        if (!controlsLocked) {
            controlsLayout.setVisibility(GONE);
        }
    }

    public void refreshControls() {
        // The icon shows the action a tap will do: pause while playing, play otherwise.
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void updateControls() {
        refreshControls();
    }

    public void setPlayState(boolean playing) {
        this.playing = playing;
        refreshControls();
    }

    public void setPlayPauseBtnState(boolean playing) {
        setPlayState(playing);
    }

    public void setPlayBtnScale(float scale) {
        playButton.setScaleX(scale);
        playButton.setScaleY(scale);
    }

    public void setBtnFullScreenState(boolean fullScreen) {
        fullScreenButton.setSelected(fullScreen);
    }

    public void setFullScreenVisible(boolean visible) {
        fullScreenButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSilentMode(boolean silent) {
        this.silentMode = silent;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    private static String time(long ms) {
        // Negative values count as 0; minutes do not wrap into hours, so 3,725,000 ms shows
        // "62:05".
        long s = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public void setTotalTime(long ms) {
        duration = ms;
        // Progress is in ms, so the max equals the duration; a negative one gives 0.
        seekBar.setMax((int) Math.max(0, ms));
        totalTimeView.setText(time(ms));
    }

    public void setTotalTime(int ms) {
        setTotalTime((long) ms);
    }

    public void setDuration(int ms) {
        setTotalTime((long) ms);
    }

    public void setCurrentTime(long ms) {
        currentTimeView.setText(time(ms));
        // Skipped while dragging so the player's updates do not pull the thumb from under the
        // finger.
        if (!seeking) {
            seekBar.setProgress((int) ms);
        }
    }

    public void setCurrentTime(int ms) {
        setCurrentTime((long) ms);
    }

    public void setProgress(long ms) {
        setCurrentTime(ms);
    }

    public void setBufferProgress(int percent) {
        // Percent of the duration in ms, in long arithmetic: 60000 ms at 25 gives 15000.
        seekBar.setSecondaryProgress((int) (duration * percent / 100));
    }

    /** Fits the video into the view keeping its aspect ratio. */
    public void resizeVideo(int width, int height) {
        setVideoSize(width, height);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        // Sizes are recorded first; a zero or negative size leaves the layout unchanged.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Before layout the view has no size, so the video size is used and the scale is 1.
        int viewW = getWidth() > 0 ? getWidth() : width;
        int viewH = getHeight() > 0 ? getHeight() : height;
        // The smaller ratio fits the whole video: 1920x1080 in a 1080x1920 view gives 0.5625, so
        // 1080x608.
        float scale = Math.min(viewW / (float) width, viewH / (float) height);
        LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
        lp.width = Math.round(width * scale);
        lp.height = Math.round(height * scale);
        textureView.setLayoutParams(lp);
    }

    public void setSize(int width, int height) {
        // Resizes the whole view; does nothing before it has layout params.
        LayoutParams lp = (LayoutParams) getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    public void setTextureViewViewScale(float scale) {
        // Scales around the view's pivot without changing its layout size.
        textureView.setScaleX(scale);
        textureView.setScaleY(scale);
    }
}
