/*
 * A ViewPager whose paging can be switched off through the scrollable XML attribute, which
 * defaults to true. That one flag gates both touch interception and touch handling, so when it is
 * false the pager neither takes gestures from its children nor pages itself.
 */
package com.selvanex.teldedex.editor.preview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.selvanex.teldedex.R;

public class EditorViewPager extends ViewPager {
    private boolean scrollable = true;

    public EditorViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.EditorViewPager);
            scrollable = obtainStyledAttributes.getBoolean(R.styleable.EditorViewPager_scrollable, true);
            // The value is read before recycle, because the TypedArray must not be used after it
            // is returned.
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // When scrollable, the base class decides whether to take the gesture from child views
        // and page the view.
        return scrollable && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // When not scrollable, returning false leaves the event unconsumed.
        return scrollable && super.onTouchEvent(motionEvent);
    }
}
