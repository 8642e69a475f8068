/*
 * A ScrollView with elastic over-scroll. When the content is at the top or bottom, finger moves
 * shift the single child by half the drag distance. On release or cancel, the child is animated
 * back to the bounds saved when the stretch began. The child is taken in onFinishInflate; with no
 * child, every event falls straight through to ScrollView, and even with one each event is still
 * passed on to it.
 */
package unnamed;

import android.util.AttributeSet;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public final class ElasticScrollView extends ScrollView {
    private View child;
    /**
     * Child bounds from before the current stretch; empty means no stretch is in progress.
     */
    private Rect originalBounds = new Rect();
    /**
     * Set after the first move of a gesture. The first move's delta is forced to 0 because lastY
     * still holds the previous gesture's position.
     */
    private boolean isPulling;
    private float lastY;

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            this.child = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.child != null) {
            int action = event.getAction();
            // Raw action codes: 0 is ACTION_DOWN and is ignored here, 1 is ACTION_UP, 2 is
            // ACTION_MOVE and 3 is ACTION_CANCEL, which is handled like ACTION_UP.
            if (action != 0) {
                if (action != 1 && action != 3) {
                    if (action == 2) {
                        float y = event.getY();
                        // Positive when the finger moves up. For example, lastY 300 and y 260 give
                        // deltaY 40, and the child moves up by 20 pixels.
                        int deltaY = (int) (this.lastY - y);
                        if (!this.isPulling) {
                            deltaY = 0;
                        }
                        this.lastY = y;
                        // measuredHeight - height is the largest scroll offset, so the check below
                        // matches either end of the range.
                        int measuredHeight = this.child.getMeasuredHeight();
                        int height = this.getHeight();
                        int scrollY = this.getScrollY();
                        // only stretch when scrolled to the top or the bottom
                        if (scrollY == 0 || scrollY == measuredHeight - height) {
                            // Bounds are saved only on the first stretched move, so later moves
                            // keep the true resting position.
                            if (this.originalBounds.isEmpty()) {
                                this.originalBounds.set(this.child.getLeft(), this.child.getTop(), this.child.getRight(), this.child.getBottom());
                            }

                            int offset = deltaY / 2;
                            this.child.layout(this.child.getLeft(), this.child.getTop() - offset, this.child.getRight(), this.child.getBottom() - offset);
                        }

                        this.isPulling = true;
                    }
                } else {
                    if (!this.originalBounds.isEmpty()) {
                        // The animation runs from the stretched top to the saved top, while layout
                        // moves the child back at once. Clearing the bounds marks the stretch as
                        // finished.
                        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, (float) this.child.getTop(), (float) this.originalBounds.top);
                        animation.setDuration(200L);
                        this.child.startAnimation(animation);
                        this.child.layout(this.originalBounds.left, this.originalBounds.top, this.originalBounds.right, this.originalBounds.bottom);
                        this.originalBounds.setEmpty();
                    }
                    this.isPulling = false;
                }
            }
        }

        return super.onTouchEvent(event);
    }

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
