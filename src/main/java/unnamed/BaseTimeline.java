package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * The multi-track timeline: the clip track on top, the music track (effectPanel) below it and the
 * effect track (popHost) at the bottom. Time runs left to right; the playhead sits in the middle
 * of the view, so the progress is the time under the middle and the horizontal scroll is
 * progress / pixelScale. Dragging scrolls, a fling keeps scrolling, two fingers zoom.
 */
public abstract class BaseTimeline extends ViewGroup implements TimelineDataSource {
    private static final String TAG = "BaseTimeline";

    /**
     * What the timeline is being used for; decides which track takes touches and selections.
     */
    public enum ClipMode {
        Clip, Clip_Cover, Music, Music_Record, Sticker
    }

    /**
     * Reports a misuse of the timeline API to the timeline listener.
     */
    public interface ErrorTip {
        void report(String message);
    }

    /**
     * Told whenever the progress changes, whoever changed it.
     */
    public interface ProgressSink {
        void onProgressChanged(long progress);
    }

    /**
     * The current zoom step, for the zoom buttons.
     */
    public static final class ZoomState {
        public int level;
    }

    // ---- time and zoom ----
    /**
     * Milliseconds per pixel. zoomRatio holds the same value.
     */
    protected float pixelScale = 20f;
    public float zoomRatio = 20f;
    protected float minZoom = 1f;
    protected float maxZoom = 200f;
    protected final ZoomState zoomState = new ZoomState();
    protected boolean scaleEnabled = true;
    protected volatile boolean isZoomAnimating;
    protected boolean needsRedraw;
    protected int baseWidth;
    protected int baseHeight;
    /**
     * Length of the whole timeline in milliseconds.
     */
    protected long totalMaxTime;
    /**
     * Time under the playhead in milliseconds.
     */
    protected long currentProgress;
    public final TimelineConfig config = new TimelineConfig();

    // ---- scrolling ----
    protected final OverScroller scroller;
    protected boolean isSeekLocked;
    public boolean scrolling;
    private VelocityTracker velocityTracker;
    private float lastTouchX;
    private float downX;
    private double pinchSpan;
    private final int touchSlop;
    protected ProgressSink progressSink = progress -> {
        if (this.controlView != null) {
            this.controlView.setTimeRange(progress, this.totalMaxTime);
        }
    };

    // ---- state and tracks ----
    protected ClipMode state = ClipMode.Clip;
    public ClipMode clipMode = ClipMode.Clip;
    public TimelineItemState.Kind touchBlock = TimelineItemState.Kind.Null;
    public final ClipState clipState;
    public final EffectPanel effectPanel;
    public final PopHost popHost;
    protected TimelineControlView controlView;
    protected StickerScrollView stickerScrollView;
    protected ThumbnailHelper thumbnailHelper = new ThumbnailHelper();
    protected TimelineMode otherApi;
    protected TimelineItem selectedItem;
    protected Typeface typeface = Typeface.DEFAULT;
    private final ResourceBitmapCache bitmapCache;

    // ---- listeners ----
    protected ClipListener2 clipListener;
    protected TimelineActionListener timelineListener;
    protected DragLocation musicListener;
    protected KeyframeMode popListener;
    protected TimelineProgressCallback progressListener;
    protected SelectListener selectListener;

    /**
     * Other names the clip track uses for itself and for error reports.
     */
    public final TimelineDataSource screenshotList = this;
    public final ErrorTip screenshotTip = this::reportError;

    public BaseTimeline(Context context) {
        super(context);
        setWillNotDraw(false);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        bitmapCache = new ResourceBitmapCache(context);
        clipState = new ClipState(this);
        effectPanel = new EffectPanel(this);
        popHost = new PopHost(this);
    }

    protected final void reportError(String message) {
        Log.e(TAG, message);
        if (timelineListener != null) {
            timelineListener.onError(message);
        }
    }

    // ---- TimelineDataSource ----
    @Override
    public final Typeface getTypeface() {
        return typeface;
    }

    @Override
    public final ClipMode getClipState() {
        return state;
    }

    @Override
    public final ThumbnailHelper getClipInfo() {
        return thumbnailHelper;
    }

    @Override
    public final ResourceBitmapCache getBitmapCache() {
        return bitmapCache;
    }

    public void setTypeFace(Typeface typeface) {
        this.typeface = typeface == null ? Typeface.DEFAULT : typeface;
        if (controlView != null) {
            controlView.setTypeFace(this.typeface);
        }
        invalidate();
    }

