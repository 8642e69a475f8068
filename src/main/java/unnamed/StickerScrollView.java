/*
 * Turns the touch stream into scrolling: onInterceptTouchEvent takes the gesture from children
 * once the finger moves past the slop, and onTouchEvent then shifts each event by the timeline's x
 * offset, scrolls this view vertically through overScrollBy and passes horizontal deltas, flings
 * and pinch spans to the timeline. Vertical flings run on the OverScroller and are stepped frame
 * by frame in computeScroll, which routes through onOverScrolled. lastMotionX, activePointerId,
 * the velocity tracker and the drag and pinch flags are shared by both touch paths and must stay
 * in step between them. The view must be attached directly to an EditorTimelineView before any
 * touch arrives, since timeline is set only then. Subclasses supply content height, scroll range
 * and the tap hook.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.OverScroller;

/**
 * Scrolls vertically itself and hands horizontal drags, flings and pinch zooms to the parent
 * EditorTimelineView. Its x coordinates are timeline-absolute: the view x plus
 * timeline.getStickerScrollViewXOffset().
 */
public abstract class StickerScrollView extends AnimatedBaseView {
    /**
     * Pointer whose movement drives the drag; INVALID_POINTER (-1) between gestures.
     */
    private int activePointerId = -1;

    /**
     * Vertical overscroll limit used by computeScroll while a fling runs.
     */
    private int overflingDistance;
    /**
     * Vertical overscroll limit during a finger drag; it is also passed to the timeline's
     * updateScroll.
     */
    private int overscrollDistance;
    private VelocityTracker velocityTracker;
    /**
     * Drives vertical flings; while it is unfinished a new press counts as a drag and stops the
     * fling.
     */
    public OverScroller scroller;
    /**
     * Two thirds of the system slop, so drags start sooner: a system slop of 24 px gives 16.
     */
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private boolean isDragging = false;
    /**
     * True from a two-finger press in onTouchEvent until one of the two lifts; it makes
     * onInterceptTouchEvent keep the gesture.
     */
    private boolean isPinching = false;
    /**
     * Set on a two-finger press and cleared only by the final up or a cancel, so lifting the last
     * finger after a pinch is not taken as a tap.
     */
    private boolean isZooming = false;
    /**
     * Span from the previous pinch event, never below 200.
     */
    private double pinchSpan;
    /**
     * View-local in onInterceptTouchEvent but timeline-absolute in onTouchEvent, which shifts the
     * event first.
     */
    protected float touchX;
    protected float touchY;
    /**
     * Repeats without end (-1) on a 1 s cycle while a music or sort block is active; setTouchBlock
     * starts and cancels it.
     */
    protected ValueAnimator blockAnimator;
    /**
     * Any kind other than Null makes both touch paths consume events without acting on them.
     */
    protected TimelineItemState touchBlock;

    /**
     * The parent, bound in onAttachedToWindow; both touch handlers dereference it, so they depend
     * on attachment.
     */
    protected EditorTimelineView timeline;


    /**
     * Cleared at the end of every computeScroll.
     */
    private boolean scrollPending;

    /** Width of the timeline view that holds this track. */
    protected float parentWidth;



