/*
 * ViewPager whose swiping can be switched on and off with setCanScroll; it starts off. While
 * swiping is off, the pager neither handles nor intercepts touches, so the page's children receive
 * them. IndicatorBinder also reads the flag to decide whether tab taps animate.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class ScrollableViewPager extends ViewPager {
    boolean canScroll;

    protected ScrollableViewPager() {
        super(null);
    }

    public ScrollableViewPager(android.content.Context context) {
        super(context);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.canScroll) {
            return super.onTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!this.canScroll) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void setCanScroll(boolean z) {
        this.canScroll = z;
    }
}