    // ---- state ----
    public void setState(ClipMode mode) {
        this.state = mode;
        this.clipMode = mode;
        if (controlView != null) {
            controlView.setState(mode);
        }
        requestLayout();
        invalidate();
    }

    protected void setTouchBlock(TimelineItemState.Kind kind) {
        this.touchBlock = kind;
    }

    /**
     * FIT keeps the whole timeline in view and turns off pinch zoom; the other modes allow it.
     */
    public void setScaleMode(TimelineMode.ScaleMode mode) {
        scaleEnabled = mode != TimelineMode.ScaleMode.FIT;
        if (!scaleEnabled && getWidth() > 0 && totalMaxTime > 0) {
            setZoom(Math.max(minZoom, totalMaxTime / (float) getWidth()));
        }
    }

    /**
     * Selects item (null clears) and tells the select listener.
     */
    public void selectItem(TimelineItem item, boolean fromUser) {
        TimelineItem old = selectedItem;
        if (old == item) {
            return;
        }
        selectedItem = item;
        popHost.select(old, item);
        if (selectListener != null) {
            selectListener.onSelectChanged(old, item, fromUser);
        }
        invalidate();
    }

    /**
     * Replaces the selection with item, which stands for the same thing as the old one.
     */
    public void replaceItem(TimelineItem item, boolean fromUser) {
        popHost.select(selectedItem, item);
        selectedItem = item;
        invalidate();
    }

    /**
     * The clip list changed: the total time and the layout follow it.
     */
    public void notifyClipsChanged() {
        totalMaxTime = Math.max(clipState.getTotalTime(), 0);
        config.unit = totalMaxTime;
        progressSink.onProgressChanged(currentProgress);
        popHost.popApiSource.setTotalProgress(totalMaxTime);
        effectPanel.effectView.setTotalProgress(totalMaxTime);
        dispatchScale();
        requestLayout();
        invalidate();
    }

    // ---- zoom ----
    public void setZoom(float zoom) {
        if (zoom < minZoom) {
            zoom = minZoom;
        }
        if (zoom > maxZoom) {
            zoom = maxZoom;
        }
        if (zoom == pixelScale) {
            return;
        }
        pixelScale = zoom;
        zoomRatio = zoom;
        dispatchScale();
        scrollTo((int) (currentProgress / pixelScale), getScrollY());
        requestLayout();
        invalidate();
    }

    /**
     * Two-finger zoom step: the timeline grows by span / lastSpan.
     */
    public void zoomTo(double lastSpan, double span) {
        if (!scaleEnabled || lastSpan <= 0 || span <= 0) {
            return;
        }
        setZoom((float) (pixelScale * lastSpan / span));
    }

    protected void ensureBaseSize() {
        baseWidth = getWidth();
        baseHeight = getHeight();
    }

