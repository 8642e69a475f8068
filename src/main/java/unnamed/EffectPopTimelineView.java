/*
 * Lays out effect items as bars on a time axis, one row per lane, and turns drags on them into
 * calls to a track listener. Items live in popBeans, kept sorted by row, and each has a view in
 * viewMap; the lazily built PopApi is where items are added, updated and removed. Layout turns
 * each item's startTime into an X through timeScale and its row into a Y. A long press or a handle
 * touch on an item view reaches startDrag through the PopTimelineListener set in setTrackListener;
 * onTouchEvent then sends each finger step to dragTo, which reports the clamped time, length and
 * row until the finger lifts.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class EffectPopTimelineView extends StickerScrollView {

    // region 基础参数

    private int leftPadding = (int) DensityUtils.dpToPx(getContext(), 20);
    int rowGap = (int) DensityUtils.dpToPx(getContext(), 8);
    private int bottomPadding = (int) DensityUtils.dpToPx(getContext(), 60);
    int rowHeight = (int) DensityUtils.dpToPx(getContext(), 32);
    /**
     * Returned as the visible height whatever the content holds.
     */
    private int minHeight = (int) DensityUtils.dpToPx(getContext(), 140);

    // endregion

    private LinkedList<EffectPopBean> popBeans = new LinkedList<>();
    HashMap<EffectPopBean, TimelineItemView> viewMap = new HashMap<>();

    /**
     * Orders by row ascending; Collections.sort is stable, so items in the same row keep their
     * insertion order.
     */
    Comparator<EffectPopBean> beanComparator = new Comparator<EffectPopBean>() {
        @Override
        public int compare(EffectPopBean o1, EffectPopBean o2) {
            return o1.row - o2.row;
        }
    };

    Vibrator vibrator;

    public EffectPopTimelineView(Context context, TimelineDataSource settings) {
        super(context, settings);
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Total timeline length in time units; it caps move and right-handle drags and widens
     * getPixelOffset.
     */
    private long totalProgress;

    public final void setTotalProgress(long progress) {
        totalProgress = progress;
    }


    /**
     * Time divided by timeScale gives pixels, plus leftPadding and the view's own X offset; e.g.
     * startTime 2000, timeScale 10, padding 60 and offset 0 give 260. The bean must have a view in
     * viewMap.
     */
    public final int getBeanLeft(EffectPopBean bean) {
        TimelineItemView bv = viewMap.get(bean);
        return (int) (leftPadding + (float) bean.startTime / timeScale + bv.getXOffset());
    }

    public final int getOffsetX() {
        return -leftPadding;
    }

    /**
     * Rows stack at rowGap + rowHeight each, with one gap above the first row; e.g. gap 24 and
     * height 96 put row 2 at 2 * 120 + 24 = 264, plus the view's Y offset.
     */
    public final int getBeanTop(EffectPopBean bean) {
        TimelineItemView bv = viewMap.get(bean);
        return bean.row * (rowGap + rowHeight) + bv.getYOffset() + rowGap;
    }

    // region listeners

    public interface PopTimelineListener {
        void onBeanClick(EffectPopBean popTimelineBean);

        void onBeanMove(EffectPopBean bean, MotionEvent event, long limit_start, long limit_end);

        void onBeanEffectChanged(EffectPopBean bean, EffectChangeInfo segment);

        void onBeanAdded(EffectPopBean segment);

        void onBeanResize(EffectPopBean bean, MotionEvent event, long limit_start, long End);
    }

    private PopTimelineListener listener;

    public final void setListener(PopTimelineListener listener) {
        this.listener = listener;
    }

    // endregion

    @Override
    public final void translate(float offset, long time) {
        super.translate(offset, time);
        for (EffectPopBean bean : popBeans) {
            TimelineItemView view = viewMap.get(bean);
            if (view == null)
                continue;
            float xOffset = view.getX() + offset;
            view.setOffset(xOffset, time);
        }
    }

    @Override
    public final void shiftBy(float zoomScale, long zoomOrigin) {
        super.shiftBy(zoomScale, zoomOrigin);

        for (EffectPopBean bean : popBeans) {
            TimelineItemView view = viewMap.get(bean);
            if (view == null)
                continue;
            view.setScale(zoomScale, zoomOrigin);
            view.onReset();
            view.requestLayout();
        }
    }

    @Override
    public final float getPixelOffset() {
        return leftPadding * 2 + (float) totalProgress / timeScale;
    }

    @Override
    public final float getVisibleHeight() {
        return minHeight;
    }

    public final TimelineItemView getBeanView(EffectPopBean bean) {
        if (viewMap.containsKey(bean)) {
            return viewMap.get(bean);
        } else {
            return null;
        }
    }

    @Override
    protected final void onTouchUp() {
        timeline.onTouchUp();
    }

    /**
     * Scrolls only when the item is outside the visible band: above it, the top lands one gap
     * below the upper edge; below it, the bottom sits bottomPadding above the lower edge.
     */
    public final void scrollToBean(EffectPopBean bean) {
        TimelineItemView view = viewMap.get(bean);
        if (view != null) {
            int top = this.getBeanTop(bean);
            int bottom = (int) (top + view.getHopeHeight());
            if (top < this.getScrollY()) {
                this.scrollTo(this.getScrollX(), top - rowGap);
            } else if (bottom > this.getScrollY() + this.getHeight()) {
                this.scrollTo(this.getScrollX(), bottom + bottomPadding - this.getHeight());
            }
        }
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    // region api

    PopApi api;

    /**
     * Built once on the first call and then reused; it works directly on popBeans and viewMap, and
     * most of its calls check they run on the main thread.
     */
    public final PopApi getApi() {
        if (api == null) {
            api = new PopApi() {

                // Returns early when nothing changed; a row change also gives a short vibration.
                // The view is reset and layout requested, then the list is re-sorted because the
                // row may differ.
                @Override
                public void updateBean(EffectPopBean bean, long startTime, long duration, int row) {
                    TimelinePreconditions.checkMainThread();
                    TimelinePreconditions.checkNotNull(bean, "Argument must not be null");

                    if (bean.startTime == startTime &&
                            bean.duration == duration &&
                            bean.row == row)
                        return;

                    bean.startTime = startTime;
                    bean.duration = duration;

                    if (bean.row != row) {
                        bean.row = row;
                        vibrator();
                    }

                    TimelineItemView view = viewMap.get(bean);
                    if (view != null) {
                        view.onReset();
                        requestLayout();
                    }

                    Collections.sort(popBeans, beanComparator);
                }


                @Override
                public void setEffects(EffectPopBean bean, List<EffectChangeInfo> subSegments) {
                    TimelinePreconditions.checkMainThread();
                    TimelinePreconditions.checkNotNull(bean, "Argument must not be null");
                    TimelinePreconditions.checkNotNull(subSegments, "Argument must not be null");

                    // The bean keeps the caller's list object itself; the view only redraws its
                    // content.
                    bean.effects = subSegments;

                    TimelineItemView view = viewMap.get(bean);
                    if (view != null) {
                        view.invalidateContent();
                    }
                }

                // Does nothing for a bean that is not listed; otherwise the bean, its map entry
                // and its child view all go.
                @Override
                public void removeBean(EffectPopBean popTimelineBean) {
                    TimelinePreconditions.checkMainThread();
                    TimelinePreconditions.checkNotNull(popTimelineBean, "Argument must not be null");


                    if (popBeans.contains(popTimelineBean)) {
                        popBeans.remove(popTimelineBean);

                        TimelineItemView view = viewMap.remove(popTimelineBean);
                        if (view != null) {
                            EffectPopTimelineView.this.removeView(view);
                        }
                        Collections.sort(popBeans, beanComparator);
                    }
                }

                // A bean without a view is left as it is and the list is not re-sorted.
                @Override
                public void reloadBean(EffectPopBean popTimelineBean) {
                    TimelinePreconditions.checkMainThread();
                    TimelinePreconditions.checkNotNull(popTimelineBean, "Argument must not be null");

                    TimelineItemView view = viewMap.get(popTimelineBean);
                    if (view != null) {
                        view.reloadContent();
                        view.invalidate();
                        Collections.sort(popBeans, beanComparator);
                    }
                }

                @Override
                public void notifyBeanChanged(EffectPopBean bean) {
                    TimelinePreconditions.checkMainThread();
                    TimelinePreconditions.checkNotNull(bean, "Argument must not be null");

                    TimelineItemView bv = viewMap.get(bean);

                    if (bv != null) {
                        bv.onDataChanged();
                    }
                }

                // Returns null when the bean has no view; otherwise the view finds the segment at
                // that time.
                @Override
                public EffectChangeInfo getEffectAt(EffectPopBean bean, long timeAndOffset) {
                    TimelinePreconditions.checkMainThread();

                    TimelineItemView bv = viewMap.get(bean);

                    if (bv != null) {
                        return bv.findSegmentAt(timeAndOffset);
                    }
                    return null;
                }

                // Each view is removed from the map and the layout before the list is emptied;
                // unlike the other calls, no thread check is made.
                @Override
                public void clearBeans() {
                    for (EffectPopBean bean : popBeans) {
                        if (popBeans.contains(bean)) {
                            TimelineItemView view = viewMap.remove(bean);
                            if (view != null) {
                                EffectPopTimelineView.this.removeView(view);
                            }
                        }
                    }
                    popBeans.clear();
                }

                // Handed to mosaic item views when they are created, so a later change labels only
                // items added after it.
                String mosaicLabel = "马赛克";

                @Override
                public void setMosaicLabel(String label) {
                    mosaicLabel = label;
                }

                // Linear search over all items; a null id matches none.
                @Override
                public EffectClip findById(String uniqueId) {
                    for (EffectPopBean bean : popBeans) {
                        if (uniqueId != null && uniqueId.equals(bean.uniqueId)) {
                            return bean;
                        }
                    }
                    return null;
                }

                // A touch on an item goes to the board listening to the track, whose onTrackRemoved opens the item's
                // effect; a drag of an item or of its ends goes to its onSegmentAdded.
                @Override
                public void setTrackListener(TrackListener trackListener) {
                    // The listener is kept for drags and wrapped in a PopTimelineListener; null
                    // clears both.
                    EffectPopTimelineView.this.trackListener = trackListener;
                    setListener(trackListener == null ? null : new PopTimelineListener() {
                        @Override
                        public void onBeanClick(EffectPopBean popTimelineBean) {
                            trackListener.onTrackRemoved(popTimelineBean);
                        }

                        @Override
                        public void onBeanMove(EffectPopBean bean, MotionEvent event, long limit_start, long limit_end) {
                            // Left handle: the start may move from limit_start up to the item's
                            // end while the end stays put.
                            startDrag(bean, TimelineItemState.Kind.StickerLeft, limit_start, limit_end);
                        }

                        @Override
                        public void onBeanEffectChanged(EffectPopBean bean, EffectChangeInfo segment) {
                        }

                        @Override
                        public void onBeanAdded(EffectPopBean segment) {
                            // Long press moves the whole item anywhere in 0..totalProgress.
                            startDrag(segment, TimelineItemState.Kind.StickerCenter, 0, totalProgress);
                        }

                        @Override
                        public void onBeanResize(EffectPopBean bean, MotionEvent event, long limit_start, long End) {
                            // Right handle: the end may move up to End while the start stays put.
                            startDrag(bean, TimelineItemState.Kind.StickerRight, limit_start, End);
                        }
                    });
                }

                // ttid must not be null, and each listed bean's ttid is dereferenced, so every
                // item needs one.
                @Override
                public EffectPopBean findBeanByTtid(String ttid) {
                    TimelinePreconditions.checkMainThread();
                    TimelinePreconditions.checkNotNull(ttid);

                    for (EffectPopBean bean : popBeans) {
                        if (bean.ttid.equals(ttid)) {
                            return bean;
                        }
                    }

                    return null;
                }


                @Override
                public void addBean(EffectPopBean bean) {

                    // The list is sorted before the view is built; each pip, mosaic, subtitle and
                    // special sticker type needs the matching bean class or
                    // IllegalArgumentException is thrown.
                    popBeans.add(bean);
                    Collections.sort(popBeans, beanComparator);

                    TimelineItemView popTimelineBeanView = null;
                    switch (bean.type) {
                        case Video_pip:
                        case Gif_pip:
                        case Pic_pip:
                            if (!(bean instanceof PipEffectClip)) {
                                throw new IllegalArgumentException("pip not PopPipBean");
                            }
                            popTimelineBeanView = new VideoThumbnailView(getContext(), (PipEffectClip) bean, timeLineContext);
                            break;
                        case Mosaic:
                            if (!(bean instanceof MaskEffectClip)) {
                                throw new IllegalArgumentException("SpecialSticker not PopSpecialStickerBean");
                            }
                            popTimelineBeanView = new EffectTitleView(getContext(), (MaskEffectClip) bean, timeLineContext, mosaicLabel);
                            break;
                        case Subtitle:
                            if (!(bean instanceof SubtitleSegment)) {
                                throw new IllegalArgumentException("Subtitle not PopSubtitleBean");
                            }
                            popTimelineBeanView = new TimelineTextItemView(getContext(), (SubtitleSegment) bean, timeLineContext);
                            break;
                        case SpecialSticker:
                            if (!(bean instanceof PicSegment)) {
                                throw new IllegalArgumentException("SpecialSticker not PopSpecialStickerBean");
                            }
                            popTimelineBeanView = new TimelineImageItemView(getContext(), (PicSegment) bean, timeLineContext);
                            break;
                        case Gif:
                        case Giltch:
                        case Sticker:
                            popTimelineBeanView = new TimelineThumbnailItemView(getContext(), bean, timeLineContext);
                            break;

                        default:
                            popTimelineBeanView = new TimelineItemView(getContext(), bean, timeLineContext);
                            break;

                    }

                    // New views start at the current zoom so their width matches existing ones.
                    popTimelineBeanView.setScale(timeScale, totalTime);

                    popTimelineBeanView.setListener(new TimelineItemView.TimelineItemListener() {
                        @Override
                        public void onSegmentClick(EffectPopBean item) {
                            if (listener != null) {
                                listener.onBeanClick(item);
                            }
                        }

                        @Override
                        public void onLeftHandleTouch(EffectPopBean bean, MotionEvent event) {
                            // Shifts the event by this view's left and by its top minus the
                            // vertical scroll.
                            event.offsetLocation(
                                    getLeft(),
                                    getTop() - getScrollY()
                            );
                            if (listener != null) {
                                // The left limit is the latest end among same-row items ending at
                                // or before this start, else 0; e.g. neighbours ending at 1000 and
                                // 3000 before a start of 4000 give 3000.
                                long start = 0;
                                for (EffectPopBean other : popBeans) {
                                    if (other.row != bean.row) {
                                        continue;
                                    }
                                    // 找到start
                                    long o_e = other.startTime + other.duration;
                                    if (o_e <= bean.startTime && o_e > start) {
                                        start = o_e;
                                    }
                                }

                                listener.onBeanMove(bean, event, start, bean.startTime + bean.duration);
                            }
                        }

                        @Override
                        public void onSubSegmentClick(EffectPopBean beanItem, EffectChangeInfo segment) {
                            if (listener != null) {
                                listener.onBeanEffectChanged(beanItem, segment);
                            }
                        }

                        @Override
                        public void onSegmentLongPress(EffectPopBean item) {

                            if (listener != null) {
                                listener.onBeanAdded(item);
                            }
                        }

                        @Override
                        public void onRightHandleTouch(EffectPopBean bean, MotionEvent event) {
                            event.offsetLocation(
                                    getLeft(),
                                    getTop() - getScrollY()
                            );

                            if (listener != null) {
                                // The right limit is the earliest start among same-row items
                                // starting at or after this end, else totalProgress; e.g. an item
                                // ending at 5000 with neighbours at 6000 and 9000 gets 6000.
                                long end = totalProgress;
                                for (EffectPopBean other : popBeans) {
                                    if (other.row != bean.row) {
                                        continue;
                                    }
                                    // 找到end
                                    long o_s = other.startTime;
                                    if (o_s >= bean.startTime + bean.duration && o_s < end) {
                                        end = o_s;
                                    }
                                }

                                listener.onBeanResize(bean, event, bean.startTime, end);
                            }
                        }
                    });

                    viewMap.put(bean, popTimelineBeanView);

                    EffectPopTimelineView.this.addView(popTimelineBeanView);
                }

                // Screen coordinates of the item's top-left corner, or {-1, -1} when it has no
                // view.
                @Override
                public int[] getBeanLocation(EffectPopBean popBean) {
                    TimelineItemView view = viewMap.get(popBean);
                    if (view != null) {
                        int[] v = new int[2];
                        view.getLocationOnScreen(v);
                        return v;
                    }
                    return new int[]{-1, -1};
                }

                // Same as getBeanLocation but with X moved to the view's right edge.
                @Override
                public int[] getBeanRightLocation(EffectPopBean popBean) {
                    TimelineItemView view = viewMap.get(popBean);
                    if (view != null) {
                        int[] v = new int[2];
                        view.getLocationOnScreen(v);
                        v[0] += view.getWidth();
                        return v;
                    }
                    return new int[]{-1, -1};
                }
            };

        }

        return api;
    }

    // endregion

    // region layout

    @Override
    protected final int getChildTotalHeight() {
        int row = 0;

        for (EffectPopBean bean : popBeans) {
            if (bean.row > row) {
                row = bean.row;
            }
        }

        return (row + 1) * (rowGap + rowHeight) + bottomPadding;
    }

    /**
     * Floored at 0 so content shorter than the view cannot scroll.
     */
    @Override
    protected final int getScrollRange() {
        return Math.max(0, getChildTotalHeight() - getHeight());
    }

    /**
     * The given bounds are ignored; each view is placed from its bean's time and row at its
     * desired width and height.
     */
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < popBeans.size(); i++) {
            EffectPopBean popBean = popBeans.get(i);

            TimelineItemView popTimelineBeanView = viewMap.get(popBean);

            if (popTimelineBeanView != null) {
                int left = getBeanLeft(popBean);
                int top = getBeanTop(popBean);
                int right = (int) (left + popTimelineBeanView.getHopeWidth());
                int bottom = (int) (top + popTimelineBeanView.getHopeHeight());

                popTimelineBeanView.layout(left, top, right, bottom);
            }
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final LinkedList<EffectPopBean> getPopBeans() {
        return popBeans;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Each child is measured with this view's own measure specs unchanged.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            v.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    // endregion


    private void vibrator() {
        try {
            if (vibrator != null) {
                vibrator.vibrate(20);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // region drag: a long press on an item moves it, a selected item's handle strips move its start or its end; the
    // track takes the rest of the touch and hands each step to the board's track listener (Start, Ing, End)

    private TrackListener trackListener;
    /**
     * A non-null dragBean means a drag is running; dragX is the finger X at its start, dragStart
     * and dragLength the item's time and length then, and dragMin and dragMax its limits.
     */
    private EffectPopBean dragBean;
    private float dragX;
    private long dragStart, dragLength, dragMin, dragMax;

    /**
     * Snapshots the item, blocks the base scrolling through setTouchBlock, stops the parent from
     * intercepting, and reports Start with zero travel.
     */
    private void startDrag(EffectPopBean bean, TimelineItemState.Kind kind, long min, long max) {
        dragBean = bean;
        dragX = touchX;
        dragStart = bean.startTime;
        dragLength = bean.duration;
        dragMin = min;
        dragMax = max;
        setTouchBlock(kind);
        getParent().requestDisallowInterceptTouchEvent(true);
        dragTo(touchX, RecognizeState.Start);
    }

    /**
     * Finger travel times timeScale gives time; e.g. timeScale 10, dragX 100 and x 130 give delta
     * 300, so a right handle on 1000 + 2000 with max 5000 gets length min(2300, 4000) = 2300, and
     * a left handle gets start 1300 and length 1700.
     */
    private void dragTo(float x, RecognizeState state) {
        long delta = (long) ((x - dragX) * timeScale);
        long start = dragStart, length = dragLength;
        TimelineItemState.Kind kind = touchBlock.kind;
        if (kind == TimelineItemState.Kind.StickerRight) {
            length = Math.max(0, Math.min(dragLength + delta, dragMax - dragStart));
        } else {
            // A left handle keeps the end fixed and cannot pass it; a move keeps the length and
            // keeps the end within dragMax; both keep start at or above dragMin.
            start = Math.max(dragMin, Math.min(dragStart + delta, kind == TimelineItemState.Kind.StickerCenter ? dragMax - dragLength : dragStart + dragLength));
            length = kind == TimelineItemState.Kind.StickerCenter ? dragLength : dragStart + dragLength - start;
        }
        // Center maps to MOVE, Left to TRIM_START, anything else to TRIM_END; the ordinal is what
        // the listener receives.
        KeyframeMode.KeyframeKind mode = kind == TimelineItemState.Kind.StickerCenter ? KeyframeMode.KeyframeKind.MOVE
                : kind == TimelineItemState.Kind.StickerLeft ? KeyframeMode.KeyframeKind.TRIM_START : KeyframeMode.KeyframeKind.TRIM_END;
        // Only a move looks for a free row; handle drags keep the item's row.
        trackListener.onSegmentAdded(dragBean, start, length, kind == TimelineItemState.Kind.StickerCenter ? freeRow(start, length) : dragBean.row, state, mode.ordinal());
    }

    /**
     * The row a moved item takes at its new time: its own while nothing else there overlaps it, else the first row where
     * nothing does (as a Copy at an overlapping time goes to the next row).
     */
    private int freeRow(long start, long length) {
        // Row -1 stands for the item's own row and is tried first, then rows from 0 up; the
        // overlap test is half-open, so items meeting end to start do not collide. E.g. own row
        // and row 0 taken, row 1 free gives 1. A row past every used one is always free, so the
        // loop ends.
        for (int row = -1; ; row++) {
            boolean free = true;
            for (EffectPopBean other : popBeans) {
                if (other != dragBean && other.row == (row < 0 ? dragBean.row : row)
                        && other.startTime < start + length && start < other.startTime + other.duration) {
                    free = false;
                }
            }
            if (free) {
                return row < 0 ? dragBean.row : row;
            }
        }
    }

    /**
     * While a drag runs, every event goes to dragTo instead of the base scrolling; up or cancel
     * reports End, scrolls the item into view and lifts the block.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragBean == null || trackListener == null) {
            return super.onTouchEvent(ev);
        }
        boolean end = ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL;
        dragTo(ev.getX(), end ? RecognizeState.End : RecognizeState.Ing);
        if (end) {
            scrollToBean(dragBean);
            // Cleared before the block is lifted, so the next event goes back to normal scrolling.
            dragBean = null;
            setTouchBlock(TimelineItemState.Kind.Null);
        }
        return true;
    }

    // endregion

    @Override
    protected final void setTouchBlock(TimelineItemState.Kind kind) {
        super.setTouchBlock(kind);
    }
}
