/*
 * Stacks an editor timeline view and a control view in one container, both laid out over the full
 * bounds. The control view is added second, so it draws above the timeline, and the timeline is
 * handed a reference to it. Typeface changes are forwarded to both children.
 */
package com.selvanex.teldedex.supertimeline.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;

import unnamed.TimelineControlView;
import unnamed.EditorTimelineView;

public class SuperTimeLineGroup extends ViewGroup {
    private EditorTimelineView superTimeLine;
    private TimelineControlView superTimeLineFloat;

    public SuperTimeLineGroup(Context context) {
        super(context);
        initViews();
    }

    public SuperTimeLineGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setBackgroundColor(0xFF141414);
        superTimeLine = new EditorTimelineView(getContext());
        addView(superTimeLine);
        superTimeLineFloat = new TimelineControlView(getContext());
        addView(superTimeLineFloat);
        // Both children exist by this point, so the timeline is linked to an already created
        // control view.
        superTimeLine.setFloatView(superTimeLineFloat);
    }

    public EditorTimelineView getSuperTimeLine() {
        return this.superTimeLine;
    }

    public TimelineControlView getSuperTimeLineFloat() {
        return this.superTimeLineFloat;
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.superTimeLine.layout(0, 0, getWidth(), getHeight());
        this.superTimeLineFloat.layout(0, 0, getWidth(), getHeight());
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets the base class record this group's own size, then measures each child with the same
        // unmodified specs rather than per-child ones.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.superTimeLine.measure(widthMeasureSpec, heightMeasureSpec);
        this.superTimeLineFloat.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTypeFace(Typeface typeface) {
        this.superTimeLine.setTypeFace(typeface);
        this.superTimeLineFloat.setTypeFace(typeface);
    }
}