    private void dispatchScale() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseTimelineView) {
                ((BaseTimelineView) child).setScale(pixelScale, totalMaxTime);
            }
        }
    }

    private void dispatchOffset() {
        int half = getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseTimelineView) {
                ((BaseTimelineView) child).setOffset(child.getLeft() - half - getScrollX(), currentProgress);
            }
        }
    }

    // ---- scrolling ----
    /**
     * Scroll range in pixels: the whole timeline.
     */
    public int getScrollRange() {
        return (int) (totalMaxTime / pixelScale);
    }

    /**
     * Offset of the sticker scroll view's coordinates against the timeline: where the effect track's left edge is drawn.
     */
    public float getStickerScrollViewXOffset() {
        return getWidth() / 2 + popHost.popApiSource.getOffsetX() - getScrollX();
    }

    public void setStickerScrollView(StickerScrollView view) {
        this.stickerScrollView = view;
    }

    protected void scrollToOffset(int x) {
        x = Math.max(0, Math.min(x, getScrollRange()));
        scrollTo(x, getScrollY());
        recenter();
    }

    /**
     * Brings the tracks in line with the current scroll.
     */
    protected void recenter() {
        dispatchOffset();
        invalidate();
    }

    /**
     * A drag of deltaX pixels from a child view, in timeline coordinates.
     */
    public void updateScroll(int deltaX, int scrollX, int scrollY, int scrollRange, int overScroll) {
        onScrollStart();
        int x = Math.max(0, Math.min(scrollX + deltaX, scrollRange));
        scrollTo(x, scrollY);
        onUserScroll();
    }

    public void flingBy(int velocityX) {
        scroller.fling(getScrollX(), getScrollY(), velocityX, 0, 0, getScrollRange(), 0, 0);
        postInvalidateOnAnimation();
    }

    public void onScrollStart() {
        scrolling = true;
        if (timelineListener != null) {
            timelineListener.onTimelineTouch();
        }
    }

    /**
     * The finger left the timeline without dragging: a click on empty space.
     */
    public void onTouchUp() {
        scrolling = false;
        if (timelineListener != null) {
            timelineListener.onOutsideClick();
        }
    }

    private void onUserScroll() {
        long progress = (long) (getScrollX() * pixelScale);
        if (progress != currentProgress) {
            currentProgress = progress;
            progressSink.onProgressChanged(progress);
            if (progressListener != null) {
                progressListener.onProgressChanged(progress, true);
            }
        }
        recenter();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            onUserScroll();
            postInvalidateOnAnimation();
        } else if (scrolling && !isZoomAnimating && velocityTracker == null) {
            scrolling = false;
        }
    }

    /**
     * Scrolls to the start of clip, optionally telling the progress listener.
     */
    public void seekToClip(ClipBean clip, boolean notify) {
        if (clip == null) {
            return;
        }
        currentProgress = clip.startTime;
        progressSink.onProgressChanged(currentProgress);
        scrollToOffset((int) (clip.startTime / pixelScale));
        if (notify && progressListener != null) {
            progressListener.onProgressChanged(currentProgress, true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchBlock == TimelineItemState.Kind.Block) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastTouchX = ev.getX();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() > 1) {
                    pinchSpan = Math.abs(ev.getX(0) - ev.getX(1));
                    if (progressListener != null) {
                        progressListener.onScaleStart();
                    }
                    return true;
                }
                return Math.abs(ev.getX() - downX) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchBlock == TimelineItemState.Kind.Block) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = lastTouchX = event.getX();
                onScrollStart();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    pinchSpan = Math.abs(event.getX(0) - event.getX(1));
                    if (progressListener != null) {
                        progressListener.onScaleStart();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    double span = Math.abs(event.getX(0) - event.getX(1));
                    zoomTo(pinchSpan, span);
                    pinchSpan = span;
                } else {
                    int dx = (int) (lastTouchX - event.getX());
                    lastTouchX -= dx;
                    updateScroll(dx, getScrollX(), getScrollY(), getScrollRange(), 0);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2 && progressListener != null) {
                    progressListener.onScaleEnd();
                }
                lastTouchX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getXVelocity();
                if (Math.abs(event.getX() - downX) <= touchSlop) {
                    onTouchUp();
                } else if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    flingBy(-velocity);
                }
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleTracker();
                scrolling = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    // ---- layout ----
    /**
     * Height of the clip track in pixels.
     */
    protected final int clipTrackHeight() {
        return (int) DisplayUtils3.dpToPx(getContext(), 68);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseTimelineView) {
                BaseTimelineView view = (BaseTimelineView) child;
                child.measure(MeasureSpec.makeMeasureSpec((int) view.getHopeWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int) view.getHopeHeight(), MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : clipTrackHeight() + effectPanel.getHeight() + popHost.getHeight()
                + (int) DisplayUtils3.dpToPx(getContext(), 24);
        // Wrapped in a room (the editor's), it takes at most half of it and leaves the board below the rest;
        // what is cut is the music and effect tracks' room below their first rows.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec) / 2);
        }
        setMeasuredDimension(width, height);
        if (baseWidth == 0) {
            ensureBaseSize();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int half = (r - l) / 2;
        int top = (int) DisplayUtils3.dpToPx(getContext(), 12);
        clipState.layout(half, top);
        int musicTop = top + clipTrackHeight() + (int) DisplayUtils3.dpToPx(getContext(), 6);
        // in a cut room, while the effect track is in use, the music track gives up its room below its first row and mute
        // switch and the effect track keeps its own height
        int popTop = musicTop + effectPanel.getHeight();
        if (state == ClipMode.Sticker) {
            popTop = Math.max(musicTop + effectPanel.muteAllView.getMeasuredHeight(), Math.min(popTop, b - t - popHost.getHeight()));
        }
        effectPanel.layout(half, musicTop, popTop - musicTop);
        popHost.layout(half + popHost.popApiSource.getOffsetX(), popTop);
        scrollTo((int) (currentProgress / pixelScale), getScrollY());
        dispatchOffset();
    }

    /**
     * Children that are not timeline item views, kept for subclasses that add their own.
     */
    protected final List<View> otherChildren() {
        List<View> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof BaseTimelineView)) {
                list.add(getChildAt(i));
            }
        }
        return list;
    }
}
