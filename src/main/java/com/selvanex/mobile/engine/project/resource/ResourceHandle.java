/*
 * Runs a project's player as a clock-driven position. play starts a tick on the main-thread
 * handler that advances the position over the play range and stops at its end, while seeks, pauses
 * and post-edit refreshes change the same position. Every change goes out through send, sendRect
 * or sendDuration to one listener registry that every alias getter shares, and its register
 * override replays the last length and picture area to listeners that come late. showClip links a
 * clip workspace's player so the preview's play calls go to it until its release unlinks it, and
 * bindPlayer ties the picture area to a view's layout.
 */
package com.selvanex.mobile.engine.project.resource;

import teldedex.engine.QEngine;
import teldedex.engine.storyboard.QStoryboard;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.project.handle.Theme;
import com.selvanex.mobile.engine.project.listener.PlayerErrorListener;
import com.selvanex.mobile.engine.project.listener.SizeChangeListener;
import com.selvanex.mobile.engine.project.observer.RectObserver;
import com.selvanex.mobile.engine.project.observer.ViewportListener;
import com.selvanex.mobile.engine.project.play.PlayListener;
import com.selvanex.mobile.engine.project.playback.TotalProgressListener;
import com.selvanex.mobile.engine.project.player.DisplaySizeObserver;
import com.selvanex.mobile.engine.project.player.ListenerRegistry;
import com.selvanex.mobile.engine.project.player.PlayStateObserver;
import com.selvanex.mobile.engine.project.player.PlayerApi;
import com.selvanex.mobile.engine.project.player.ResourceListener;
import com.selvanex.mobile.engine.project.resource.clip.ClipEventObserver;
import com.selvanex.mobile.engine.project.timeline.TimelineHandle;
import com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;

/**
 * The player of a project and everything that listens to it. The engine draws nothing, so playing
 * moves the position with the clock over the play range; every change is sent to the listeners
 * on the main thread. Also the picture area in the bound view and the selected clip.
 */
