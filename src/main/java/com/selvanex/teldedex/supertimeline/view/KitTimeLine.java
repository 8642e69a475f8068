/*
 * Lays out ClipBean items as a single row of fixed-width clip views and lets the user long-press
 * one and drag it onto another to ask for a swap. ClipContainer owns the clip list, the view for
 * each clip and one ScreenshotView that follows the finger during a drag. Its listener adds and
 * removes clip views, and setClips uses that listener to bring the container in line with a new
 * list. A long press sets the touch block to Sort, so onTimelineTouch sends later events to
 * handleTouch until the finger lifts. onLayout calls layoutChildren, which places the row centred
 * or, when it is wider than the view, from the left padding so it can scroll. setSelectBean runs a
 * separate animation between the old and the new selected item.
 */
package com.selvanex.teldedex.supertimeline.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.BaseTimeline;
import unnamed.ResourceBitmapCache;
import unnamed.ClipBean;
import unnamed.ClipListener;
import unnamed.DisplayUtils3;
import unnamed.PointSnapper;
import unnamed.TimelinePreconditions;
import unnamed.TimelineProgressCallback;
import unnamed.ScreenshotView;
import unnamed.SelectListener;
import unnamed.SizeConfig;
import unnamed.ThumbnailHelper;
import unnamed.TimelineBase;
import unnamed.TimelineBeanSource;
import unnamed.KitTimelineClipView;
import unnamed.TimelineDataSource;
import unnamed.TimelineItem;
import unnamed.TimelineItemState;
import unnamed.KitClipEventListener;
import unnamed.TimelineActionListener;

public class KitTimeLine extends TimelineBase {

    /**
     * Holds the clips, their views and the drag state; its constructor reads viewProvider,
     * timeScale and sizeConfig from the outer view, so it has to be built after those are set.
     */
    public final class ClipContainer {

        /**
         * Width of every clip slot, 64dp in pixels; layoutChildren and the hit test in handleTouch
         * both use it, so the two stay aligned.
         */
        float itemWidth;

        /**
         * 正在拖动
         */
        boolean isDragging;

        /**
         * 顶部留白
         */
        public int topMargin;


        /**
         * 当前被拖动的片段
         */
        ClipBean draggedClip;

        /**
         * 拖动中的引导
         */
        ScreenshotView dragView;

        /**
         * 当前被拖至的Clip位置
         */
        private ClipBean targetClip;

        /**
         * 片段集合
         */
        LinkedList<ClipBean> clips;

        /**
         * View集合
         */
        HashMap<ClipBean, KitTimelineClipView> clipViews;

        /**
         * Start and end of the drag view's motion, shared by dropAnimator and settleAnimator and
         * set again before each one starts.
         */
        float fromX;
        float fromY;
        float toX;
        float toY;

        /**
         * 是否超出屏幕宽度
         */
        public boolean overflowing;

        /**
         * dropAnimator moves the snapshot from the pressed clip to the finger; settleAnimator
         * moves it from the finger to its final slot, both over 200 ms.
         */
        ValueAnimator dropAnimator;
        ValueAnimator settleAnimator;

        /**
         * Built on first call to getListener and then reused.
         */
        ClipListener itemListener;

        /**
         * Sizes are converted from dp, so they scale with screen density; the drag view is added
         * once here and then only resized by layoutChildren.
         */
        ClipContainer() {
            topMargin = (int) DisplayUtils3.dpToPx(getContext(), 86);
            itemWidth = DisplayUtils3.dpToPx(getContext(), 64);
            clips = new LinkedList<>();
            clipViews = new HashMap<>();

            dragView = new ScreenshotView(getContext(), viewProvider);
            dragView.setScale(timeScale, sizeConfig.timeUnit);
            addView(dragView);
        }

