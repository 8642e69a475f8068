/*
 * Nested scroll view that tracks whether a finger is down and can report, to one listener, that
 * scrolling ended when a touch ends. The listener fires only on up or cancel, while pendingEnd is
 * set and moved is clear. pendingEnd is then reset, so each pending end is reported once.
 */
package unnamed;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public final class TouchEndScrollView extends NestedScrollView {
    public static final Companion Companion = new Companion((byte) 0);
    private OnScrollEndListener listener;
    private boolean moved;
    private boolean pendingEnd;
    private CountDownTimer timer;
    private boolean touching;

    public TouchEndScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The parent handles the event first so scrolling works as usual, and its result is
        // returned unchanged.
        boolean ret = super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            // Action 0 is down and 2 is move; both mark the view as touched.
            case 0:
                this.touching = true;
                break;
            case 1:
            // Up (1) and cancel (3) end the touch.
            case 3:
                this.touching = false;
                if (!this.moved && this.pendingEnd) {
                    this.pendingEnd = false;
                    OnScrollEndListener onScrollEndListener = this.listener;
                    if (onScrollEndListener != null) {
                        onScrollEndListener.onScrollEnd();
                        break;
                    }
                }
                break;
            case 2:
                this.touching = true;
                break;
        }
        return ret;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer may not have been assigned before the view detaches.
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    public final void setListener(OnScrollEndListener listener) {
        this.listener = listener;
    }

    public interface OnScrollEndListener {
        void onScrollEnd();
    }

    
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
