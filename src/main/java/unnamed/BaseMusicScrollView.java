/*
 * Turns touches into vertical scrolling of this view and horizontal scrolling, flinging and
 * zooming of its parent EngineSession. One finger drags: the vertical delta scrolls this view
 * through overScrollBy, and the horizontal delta goes to parentScroller.scrollMusic. Two fingers
 * pinch, feeding successive finger spacings to zoomMusic. On release, a fast enough gesture starts
 * an OverScroller fling here and flingMusic on the parent; computeScroll then advances it frame by
 * frame through overScrollBy and onOverScrolled. parentScroller is only bound in
 * onAttachedToWindow, and touchBlock and scroller are dereferenced on every touch, so all three
 * must be set before the first event arrives.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.OverScroller;

public abstract class BaseMusicScrollView extends AnimatedBaseView {

    /**
     * While its kind is anything other than Null, onTouchEvent records touchX and touchY and then
     * consumes the event, so scrolling, pinching and flinging pause; setTouchBlock changes it.
     */
    protected TimelineItemState touchBlock;

    /**
     * The parent view, bound and registered with in onAttachedToWindow; onTouchEvent dereferences
     * it first, so the view must be attached before any touch.
     */
    protected EngineSession parentScroller;

    /**
     * Largest vertical over-scroll, in pixels, allowed while computeScroll advances a fling.
     */
    private int maxOverScroll;

    /**
     * Over-scroll limit used during finger drags, both for this view's vertical overScrollBy and
     * as the last argument to parentScroller.scrollMusic.
     */
    private int maxOverScrollFlags;

    protected BaseMusicScrollView() {
        super(null, null);
    }

    /**
     * 最小的拖拽尺寸，当用户手指在屏幕上滑动时，手指移动超过此像素点的话，可以认为是一次拖拽事件
     */
    private int touchSlop;
    /**
     * 惯性速度的最小阀值，当用户离开屏幕的速度超过此阀值，可以产生惯性滚动，
     */
    private int minFlingVelocity;
    /**
     * 滑动的最大速率，同上意义
     */
    private int maxVelocity;

    /**
     * 上次移动事件的Y轴
     */
    private float lastMotionY;
    /**
     * X of the last handled move; the horizontal delta sent to the parent is measured from it, and
     * subclasses read it through getLastMotionX.
     */
    private float lastMotionX;

    /**
     * Latest event position after the shift by the parent's offset; it is stored even while
     * touchBlock blocks the gesture, so subclasses can still follow the finger.
     */
    protected float touchX;

    /**
     * Runs vertical flings and spring-backs; computeScroll reads positions from it, and
     * onOverScrolled uses isFinished to tell fling steps from drag steps.
     */
    public OverScroller scroller;

    /**
     * 是否正在滑动
     */
    private boolean isDragging;

    /**
     * Pointer whose velocity decides the fling; set to -1 after a drag ends or is cancelled.
     */
    private int activePointerId;

    /**
     * 控制速率跟踪变量
     */
    private VelocityTracker velocityTracker;

    /**
     * 是否处于可以判断准备滑动的状态
     */
    private boolean pendingFlag;

    protected float touchY;

    protected ValueAnimator blockAnimator;

    private boolean isScrolling;

    /**
     * Set when a second finger lands and cleared when one of two fingers lifts.
     */
    private boolean isPinching;

    /**
     * Spacing from the previous pinch step, never below 200 by getPinchSpacing; each move compares
     * the new spacing against it.
     */
    private double pinchDistance;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Shifts the event by the parent's horizontal offset before any coordinate is read, so
        // touchX, the drag deltas and the velocity tracker all see the shifted X.
        event.offsetLocation(parentScroller.getStickerScrollViewXOffset(), 0);

        touchX = event.getX();
        touchY = event.getY();

        if (touchBlock.kind != TimelineItemState.Kind.Null) {
            return true;
        }

        // Obtained lazily for each gesture and recycled by releaseVelocityTracker when a drag ends
        // or is cancelled.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        final int action = event.getAction();
        Log.e("MyScrollView", "onTouchEvent: " + event.getActionMasked() + "/" + event.getX() + "/" + event.getY());

        if (event.getActionMasked() == MotionEvent.ACTION_UP) {

            Log.e("MyScrollView", "onTouchEvent:  ===============");
        }

        // POINTER_DOWN lands here too; getPointerCount includes the finger going down, so a first
        // finger starts a drag and a second one starts a pinch.
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN
                || ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN)) {

            if (event.getPointerCount() == 1) {

                // 获取滑动的状态，是否正在滑动
                isDragging = !scroller.isFinished();
                // A touch landing while a fling still runs counts as a drag at once: the parent
                // may not intercept, and the fling stops where the finger caught it.
                if (isDragging) {
                    // 拦截Touch事件不让父类获取到
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                // 终止滑动
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = event.getX();
                lastMotionY = event.getY();
                activePointerId = event.getPointerId(0);

            } else if (event.getPointerCount() == 2) {
                // Seeds the pinch with the spacing at the moment the second finger lands, so the
                // first move compares against it.
                pinchDistance = getPinchSpacing(event);
                isPinching = true;
                pendingFlag = true;
            }

        }
        // 移动事件
        else if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {

            if (event.getPointerCount() == 1) {
                final float x = event.getX();
                final float y = event.getY();

                // Deltas are last minus current, so moving the finger up or left gives positive
                // values that advance the scroll; e.g. lastMotionY 300 and y 280 give dy 20.
                float dx = lastMotionX - x;
                float dy = lastMotionY - y;

                Log.e("MyScrollView", "2" + "onTouchEvent: " + lastMotionX + "/" + x);

                // 判断是否可以进行滑动
                if (!isDragging && (Math.abs(dy) > touchSlop || Math.abs(dx) > touchSlop)) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    isDragging = true;
                    if (dy > 0) {
                        dy -= touchSlop;
                    } else {
                        dy += touchSlop;
                    }

                    if (dx > 0) {
                        dx -= touchSlop;
                    } else {
                        dx += touchSlop;
                    }
                }

                // The last position advances only while dragging, so before the slop is crossed
                // the deltas keep growing from the down position.
                if (isDragging) {
                    lastMotionX = x;
                    lastMotionY = y;


                    final int oldX = getScrollX();
                    final int oldY = getScrollY();
                    final int rangeY = getScrollRange();

                    final int overScrollMode = getOverScrollMode();

                    Log.e("MyScrollView", "1" + "onTouchEvent: " + dx + "/" + dy);
                    // Vertical movement scrolls this view within 0..getScrollRange(); the
                    // horizontal delta is not applied here but sent to the parent together with
                    // the parent's own scroll position and range.
                    overScrollBy(0, (int) dy, 0, getScrollY(), 0, rangeY,
                            0, maxOverScrollFlags, true);

                    parentScroller.scrollMusic((int) dx, parentScroller.getScrollX(), parentScroller.getScrollY(), parentScroller.getScrollRange(), maxOverScrollFlags);

                }
            } else if (event.getPointerCount() == 2) {

                // The previous and current spacing go to the parent, then the current spacing
                // becomes the reference, so zoom is applied in small steps.
                double spacing = getPinchSpacing(event);
                parentScroller.zoomMusic(pinchDistance, spacing);

                pinchDistance = spacing;
            }
        } else if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                || (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP
        ) {

            // With one pointer this is the last finger lifting; with two, one finger of a pinch is
            // lifting. Counts above two match neither branch.
            if (event.getPointerCount() == 1) {
                if (isDragging) {

                    // Velocities are in pixels per second, capped at maxVelocity; Y is negated
                    // because the scroll offset runs opposite to the finger, so an upward flick of
                    // -3000 flings scrollY forward at 3000.
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // 计算1000ms内的速率
                    velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                    // 获得Y轴上的速率
                    int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);
                    int dx_v = (int) velocityTracker.getXVelocity(activePointerId);

                    Log.e("MyScrollView", "cnm: " + dx_v + "/" + initialVelocity + "/" + (float) initialVelocity / dx_v);

                    // Either axis passing minFlingVelocity starts both flings: vertically in this
                    // view, horizontally in the parent.
                    if ((Math.abs(initialVelocity) > minFlingVelocity)
                            || Math.abs(dx_v) > minFlingVelocity) {
                        // 开始发起惯性滑动，
                        int velocity = -initialVelocity;

                        Log.e("MyScrollView", "fling: " + "child" + velocity);

                        if (getChildCount() > 0) {
                            // 初始化滑动大小范围

                            int height = getHeight();
                            // Maximum fling offset is content height minus view height, floored at
                            // 0; e.g. 500 px of content in a 300 px view allows 0..200.
                            int bottom = getChildTotalHeight();

                            // 开启滑动动画
                            scroller.fling(getScrollX(),
                                    getScrollY(),
                                    0,
                                    velocity,
                                    0, 0,
                                    0,
                                    Math.max(0, bottom - height));
                            postInvalidateOnAnimation();

                        }


                        parentScroller.flingMusic(-dx_v);
                    }

                    // 重置状态！
                    activePointerId = -1;
                    isDragging = false;
                    releaseVelocityTracker();
                } else {
                    pendingFlag = false;
                }
            } else if (event.getPointerCount() == 2) {
                // Ending a pinch stops the parent's scroll and hands the gesture to the finger
                // that stays, so a following one-finger move continues from its position.
                isPinching = false;


                parentScroller.cancelScroll();

                // 2指抬起使用

                // 2指抬起要处理的
                final int index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(index);
                int i = (index == 0 ? 1 : 0);

                lastMotionX = event.getX(i) + 0.0f;
                lastMotionY = event.getY(i) + 0.0f;
                activePointerId = event.getPointerId(i);

                // Clearing drops the pinch's samples so a later fling velocity comes only from the
                // remaining finger.
                if (this.velocityTracker != null) {
                    this.velocityTracker.clear();
                }
            }

        } else if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
            // A cancelled drag springs back into 0..getScrollRange() instead of flinging.
            if (isDragging && getChildCount() > 0) {
                // 回弹！
                if (scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange())) {
                    postInvalidateOnAnimation();
                }

                activePointerId = -1;
                isDragging = false;
                releaseVelocityTracker();
            }
        }

        // Every event is consumed so this view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Distance between pointers 0 and 1, floored at 200 px; e.g. fingers 30 and 40 px apart give
     * 50, which is returned as 200.
     */
    private static double getPinchSpacing(MotionEvent event) {
        float sideX = Math.abs(event.getX(0) - event.getX(1));
        float sideY = Math.abs(event.getY(0) - event.getY(1));
        double hypotenuse = Math.sqrt((sideX * sideX) + (sideY * sideY));
        if (hypotenuse < 200) {
            hypotenuse = 200;
        }
        return hypotenuse;
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Largest vertical scroll offset for drags and spring-backs.
     */
    protected abstract int getScrollRange();

    /**
     * On each redraw while the scroller runs, the step is applied through overScrollBy, which ends
     * in onOverScrolled, and the next frame is posted; the call ends by resetting isScrolling.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            final int oldX = getScrollX();
            final int oldY = getScrollY();
            final int x = scroller.getCurrX();
            final int y = scroller.getCurrY();

            if (oldX != x || oldY != y) {
                final int rangeY = getScrollRange();
                final int overScrollMode = getOverScrollMode();

                // 系统提供的overScrollBy！
                overScrollBy(x - oldX, y - oldY, oldX, oldY, 0, rangeY,
                        0, maxOverScroll, false);
                // 完后告诉view进行刷新
                onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);

            }
            // Asks for the next frame even when this one did not move, so the fling runs to its
            // end.
            postInvalidateOnAnimation();

        } else {
            Log.e("ttttt", "scrollEnd: "+isScrolling);
        }
        isScrolling = false;
    }

    /**
     * Throws IllegalStateException unless the parent is an EngineSession, then binds and registers
     * with it; maxVelocity comes from the platform's scaled maximum fling velocity.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!(getParent() instanceof EngineSession))
            throw new IllegalStateException("fuck u 别瞎搞");

        parentScroller = (EngineSession) getParent();
        parentScroller.setMusicScrollView(this);
        maxVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
    }

    /**
     * Content height, used as the upper end of the vertical fling range.
     */
    protected abstract int getChildTotalHeight();

    /**
     * During a fling the offset is set directly and onScrollChanged reported, with a spring-back
     * if X was clamped; during a drag the move goes through scrollTo.
     */
    @Override
    protected void onOverScrolled(final int x, final int y, final boolean clampedX, final boolean clampedY) {
        Log.e("MyScrollView", "c -- onOverScrolled: " + x + ",finish=" + scroller.isFinished());

        if (!scroller.isFinished()) {
            final int oldX = getScrollX();
            final int oldY = getScrollY();
            setScrollX(x);
            setScrollY(y);
            onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);

            if (clampedX) {
                // scroller override onOverScrolled default action.
                scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange());
            }
        } else {
            super.scrollTo(x, y);
        }

    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        Log.e("MyScrollView", "c -- overScrollBy: " + deltaX + "/" + deltaY);
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    protected float getLastMotionX() {
        return lastMotionX;
    }

    /**
     * Sort and the three Music kinds start blockAnimator, Null cancels it; any other kind only
     * updates touchBlock.
     */
    protected void setTouchBlock(TimelineItemState.Kind kind) {
        touchBlock.setKind(kind);

        Log.d("MyScrollView", "setTouchBlock=" + kind);
        switch (kind) {
            case Sort:
            case MusicLeft:
            case MusicRight:
            case MusicCenter:
                blockAnimator.start();
                return;

            case Null:
                blockAnimator.cancel();
                return;
        }
    }
}