        /**
         * Only acts while the touch block is Sort, the state set by a long press; other states
         * fall through the outer switch with no effect.
         */
        public final void handleTouch(MotionEvent pev) {
            switch (itemState.kind) {
                case Sort:
                    int ev = pev.getActionMasked();
                    switch (ev){

                        case MotionEvent.ACTION_MOVE:

                            // Kept in the outer fields so that the animators can later overwrite
                            // them with lastTouchX and lastTouchY.
                            touchX = pev.getX();
                            touchY = pev.getY();

                            //找出放入的目标
                            float x = (touchX + getScrollX());
                            // x adds getScrollX to turn the screen position into content position;
                            // y gets no offset because the row scrolls only horizontally.
                            float y = touchY;
                            // Centres the snapshot under the finger by moving it back by half its
                            // intended size.
                            dragView.setTranslationX(x -(dragView.getHopeWidth()/2));
                            dragView.setTranslationY(y -(dragView.getHopeHeight()/2));
                            // Cleared on each move, so only a clip under the current point can
                            // become the target.
                            targetClip = null;

                            // Repeats the placement rule of layoutChildren for the same
                            // overflowing value, so the hit box matches where each clip view
                            // really sits.
                            if (overflowing) {

                                // index still counts clips with no view, keeping each slot at its
                                // place in the list.
                                int index = 0;
                                for (final ClipBean item : clips) {
                                    final KitTimelineClipView itemView = clipViews.get(item);
                                    if (itemView == null) {
                                        index++;
                                        continue;
                                    }
                                    final int left = (int) (paddingStart + index*itemWidth + index * itemSpacing);
                                    final int right = (int) (left + itemWidth);

                                    // A clip counts as the target only if it is unlocked and the
                                    // point lies inside its slot, from topMargin to topMargin plus
                                    // the view's height; the last match in list order wins.
                                    if(!item.isLocked() && x >=left && x <=right
                                            && y >= topMargin
                                            && y <= (topMargin + itemView.getHopeHeight())){
                                        itemView.setWillReplace(true);
                                        targetClip = item;
                                    } else {
                                        itemView.setWillReplace(false);
                                    }
                                    index++;
                                }
                            } else {
                                int index = 0;
                                // For three clips, contentWidth is 3 × 64dp + 2 × 15dp = 222dp,
                                // and startLeft is half of what is left of the view width, so the
                                // row is centred.
                                float contentWidth = clips.size() * itemWidth + (clips.size() - 1) * itemSpacing;
                                int startLeft = (int) ((getWidth() - contentWidth)/2f);
                                for (final ClipBean item : clips) {
                                    final KitTimelineClipView itemView = clipViews.get(item);
                                    if (itemView == null) {
                                        index++;
                                        continue;
                                    }
                                    final int left = (int) (startLeft + index*itemWidth + index * itemSpacing);
                                    final int right = (int) (left + itemWidth);

                                    if(!item.isLocked() && x >=left && x <=right
                                            && y >= topMargin
                                            && y <= (topMargin + itemView.getHopeHeight())){
                                        itemView.setWillReplace(true);
                                        targetClip = item;
                                    } else {
                                        itemView.setWillReplace(false);
                                    }
                                    index++;
                                }
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Leaves Sort before the animation starts, so onTimelineTouch stops
                            // sending events here during the settle.
                            setTouchBlock(TimelineItemState.Kind.Null);
                            for (final ClipBean item : clips) {
                                KitTimelineClipView itemView = clipViews.get(item);
                                if (itemView != null) {
                                    itemView.setWillReplace(false);
                                }
                            }
                            //数据源更新
                            boolean result = false;
                            // The swap is requested only for a real target other than the dragged
                            // clip and only when a listener is set; result stays false otherwise.
                            if (targetClip != null && draggedClip != targetClip && clipListener != null) {
                                //交换位置
                                result = clipListener.onClipExchange(draggedClip, targetClip);
                            }
                            //开始动画
                            KitTimelineClipView target = null;
                            // If the listener accepted the swap, the snapshot flies to the
                            // target's slot; if not, it goes back to the dragged clip's own slot.
                            if(result){
                                target = clipViews.get(targetClip);
                                if(target != null){
                                    toX = target.getX();
                                    toY = target.getY();
                                }
                            } else {
                                target = clipViews.get(draggedClip);
                                if(target != null){
                                    toX = target.getX();
                                    toY = target.getY();
                                }
                            }
                            targetClip = null;
                            // Starts from the last touch point in content coordinates, the same
                            // point the drag view was centred on.
                            fromX = lastTouchX - dragView.getHopeWidth()/2 + getScrollX();
                            fromY = lastTouchY - dragView.getHopeHeight()/2;

                            // Stops any running pick-up or drop, so that only one animator moves
                            // the drag view at a time.
                            if (dropAnimator != null && dropAnimator.isRunning()) {
                                dropAnimator.cancel();
                            }
                            if (settleAnimator != null && settleAnimator.isRunning()) {
                                settleAnimator.cancel();
                            }

                            settleAnimator = ValueAnimator.ofFloat(0, 1);
                            settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float anim = (float) animation.getAnimatedValue();
                                    dragView.setTranslationX(fromX + (toX - fromX) * anim);
                                    dragView.setTranslationY(fromY + (toY - fromY) * anim);

                                    // Each frame resets touchX and touchY to the last touch point.
                                    touchX = lastTouchX;
                                    touchY = lastTouchY;
                                }
                            });
                            settleAnimator.setDuration(200);
                            settleAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) { }

