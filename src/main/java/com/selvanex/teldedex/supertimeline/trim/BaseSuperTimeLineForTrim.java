/*
 * A horizontally scrolling timeline that shows one clip for trimming. bindClip sets the zoom (time
 * units per pixel) from the clip's width and hands the clip to ClipManager, which keeps a single
 * TimelineClipView child and lays it out at sidePadding and topOffset. Measure, layout, size and
 * zoom changes are passed on to that child. The scroll offset times zoom gives the current time,
 * reported to playbackListener while moving and to trimListener on each update and when scrolling
 * stops. resourceProvider gives the child the shared caches and typeface.
 */
package com.selvanex.teldedex.supertimeline.trim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.util.AttributeSet;

import unnamed.BaseScrollTimeLine;
import unnamed.BaseTimeline;
import unnamed.ResourceBitmapCache;
import unnamed.DensityUtils;
import unnamed.ClipBean;
import unnamed.TimelinePreconditions;
import unnamed.TimelineProgressCallback;
import unnamed.ThumbnailHelper;
import unnamed.TimelineClipView;
import unnamed.TimelineDataSource;
import unnamed.TimelineActionListener;
import unnamed.TrimTimeLineListener;

public class BaseSuperTimeLineForTrim extends BaseScrollTimeLine {
    protected long currentTime;
    protected TimelineActionListener scrollListener;
    protected TrimTimeLineListener trimListener;
    protected TimelineProgressCallback playbackListener;
    private Vibrator vibrator;
    protected Typeface typeface;
    /**
     * Floor for currentTime, applied only when scrolled to the very end; it defaults to 0.
     */
    protected long minTime;
    protected ThumbnailHelper dataCache;
    protected ResourceBitmapCache resourceCache;
    protected ClipManager clipManager;
    protected boolean dragging;
    /**
     * Time units per pixel: currentTime = scrollX * zoom, and setZoom turns a time back into
     * scrollX with currentTime / zoom.
     */
    protected float zoom;
    /**
     * Empty space on both sides of the clip, counted twice in getChildTotalWidth.
     */
    protected float sidePadding;
    protected float topOffset;

    public BaseSuperTimeLineForTrim(Context context, AttributeSet attrs) {
        super(context, attrs);

        typeface = Typeface.DEFAULT;
        dragging = false;
        sidePadding = DensityUtils.dpToPx(getContext(), 32f);
        topOffset = DensityUtils.dpToPx(getContext(),58f);

        zoom = 1500f / DensityUtils.dpToPx(getContext(), 58f);

        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        dataCache = new ThumbnailHelper();
        resourceCache = new ResourceBitmapCache(getContext());

        clipManager = new ClipManager();
    }

