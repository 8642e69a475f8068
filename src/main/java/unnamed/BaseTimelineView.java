package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Base of the views that sit on the timeline: a clip, an audio bar, a marker and so on. The
 * timeline tells each view its time scale (milliseconds per pixel) and how far it is scrolled; the
 * view works out the size it wants (hopeWidth x hopeHeight) from its content and redraws itself.
 *
 * <p>The subclasses came to use several names for the same hooks and values. The timeline drives
 * every view through {@link #setScale} and {@link #setOffset}, which call each hook name once, and
 * the size getters fall through from one name to the next, so a subclass may override whichever
 * name it uses.
 */
public abstract class BaseTimelineView extends ViewGroup {
    /**
     * The timeline that owns this view.
     */
    protected TimelineDataSource timeLineContext;

    /**
     * Milliseconds of timeline per pixel. modifyBgmLayout, exportButton and duration hold the same value.
     */
    public float timeScale = 1f;
    public float duration = 1f;
    public float modifyBgmLayout = 1f;
    public float exportButton = 1f;
    /**
     * Total time of the timeline in milliseconds.
     */
    public long totalTime;

    /**
     * Size the view asks for. templateIssueType and courseIssueType hold the width, ttid and
     * viewHeight the height.
     */
    public float hopeWidth;
    public float hopeHeight;
    public float templateIssueType;
    public float courseIssueType;
    public float ttid;
    public float viewHeight;

    /**
     * Distance in pixels from this view's left edge to the playhead, negative once the view starts
     * left of it. scrollOffset and leftOffset hold the same value.
     */
    public float offsetX;
    public float scrollOffset;
    public float leftOffset;
    /**
     * Timeline time at the playhead, in milliseconds.
     */
    public long currentTime;
    /**
     * Width in pixels of the slices a long view is drawn in (half a screen); segmentWidth and
     * defaultBgm hold the same value.
     */
    /**
     * Width in pixels of the timeline that holds this view; width holds the same value.
     */
    protected float parentWidth;
    protected float width;
    public float segmentWidth;
    public float defaultBgm;

    public BaseTimelineView(Context context, TimelineDataSource dataSource) {
        super(context);
        this.timeLineContext = dataSource;
        setWillNotDraw(false);
        segmentWidth = defaultBgm = DisplayUtils3.getScreenWidth(context) / 2f;
    }

    /**
     * A data source for a view that needs only a typeface from its owner.
     */
    public static TimelineDataSource dataSourceOf(TypefaceProvider typefaceProvider) {
        return new TimelineDataSource() {
            @Override
            public android.graphics.Typeface getTypeface() {
                return typefaceProvider == null ? null : typefaceProvider.getTypeface();
            }

            @Override
            public BaseTimeline.ClipMode getClipState() {
                return BaseTimeline.ClipMode.Clip;
            }

            @Override
            public ThumbnailHelper getClipInfo() {
                return null;
            }

            @Override
            public ResourceBitmapCache getBitmapCache() {
                return null;
            }
        };
    }

    /**
     * Width in pixels of the timeline that holds this view.
     */
    public void setParentWidth(float width) {
        parentWidth = this.width = width;
    }

    public TimelineDataSource getTimeline() {
        return timeLineContext;
    }

    public float getHopeWidth() {
        return hopeWidth;
    }

    public float getHopeHeight() {
        return hopeHeight;
    }

    // Width and height the content needs. Each name falls through to the next.
    public float getDefaultWidth() {
        return computeWidth();
    }

    public float computeWidth() {
        return getItemWidth();
    }

    public float getItemWidth() {
        return getContentWidth();
    }

    public float getContentWidth() {
        return getCurrentWidth();
    }

    public float getCurrentWidth() {
        return getDisplayWidth();
    }

    public float getDisplayWidth() {
        return 0;
    }

    public float getDefaultHeight() {
        return computeHeight();
    }

    public float computeHeight() {
        return getItemHeight();
    }

    public float getItemHeight() {
        return getContentHeight();
    }

    public float getContentHeight() {
        return getViewHeight();
    }

    public float getViewHeight() {
        return getClipHeight();
    }

    public float getClipHeight() {
        return 0;
    }

    /**
     * Works out the wanted size again from the content and asks for a new layout.
     */
    public void resetBounds() {
        hopeWidth = getDefaultWidth();
        hopeHeight = getDefaultHeight();
        templateIssueType = courseIssueType = hopeWidth;
        ttid = viewHeight = hopeHeight;
        prepareLayout();
        updateLayout();
        requestLayout();
    }

    public void prepareLayout() {
    }

    public void updateLayout() {
    }

    /**
     * The timeline's scale or total time changed.
     */
    public final void setScale(float scale, long total) {
        timeScale = modifyBgmLayout = exportButton = duration = scale;
        totalTime = total;
        updateTime(scale, total);
        refreshTime(scale, total);
        onZoom(scale, total);
        onZoomChanged(scale, total);
        onScaleChanged(scale, total);
        onTimeChanged(scale, total);
        animate(scale, total);
        resetBounds();
    }

    public void updateTime(float scale, long total) {
    }

    public void refreshTime(float scale, long total) {
    }

    public void onZoom(float scale, long total) {
    }

    public void onZoomChanged(float scale, long total) {
    }

    public void onScaleChanged(float scale, long total) {
    }

    public void onTimeChanged(float scale, long total) {
    }

    public void animate(float scale, long total) {
    }

    /**
     * The timeline scrolled: offset is this view's left edge to the playhead in pixels, time is the
     * playhead time.
     */
    public final void setOffset(float offset, long time) {
        offsetX = scrollOffset = leftOffset = offset;
        currentTime = time;
        onScroll(offset, time);
        onScrollChanged(offset, time);
        onOffsetChanged(offset, time);
        onProgress(offset, time);
        onProgressChanged(offset, time);
        scrollBy(offset, time);
    }

    public void onScroll(float offset, long time) {
    }

    public void onScrollChanged(float offset, long time) {
    }

    public void onOffsetChanged(float offset, long time) {
    }

    public void onProgress(float offset, long time) {
    }

    public void onProgressChanged(float offset, long time) {
    }

    public void scrollBy(float offset, long time) {
    }

    /**
     * The view leaves the timeline.
     */
    public void release() {
        onRelease();
    }

    public void onRelease() {
    }

    public void reset() {
        onReset();
    }

    public void onReset() {
        resetBounds();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
