/*
 * Takes every touch for itself. On finger-up it checks the registered child views in the order
 * they were added and reports the first visible one whose on-screen rect holds the touch point.
 * Areas are added with addTouchArea and the single listener with setListener. Children never
 * receive touches directly.
 */
package com.selvanex.teldedex.templatex.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A row that resolves a tap to one of its registered child areas and reports that child with its
 * tag; taps outside every area are ignored.
 */
public class TouchRelativeLayout extends RelativeLayout {

    public interface OnAreaClickListener {
        void onAreaClick(View view, String tag);
    }

    /**
     * Insertion order decides overlaps: the area added first wins. Adding a view again replaces
     * its tag without changing its place in the order.
     */
    private final Map<View, String> areas = new LinkedHashMap<>();
    private OnAreaClickListener listener;

    public TouchRelativeLayout(Context context) {
        super(context);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTouchArea(View view, String tag) {
        if (view != null) {
            areas.put(view, tag);
        }
    }

    public void setListener(OnAreaClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event keeps children from handling taps, so all touches reach
        // onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for DOWN and MOVE keeps the gesture here, so the UP event also arrives
        // here.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        Rect rect = new Rect();
        for (Map.Entry<View, String> entry : areas.entrySet()) {
            View view = entry.getKey();
            // A view with no visible part is skipped. Otherwise its global visible rect is
            // compared with the raw touch position.
            if (view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(rect)
                    && rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                if (listener != null) {
                    listener.onAreaClick(view, entry.getValue());
                }
                return true;
            }
        }
        // A tap outside every area is still consumed.
        return true;
    }
}