    /**
     * 在构造函数中初始化滑动相关参数（OverScroller以及相关距离参数）。
     * 配置滚动视图的布局模式为 LAYOUT_MODE_OPTICAL_BOUNDS。
     * 初始化触摸块状态为 Null。
     */
    public StickerScrollView(Context context, TimelineDataSource dataSource) {
        super(context, dataSource);
        blockAnimator = ValueAnimator.ofFloat(1,0);
        blockAnimator.addUpdateListener(animation -> {
            if (!(touchX > getWidth() * 0.875f)) {
                getWidth();
            }
        });
        blockAnimator.setDuration(1000);
        blockAnimator.setRepeatCount(-1);



        // Starts unblocked so touches are handled from the first event.
        touchBlock = new TimelineItemState(TimelineItemState.Kind.Null);
        scrollPending = false;
        setLayoutMode(LAYOUT_MODE_OPTICAL_BOUNDS);

        scroller = new OverScroller(getContext());



        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop() * 2 / 3;
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.overscrollDistance = configuration.getScaledOverscrollDistance();
        this.overflingDistance = configuration.getScaledOverflingDistance();


    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recorded before the early returns, so touchX and touchY follow every event, blocked or
        // not.
        touchX = ev.getX();
        touchY = ev.getY();

        // Blocked: take every event from the children; onTouchEvent then swallows it.
        if (touchBlock.kind != TimelineItemState.Kind.Null) {
            return true;
        }
        final int action = ev.getAction();
        // A drag in progress keeps every move without further checks.
        if (action == MotionEvent.ACTION_MOVE && isDragging) {
            return true;
        }

        // The superclass may claim the event first.
        boolean isReturn = super.onInterceptTouchEvent(ev);
        if (isReturn) {
            return true;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                // Tracking starts only for a single finger; a second finger clears the drag flag
                // instead.
                if (ev.getPointerCount() == 1) {
                    float clickX = ev.getX();
                    //拿到初始的clickX
                    float clickXWithScroll = clickX + timeline.getStickerScrollViewXOffset();
                    float clickY = ev.getY();
                    /**
                     * clickXWithScroll 是点击的点作为timeline的绝对坐标
                     * xxxMotionX 是 point到timeline的绝对距离
                     */
                    lastMotionX = clickXWithScroll;
                    lastMotionY = clickY;
                    // The first pointer becomes the active one.
                    activePointerId = ev.getPointerId(0);
                    // Reused when present and cleared, so velocity starts fresh with this press.
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(ev);
                    /**
                     * 仍在惯性滚动时，按下即视为拖动
                     */
                    isDragging = !scroller.isFinished();
                } else {
                    isDragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:


                final int activePointerId = this.activePointerId;
                if (activePointerId != INVALID_POINTER) {
                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    if (pointerIndex != -1) {
                        // Measured in timeline coordinates like lastMotionX: with offset 300 and
                        // view x 40 the point is 340.
                        float x = this.timeline.getStickerScrollViewXOffset() + ev.getX(pointerIndex);
                        float y = ev.getY(pointerIndex);
                        float absX = Math.abs(x - lastMotionX);
                        float absY = Math.abs(y - lastMotionY);


                        velocityTracker.addMovement(ev);

                        // Uses the sum of both axes, unlike onTouchEvent, which tests each axis
                        // alone: with slop 16, moves of 10 and 7 make 17 and start a drag here.
                        if ( (absY + absX) > touchSlop) {
                            isDragging = true;

                            // The crossing point becomes the new reference, so onTouchEvent's
                            // first delta starts from here.
                            lastMotionX = x;
                            lastMotionY = y;
                            initVelocityTracker();
                            if (getParent() != null) {
                                // Keeps ancestors from taking the rest of the gesture.
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // For UP and POINTER_UP the count still includes the lifting finger, so 1 means
                // the last finger left and 2 means one of two remains.
                if (ev.getPointerCount() == 1) {
                    isDragging = false;
                    this.activePointerId = INVALID_POINTER;
                    isZooming = false;
                } else if (ev.getPointerCount() == 2) {
                    /**
                     * 双指缩放操作
                     */
                    isPinching = false;
                    // The remaining finger takes over, converted to timeline coordinates like the
                    // other positions here.
                    switchActivePointer(ev,  timeline.getStickerScrollViewXOffset());
                }
                break;
        }
        // isPinching is only raised in onTouchEvent, so here it keeps later events of a pinch that
        // is already being handled.
        return  isDragging || isPinching;
    }

    /**
     * Called on the final up of a gesture that was neither a drag nor a zoom, i.e. a tap.
     */
    protected abstract void onTouchUp();

    private static final int INVALID_POINTER = -1;

    /**
     * Timeline-absolute x of the last handled point; getLastMotionX exposes it.
     */
    private float lastMotionX;
    private float lastMotionY;


    /**
     * 计算并设置滚动的偏移量
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        /**
         * 将滚动的偏移量给touch事件
         */
        ev.offsetLocation(this.timeline.getStickerScrollViewXOffset(), 0);
        // From here on x values are timeline-absolute, matching lastMotionX from
        // onInterceptTouchEvent.
        touchX = ev.getX();
        touchY = ev.getY();
        // Blocked: consume the event and do nothing.
        if (touchBlock.kind != TimelineItemState.Kind.Null) {
            return true;
        }
        // The tracker may have been recycled at the end of the last drag, so it is recreated
        // before use.
        initVelocityTracker();
        velocityTracker.addMovement(ev);

        final int action = ev.getAction();
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {

            Log.e("StickerScrollView", "onTouchEvent:  ===============");
        }
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() == 1) {
                    // A press during a fling is a drag at once: the parent is told to stop
                    // intercepting and the fling is aborted.
                    isDragging = !scroller.isFinished();
                    if (isDragging) {
                        final ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }

                    if (!scroller.isFinished()) {

                        scroller.abortAnimation();
                    }

                    lastMotionX = ev.getX();
                    lastMotionY = ev.getY();
                    activePointerId = ev.getPointerId(0);
                } else if (ev.getPointerCount() == 2){
                    pinchSpan = getPinchSpan(ev);
                    isPinching = true;
                    isZooming = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() == 1) {
                    final float x = ev.getX();
                    final float y = ev.getY();

                    /**
                     * 相对上一次触摸点的位移
                     */
                    float deltaX = lastMotionX - x;
                    // Positive when the finger moves left or up: last x 200, now 150 gives deltaX
                    // 50.
                    float deltaY = lastMotionY - y;
                    if (!isDragging) {
                        /**
                         * 在x和y轴上有任意有滚动距离
                         */
                        if (Math.abs(deltaY) > (touchSlop) || Math.abs(deltaX) > (touchSlop)) {
                            // Either axis past the slop starts the drag.
                            final ViewParent parent = getParent();
                            if (parent != null) {
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                            isDragging = true;
                            // The slop is taken off each delta so the content does not jump by the
                            // slop on the first frame: with slop 16, deltaY 20 scrolls 4 and
                            // deltaY -20 scrolls -4.
                            if (deltaY > 0) {
                                deltaY -= touchSlop;
                            } else {
                                deltaY += touchSlop;
                            }
                            if (deltaX > 0) {
                                deltaX -= touchSlop;
                            } else {
                                deltaX += touchSlop;
                            }
                        }
                    }

                    if (isDragging) {
                        lastMotionX = x;
                        lastMotionY = y;

                        final int oldX = getScrollX();
                        final int oldY = getScrollY();
                        final int rangeY = getScrollRange();
                        final int overScrollMode = getOverScrollMode();
                        // Scrolls only this view vertically: x delta and x range are zero, and y
                        // is held to 0..getScrollRange with overscrollDistance slack.
                        final boolean canScrollVertical = overScrollBy(0, (int) (deltaY), 0, getScrollY(), 0, rangeY,
                                0, this.overscrollDistance, true);

                        // Horizontal movement goes to the timeline together with the timeline's
                        // own scroll position and range.
                        this.timeline.updateScroll((int) (deltaX), timeline.getScrollX(), timeline.getScrollY(), this.timeline.getScrollRange(), this.overscrollDistance);
                    }

                } else if (ev.getPointerCount() == 2) {
                    double span = getPinchSpan(ev);
                    // zoomTo receives the previous and current spans; storing the current one
                    // makes each move apply only the change since the last move.
                    timeline.zoomTo(pinchSpan, span);
                    pinchSpan = span;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                if (ev.getPointerCount() == 1) {
                    if (isDragging) {
                        final VelocityTracker velocityTracker = this.velocityTracker;
                        /**
                         * 一秒内可以滑动的最大距离
                         */
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                        /**
                         * 测量惯性滚动的滚动速度Vertical(向上为负)
                         */
                        int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);
                        int initialXVelocity = (int) velocityTracker.getXVelocity(activePointerId);
                        // A fast enough x or y velocity flings both axes: the vertical fling stays
                        // within 0 to child height minus view height (1500 and 600 give 0..900;
                        // shorter content gives 0..0), and the timeline gets the negated x
                        // velocity.
                        if ((Math.abs(initialVelocity) > minFlingVelocity) || (Math.abs(initialXVelocity) > minFlingVelocity)) {
                            //手指滚动为负，y轴向下为正，所以需要做一个反向
                            initialVelocity = -initialVelocity;
                            if (getChildCount() > 0) {
                                final int height = getHeight();
                                int bottom = getChildTotalHeight() ;
                                //在返回范围之内才进行滚动
                                scroller.fling(getScrollX(), getScrollY(), 0, initialVelocity,0, 0
                                        , 0, Math.max(0, bottom - height));
                                postInvalidateOnAnimation();
                            }

                            /**
                             * 使用x轴滚动时，xVelocity是正数的时候，滚动松开手指之后要向左滚动
                             * 所以需要一个反向
                             */
                            this.timeline.flingBy(- initialXVelocity);
                        }

                        // Drag finished: reset the pointer and flag and release the tracker.
                        activePointerId = INVALID_POINTER;
                        isDragging = false;
                        recycleVelocityTracker();

                    }  else {
                        // No drag: a tap, unless this gesture zoomed; the zoom flag is reset for
                        // the next gesture.
                        if (!isZooming) {
                            onTouchUp();
                        }
                        isZooming = false;
                    }

                } else if (ev.getPointerCount() == 2) {
                    /**
                     * 双指缩放操作
                     */
                    isPinching = false;
                    // One of two fingers lifted: the pinch ends, the timeline is notified and the
                    // remaining finger takes over; the offset is 0 because the event was already
                    // shifted.
                    timeline.onScrollStart();
                    switchActivePointer(ev,0.0f);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag springs back into 0..getScrollRange vertically.
                if (isDragging && getChildCount() > 0) {
                    if (scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange())) {
                        postInvalidateOnAnimation();
                    }
                    activePointerId = INVALID_POINTER;
                    isDragging = false;
                    recycleVelocityTracker();
                }
                // A cancelled pinch ends here too, so the next gesture is not taken from the
                // children and its tap is not ignored.
                isPinching = false;
                isZooming = false;

                break;
        }

        return true;
    }

    /**
     * Distance between pointers 0 and 1, floored at 200: offsets 120 and 90 give 150, returned as
     * 200; 300 and 400 give 500.
     */
    private static double getPinchSpan(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        double sqrt = Math.sqrt((x * x + y * y));
        if (sqrt < 200) {
            return 200;
        }

        return sqrt;
    }


    /**
     * Reads the lifting pointer's index from the action bits and hands control to the other of the
     * first two pointers, adding xOffset to its x. The tracker is cleared so the next velocity
     * does not mix the two fingers.
     */
    private void switchActivePointer(MotionEvent ev, float xOffset) {
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
        lastMotionX = ev.getX(newPointerIndex) + xOffset;
        lastMotionY = ev.getY(newPointerIndex) + 0;
        activePointerId = ev.getPointerId(newPointerIndex);
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Releases the tracker and nulls the field so initVelocityTracker obtains a new one.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    /**
     * Height of all content; the vertical fling stops at this minus the view height.
     */
    protected abstract int getChildTotalHeight();

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
    }

    protected float getLastMotionX() {
        return lastMotionX;
    }


    @Override
    public void computeScroll() {
        // True while a fling runs; each frame moves toward the scroller's current position.
        if (scroller.computeScrollOffset()) {
            // Keep on drawing until the animation has finished.
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            // Moves through overScrollBy as a non-touch move with the overfling limit; that lands
            // in onOverScrolled, which applies the position.
            if (oldX != x || oldY != y) {
                final int range = getScrollRange();
                final int overScrollMode = getOverScrollMode();
                /**
                 * 在超出滚动范围之外
                 */
                overScrollBy(x - oldX, y - oldY, oldX, oldY, 0, range, 0, this.overflingDistance, false);
                onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
            }
            // Asks for the next frame even when this one did not move, so the fling runs to its
            // end.
            postInvalidateOnAnimation();
        }

        scrollPending = false;
    }

    /**
     * Vertical scroll range for drags, spring-back and the fling's clamp check in onOverScrolled.
     */
    protected abstract int getScrollRange();

    @Override
    public void requestLayout() {

        super.requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        // Attachment binds timeline: any other parent type makes it throw IllegalStateException,
        // otherwise this view registers itself with the timeline.
        super.onAttachedToWindow();
        // 必须是 EditorTimelineView

        if (!(getParent() instanceof EditorTimelineView)) {
            throw new IllegalStateException("fuck u \u522b\u778e\u641e");
        }
        timeline = (EditorTimelineView) getParent();
        timeline.setStickerScrollView(this);

    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // During a fling the position is set directly and the parent redrawn, and an x clamp
        // triggers a spring-back; otherwise, as for touch drags, super.scrollTo applies it.
        if (!scroller.isFinished()) {
            final int oldX = getScrollX();
            final int oldY = getScrollY();
            setScrollX(scrollX);
            setScrollY(scrollY);
            ((View) getParent()).invalidate();
            onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
            if (clampedX) {
                scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange());
            }
        } else {
            super.scrollTo(scrollX, scrollY);
        }
    }


    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * Stores the kind; music and sort kinds start the repeating blockAnimator and Null cancels it.
     * Other kinds leave the animator as it is, though any non-Null kind still blocks touches.
     */
    protected void setTouchBlock(TimelineItemState.Kind kind) {
        touchBlock.setKind(kind);
        Log.d("StickerScrollView", "setTouchBlock=" + kind);
        switch (kind) {
            case MusicLeft:
            case MusicCenter:
            case MusicRight:
            case Sort:
                blockAnimator.start();
                break;
            case Null:
                blockAnimator.cancel();
           default:
                break;
        }
    }

    /** The timeline scrolled: offset is this track's left edge to the playhead, time the playhead time. */
    @Override
    public void onScroll(float offset, long time) {
        // Forwards to translate, an empty hook for subclasses.
        translate(offset, time);
    }

    public void translate(float offset, long time) {
    }

    /** The timeline's scale (ms per pixel) or total time changed. */
    @Override
    public void onZoomChanged(float scale, long total) {
        // Forwards to shiftBy, which is empty unless a subclass overrides it.
        shiftBy(scale, total);
    }

    public void shiftBy(float scale, long total) {
    }

    /** Width of the track's content in pixels. */
    @Override
    public float getDisplayWidth() {
        // Reads getPixelOffset, which is 0 unless overridden.
        return getPixelOffset();
    }

    public float getPixelOffset() {
        return 0;
    }

    @Override
    public float getClipHeight() {
        // Reads getVisibleHeight, which is 0 unless overridden.
        return getVisibleHeight();
    }

    public float getVisibleHeight() {
        return 0;
    }

    /**
     * Stores the width and requests a new layout so it takes effect.
     */
    public void setParentWidth(float width) {
        parentWidth = width;
        requestLayout();
    }
}
