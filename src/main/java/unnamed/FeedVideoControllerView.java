/*
 * Wraps one feed video item layout, inflated through data binding, and coordinates its player
 * view, bottom bar, info panel and seek bar. A handler listener handles message 20 by showing the
 * player controls, and message 21 by hiding them only while the shared player is playing. Starting
 * playback and taps post 20 and schedule 21 three seconds later. setPlaybackActive registers the
 * view on EventBus. While it is registered, main-thread VideoTimerEvent posts update totalTime,
 * currentTime and the seek bar, and detaching unregisters it. setHorOrVerUI switches between a
 * horizontal layout with a tall seek bar and a vertical one with the info and bottom bars shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;
import com.selvanex.teldedex.community.video.feed.model.VideoTimerEvent;

import androidx.databinding.DataBindingUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class FeedVideoControllerView extends RelativeLayout {
    /**
     * When this is 1 and the hot repository's operationType is positive, the tracked view trace
     * gets that type appended.
     */
    public int feedType;
    private boolean horizontal;
    public FeedVideoItemBinding bindings;
    /**
     * Last playback position in milliseconds, taken from the latest timer event.
     */
    public long currentTime;
    private GestureDetector gestureDetector;
    private ForwardingHandler handler;
    /**
     * Duration in milliseconds. While it is 0, setCurrentTime skips the progress update and so
     * never divides by zero.
     */
    public long totalTime;

    public final FeedVideoInfo getData() {
        return this.bindings.getVideoInfo();
    }

    /**
     * Passes the playing flag to the player, bottom bar and info panel. A view is reported and the
     * controls are shown only when playing, but the delayed hide (21) is scheduled either way, and
     * registration happens on every call.
     */
    public final void setPlaybackActive(boolean playing) {
        this.bindings.videoView.resumePlayback(playing);
        this.bindings.feedBottom.updateLikeStateAndRegister(playing);
        this.bindings.feedInfo.refreshState(playing);
        if (playing) {
            String trace = this.bindings.getVideoInfo().traceRec;
            // Example: feed type 1, traceRec "abc" and operationType 3 give the trace "abc|3".
            if (this.feedType == 1 && HotVideoRepository.getInstance().operationType > 0) {
                trace = trace + "|" + HotVideoRepository.getInstance().operationType;
            }
            CommunityUsageReporter.trackView(this.bindings.getVideoInfo().puid, "new_feed", trace, this.feedType);
            this.handler.sendEmptyMessage(20);
        }
        this.handler.sendEmptyMessageDelayed(21, 3000L);
        // greenrobot EventBus throws when a subscriber registers twice, and this method can run
        // many times for the same view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void setFeedVideoViewListener(FeedVideoPlayerView.FeedVideoViewListener listener) {
        this.bindings.videoView.setFeedVideoViewListener(listener);
    }

    /**
     * 8 and 0 are GONE and VISIBLE. The horizontal branch returns early, so only the vertical
     * branch shows the controls and restarts the 3 s hide countdown.
     */
    public final void setHorOrVerUI(boolean horizontal2) {
        this.horizontal = horizontal2;
        if (horizontal2) {
            this.bindings.feedInfo.setVisibility(8);
            this.bindings.feedBottom.setVisibility(8);
            this.bindings.videoView.setHorOrVerUI(true);
            updateSeekBarStyle(true, true);
            return;
        }
        this.bindings.feedInfo.setVisibility(0);
        this.bindings.feedBottom.setVisibility(0);
        this.bindings.videoView.setHorOrVerUI(false);
        updateSeekBarStyle(false, false);
        this.handler.sendEmptyMessage(20);
        this.handler.removeMessages(21);
        this.handler.sendEmptyMessageDelayed(21, 3000L);
    }

    /**
     * show only sets seekLayout first. Each branch below then sets it again, visible for
     * horizontal and gone otherwise, so the final visibility follows horizontal2.
     */
    private void updateSeekBarStyle(boolean horizontal2, boolean show) {
        if (show) {
            this.bindings.seekLayout.setVisibility(0);
        } else {
            this.bindings.seekLayout.setVisibility(8);
        }
        if (horizontal2) {
            // The cast requires seekBar's parent to be a LinearLayout; any other parent throws
            // ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.bindings.seekBar.getLayoutParams();
            // Horizontal style: a 30 dp bar, both time labels, and a drawable thumb offset by 4
            // dp.
            layoutParams.height = DimenUtils.dpToPx(getContext(), 30.0f);
            this.bindings.seekBar.setLayoutParams(layoutParams);
            this.bindings.seekTotalTime.setVisibility(0);
            this.bindings.seekCurrentTime.setVisibility(0);
            this.bindings.seekBar.setThumb(getResources().getDrawable(R.drawable.v5_xiaoying_video_seekbar_thumb));
            this.bindings.seekBar.setThumbOffset(DimenUtils.dpToPx(getContext(), 4.0f));
            this.bindings.seekLayout.setVisibility(0);
            return;
        }
        this.bindings.seekTotalTime.setVisibility(8);
        this.bindings.seekCurrentTime.setVisibility(8);
        // Vertical style: a solid color thumb with no offset and a 2 dp bar, with the time labels
        // hidden.
        this.bindings.seekBar.setThumb(new ColorDrawable(getResources().getColor(R.color.color_ff5e13)));
        this.bindings.seekBar.setThumbOffset(0);
        this.bindings.seekLayout.setVisibility(8);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.bindings.seekBar.getLayoutParams();
        layoutParams2.height = DimenUtils.dpToPx(getContext(), 2.0f);
        this.bindings.seekBar.setLayoutParams(layoutParams2);
    }

    public final void setSeekPosWhenPrepareReady(long pos) {
        this.bindings.videoView.setSeekPosWhenPrepareReady(pos);
    }

    /**
     * EventBus delivers this on the main thread only while the view is registered. Duration comes
     * from the shared player manager, not the event, and is written only when it is positive and
     * has changed. Once the position passes 1000 ms, onItemViewed is called on every later event,
     * not just once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(VideoTimerEvent timerEvent) {
        long duration = VideoPlayerManager.getInstance(getContext()).getDuration();
        if (duration > 0 && duration != this.totalTime) {
            this.totalTime = duration;
            setTotalTime(duration);
        }
        this.currentTime = timerEvent.curPosition;
        setCurrentTime(timerEvent.curPosition);
        if (timerEvent.curPosition > 1000) {
            MissionManager.getInstance().onItemViewed(this.bindings.getVideoInfo().puid);
        }
    }

    public final void setCurrentTime(long timeMs) {
        this.bindings.seekCurrentTime.setText(ClickThrottle.formatTime(timeMs));
        if (this.totalTime > 0) {
            // Progress is in thousandths of the total, and the product stays long: 15000 ms of
            // 60000 ms gives 250.
            this.bindings.seekBar.setProgress((int) ((1000 * timeMs) / this.totalTime));
        }
    }

    public final void setTotalTime(long timeMs) {
        this.totalTime = timeMs;
        this.bindings.seekTotalTime.setText(ClickThrottle.formatTime(this.totalTime));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture detector. Its onDown returns true so the rest of the
        // gesture still reaches this view and a single tap can be confirmed.
        return this.gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops timer events for a view that is no longer shown. The guard covers views that
        // setPlaybackActive never registered.
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public FeedVideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout and attaches it to this view. Every other method dereferences
        // bindings, so it must exist before they run.
        this.bindings = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.comm_view_feed_video_item, this, true);
        // 20 shows the player controls, 21 hides them again.
        this.handler = new ForwardingHandler();
        this.handler.listener = new ForwardingHandler.MessageListener() {
            @Override
            public void onMessage(Message msg) {
                if (msg.what == 20) {
                    bindings.videoView.viewHolder.setControlsVisible(true);
                } else if (msg.what == 21 && VideoPlayerManager.getInstance(getContext()).isPlaying()) {
                    bindings.videoView.viewHolder.setControlsVisible(false);
                }
            }
        };
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Any pending hide is removed first, so the 3 s countdown starts from this tap and
                // not from an earlier one.
                handler.sendEmptyMessage(20);
                handler.removeMessages(21);
                handler.sendEmptyMessageDelayed(21, 3000L);
                return true;
            }
        });
    }
}