    /**
     * Its methods read the fields at call time, so they see the caches made later in the
     * constructor. getClipState returns null, so the clip view is given no clip mode.
     */
    protected TimelineDataSource resourceProvider = new TimelineDataSource() {
        @Override
        public ResourceBitmapCache getBitmapCache() {
            return resourceCache;
        }

        @Override
        public ThumbnailHelper getClipInfo() {
            return dataCache;
        }

        @Override
        public Typeface getTypeface() {
            return typeface;
        }

        @Override
        public BaseTimeline.ClipMode getClipState() {
            return null;
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (clipManager.clipView != null) {
            // The child is measured with the same specs as this view.
            clipManager.clipView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Places the clip after the parent layout; the clip's size comes from its own hope width
        // and height.
        clipManager.layoutClip();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (clipManager.clipView != null) {
            clipManager.clipView.setParentWidth(getWidth());
        }
    }

    @Override
    public final void onTouchDown() {
        if (playbackListener != null) {
            playbackListener.onStartTrack();
        }
    }

    public final void bindClip(ClipBean clip, int width) {
        // The whole clip spans the screen minus both paddings. Example: width 30000, 1080 px
        // screen and sidePadding 96 give 30000 / 888 ≈ 33.8 units per pixel.
        final float zoom = width / (getResources().getDisplayMetrics().widthPixels - sidePadding * 2);
        setZoom(zoom);

        // Called after setZoom so the new clip view is created with the new scale.
        clipManager.setClip(clip);
    }

    @Override
    public final void onTouchUp() {
        if (scrollListener != null) {
            scrollListener.onTouchUp();
        }
    }

    @Override
    public final void onScrollMove() {
        super.onScrollMove();

        // Example: scrollX 300 at zoom 33.8 gives 10140.
        currentTime = (long)(getScrollX() * zoom);
        // Holds only at the exact end of the scroll range; there currentTime is raised to minTime
        // when it is lower.
        if (getScrollX() == getChildTotalWidth() - getWidth()) {
            currentTime = minTime > currentTime ? minTime : currentTime;
        }
        if (playbackListener != null) {
            playbackListener.onProgressChanged(currentTime, true);
        }
        if (scrollListener != null) {
            scrollListener.onScrolling();
        }
    }

    @Override
    public final void onScrollUpdate() {
        super.onScrollUpdate();

        clipManager.notifyScroll();
        if (trimListener != null) {
            // The cast drops the fraction; false marks a scroll still in progress, while
            // onScrollStop sends true.
            trimListener.onTrimScroll((int)(getScrollX() * zoom), false);
        }
    }

    @Override
    public final void onScrollStop() {
        super.onScrollStop();
        if (trimListener != null) {
            trimListener.onTrimScroll((int)(getScrollX() * zoom), true);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    protected void setZoom(float value) {
        // An exact float match skips rescaling and relayout.
        if (zoom == value) {
            return;
        }

        zoom = value;

        clipManager.updateZoom();
        // Keeps the same time at the left edge: currentTime 10000 at a new zoom of 20 gives
        // scrollX 500.
        updateScrollX((int) (currentTime / zoom));
        requestLayout();
    }

    @Override
    public int getScrollRange() {
        // With no clip the total width equals the view width, so the range is 0.
        return Math.max(0, getChildTotalWidth() - getWidth());
    }

    @Override
    public int getChildTotalWidth() {
        if (clipManager.clipView == null) {
            return getWidth();
        }

        int width = 0;
        // The compound assignment casts float to int, dropping fractions (2 × 96.5 adds 193).
        width += sidePadding * 2;
        width += clipManager.clipView.getHopeWidth();

        return width;
    }

    public void setTrimTimeLineListener(TrimTimeLineListener trimListener) {
        this.trimListener = trimListener;
    }

    /**
     * Owns at most one clip and its view; each setClip replaces both.
     */
    final class ClipManager {
        ClipBean clip;
        TimelineClipView clipView;

        public final void setClip(ClipBean clip) {
            TimelinePreconditions.checkThread();

            this.clip = clip;
            // Clears the earlier child first, so passing null leaves the timeline empty.
            removeAllViews();
            this.clipView = null;

            if (clip == null) {
                return;
            }

            // A clip longer than innerTotalProgress is still added after being reported;
            // the report goes to scrollListener when one is set.
            if (clip.length > clip.innerTotalProgress && scrollListener != null) {
                scrollListener.onError("addClip length=" + clip.length + ",innerTotalProgress=" + clip.innerTotalProgress);
            }

            TimelineClipView view = new TimelineClipView(getContext(), clip, resourceProvider);
            view.setParentWidth(getWidth());
            // Scaled with the current zoom, which bindClip has already updated.
            view.setScale(zoom, 0);

            this.clipView = view;
            addView(view);
        }

        public final void notifyScroll() {
            if (clipView != null) {
                // Passes the clip's left edge relative to the visible area along with the current
                // time.
                clipView.onScroll(clipView.getX() - getScrollX(), currentTime);
            }
        }

        public final void updateZoom() {
            if (clipView != null) {
                clipView.setScale(zoom, 0);
            }
        }

        public final void layoutClip() {
            if (clipView != null) {
                // The clip sits sidePadding from the left and topOffset from the top, at its hope
                // width and height.
                clipView.layout((int) sidePadding, (int) topOffset, (int) (sidePadding + clipView.getHopeWidth()), (int)(clipView.getHopeHeight() + topOffset));
            }
        }
    }
}
