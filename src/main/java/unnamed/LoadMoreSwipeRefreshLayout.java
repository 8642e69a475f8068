/*
 * Runs a ViewDragHelper alongside the SwipeRefreshLayout's own gesture handling. Interception
 * happens if either of them wants it, touch events after the down feed the helper, and
 * computeScroll keeps any settling animation going.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.customview.widget.ViewDragHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

// SwipeRefreshLayout that also feeds its touch events to a drag helper
public final class LoadMoreSwipeRefreshLayout extends SwipeRefreshLayout {
    public interface LoadMoreListener {
    }

    private LoadMoreListener loadMoreListener;

    public final void setLoadMoreSwipeRefreshListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    private ViewDragHelper dragHelper;

    public LoadMoreSwipeRefreshLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        // tracks the gestures only: no child is captured for dragging
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(android.view.View child, int pointerId) {
                return false;
            }
        });
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // The helper is asked first; when it returns true, the superclass's intercept logic is
        // skipped for that event.
        return this.dragHelper.shouldInterceptTouchEvent(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // The value 1 is ViewDragHelper.STATE_DRAGGING, so a new down clears a drag left over
            // from an earlier gesture. The down itself is never passed to processTouchEvent.
            if (this.dragHelper.getViewDragState() == 1) {
                this.dragHelper.abort();
            }
        } else {
            this.dragHelper.processTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void computeScroll() {
        // continueSettling returns true while a settle is still moving, so another animation frame
        // is requested until it stops.
        if (this.dragHelper.continueSettling(true)) {
            androidx.core.view.ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
