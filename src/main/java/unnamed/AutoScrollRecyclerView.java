/*
 * Scrolls a RecyclerView sideways on its own in small steps, pausing while a finger is down and
 * resuming when the touch ends. A static Runnable holds the view through a WeakReference and
 * reposts itself every 100 ms while both the scheduled and enabled flags are set. Clearing
 * scheduled and removing the task from the message queue stops the loop.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public final class AutoScrollRecyclerView extends RecyclerView {
    private boolean autoScrollEnabled;
    AutoScrollTask autoScrollTask;
    /**
     * True while a scroll task is posted; the task checks it, so a run that was already taken from
     * the queue does nothing once this is cleared.
     */
    private boolean scheduled;

    public AutoScrollRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.autoScrollTask = new AutoScrollTask();
        this.autoScrollTask.scrollViewRef = new WeakReference<>(this);
    }

    private void stopAutoScroll() {
        this.scheduled = false;
        removeCallbacks(this.autoScrollTask);
    }

    public final void startAutoScroll() {
        if (this.scheduled) {
            // Cancelling first keeps a second pending task from piling up next to the old one.
            stopAutoScroll();
        }
        this.autoScrollEnabled = true;
        this.scheduled = true;
        postDelayed(this.autoScrollTask, 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Action 0 is ACTION_DOWN, so a finger down pauses the loop.
            case 0:
                if (this.scheduled) {
                    stopAutoScroll();
                    break;
                }
                break;
            // Up, cancel and outside (1, 3, 4) restart it, but only once startAutoScroll has been
            // called at least once.
            case 1:
            case 3:
            case 4:
                if (this.autoScrollEnabled) {
                    startAutoScroll();
                    break;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    static final class AutoScrollTask implements Runnable {
        private WeakReference<AutoScrollRecyclerView> scrollViewRef;

        @Override
        public void run() {
            AutoScrollRecyclerView token = this.scrollViewRef.get();
            if (token != null && token.scheduled && token.autoScrollEnabled) {
                int offset;
                LinearInterpolator linearInterpolator;
                if (PayManagerFacade.getInstance().isPayEnabled()) {
                    // The step is 25 pixels, negative when payments are enabled, so that flag
                    // decides the direction.
                    offset = -25;
                    linearInterpolator = new LinearInterpolator();
                } else {
                    offset = 25;
                    linearInterpolator = new LinearInterpolator();
                }
                token.smoothScrollBy(offset, 0, linearInterpolator);
                token.postDelayed(token.autoScrollTask, 100);
            }
        }
    }

}
