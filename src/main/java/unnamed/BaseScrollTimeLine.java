/*
 * Scrolls a ViewGroup horizontally by drag and fling within 0 and getScrollRange, and reports the
 * spread between two fingers as zoom steps. Touches reach onTimelineTouch through onTouchEvent,
 * and onInterceptTouchEvent takes a gesture from the children once it becomes a drag or a pinch.
 * After the down, a subclass may claim any event through handleTouch, and touchState Block
 * swallows every event. Every scroll goes through scrollToX, which clamps it and runs the scroll
 * hooks; onScrollStop fires when a drag ends without a fling or when a fling runs out in
 * computeScroll.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * Base of the horizontally scrolling timelines (kit, trim, the older editor timeline): a drag
 * scrolls, a fling keeps scrolling, two fingers zoom. A subclass lays out its items, says how far
 * it can scroll (getScrollRange) and may take over a touch (handleTouchEvent) for its own drags;
 * the on... hooks tell it what the scroll is doing.
 */
public abstract class BaseScrollTimeLine extends ViewGroup {
    /**
     * When its mode is Block, onTimelineTouch consumes every event and does nothing else.
     */
    protected final TouchState touchState = new TouchState(TouchState.TouchMode.Null);
    protected final TimelineItemState itemState = new TimelineItemState(TimelineItemState.Kind.Null);
    protected final OverScroller overScroller;
    /**
     * Position of the previous event; a drag scrolls by the distance from here to the current
     * event.
     */
    protected float lastTouchX;
    protected float lastTouchY;
    protected float currentTouchX;
    protected float currentTouchY;
    private float downX;
    private double lastSpan;
    /**
     * Set once the finger has moved more than touchSlop from downX, and stays set until the next
     * down.
     */
    private boolean dragging;
    private boolean flinging;
    private VelocityTracker velocityTracker;
    private final int touchSlop;

    public BaseScrollTimeLine(Context context) {
        this(context, null);
    }

    public BaseScrollTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips its own drawing by default; this lets onDraw run.
        setWillNotDraw(false);
        overScroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * How far, in pixels, the content can scroll.
     */
    public int getScrollRange() {
        return 0;
    }

    /**
     * Width of all items together, in pixels.
     */
    public int getChildTotalWidth() {
        return 0;
    }

    public void setTouchBlock(TouchState.TouchMode mode) {
        touchState.setMode(mode);
    }

    public void setTouchBlock(TimelineItemState.Kind kind) {
        itemState.setKind(kind);
    }

    /**
     * Scrolls to x, kept within 0 and getScrollRange.
     */
    public void scrollToX(int x) {
        // Example: with a range of 500, -20 becomes 0 and 620 becomes 500. With the default range
        // of 0, the view never scrolls.
        x = Math.max(0, Math.min(x, getScrollRange()));
        // The hooks fire only on a real change, so a clamped move at an edge reports nothing.
        if (x != getScrollX()) {
            scrollTo(x, getScrollY());
            updateItemsOnScroll();
            onScrollUpdate();
        }
    }

    public void updateScrollX(int x) {
        scrollToX(x);
    }

    // ---- hooks ----
    /**
     * A subclass takes the touch for a drag of its own by returning true.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    protected boolean handleTouch(MotionEvent event) {
        return false;
    }

    public void updateItemPositions() {
    }

    public void updateItemsOnScroll() {
    }

    public void onTouchDown() {
    }

    public void onTouchUp() {
    }

    public void onScrollMove() {
    }

    public void onScrollUpdate() {
    }

    public void onScrollStop() {
    }

    /**
     * Two fingers moved from lastSpan apart to span apart.
     */
    protected void onScaleChanged(double span, double lastSpan) {
    }

    protected void updateTime() {
    }

    protected void refreshAll() {
        updateItemPositions();
        requestLayout();
        invalidate();
    }

    protected boolean isStickerMode() {
        return false;
    }

    /**
     * A drag reached the left or right edge: the subclass scrolls a step that way.
     */
    public void autoScroll(boolean isLeft) {
    }

    /**
     * The timeline leaves the screen.
     */
    public void onRelease() {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is only recorded, so children still get taps; a move is taken once it passes
        // touchSlop from that point or more than one finger is down.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && (Math.abs(ev.getX() - downX) > touchSlop || ev.getPointerCount() > 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onTimelineTouch(event);
    }

    protected boolean onTimelineTouch(MotionEvent event) {
        currentTouchX = event.getX();
        currentTouchY = event.getY();
        // Returns before the velocity tracker sees the event, so a blocked gesture never flings.
        if (touchState.mode == TouchState.TouchMode.Block) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // Any event but the down is offered to the subclass first. If it takes it, the base scroll
        // logic is skipped, but the last position still follows the finger. The down always runs
        // the base logic below and is then offered, with the answer ignored.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN && handleTouchEvent(event)) {
            lastTouchX = currentTouchX;
            lastTouchY = currentTouchY;
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down during a fling stops it where it is; flinging stays set, so the next
                // computeScroll reports onScrollStop.
                if (!overScroller.isFinished()) {
                    overScroller.abortAnimation();
                }
                downX = event.getX();
                dragging = false;
                onTouchDown();
                handleTouchEvent(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // Only the arrival of the second finger sets the starting span; a third finger
                    // does not reset it.
                    lastSpan = Math.abs(event.getX(0) - event.getX(1));
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays when one of two lifts. Its position goes into
                // currentTouchX and so into lastTouchX below, which keeps the drag from jumping to
                // the lifted finger's spot.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                currentTouchX = event.getX(remaining);
                currentTouchY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // Only the horizontal distance between the first two fingers counts.
                    double span = Math.abs(event.getX(0) - event.getX(1));
                    onScaleChanged(span, lastSpan);
                    lastSpan = span;
                } else {
                    if (Math.abs(event.getX() - downX) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        // Moving the finger left scrolls right. Example: lastTouchX 100.6 and x
                        // 97.2 give dx 3.
                        int dx = (int) (lastTouchX - event.getX());
                        scrollToX(getScrollX() + dx);
                        // The fraction of a pixel not scrolled is kept for the next move.
                        currentTouchX = lastTouchX - dx;
                        onScrollMove();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getXVelocity();
                if (dragging && Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    // The velocity is negated because content scrolls against the finger, and the
                    // fling stays within 0 and getScrollRange.
                    overScroller.fling(getScrollX(), getScrollY(), -velocity, 0, 0, getScrollRange(), 0, 0);
                    flinging = true;
                    postInvalidateOnAnimation();
                } else if (dragging) {
                    onScrollStop();
                }
                onTouchUp();
                recycle();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the gesture with no fling and no onScrollStop.
                onTouchUp();
                recycle();
                break;
            default:
                break;
        }
        lastTouchX = currentTouchX;
        lastTouchY = currentTouchY;
        return true;
    }

    private void recycle() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position through scrollToX, which clamps and runs the
        // scroll hooks; once the fling ends, onScrollStop is called a single time.
        if (overScroller.computeScrollOffset()) {
            scrollToX(overScroller.getCurrX());
            postInvalidateOnAnimation();
        } else if (flinging) {
            flinging = false;
            onScrollStop();
        }
    }
}