                                @Override
                                public void onAnimationCancel(Animator animation) { }

                                @Override
                                public void onAnimationRepeat(Animator animation) { }

                                // Drag flags are cleared only when the animation ends, and
                                // requestLayout then makes layoutChildren shrink the drag view to
                                // zero size, which hides it.
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    isDragging = false;
                                    for (final ClipBean item : clips) {
                                        KitTimelineClipView itemView = clipViews.get(item);
                                        if (itemView != null) {
                                            itemView.setIsDragging(false);
                                            itemView.setBeDragged(false);
                                            itemView.setWillReplace(false);
                                        }
                                    }
                                    requestLayout();//刷新界面
                                }
                            });
                            settleAnimator.start();
                            break;
                    }
            }
        }

        /**
         * 初始化一个ClipView的Listener并回调View层
         */
        public final ClipListener getListener() {
            if(itemListener != null){
                return itemListener;
            }
            itemListener = new ClipListener() {
                @Override
                public void onClipSelected(ClipBean clip) {
                    // The insert index is the current size, so a new clip is appended and
                    // sortClips then moves it by position.
                    int index = clips.size();
                    TimelinePreconditions.checkMainThread();
                    TimelinePreconditions.checkNotNull(clip, "Argument must not be null");
                    // A length larger than innerTotalProgress is reported to the controller as an
                    // error, but the clip is still added.
                    if (clip.length > clip.innerTotalProgress && controller != null) {
                        controller.onError("addClip length=" + clip.length + ",innerTotalProgress=" + clip.innerTotalProgress);
                    }
                    KitTimelineClipView itemView = new KitTimelineClipView(getContext(), clip, viewProvider);
                    itemView.setParentWidth(getWidth());
                    itemView.setListener(new KitTimelineClipView.ClipListener() {

                        @Override
                        public void onClick(ClipBean clip) {
                            if (clipListener != null) {
                                clipListener.onClipSelected(clip);
                            }
                        }

                        @Override
                        public void onLongPress(ClipBean clip) {
                            // Locked clips and null do not start a drag.
                            if (clip != null && !clip.isLocked()) {
                                isDragging = true;
                                draggedClip = clip;
                                bringChildToFront(dragView);

                                // Takes a snapshot by drawing the clip view into a bitmap the size
                                // of the drag view, which then stands in for the clip while it
                                // moves.
                                Bitmap bitmap = Bitmap.createBitmap((int) dragView.getHopeWidth(), (int) dragView.getHopeHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                itemView.draw(canvas);
                                // The pressed clip is marked as dragged, and the loop below puts
                                // every clip view into dragging mode.
                                itemView.setBeDragged(true);

                                for (final ClipBean item : clips) {
                                    KitTimelineClipView itemView = clipViews.get(item);
                                    if (itemView != null) {
                                        itemView.setIsDragging(true);
                                    }
                                }

                                dragView.setSreenShotBmp(bitmap);
                                // The pick-up runs from the clip's current place to the point
                                // under the finger, in content coordinates.
                                toX = lastTouchX - dragView.getHopeWidth()/2 + getScrollX();
                                toY = lastTouchY - dragView.getHopeHeight()/2;

                                fromX = itemView.getX();
                                fromY = itemView.getY();

                                if (dropAnimator != null && dropAnimator.isRunning()) {
                                    dropAnimator.cancel();
                                }
                                if (settleAnimator != null && settleAnimator.isRunning()) {
                                    settleAnimator.cancel();
                                }

                                dropAnimator = ValueAnimator.ofFloat(0, 1);
                                dropAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        float anim = (float) animation.getAnimatedValue();
                                        dragView.setTranslationX(fromX + (toX - fromX) * anim);
                                        dragView.setTranslationY(fromY + (toY - fromY) * anim);

                                        touchX = lastTouchX;
                                        touchY = lastTouchY;
                                    }
                                });
                                dropAnimator.setDuration(200);
                                dropAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) { }

                                    @Override
                                    public void onAnimationCancel(Animator animation) { }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) { }

                                    @Override
                                    public void onAnimationEnd(Animator animation) { }
                                });

                                // Vibration is skipped when no vibrator service is available.
                                if (vibrator != null) {
                                    vibrator.vibrate(50);
                                }

                                dropAnimator.start();
                                // From here on onTimelineTouch sends events to handleTouch, and
                                // requestLayout lets layoutChildren give the drag view its full
                                // size.
                                setTouchBlock(TimelineItemState.Kind.Sort);
                                requestLayout();
                            }
                        }
                    });
                    // The clip is added to the list, its view is registered and given the timeline
                    // scale, and then the list is sorted.
                    clips.add(index, clip);
                    clipViews.put(clip, itemView);
                    itemView.setScale(timeScale, sizeConfig.timeUnit);
                    KitTimeLine.this.addView(itemView);
                    sortClips();
                }

                // Removes the clip and its view; the view is handed to
                // ThumbnailHelper.cacheThumbnail after removal, and the list is sorted again.
                @Override
                public void onClipRemoved(ClipBean clip) {
                    TimelinePreconditions.checkMainThread();
                    TimelinePreconditions.checkNotNull(clip, "Argument must not be null");
                    clips.remove(clip);

                    KitTimelineClipView itemView = clipViews.remove(clip);
                    if (itemView != null) {
                        removeView(itemView);
                        ThumbnailHelper.cacheThumbnail(itemView, true);
                    }

                    sortClips();
                }
            };
            return itemListener;
        }

        /**
         * Orders clips by ascending position, using the difference of the two positions cast to
         * int as the compare result.
         */
        public final void sortClips() {
            Collections.sort(clips, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    ClipBean firstClip = (ClipBean) o1;
                    ClipBean secondClip = (ClipBean) o2;

                    return (int) (firstClip.position - secondClip.position);
                }
            });
        }

        /**
         * totalWidth is the padding on both sides plus spacing and slots; with three clips that is
         * 30dp + 30dp + 192dp = 252dp, and reaching the view width switches to overflowing.
         */
        public final void layoutChildren() {
            int totalWidth = (int) ((int) ((int) (paddingStart * 2 + 0)
                    + (clips.size() - 1) * itemSpacing)
                    + clips.size() * itemWidth);
            if (totalWidth >= getWidth()) {
                overflowing = true;
            } else {
                overflowing = false;
            }

            // With overflow, the row starts at paddingStart and extends past the view, so the user
            // scrolls to reach the rest.
            if (overflowing) {
                int i = 0;
                for (final ClipBean item : clips) {
                    final KitTimelineClipView itemView = clipViews.get(item);
                    if (itemView == null) {
                        i++;
                        continue;
                    }
                    final int left = (int) (paddingStart + i*itemWidth + i * itemSpacing);
                    final int right = (int) (left + itemWidth);
                    itemView.layout(left, topMargin, right, (int) (topMargin + itemView.getHopeHeight()));
                    i++;
                }
            } else {
                // Without overflow, the row is centred; with no clips the loop does nothing.
                int i = 0;
                float contentWidth = clips.size() * itemWidth + (clips.size() - 1) * itemSpacing;
                int startLeft = (int) ((getWidth() - contentWidth)/2f);
                for (final ClipBean item : clips) {
                    final KitTimelineClipView itemView = clipViews.get(item);
                    if (itemView == null) {
                        i++;
                        continue;
                    }
                    final int left = (int) (startLeft + i*itemWidth + i * itemSpacing);
                    final int right = (int) (left + itemWidth);
                    itemView.layout(left, topMargin, right, (int) (topMargin + itemView.getHopeHeight()));
                    i++;
                }
            }

            // The drag view gets its full size only while dragging; at other times it is laid out
            // as zero by zero.
            if (isDragging) {
                dragView.layout(0, 0, (int) dragView.getHopeWidth(), (int) dragView.getHopeHeight());
            } else {
                dragView.layout(0, 0, 0, 0);
            }
        }

    }

    /**
     * Hands the bitmap cache, thumbnail helper and typeface to every clip view and to the drag
     * view; its clip state is null.
     */
    protected TimelineDataSource viewProvider;

    /**
     * Set in the constructor to 1500 divided by 58dp in pixels, so 58dp of width stands for 1500
     * on the time scale.
     */
    protected float timeScale;

    protected int thumbWidth;

    /**
     * Used as the left and right margin of an overflowing row and counted twice in the total
     * width.
     */
    protected float paddingStart;

    protected float itemSpacing;

    /**
     * Gets clip clicks and decides on swaps through onClipExchange.
     */
    protected KitClipEventListener clipListener;

    SizeConfig sizeConfig;

    protected ThumbnailHelper thumbnailManager;

    protected ResourceBitmapCache rulerView;

    protected TimelineItem selectBean;

    protected TimelineItem previousSelectBean;

    protected SelectListener selectListener;

    protected ValueAnimator selectAnimator;

    protected TimelineProgressCallback progressListener;

    protected TimelineActionListener controller;

    protected ClipContainer clipContainer;

    protected Typeface typeface;

    /**
     * Last pointer position seen by handleTouch, in view coordinates.
     */
    float touchX, touchY;

    public KitTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        typeface = Typeface.DEFAULT;
        thumbWidth = (int) DisplayUtils3.dpToPx(getContext(), 58);
        timeScale = 1500F / DisplayUtils3.dpToPx(getContext(), 58);

        paddingStart = DisplayUtils3.dpToPx(getContext(), 15);
        itemSpacing = DisplayUtils3.dpToPx(getContext(), 15);
        // qqLabelLayout is set by its field initializer, which runs before this constructor body,
        // so it is already there.
        qqLabelLayout.scale = timeScale;

        sizeConfig = new SizeConfig(getContext(), timeScale);

        thumbnailManager = new ThumbnailHelper();

        rulerView = new ResourceBitmapCache(getContext());

        viewProvider = new TimelineDataSource() {
            @Override
            public ResourceBitmapCache getBitmapCache() {
                return rulerView;
            }

            @Override
            public ThumbnailHelper getClipInfo() {
                return thumbnailManager;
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

        // Built last because its constructor reads viewProvider, timeScale and sizeConfig.
        clipContainer = new ClipContainer();
    }

    @Override
    public int getChildTotalWidth() {
        int w = (int) ((int) ((int) (paddingStart * 2 + 0) // 首左右空白
                + (clipContainer.clips.size() - 1)  * itemSpacing) // 间距
                + clipContainer.clips.size() * clipContainer.itemWidth // 绑定片段
        );


        Log.e("SuperTimeLine", "onLayout: " + w + "/" + getWidth());
        if(w >= getWidth()){
            return  w;
        }
        return getWidth();
    }

    @Override
    public int getScrollRange() {
        // Clamped at zero; for example, a row of 1200px in a 1000px view can scroll 200px, and a
        // 700px row cannot scroll at all.
        int maxScrollWidth = getChildTotalWidth() - getWidth();
        return Math.max(0, maxScrollWidth);
    }

    private long scrollMark = 0;
    private long pendingScroll = -1;
    /**
     * Checks scrollMark every 100 ms: if it has not changed since the last check and a progress
     * listener is set, both markers are reset; otherwise the current mark is stored and the check
     * is posted again.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {

            if (pendingScroll == scrollMark) {
                if (progressListener != null) {
                    pendingScroll = -1;
                    scrollMark = 0;
                }
            } else {
                pendingScroll = scrollMark;
                postDelayed(scrollRunnable, 100);
            }
        }
    };

    public TimelineItem getSelectBean() {
        return selectBean;
    }

    @Override
    public final void autoScroll(boolean isLeft) {
        Log.e("SuperTimeLine", "beAutoScroll:isLeft=" + isLeft  + ",getScrollX=" + getScrollX());
        int x = (int) (getScrollX() + (isLeft ? -10 : 10));
        scrollToX(x);
        Log.e("SuperTimeLine", "beAutoScroll:isLeft=" + isLeft  + ",x=" + x + ",getScrollX=" + getScrollX());
        long downTime = SystemClock.uptimeMillis();
        MotionEvent move = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_MOVE, lastTouchX, lastTouchY, 0);
        onTimelineTouch(move);
        // The synthetic event is recycled right after use, since it was obtained from the pool.
        move.recycle();
    }

    @Override
    public final boolean onTimelineTouch(MotionEvent pev) {
        switch (itemState.kind) {
            case Sort:
                clipContainer.handleTouch(pev);
                break;

            default:
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (final ClipBean item : clipContainer.clips) {
            final KitTimelineClipView itemView = clipContainer.clipViews.get(item);
            if (itemView != null) {
                itemView.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        clipContainer.dragView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed by layoutChildren and not by any layout params.
        super.onLayout(changed, l, t, r, b);
        clipContainer.layoutChildren();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (final ClipBean item : clipContainer.clips) {
            final KitTimelineClipView itemView = clipContainer.clipViews.get(item);
            if (itemView != null) {
                itemView.setParentWidth(getWidth());
            }
        }
    }

    @Override
    public final void updateItemsOnScroll() {
        super.updateItemsOnScroll();
        for (final ClipBean item : clipContainer.clips) {
            final KitTimelineClipView itemView = clipContainer.clipViews.get(item);
            if (itemView != null) {
                itemView.updateTime(itemView.getX() - getScrollX(), -1);
            }
        }
    }

    /**
     * Only ClipBean items have views here; any other item, or null, gives null, which
     * setSelectBean treats as nothing to animate.
     */
    private TimelineBeanSource getItemView(TimelineItem bean) {
        if (bean == null) {
            return null;
        }
        if (bean instanceof ClipBean) {
            return clipContainer.clipViews.get(bean);
        } else {
            return null;
        }

    }

    @Override
    public final void onRelease() {
        if (controller != null) {
            controller.release();
        }
    }

    public final void invalidateClip(final ClipBean mClipBean) {
        final KitTimelineClipView mClipView = clipContainer.clipViews.get(mClipBean);
        if (mClipView != null) {
            mClipView.invalidate();
        }
    }

    /**
     * Brings the timeline in line with newClipBeans: drops clips that are absent, adds new ones,
     * then sorts by position. Each add or remove runs TimelinePreconditions.checkMainThread.
     */
    public void setClips(List<ClipBean> newClipBeans) {

        // Removals are collected first and applied after the loop, because onClipRemoved changes
        // clips and would break the iteration over it; both loops use equals through contains.
        synchronized (clipContainer) {
            List<ClipBean> delete = new ArrayList<>();

            for (ClipBean clipBean : clipContainer.clips) {
                if (!newClipBeans.contains(clipBean)) {
                    delete.add(clipBean);
                }
            }

            for (ClipBean clipBean : delete) {
                clipContainer.getListener().onClipRemoved(clipBean);
            }

            for (ClipBean clipBean : newClipBeans) {
                if (!clipContainer.clips.contains(clipBean)) {
                    clipContainer.getListener().onClipSelected(clipBean);
                }
            }

            // One layout request after all the changes puts the views in their new order.
            requestLayout();//刷新界面
        }

    }

    public void setClipListener(KitClipEventListener listener) {
        clipListener = listener;
    }

    public void setProgressListener(TimelineProgressCallback listener) {
        progressListener = listener;
    }

    public final void setSelectBean(final TimelineItem bean, boolean isUser) {
        // Choosing the item that is already selected does nothing and does not call the listener.
        if (selectBean == bean) {
            return;
        }

        // The old item's value runs from 1 to 0 and the new one from 0 to 1 over 200 ms, through
        // setSelectAnimF.
        previousSelectBean = selectBean;
        selectBean = bean;

        final TimelineBeanSource previousView = getItemView(previousSelectBean);
        final TimelineBeanSource selectView = getItemView(selectBean);

        // A running selection animation is cancelled, and its cancel listener jumps the views it
        // held to their end values before the new animation starts.
        if (selectAnimator != null && selectAnimator.isRunning()) {
            selectAnimator.cancel();
        }

        selectAnimator = ValueAnimator.ofFloat(0, 1);
        selectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                if (previousView != null) {
                    previousView.setSelectAnimF(1f - f);
                }
                if (selectView != null) {
                    selectView.setSelectAnimF(f);
                }
            }
        });
        selectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reads previousSelectBean and selectBean when it runs, not the values captured at
                // the start, and passes isUser on to the listener.
                if (selectListener != null) {
                    selectListener.onSelectChanged(previousSelectBean, selectBean, isUser);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (previousView != null) {
                    previousView.setSelectAnimF(0);
                }
                if (selectView != null) {
                    selectView.setSelectAnimF(1);
                }
            }
        });
        selectAnimator.setDuration(200L);
        selectAnimator.start();
    }

    /**
     * Field initializers run after the superclass constructor, so getContext is already available
     * here.
     */
    protected Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    private PointSnapper qqLabelLayout = new PointSnapper(getContext());

    @Override
    public void setTouchBlock(TimelineItemState.Kind kind) {
        super.setTouchBlock(kind);
    }

    public void setTypeFace(Typeface tf) {
        typeface = tf;
    }

    public ThumbnailHelper getThumbnailManager() {
        return thumbnailManager;
    }
}
