/*
 * Lays out audio clips on horizontal rows, one child view per item, inside a vertically scrolling
 * timeline strip. A row's top is computed from paddingTop and rowHeight, and a clip's left edge
 * from its start time. The item list popBeans and the map beanViews change together, through the
 * MusicTrackApi object from getApi. Each change to the list re-sorts it by row, recomputes
 * hasAudioBean and brings the swipe chip back on top. Scroll, scale, width and progress changes
 * are forwarded to every clip view and to the music placeholder, and user gestures on clips go out
 * through Listener.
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
import java.util.Iterator;
import java.util.LinkedList;

public final class PopTimelineView extends StickerScrollView {

    /**
     * Left inset in pixels where time zero starts. Clips, the music placeholder and getPixelOffset
     * are all shifted right by it.
     */
    private int offsetX = (int) DisplayUtils3.dpToPx(getContext(), 109.0F);
    /**
     * Gap above every row. It is counted once per row in getBeanY and getChildTotalHeight, and it
     * is also the top margin used when scrolling a clip into view.
     */
    int paddingTop = (int) DisplayUtils3.dpToPx(getContext(), 8.0F);
    /**
     * Extra space below the last row. It is added to the content height and kept under a clip when
     * scrollToBean scrolls down to it.
     */
    private int paddingBottom = (int) DisplayUtils3.dpToPx(getContext(), 77.0F);
    int rowHeight = (int) DisplayUtils3.dpToPx(getContext(), 32.0F);
    /**
     * Height of the scroll window that scrollToBean tests against. It is also what
     * getVisibleHeight reports.
     */
    private int visibleHeight = (int) DisplayUtils3.dpToPx(getContext(), 140.0F);
    private long totalProgress;
    /**
     * Audio items kept sorted by row after each insert, removal or row change. Every clip view in
     * beanViews is keyed by an item from this list.
     */
    private LinkedList<AudioItem> popBeans = new LinkedList<>();

    /**
     * True when at least one item in popBeans has type AUDIO. It is recomputed after every list
     * change and decides in onLayout whether the swipe chip gets real bounds.
     */
    private boolean hasAudioBean;
    HashMap<AudioItem, AudioClipView> beanViews = new HashMap<>();
    /**
     * Orders items by ascending row. Collections.sort is stable, so items on the same row keep
     * their insertion order.
     */
    Comparator<AudioItem> beanComparator = new Comparator<AudioItem>() {

        @Override
        public int compare(AudioItem lhs, AudioItem rhs) {
            return lhs.row - rhs.row;
        }
    };
    private Listener listener;
    private String label = "马赛克";
    /**
     * Looked up once, when the view is built. It may be null, which updateBeanTime checks before
     * vibrating.
     */
    Vibrator vibrator = ((Vibrator) getContext().getSystemService("vibrator"));
    private TimelineThemeChipView swipeView;
    AddMusicView musicView;
    MusicTrackApi api;

    /**
     * Callbacks for taps and handle drags. The two drag calls carry the time bounds that the
     * dragged edge may move within, computed from neighbouring clips on the same row.
     */
    public interface Listener {
        void onAddClick();

        void onAudioClick();

        void onBeanTap(AudioItem interactBean);

        void onBeanDragStart(AudioItem bean, MotionEvent event, long minStartTime, long maxEndTime);

        void onBeanDragEnd(AudioItem bean, MotionEvent event, long minStartTime, long maxEndTime);

        void onBeanRelease(AudioItem bean);
    }

    public PopTimelineView(Context ctx, TimelineDataSource dataSource) {
        super(ctx, dataSource);

        // The chip forwards clicks to onAddClick and is laid out only while an audio item exists.
        swipeView = new TimelineThemeChipView(getContext(), timeLineContext);
        swipeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddClick();
                }
            }
        });
        addView(swipeView);

        musicView = new AddMusicView(getContext(), timeLineContext);
        musicView.setIcon(timeLineContext.getBitmapCache().getResourceBitmap(R.drawable.super_timeline_audio_music));
        // Seeds the placeholder with the scale values the superclass holds at construction, so its
        // width matches before any shiftBy call.
        musicView.updateTime(exportButton, currentTime);
        musicView.setListener(new AddMusicView.OnAddClickListener() {

            @Override
            public void onClick2() {
                if (listener != null) {
                    listener.onAudioClick();
                }
            }
        });
        addView(musicView);


    }

    /**
     * Moves every clip view and the music placeholder by moveX. For a negative moveX the chip is
     * translated right by the same amount, so moveX = -50 gives translationX 50. A zero or
     * positive moveX resets it to 0.
     */
    @Override
    public final void translate(float moveX, long delta) {
        super.translate(moveX, delta);
        for (AudioItem bean : this.popBeans) {
            AudioClipView v = this.beanViews.get(bean);
            if (v != null) {
                v.onScrollChanged(v.getX() + moveX, delta);
            }
        }
        this.musicView.refreshTime(this.musicView.getX() + moveX, delta);
        if (moveX < 0.0F) {
            this.swipeView.setTranslationX(-moveX);
        } else {
            this.swipeView.setTranslationX(0.0F);
        }
    }

    /**
     * The chip is brought forward after the given view, so a raised clip never covers it.
     */
    public final void bringViewToFront(View view) {
        super.bringChildToFront(view);
        super.bringChildToFront(this.swipeView);
    }

    /**
     * Scrolls vertically just enough to show the whole clip, and does nothing if it is already
     * inside visibleHeight. Take one dp as one pixel, rows of 40 (8 + 32) and a clip of height 32
     * on row 3 at y 128. Its bottom is 160, which is past 0 + 140 when scrollY is 0, so it scrolls
     * to 160 + 77 - 140 = 97.
     */
    public final void scrollToBean(AudioItem popBean) {
        AudioClipView v = this.beanViews.get(popBean);
        if (v != null) {
            int beanStartY = getBeanY(popBean);
            int beanEndY = (int) (beanStartY + v.getHopeHeight());
            // A clip above the window is aligned to its top minus paddingTop. This check wins over
            // the bottom check.
            if (beanStartY < getScrollY()) {
                // Marks the timeline as scrolling before scrollTo, so the superclass can tell this
                // programmatic scroll apart.
                this.timeline.scrolling = true;
                scrollTo(getScrollX(), beanStartY - this.paddingTop);
                return;
            }
            if (beanEndY > getScrollY() + this.visibleHeight) {
                this.timeline.scrolling = true;
                scrollTo(getScrollX(), beanEndY + this.paddingBottom - this.visibleHeight);
            }
        }
    }

    /**
     * Pixel position of the current progress: totalProgress divided by exportButton, plus the left
     * inset and half of modifyBgmLayout. The 1.0F factor forces float division, so a progress of
     * 1000 over 10 gives 100.0 plus both offsets.
     */
    @Override
    public final float getPixelOffset() {
        return this.totalProgress * 1.0F / this.exportButton + this.offsetX + this.modifyBgmLayout / 2.0F;
    }

    /**
     * Time-to-pixel mapping for a clip's left edge, plus the view's own horizontal offset. The
     * item must already have a view in beanViews, because that view is read without a null check.
     */
    public final int getBeanX(AudioItem bean) {
        AudioClipView v = this.beanViews.get(bean);
        return (int) (offsetX + bean.startTime / exportButton + v.getXOffset());
    }

    /**
     * Passes the same pair of values to setScale on the placeholder and on each clip. Each clip
     * then recounts its samples and requests layout, because its width depends on the scale.
     */
    @Override
    public final void shiftBy (float moveX, long delta) {
        super.shiftBy(moveX, delta);
        musicView.setScale(moveX, delta);
        for (final AudioItem bean : popBeans) {
            AudioClipView v = beanViews.get(bean);
            if (v != null) {
                v.setScale(moveX, delta);
                v.refreshSampleCount();
                v.requestLayout();
            }
        }

    }

    @Override
    public final float getVisibleHeight () {
        return this.visibleHeight;
    }

    /**
     * Row r starts below r + 1 gaps and r rows, plus the view's own vertical offset. With one dp
     * as one pixel, row 2 starts at 8 * 3 + 32 * 2 = 88. Like getBeanX, this needs a view mapped
     * for the item.
     */
    public final int getBeanY(AudioItem bean) {
        AudioClipView v = this.beanViews.get(bean);
        return this.paddingTop * (bean.row + 1) + this.rowHeight * bean.row + v.getYOffset();
    }

    public final AudioClipView getBeanView(AudioItem bean) {
        return this.beanViews.get(bean);
    }

    @Override
    protected final void onTouchUp() {
        this.timeline.onTouchUp();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Built lazily once and then reused. Its methods read and change this view's popBeans,
     * beanViews and hasAudioBean directly.
     */
    public final MusicTrackApi getApi() {
        if (this.api == null) {
            this.api = new MusicTrackApi() {
                @Override
                public final LinkedList<AudioItem> getBeans() {
                    return PopTimelineView.this.popBeans;
                }

                @Override
                public final AudioItem findBean(String audioResId) {
                    // Must be called on the main thread with a non-empty id. It returns the first
                    // bean whose unique id matches, or null.
                    TimelinePreconditions.assertMainThread();
                    TimelinePreconditions.checkNotEmpty(audioResId);
                    for (AudioItem bean : popBeans) {
                        if (audioResId.equals(bean.uniqueId)) { // the id every item is found by (a recording's placeholder's is "def_engine_id" until its take is added)
                            return bean;
                        }
                    }
                    return null;
                }

                @Override
                public final void showLabel(String text, String secondText) {
                }

                @Override
                public final void showMusicTitle(String title, String secondText, String thirdText) {
                    PopTimelineView.this.musicView.setStr(title);
                }

                @Override
                public final void focusBean(AudioItem bean) {
                    PopTimelineView.this.scrollToBean(bean);
                }

                // Removes the item and its child view if present. The flag is recomputed and the
                // chip raised even when the item was not in the list.
                @Override
                public final void removeBean(AudioItem bean) {
                    TimelinePreconditions.assertMainThread();
                    TimelinePreconditions.checkNotNull(bean, "Argument must not be null");
                    // contains and remove both use equals, so the first equal item is the one
                    // removed.
                    if (PopTimelineView.this.popBeans.contains(bean)) {
                        PopTimelineView.this.popBeans.remove(bean);
                        AudioClipView v = PopTimelineView.this.beanViews.remove(bean);
                        if (v != null) {
                            PopTimelineView.this.removeView(v);
                        }
                        Collections.sort(popBeans, beanComparator);
                    }
                    PopTimelineView.this.hasAudioBean = false;
                    Iterator<AudioItem> iterator = PopTimelineView.this.popBeans.iterator();
                    while (iterator.hasNext()) {
                        AudioItem bean1 = iterator.next();
                        if (bean1.type == AudioItem.BeanType.AUDIO) {
                            hasAudioBean = true;
                            break;
                        }
                    }
                    PopTimelineView.this.bringChildToFront(PopTimelineView.this.swipeView);
                }

                @Override
                public final int[] getBeanLocationOnScreen(AudioItem audioBean) {
                    AudioClipView v = PopTimelineView.this.beanViews.get(audioBean);
                    if (v != null) {
                        int[] loc = new int[2];
                        v.getLocationOnScreen(loc);
                        return loc;
                    }
                    return new int[] { -1, -1 };
                }

                @Override
                public final int[] getTimelineLocation() {
                    // Always a fresh {0, 0} pair.
                    return new int[2];
                }

                @Override
                public final void scrollToBottom() {
                    // Stops any running fling first, so the scroller does not move the view away
                    // from the target afterwards.
                    PopTimelineView.this.scroller.abortAnimation();
                    PopTimelineView.this.scrollTo(PopTimelineView.this.getScrollX(), PopTimelineView.
                            this.getScrollRange());
                }

                @Override
                public final void setBeansVisible(boolean visible) {
                }

                @Override
                public final void setAddEnabled(boolean add) {
                }

                // Forces the clip to redraw, recompute its bounds and sample count, and then
                // re-lays out the whole strip. The flag recomputation and chip raise run whether
                // or not a view exists.
                @Override
                public final void refreshBean(AudioItem bean) {
                    AudioClipView v = PopTimelineView.this.beanViews.get(bean);
                    if (v != null) {
                        v.invalidate();
                        v.resetBounds();
                        v.refreshSampleCount();
                        PopTimelineView.this.requestLayout();
                    }
                    hasAudioBean = false;
                    Iterator<AudioItem> iterator = popBeans.iterator();
                    while (iterator.hasNext()) {
                        AudioItem audioItem = iterator.next();
                        if (audioItem.type == AudioItem.BeanType.AUDIO) {
                            hasAudioBean = true;
                            break;
                        }
                    }
                    PopTimelineView.this.bringChildToFront(PopTimelineView.this.swipeView);
                }

                @Override
                public final void setAddState(boolean add) {
                }

                @Override
                public final void invalidateBean(AudioItem bean) {
                    AudioClipView v = PopTimelineView.this.beanViews.get(bean);
                    if (v != null) {
                        v.invalidate();
                    }
                }

                @Override
                public final void setBeanFontSize(AudioItem bean, int fontSize) {
                }

                // Writes the new timing and row only when one of the four values differs. A row
                // change vibrates for 20 ms. The list is re-sorted, because a new row moves the
                // item's position in the row order.
                @Override
                public final void updateBeanTime(AudioItem bean, long mediaStart, long startTime, long duration, int row) {
                    TimelinePreconditions.assertMainThread();
                    TimelinePreconditions.checkNotNull(bean, "Argument must not be null");
                    if (bean.startTime != startTime || bean.sourceOffset != mediaStart || bean.duration != duration || bean.row != row) {
                        bean.startTime = startTime;
                        bean.sourceOffset = mediaStart;
                        bean.duration = duration;
                        if (bean.row != row) {
                            bean.row = row;
                            if (vibrator != null) {
                                vibrator.vibrate(20L);
                            }
                        }
                        AudioClipView v = PopTimelineView.this.beanViews.get(bean);
                        if (v != null) {
                            // Both the clip width and its vertical position may have changed, so
                            // the whole strip is laid out again, not just the clip redrawn.
                            v.refreshSampleCount();
                            PopTimelineView.this.requestLayout();
                        }
                        Collections.sort(popBeans, beanComparator);
                    }
                }

                @Override
                public final void clearBeans() {
                    // Detaches every mapped view from this ViewGroup before the list is emptied.
                    // Items without a view are skipped.
                    Iterator<AudioItem> iterator = PopTimelineView.this.popBeans.iterator();
                    while (iterator.hasNext()) {
                        AudioItem bean = iterator.next();
                        if (PopTimelineView.this.popBeans.contains(bean)) {
                            AudioClipView v = PopTimelineView.this.beanViews.remove(bean);
                            if (v != null) {
                                PopTimelineView.this.removeView(v);
                            }
                        }
                    }
                    PopTimelineView.this.popBeans.clear();
                    // With the list now empty, the flag ends false, so the next layout gives the
                    // chip zero bounds and shows the music placeholder.
                    PopTimelineView.this.hasAudioBean = false;
                    Iterator<AudioItem> iterator1 = PopTimelineView.this.popBeans.iterator();
                    while (iterator1.hasNext()) { if (iterator1.next().type == AudioItem.BeanType.AUDIO) {
                            hasAudioBean = true;
                            break;
                        }
                    }

                    PopTimelineView.this.bringChildToFront(PopTimelineView.this.swipeView);
                }

                @Override
                public final void relayoutBean(AudioItem bean) {
                    AudioClipView v = PopTimelineView.this.beanViews.get(bean);
                    if (v != null) {
                        v.invalidate();
                        v.resetBounds();
                        v.refreshSampleCount();
                        PopTimelineView.this.requestLayout();
                    }
                    PopTimelineView.this.hasAudioBean = false;
                    Iterator<AudioItem> iterator = PopTimelineView.this.popBeans.iterator();
                    while (iterator.hasNext()) { if (iterator.next().type == AudioItem.BeanType.AUDIO) {
                            hasAudioBean = true;
                            break;
                        }
                    }
                    PopTimelineView.this.bringChildToFront(PopTimelineView.this.swipeView);
                }

                @Override
                public final void setBeanWaveform(AudioItem audioBean, int style, Float[] samples) {
                    audioBean.samples = samples;
                    audioBean.style = style;
                    AudioClipView v = PopTimelineView.this.beanViews.get(audioBean);
                    if (v != null) {
                        v.invalidate();
                    }
                }

                @Override
                public final void addBean(AudioItem bean) {
                    if (PopTimelineView.this.popBeans.contains(bean)) {
                        refreshBean(bean);
                    } else {
                        PopTimelineView.this.popBeans.add(bean);
                        // Sorting happens before the view is created. Views are placed by getBeanY
                        // from the row value, not by list order.
                        Collections.sort(popBeans, beanComparator);
                        AudioClipView clipView = new AudioClipView(getContext(), bean, timeLineContext);
                        clipView.setParentWidth(modifyBgmLayout);
                        clipView.setScale(exportButton, currentTime);
                        clipView.setTotalProgress(totalProgress);
                        clipView.setListener(new AudioClipView.
                                ClipListener() {

                        @Override
                        public void onClipLongPressed(AudioItem item) {
                            if (listener != null) {
                                listener.onBeanRelease(item);
                            }
                        }

                        @Override
                        public void onRightHandleTouched(MotionEvent event, AudioItem item) {
                            // Shifts the event by this view's left edge and by its top minus the
                            // vertical scroll. Coordinates in the scrolled content then land in
                            // the parent's frame before the listener sees them.
                            event.offsetLocation(getLeft(), getTop() - getScrollY());
                            if (listener != null) {
                                // Right edge limit: the earliest start on the same row at or after
                                // this clip's end, or Long.MAX_VALUE if there is none. On one row,
                                // with this clip covering 1000 to 2000 and others starting at 2500
                                // and 4000, the limit is 2500. The left bound stays this clip's
                                // start.
                                long rightSide = Long.MAX_VALUE;
                                for (AudioItem audioItem : popBeans) {
                                    if (audioItem.row == item.row) {
                                        long startTime = audioItem.startTime;
                                        if (startTime >= item.startTime + item.duration && startTime < rightSide) {
                                            rightSide = startTime;
                                        }
                                    }
                                }
                                listener.onBeanDragEnd(item, event, item.startTime, rightSide);
                            }
                        }

                        @Override
                        public void onLeftHandleTouched(final MotionEvent event, final AudioItem audioBean) {
                            event.offsetLocation(getLeft(), getTop() - getScrollY());
                            if (listener != null) {
                                // Left edge limit: the latest end on the same row at or before
                                // this clip's start, or 0 if there is none. With this clip
                                // starting at 4000 and others ending at 1000 and 3000, minStart is
                                // 3000. The right bound is this clip's end.
                                long minStart = 0L;
                                Iterator<AudioItem> iterator = popBeans.iterator();
                                while (true) {
                                    if (iterator.hasNext()) {
                                        final AudioItem interactBean1 = iterator.next();
                                        if (interactBean1.row == audioBean.row) {
                                            long end = interactBean1.startTime + interactBean1.duration;
                                            if (end <= audioBean.startTime && end > minStart) {
                                                minStart = end;
                                            }
                                        }
                                    } else {
                                        listener.onBeanDragStart(audioBean, event, minStart, audioBean.duration + audioBean.startTime);
                                        return;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onClipClicked(AudioItem bean) {
                            if (listener != null) {
                                listener.onBeanTap(bean);
                            }
                        }});

                        // The view is mapped before it is added as a child, so the layout pass it
                        // triggers can find it through beanViews.
                        beanViews.put(bean, clipView);
                        addView(clipView);
                    }
                    PopTimelineView.this.hasAudioBean = false;
                    Iterator<AudioItem> iterator = PopTimelineView.this.popBeans.iterator();
                    while (iterator.hasNext()) { if (iterator.next().type == AudioItem.BeanType.AUDIO) {
                            hasAudioBean = true;
                            break;
                        }
                    }
                    PopTimelineView.this.bringChildToFront(PopTimelineView.this.swipeView);
                }
            };
        }
        return api;
    }

    @Override
    protected final int getChildTotalHeight() {
        int stripCount = 0;
        for (AudioItem bean : this.popBeans) {
            if (bean.row > stripCount) {
                stripCount = bean.row;
            }
        }
        return (stripCount + 1) * (this.paddingTop + this.rowHeight) + this.paddingBottom;
    }

    /**
     * Negated, so callers get the inset as a leftward shift.
     */
    public final int getOffsetX() {
        return -offsetX;
    }

    /**
     * Returns the live list itself, so a caller's changes bypass the sorting and flag upkeep done
     * by the API methods.
     */
    public final LinkedList<AudioItem> getPopBeans() {
        return popBeans;
    }

    @Override
    protected final int getScrollRange() {
        // Zero when the content fits, so scrolling never goes negative.
        return Math.max(0, getChildTotalHeight() - getHeight());
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < this.popBeans.size(); i++) {
            AudioItem audioBean = this.popBeans.get(i);
            AudioClipView v = this.beanViews.get(audioBean);
            if (v != null) {
                int childLeft = getBeanX(audioBean);
                int childTop = getBeanY(audioBean);
                v.layout(childLeft, childTop, (int) (v.getHopeWidth() + childLeft), (int) (v.getHopeHeight() + childTop));
            }
        }
        if (this.popBeans.size() == 0) {
            this.musicView.layout(this.offsetX, this.paddingTop, (int) (this.musicView.getHopeWidth() + this.offsetX), (int) (this.musicView.getHopeHeight() + this.paddingTop));
        } else {
            this.musicView.layout(0, 0, 0, 0);
        }
        if (this.hasAudioBean) {
            this.swipeView.layout(0, this.paddingTop, (int) this.swipeView.getHopeWidth(), this.paddingTop + (int) this.swipeView.getHopeHeight());
        } else {
            this.swipeView.layout(0, 0, 0, 0);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.musicView.measure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Propagates the new width to the placeholder and each clip, which use it in their own size
     * calculations.
     */
    @Override
    public final void setParentWidth(float parentWidth) {
        super.setParentWidth(parentWidth);
        this.musicView.setParentWidth(parentWidth);
        for (AudioItem bean : this.popBeans) {
            AudioClipView v = this.beanViews.get(bean);
            if (v != null) {
                v.setParentWidth(parentWidth);
            }
        }
    }

    /**
     * Stores the progress for getPixelOffset and pushes it to the placeholder, which is refreshed,
     * and to each clip view.
     */
    public final void setTotalProgress(long totalProgress) {
        this.totalProgress = totalProgress;
        this.musicView.setTotalProgress(totalProgress);
        this.musicView.refresh();
        for (int i = 0; i < this.popBeans.size(); i++) {
            AudioItem audioBean = this.popBeans.get(i);
            AudioClipView v = this.beanViews.get(audioBean);
            if (v != null) {
                v.setTotalProgress(this.totalProgress);
            }
        }
    }

    @Override
    protected final void setTouchBlock(TimelineItemState.Kind kind) {
        super.setTouchBlock(kind);
    }
}
