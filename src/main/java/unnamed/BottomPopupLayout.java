/*
 * Slides panels up from the bottom of a RelativeLayout and moves them with a ViewDragHelper.
 * Callers register panel ids with addChildId. showBottomPopup then slides a child until its bottom
 * meets the layout's bottom, and dismissPopup slides it to just below the bottom edge and calls
 * the listener. popupView, popupTop, popupLeft and isShownAtBottom are shared by the drag
 * callbacks, onLayout and computeScroll, so the position the helper leaves a panel at survives
 * later layout passes. Touches reach the helper through onInterceptTouchEvent and onTouchEvent,
 * and lifting a finger outside the shown panel dismisses it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public final class BottomPopupLayout extends RelativeLayout {

    /**
     * How far below its shown position a released panel may sit and still spring back; converted
     * from 20 dp once, when the class loads.
     */
    private static final int DEFAULT_OFFSET_PX = DisplayUtils.dipToPixelsInt(20);

    private androidx.customview.widget.ViewDragHelper dragHelper;

    /**
     * Last panel shown or dismissed; it keeps pointing at a dismissed panel, which is why
     * getPopupView also checks isShownAtBottom.
     */
    private View popupView;
    private BottomPopupListener bottomListener;
    private List<Integer> childIds;

    /**
     * Top edge the panel gets on the next layout pass; set by show and dismiss, by every drag or
     * settle step, and by onLayout when the bottom edge moves.
     */
    private int popupTop;
    private int popupLeft;
    private boolean isShownAtBottom;
    /**
     * Holds the b argument of the last layout pass, a bottom coordinate rather than a measured
     * height.
     */
    private int lastLayoutHeight;

    public BottomPopupLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        // Only the registered popups can be dragged; a drag down ends the popup.
        dragHelper = androidx.customview.widget.ViewDragHelper.create(this, 1.0f, new androidx.customview.widget.ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // A panel can be captured only if its id is registered, it is the current panel
                // and it is shown, so a dismissed panel cannot be dragged back up.
                return childIds != null && childIds.contains(child.getId()) && child == popupView && isShownAtBottom;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Keeps the top between fully shown and fully hidden: with a 1000 px layout and a
                // 400 px panel the range is 600..1000, so a drag to 550 stops at 600 and one to
                // 1100 stops at 1000. The horizontal clamp is not overridden, and the Callback
                // default returns 0.
                return Math.max(getMeasuredHeight() - child.getMeasuredHeight(), Math.min(top, getMeasuredHeight()));
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A range above zero lets the helper treat vertical movement as a drag; the panel
                // height is the full distance it can travel.
                return child.getMeasuredHeight();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                popupTop = top;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int shownTop = getMeasuredHeight() - releasedChild.getMeasuredHeight();
                // With shownTop 600 and an offset of 40 px, a release at 650 dismisses; a release
                // at 630 dismisses only if the finger was moving downward.
                if (releasedChild.getTop() - shownTop > DEFAULT_OFFSET_PX || yvel > 0) {
                    dismissPopup(releasedChild.getId());
                } else {
                    // settleCapturedViewAt is only valid inside onViewReleased; the invalidate
                    // starts the computeScroll loop that runs the animation.
                    dragHelper.settleCapturedViewAt(0, shownTop);
                    androidx.core.view.ViewCompat.postInvalidateOnAnimation(BottomPopupLayout.this);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Registered popups that are not shown stay below the visible area.
        if (childIds != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != popupView && childIds.contains(child.getId())) {
                    // Puts the child's top at the layout height, e.g. height 1000 and top 300
                    // gives an offset of 700. The current panel is skipped so the position the
                    // drag helper set is not overwritten.
                    child.offsetTopAndBottom(getHeight() - child.getTop());
                }
            }
        }

        // When the layout bounds change, popupTop moves by the change in the bottom edge, so the
        // popup keeps its distance from the bottom. For example, b going from 1000 to 900 moves it
        // up 100 px. Before any popup is shown, b is only recorded.
        if (popupView != null) {
            if (changed) {
                int oldBottom = lastLayoutHeight;
                lastLayoutHeight = b;
                popupTop += b - oldBottom;
            }

            // Reapplying popupLeft and popupTop after super.onLayout keeps the panel where the
            // helper left it; otherwise RelativeLayout would put it back at its declared position.
            popupView.layout(
                    popupLeft,
                    popupTop,
                    popupView.getWidth(),
                    popupTop + popupView.getHeight()
            );
        } else {
            lastLayoutHeight = b;
        }
    }

    public final void addChildId(int childId) {
        if (childIds == null) {
            childIds = new ArrayList<Integer>();
        }
        // Ids go into a list, so registering one twice stores it twice; the contains checks behave
        // the same either way.
        childIds.add(childId);
    }

    public final void showBottomPopup(int id) {
        View tempView = null;
        // The loop does not stop at a match, so if several children share the id, the last one is
        // used.
        for (int i = 0; i < this.getChildCount(); ++i) {
            final View child = this.getChildAt(i);
            if (child.getId() == id) {
                tempView = child;
            }
        }

        if (tempView != null) {
            // State changes only when smoothSlideViewTo returns true, meaning a slide actually
            // started; if the panel already sits at the target, nothing is updated.
            if (dragHelper.smoothSlideViewTo(
                    tempView,
                    0,
                    this.getMeasuredHeight() - tempView.getMeasuredHeight())
            ) {
                androidx.core.view.ViewCompat.postInvalidateOnAnimation(this);
                this.postInvalidate();

                popupView = tempView;
                popupTop = this.getMeasuredHeight() - tempView.getMeasuredHeight();
                isShownAtBottom = true;
            }
        }
    }

    public final void dismissPopup(int id) {
        View tempView = null;
        for (int i = 0; i < this.getChildCount(); ++i) {
            final View child = this.getChildAt(i);
            if (child.getId() == id) {
                tempView = child;
            }
        }

        if (tempView != null) {
            // The listener runs only when a slide starts, so dismissing a panel that is already
            // below the edge does not notify again.
            if (dragHelper.smoothSlideViewTo(
                    tempView,
                    0,
                    this.getMeasuredHeight())
            ) {
                androidx.core.view.ViewCompat.postInvalidateOnAnimation(tempView);
                this.postInvalidate();
                popupView = tempView;
                // popupView stays set to the dismissed panel with popupTop at the layout height,
                // so onLayout keeps placing it below the visible area.
                popupTop = this.getMeasuredHeight();
                isShownAtBottom = false;
                if (bottomListener != null) {
                    bottomListener.onDismissed();
                }
            }
        }
    }

    public final void setBottomPopupLayoutListener(BottomPopupListener listener) {
        this.bottomListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The helper gets every event first, including the up event that releases a drag and
        // triggers onViewReleased.
        dragHelper.processTouchEvent(event);

        int action = event.getAction();
        // 抬起时如果点击区域 不在 childView的范围内的话，就需要 关闭 该 childView
        if (action == MotionEvent.ACTION_UP) {
            if (isShownAtBottom && popupView != null) {
                Rect r = new Rect();
                // getHitRect is in this layout's coordinates, the same space as the event's x and
                // y, so they compare directly.
                popupView.getHitRect(r);
                boolean contains = r.contains((int) event.getX(), (int) event.getY());
                if (!contains) {
                    this.dismissPopup(popupView.getId());
                }
            }
        }

        // While a panel is shown, every touch is consumed and super.onTouchEvent is skipped, so
        // views behind the panel get nothing.
        return isShownAtBottom || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling(true) advances the slide one frame and returns true while it runs; once
        // it stops, the panel's left edge is kept for onLayout.
        if (dragHelper.continueSettling(true)) {
            androidx.core.view.ViewCompat.postInvalidateOnAnimation(this);
        } else {
            if (popupView != null) {
                popupLeft = popupView.getLeft();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Letting the helper decide interception allows a drag that starts on a child inside the
        // panel to be taken over.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    public View getPopupView() {
        // Returns null once the panel is dismissed, even though popupView still holds it.
        if (isShownAtBottom) {
            return popupView;
        } else {
            return null;
        }
    }

    public static interface BottomPopupListener {
        public void onDismissed();
    }

}