public class ResourceHandle implements com.selvanex.mobile.engine.project.player.ResourceHandle,
        com.selvanex.mobile.engine.project.playback.ResourceHandle,
        com.selvanex.mobile.engine.project.handle.ResourceHandle,
        com.selvanex.mobile.engine.project.seek.ResourceHandle,
        com.selvanex.mobile.engine.project.player.ResourceHandle.PlayerControl,
        com.selvanex.mobile.engine.project.player.control.PlayerController,
        com.selvanex.mobile.engine.project.observer.player.PlayerController,
        com.selvanex.mobile.engine.project.player.control.PlayControl {

    /** The selected clip of the timeline. */
    public class Selection {
        /**
         * -1 means no clip is selected; hasSelection tests for a non-negative index.
         */
        private int currentIndex = -1;

        public enum SelectSource {
            CLIP_BOARD, CLIP_CLICK
        }

        /**
         * Stores the index and tells every resource-package ResourceListener among the enclosing
         * player's listeners, passing the timeline track type. It notifies even when the index is
         * unchanged, and select(-1, …) clears the selection while still notifying.
         */
        public void select(int index, SelectSource source) {
            currentIndex = index;
            for (Object l : listeners.snapshot()) {
                if (l instanceof com.selvanex.mobile.engine.project.resource.ResourceListener) {
                    ((com.selvanex.mobile.engine.project.resource.ResourceListener) l).onResourceSelected(index,
                            com.selvanex.mobile.engine.project.resource.category.track.TrackType.TIME_LINE);
                }
            }
        }

        public int getCurrentIndex() {
            return currentIndex;
        }

        public boolean hasSelection() {
            return currentIndex >= 0;
        }
    }

    /**
     * Delay between ticks in milliseconds; the position still advances by the real time elapsed,
     * so a late tick does not slow playback.
     */
    private static final long TICK_MS = 40;
    private final EngineHost host;
    private final TimelineHandle timeline;
    /**
     * The one registry behind every listener getter. Each send method walks listeners.snapshot()
     * and picks listeners by the interfaces they implement, so one object can receive several
     * kinds of events.
     */
    private final ListenerRegistry<Object> listeners = new ListenerRegistry<Object>() {
        @Override
        public void register(Object listener) {
            super.register(listener);
            // a length listener that comes after the length was sent (the preview's progress strip) is told it at once
            if (listener instanceof TotalProgressListener && lastDuration >= 0) {
                ((TotalProgressListener) listener).onTotalProgressChanged(lastDuration);
            }
            // so is a picture area listener (the preview's, registered once the project is ready) of the area found before it came
            if (listener instanceof DisplaySizeObserver && !pictureRect.isEmpty()) {
                ((DisplaySizeObserver) listener).onSizeChanged(new Rect(pictureRect));
            }
        }
    };
    private final Selection selection = new Selection();
    /**
     * Must stay declared after selection: field initializers run in source order, so otherwise
     * clipEvents would be given a null selection.
     */
    private final ClipEventObserver clipEvents = new ClipEventObserver(selection);
    /**
     * Bound to the main looper, so ticks, refresh blocks and events sent from other threads all
     * run there in the order they were posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until bindPlayer and again after release; while it is null, the surface size falls back
     * to the stream size.
     */
    private PlayerApi display;
    /** While a clip workspace made from this project is open: its player, which the preview's play button plays instead. */
    private ResourceHandle clipPlayer;
    /** Of a clip workspace's player: the project's player whose preview shows it (its play state, on the play button). */
    private ResourceHandle shownIn;
    private PlayerErrorListener errorListener;
    /**
     * True from play until a pause, stop, release or the tick reaching the range end; tick checks
     * it before each step.
     */
    private boolean playing;
    /**
     * Playhead in milliseconds, kept within 0..duration by seekTo; every position getter returns
     * it.
     */
    private int position;
    private int lastPlayPosition;
    private int rangeStart;
    /**
     * A negative length means the range runs to the end of the storyboard; rangeEnd resolves it.
     */
    private int rangeLength = -1;
    private int volume = 100;
    /**
     * -1 until refresh first sends a length, so register replays nothing before then; an empty
     * storyboard's 0 still counts as sent.
     */
    private int lastDuration = -1;
    /**
     * Uptime of the last tick or of play; the next tick adds the time elapsed since then to
     * position.
     */
    private long tickAt;
    /**
     * Empty until updatePictureRect places the picture; register and getPictureRect hand out
     * copies.
     */
    private Rect pictureRect = new Rect();
    /**
     * Added to the bound view by bindPlayer and removed by release; each layout of the view
     * recomputes the picture area, which is sent only if it changed.
     */
    private final View.OnLayoutChangeListener relayout = (v, l, t, r, b, oldL, oldT, oldR, oldB) -> updatePictureRect();
    private String selectedGroup;
    private String editingGroup;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick still queued once playing is false does nothing and is not posted again.
            if (!playing) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // Adds the real elapsed time: with tickAt 1000, now 1047 and position 2000, position
            // becomes 2047.
            position += (int) (now - tickAt);
            tickAt = now;
            // The range end is read on every tick, so a shorter storyboard or a new play range
            // takes effect on the next tick.
            int end = rangeEnd();
            // Overshoot is clamped: with range end 5000 and position 5030, STOPPED is sent at
            // 5000, playing turns false and nothing is reposted, which ends the tick chain.
            if (position >= end) {
                position = end;
                playing = false;
                send(PlayListener.STOPPED, position, null);
                return;
            }
            // Only a tick that has not reached the end reports PROGRESS and schedules the next
            // one.
            send(PlayListener.PROGRESS, position, null);
            handler.postDelayed(this, TICK_MS);
        }
    };

    /**
     * Starts paused at position 0 with an open play range; the storyboard is fetched from host
     * whenever it is needed rather than held here.
     */
    public ResourceHandle(EngineHost host, TimelineHandle timeline) {
        this.host = host;
        this.timeline = timeline;
    }

    // ---- events ------------------------------------------------------------------------------

    private void send(int state, int pos, Object source) {
        // state, pos and source are captured when send is called, but shownIn and the listener set
        // are read when the block runs.
        Runnable r = () -> {
            for (Object l : listeners.snapshot()) {
                if (l instanceof PlayListener) {
                    ((PlayListener) l).onPlayerEvent(state, pos, source);
                }
            }
            // a clip workspace's play state shows on its project's preview
            ResourceHandle preview = shownIn;
            for (Object l : preview == null ? java.util.Collections.emptyList() : preview.listeners.snapshot()) {
                if (l instanceof PlayStateObserver) {
                    ((PlayStateObserver) l).onPlayerEvent(state, pos, source);
                }
            }
        };
        // On the main thread, listeners hear the event before send returns; from another thread it
        // is posted, so it arrives later and after any block posted earlier.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    /**
     * Each listener gets its own Rect copy for each interface it implements, so a listener that
     * changes the rect affects neither the others nor pictureRect; one implementing two of these
     * interfaces is told twice.
     */
    private void sendRect(Rect rect) {
        Runnable r = () -> {
            for (Object l : listeners.snapshot()) {
                if (l instanceof SizeChangeListener) {
                    ((SizeChangeListener) l).onSizeChanged(new Rect(rect));
                }
                if (l instanceof DisplaySizeObserver) {
                    ((DisplaySizeObserver) l).onSizeChanged(new Rect(rect));
                }
                if (l instanceof ViewportListener) {
                    ((ViewportListener) l).onViewportChanged(new Rect(rect));
                }
                if (l instanceof RectObserver) {
                    ((RectObserver) l).onRectChanged(new Rect(rect));
                }
                if (l instanceof Theme) {
                    ((Theme) l).onPreviewRectChanged(new Rect(rect));
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    /**
     * Runs on the caller's thread, unlike send; its only caller here is refresh's posted block,
     * which runs on the main thread.
     */
    private void sendDuration(int duration) {
        for (Object l : listeners.snapshot()) {
            if (l instanceof TotalProgressListener) {
                ((TotalProgressListener) l).onTotalProgressChanged(duration);
            }
        }
    }

    /** After an operation: length and picture may have changed; seek where the operation asks. */
    public void refresh(PlayerAdapter.EventType event) {
        // Posted even from the main thread, so the refresh happens after the current call returns
        // and after any work posted earlier.
        handler.post(() -> {
            int duration = getDuration();
            // Length listeners hear only changes; the first refresh always sends, since
            // lastDuration starts at -1.
            if (duration != lastDuration) {
                lastDuration = duration;
                sendDuration(duration);
            }
            // A null event or a negative seek time means no seek was asked for, and then only a
            // position past the new end is pulled back. Example: position 12000, duration 8000 and
            // a null event give seekTo(8000), a SEEK at 8000 followed by READY at 8000.
            int seek = event == null ? -1 : event.getSeekTime();
            if (seek >= 0) {
                seekTo(seek);
            } else if (position > duration) {
                seekTo(duration);
            }
            // The picture area is recomputed after the seek, since an edit may have changed the
            // stream size.
            updatePictureRect();
            // READY goes out only for a plain refresh, a rebuild or a reopen; other refresh types
            // reach listeners only through the SEEK and the length change.
            if (event == null || event.getRefreshType() == PlayerAdapter.RefreshType.TYPE_REBUILD
                    || event.getRefreshType() == PlayerAdapter.RefreshType.TYPE_REOPEN) {
                send(PlayListener.READY, position, null);
            }
        });
    }

    public void refresh() {
        refresh(null);
    }

    /** Refreshes and seeks to position; play starts playing from there. */
    public void refresh(int position, Object reason, boolean play) {
        // Setting the event's seek time makes refresh seek to position.
        PlayerAdapter.EventType event = new PlayerAdapter.EventType();
        event.seekTime = position;
        refresh(event);
        // play is posted after refresh posted its block, so by handler order it runs once the seek
        // has set the position.
        if (play) {
            handler.post(this::play);
        }
    }

    // ---- registries ----------------------------------------------------------------------------

    public ListenerRegistry<Object> getListeners() {
        return listeners;
    }

    /**
     * Unchecked cast of the shared registry: registering through it adds to the same set that
     * every other getter sees, and what it holds is not limited to ResourceListener.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ListenerRegistry<ResourceListener> getListenerRegistry() {
        return (ListenerRegistry) listeners;
    }

    /**
     * Each getter from here to getViewportObservable returns the same registry; the name chooses
     * nothing, and each listener gets the events of the interfaces it implements.
     */
    public ListenerRegistry<Object> getChangeObservable() { return listeners; }

    public ListenerRegistry<Object> getLayerManager() { return listeners; }

    public ListenerRegistry<Object> getListenerHub() { return listeners; }

    public ListenerRegistry<Object> getListenerManager() { return listeners; }

    public ListenerRegistry<Object> getObserverApi() { return listeners; }

    public ListenerRegistry<Object> getPlayStateObservers() { return listeners; }

    public ListenerRegistry<Object> getPlayStateObservable() { return listeners; }

    public ListenerRegistry<Object> getPlayerEvents() { return listeners; }

    public ListenerRegistry<Object> getPlayerListeners() { return listeners; }

    public ListenerRegistry<Object> getPlayerObservable() { return listeners; }

    public ListenerRegistry<Object> getPlayerObserver() { return listeners; }

    public ListenerRegistry<Object> getPlayerObservers() { return listeners; }

    public ListenerRegistry<Object> getPositionRegistry() { return listeners; }

    public ListenerRegistry<Object> getProgressObservable() { return listeners; }

    public ListenerRegistry<Object> getRectObservers() { return listeners; }

    public ListenerRegistry<Object> getSizeObservers() { return listeners; }

    public ListenerRegistry<Object> getStoryboardObserver() { return listeners; }

    public ListenerRegistry<Object> getTotalProgressRegistry() { return listeners; }

    public ListenerRegistry<Object> getDisplayObserver() { return listeners; }

    public ListenerRegistry<Object> getViewportObservable() { return listeners; }

    /**
     * Returns the player itself, as getSeekController and the player getters below do; they differ
     * only in name.
     */
    public ResourceHandle getPlayStateApi() {
        return this;
    }

    /**
     * Removes the listener from the shared registry, so it stops getting every kind of event, not
     * only play events.
     */
    public void removePlayListener(Object listener) {
        listeners.unregister(listener);
    }

    public Selection getSelection() {
        return selection;
    }

    public Selection getSelectionApi() {
        return selection;
    }

    public ResourceHandle getSeekController() {
        return this;
    }

    /** Listeners of the effect tracks. */
    public void addTrackListener(Object listener) {
        listeners.register(listener);
    }

    /** The effect group shown selected, and the one being edited. */
    public void setSelectedGroup(String group) {
        selectedGroup = group;
    }

    public void setEditingGroup(String group) {
        editingGroup = group;
    }

    public String getSelectedGroup() {
        return selectedGroup;
    }

    public String getEditingGroup() {
        return editingGroup;
    }

    public ClipEventObserver getClipEvents() {
        return clipEvents;
    }

    // ---- the player, under all its names ---------------------------------------------------

    @Override
    public ResourceHandle getPlayer() { return this; }

    @Override
    public ResourceHandle getPlayback() { return this; }

    public ResourceHandle getPlayerApi() { return this; }

    public ResourceHandle getPlayerControl() { return this; }

    public ResourceHandle getPlayerController() { return this; }

    public ResourceHandle getPlayerHandle() { return this; }

    public ResourceHandle getPlayerState() { return this; }

    public ResourceHandle getState() { return this; }

    public ResourceHandle getDisplayControl() { return this; }

    public TimelineHandle getTimeline() {
        return timeline;
    }

    /**
     * Read from host on every call, so the player follows whatever storyboard host holds; the
     * methods below treat null as no storyboard.
     */
    public QStoryboard getStoryboard() {
        return host.getStoryboard();
    }

    public QEngine getEngine() {
        QStoryboard sb = getStoryboard();
        return sb == null ? null : sb.getEngine();
    }

    /**
     * 0 when there is no storyboard, which also blocks play and makes seekTo pin the position to
     * 0.
     */
    public int getDuration() {
        QStoryboard sb = getStoryboard();
        return sb == null ? 0 : sb.getDuration();
    }

    private int rangeEnd() {
        int duration = getDuration();
        // Example: with duration 10000 and start 2000, length 3000 gives 5000, length 9000 gives
        // 10000 and length -1 gives 10000.
        return rangeLength < 0 ? duration : Math.min(duration, rangeStart + rangeLength);
    }

    // ---- playing -------------------------------------------------------------------------------

    @Override
    public void play() {
        // Already playing, or nothing to play: no event is sent, and a second play never starts a
        // second tick chain.
        if (playing || getDuration() == 0) {
            return;
        }
        // Playing restarts from rangeStart when the playhead is at or past the range end or before
        // its start: with range 2000..5000 and position 5000, play starts at 2000.
        if (position >= rangeEnd() || position < rangeStart) {
            position = rangeStart;
        }
        playing = true;
        // tickAt is set before the first tick, so the first step measures from now and not from an
        // earlier play.
        tickAt = SystemClock.uptimeMillis();
        send(PlayListener.PLAYING, position, null);
        // The first tick comes TICK_MS later; PLAYING has already gone out with the start
        // position.
        handler.postDelayed(tick, TICK_MS);
    }

    /**
     * With no clip open, seeks to at, clamped to 0..duration, and plays; play then moves the
     * position to rangeStart if at lies outside the play range.
     */
    public void play(int at, Object source, boolean fromStart) {
        // the preview's touch area over its play button: the open clip workspace plays from its own time
        if (clipPlayer != null) {
            clipPlayer.play();
            return;
        }
        seekTo(at, source);
        play();
    }

    public void start() {
        play();
    }

    /**
     * Matches the check in play: a storyboard of length 0, or none, cannot be played.
     */
    public boolean canPlay() {
        return getDuration() > 0;
    }

    @Override
    public void pause() {
        // the timeline's touch pauses the open clip workspace's player too, as the preview plays that
        if (clipPlayer != null) {
            clipPlayer.pause();
        }
        // The tick is removed even when not playing, but PAUSED and lastPlayPosition change only
        // on a real pause, so pausing twice sends one PAUSED.
        handler.removeCallbacks(tick);
        if (playing) {
            playing = false;
            lastPlayPosition = position;
            send(PlayListener.PAUSED, position, null);
        }
    }

    /**
     * Unlike pause, sends STOPPED even when not playing, keeps the position where it is, leaves
     * lastPlayPosition alone and does not reach a clip workspace's player.
     */
    public void stopPlayback() {
        handler.removeCallbacks(tick);
        playing = false;
        send(PlayListener.STOPPED, position, null);
    }

    public void togglePlay() {
        if (playing) {
            pause();
        } else {
            play();
        }
    }

    /**
     * The preview's play button toggles the open clip workspace's player if there is one,
     * otherwise this one.
     */
    public void togglePlayback() {
        (clipPlayer != null ? clipPlayer : this).togglePlay();
    }

    /** A clip workspace made from this project is open: the preview plays and shows clip's player until that is released. */
    public void showClip(ResourceHandle clip) {
        // Links both ways: play, pause and togglePlayback calls on this player go to clip, and
        // clip's events also reach this player's PlayStateObservers, until clip's release unlinks
        // them.
        clipPlayer = clip;
        clip.shownIn = this;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int at) {
        seekTo(at, null);
    }

    @Override
    public void seekTo(int at, Object source) {
        // Clamped to the storyboard, not to the play range: with duration 8000, 9500 becomes 8000
        // and -10 becomes 0. Playing goes on from the new place, since the next tick adds the
        // elapsed time to it.
        position = Math.max(0, Math.min(at, getDuration()));
        send(PlayListener.SEEK, position, source);
    }

    public void seekTo(int at, Object source, boolean pause) {
        // Pausing first means listeners get PAUSED at the old position and then SEEK at the new
        // one.
        if (pause) {
            pause();
        }
        seekTo(at, source);
    }

    @Override
    public void seek(int at, Object source) {
        seekTo(at, source);
    }

    public void seek(int at, Object source, boolean pause) {
        seekTo(at, source, pause);
    }

    public void seekToPosition(int at, Object source) {
        seekTo(at, source);
    }

    public void setPosition(int at, Object source) {
        seekTo(at, source);
    }

    @Override
    public void setPlayRange(int start, int length) {
        // A negative start counts as 0; a negative length leaves the range open to the end.
        rangeStart = Math.max(0, start);
        rangeLength = length;
        // No event is sent: with range start 3000 and length 2000, position 6000 moves to 3000
        // silently, and listeners see it at the next tick or seek.
        if (position < rangeStart || position > rangeEnd()) {
            position = rangeStart;
        }
    }

    public VeRange getPlayRange() {
        // The length is resolved through rangeEnd: start 2000 with an open range on a 10000
        // storyboard gives (2000, 8000).
        return new VeRange(rangeStart, rangeEnd() - rangeStart);
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }

    public void setLastPlayPosition(int at) {
        lastPlayPosition = at;
    }

    public int getLastPosition() {
        return lastPlayPosition;
    }

    /** Keeps the position to return to when the editor comes back. */
    public void savePosition(int at) {
        setLastPlayPosition(at);
    }

    /** Redraws the frame at the given time, without playing. */
    public void refreshDisplay(int at) {
        // Goes through refresh, so the work is posted, a SEEK to at is sent and the picture area
        // is recomputed.
        refresh(at, null, false);
    }

    /** The storyboard the player shows. */
    public QStoryboard getEngineData() {
        return getStoryboard();
    }

    @Override
    public int getCurrentTime() { return position; }

    public int getCurrentPosition() { return position; }

    public int getPlayheadPosition() { return position; }

    public int getPlayPosition() { return position; }

    public int getPosition() { return position; }

    public int getCurrentProgress() { return position; }

    public int getSeekPosition() { return position; }

    public int getCurrentFrame() { return position; }

    @Override
    public int getCurrentPlayerTime() { return position; }

    @Override
    public int getPlayerCurrentTime() { return position; }

    @Override
    public int getRealPlayerTime() { return position; }

    public void setErrorListener(PlayerErrorListener listener) {
        errorListener = listener;
    }

    // ---- the view and the picture ----------------------------------------------------------

    /** Shows the project in display; its size decides the picture area. */
    public void bindPlayer(PlayerApi display, int mode) {
        // Finds the picture area at once, from the view's size or, if the view is not laid out
        // yet, from the stream size.
        this.display = display;
        updatePictureRect();
        // a project loaded before the view was laid out has its picture area found again once the view has its size
        if (display instanceof View) {
            ((View) display).addOnLayoutChangeListener(relayout);
        }
    }

    public VeMSize getStreamSize() {
        return StoryboardInfoUtil.getStreamSize(getStoryboard());
    }

    /** Size of the bound view; the stream size while no view is bound. */
    public VeMSize getSurfaceSize() {
        // A width of 0 means the view has not been laid out yet, and the stream size stands in
        // until it is.
        if (display instanceof View && ((View) display).getWidth() > 0) {
            return new VeMSize(((View) display).getWidth(), ((View) display).getHeight());
        }
        return getStreamSize();
    }

    /** The stream size fitted into the view. */
    public VeMSize getDisplaySize(VeMSize streamSize) {
        VeMSize surface = getSurfaceSize();
        // Without a usable stream size, the whole surface counts as the picture.
        if (streamSize == null || surface == null || streamSize.width <= 0 || streamSize.height <= 0) {
            return surface;
        }
        // Fits inside the surface: surface 1080x1920 and stream 1920x1080 give scale min(0.5625,
        // 1.78) = 0.5625 and a picture of 1080x608 after rounding.
        float scale = Math.min(surface.width / (float) streamSize.width, surface.height / (float) streamSize.height);
        return new VeMSize(Math.round(streamSize.width * scale), Math.round(streamSize.height * scale));
    }

    public VeMSize getDisplaySize() {
        return getDisplaySize(getStreamSize());
    }

    /**
     * A square stream is neither landscape nor portrait.
     */
    public boolean isLandscape() {
        VeMSize s = getStreamSize();
        return s != null && s.width > s.height;
    }

    public boolean isPortrait() {
        VeMSize s = getStreamSize();
        return s != null && s.height > s.width;
    }

    /** The picture fills the view's width or height. */
    public boolean isFullScreen() {
        VeMSize surface = getSurfaceSize();
        VeMSize shown = getDisplaySize();
        return surface != null && shown != null && (surface.width == shown.width || surface.height == shown.height);
    }

    private void updatePictureRect() {
        VeMSize surface = getSurfaceSize();
        VeMSize shown = getDisplaySize();
        // an empty storyboard has no stream size yet: there is no picture to place
        if (surface == null || shown == null || getStreamSize() == null) {
            return;
        }
        // Centres the picture: surface 1080x1920 and shown size 1080x608 give left 0 and top 656,
        // so the rect is (0, 656, 1080, 1264).
        int left = (surface.width - shown.width) / 2;
        int top = (surface.height - shown.height) / 2;
        Rect rect = new Rect(left, top, left + shown.width, top + shown.height);
        // Listeners hear only a changed area; repeated layouts at the same size send nothing.
        if (!rect.equals(pictureRect)) {
            pictureRect = rect;
            sendRect(rect);
        }
    }

    /**
     * A copy, so callers cannot change the stored area.
     */
    public Rect getPictureRect() {
        return new Rect(pictureRect);
    }

    public void release() {
        // pause runs while shownIn is still set, so a PAUSED sent on the main thread also reaches
        // the preview's PlayStateObservers.
        if (shownIn != null) {
            // a clip workspace's board closes: the preview plays its project again
            pause();
            // Unlinked only if the preview still points at this player, so releasing an older clip
            // leaves a newer one shown.
            if (shownIn.clipPlayer == this) {
                shownIn.clipPlayer = null;
            }
            shownIn = null;
        }
        handler.removeCallbacks(tick);
        playing = false;
        // Listeners are cleared after the pause above has sent its event.
        listeners.clear();
        if (display instanceof View) {
            ((View) display).removeOnLayoutChangeListener(relayout);
        }
        // With display null, the size methods fall back to the stream size.
        display = null;
    }
}
