/*
 * Lets a scroll view's single child be dragged past the top or bottom edge and springs it back
 * when the touch ends. Moves at either scroll limit shift the child's layout by half the finger
 * travel, and the first such move saves the child's bounds. Up or cancel lays the child out at
 * those bounds again with a short slide animation. Every event still goes to ScrollView's own
 * handler afterwards, so normal scrolling keeps working.
 */
package com.selvanex.teldedex.xyui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {
    private float lastTouchY;
    private View contentView;
    /**
     * An empty rect means no drag past an edge is in progress, and the up handler checks this
     * before springing back.
     */
    private Rect originalBounds = new Rect();
    private boolean isBouncing = false;

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (contentView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentY = ev.getY();
                    int deltaY = (int) (lastTouchY - currentY);
                    // Down events don't record lastTouchY, so it is stale on the first move after
                    // a release. The delta is forced to 0 for that move, and only its Y is kept as
                    // the baseline.
                    deltaY = isBouncing ? deltaY : 0;
                    lastTouchY = currentY;

                    int contentViewHeight = contentView.getMeasuredHeight();
                    int scrollViewHeight = this.getHeight();
                    int scrollViewY = this.getScrollY();

                    if (scrollViewY == 0 || scrollViewY == contentViewHeight - scrollViewHeight) {
                        //Bouncy effect for pull up at the bottom or pull down at the top
                        if (originalBounds.isEmpty()) {
                            originalBounds.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                        }
                        // Each move shifts the child by half the finger travel, in the same
                        // direction as the finger. For example, dragging 40px down gives deltaY
                        // -40 and moves the child down 20px.
                        contentView.layout(contentView.getLeft(), contentView.getTop() - deltaY / 2, contentView.getRight(), contentView.getBottom() - deltaY / 2);
                    }
                    isBouncing = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    //Backspring animation after touch up or cancel
                    if (!originalBounds.isEmpty()) {
                        // The Y values are offsets from the laid-out position, and the view is
                        // laid out at its saved bounds right after. With a saved top of 0 and a
                        // dragged top of 20, the child is drawn sliding from a 20px offset back to
                        // 0 over 200 ms.
                        TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), originalBounds.top);
                        animation.setDuration(200);
                        contentView.startAnimation(animation);
                        contentView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
                        originalBounds.setEmpty();
                    }
                    isBouncing = false;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
