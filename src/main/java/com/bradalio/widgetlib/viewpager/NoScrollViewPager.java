/*
 * ViewPager subclass whose swiping can be switched off and whose one-argument page change can be
 * set to animate or not. When noScroll is true, both touch hooks return false before the parent
 * sees the event, so drags never move the page, while setCurrentItem keeps working. The
 * one-argument setCurrentItem passes scrollAnim as its smooth-scroll choice.
 */
package com.bradalio.widgetlib.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class NoScrollViewPager extends ViewPager {
    private boolean noScroll;
    private boolean scrollAnim;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (this.noScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public final void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public final void setScrollAnim(boolean scrollAnim) {
        this.scrollAnim = scrollAnim;
    }

    @Override
    public final void setCurrentItem(int item) {
        // Both flags start false, so until setScrollAnim(true) is called this jumps straight to
        // the page with no animation.
        super.setCurrentItem(item, this.scrollAnim);
    }

    @Override
    public final void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
