/*
 * A ViewGroup that places a left button, a right button, an optional clip button and a thumbnail
 * timeline strip at fixed rectangles in onLayout. It collapses all four to zero size while the
 * sorting value is nonzero. setTimes pushes duration and position, with their formatted text, into
 * the timeline and redraws it. The two disable setters only change button alpha. state and
 * sortingValue are read in onLayout, but their setters do not request layout, so a change shows at
 * the next layout pass.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ControlBar extends ViewGroup {
    protected ImageView leftButton;
    int leftWidth;
    protected ImageView rightButton;
    int buttonHeight;
    protected ImageView clipButton;
    protected ThumbnailTimeView timeline;
    int timelineHeight;
    protected TimelineTypes.TrackType state;
    protected float sortingValue;
    private int clipWidth;
    private int clipRightMargin;
    private int clipTop;
    private ControlBarListener listener;
    private boolean touchBlock;
    protected Typeface typeface;

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public final void setTimes(long duration, long position) {
        ThumbnailTimeView timeline = this.timeline;
        timeline.position = position;
        timeline.duration = duration;
        // formatTime gets the whole duration. With the next line, 12345 ms gives the suffix ".3",
        // because 12345 % 1000 = 345 and 345 / 100 = 3.
        timeline.durationText = TimeFormatUtils.formatTime(duration);
        // tenths of a second shown after the formatted time
        timeline.durationFraction = "." + duration % 1000L / 100L;
        timeline.positionText = TimeFormatUtils.formatTime(position);
        timeline.invalidate();
    }

    /**
     * Returns the screen position of the clip button's centre. For example, a 40x40 button at
     * screen (100, 200) gives {120, 220}. While the button is collapsed to an empty rectangle, its
     * width and height are 0, so this is just its corner.
     */
    public final int[] getAddLocationForGuide() {
        int[] iArr = new int[2];
        clipButton.getLocationOnScreen(iArr);
        iArr[0] += clipButton.getWidth() / 2;
        iArr[1] += clipButton.getHeight() / 2;
        return new int[]{iArr[0], iArr[1]};
    }

    protected ControlBar() {
        super(null);
    }

    @Override
    protected final void onLayout(boolean changed, int layoutLeft, int layoutTop, int layoutRight, int layoutBottom) {
        // Any nonzero sorting value hides every child by giving it an empty rectangle, and the
        // early return skips normal placement.
        if (sortingValue != 0.0f) {
            clipButton.layout(0, 0, 0, 0);
            leftButton.layout(0, 0, 0, 0);
            rightButton.layout(0, 0, 0, 0);
            timeline.layout(0, 0, 0, 0);
            return;
        }

        // The clip button is a square with side clipWidth, placed clipRightMargin in from the
        // right edge and clipTop down. For example, width 1080, margin 20 and clipWidth 100 give
        // left 960 and right 1060. In any other track state it is collapsed.
        if (state == TimelineTypes.TrackType.Clip) {
            clipButton.layout(getWidth() - clipRightMargin - clipWidth, clipTop, getWidth() - clipRightMargin, clipTop + clipWidth);
        } else {
            clipButton.layout(0, 0, 0, 0);
        }

        // leftWidth sizes both buttons, so the right button mirrors the left one at the right
        // edge. All three views start at top 0, so the full-width timeline overlaps the buttons
        // vertically.
        leftButton.layout(0, 0, leftWidth, buttonHeight);
        rightButton.layout(getWidth() - leftWidth, 0, getWidth(), buttonHeight);
        timeline.layout(0, 0, getWidth(), timelineHeight);
    }

    public final void setIsTotalRed(boolean isTotalRed) {
        timeline.setIsTotalRed(isTotalRed);
    }

    /**
     * Only the alpha changes, to 0.3 when disabled and 1.0 otherwise. The button's enabled state
     * and click handling are left as they are.
     */
    public final void setLeftBtnDisable(boolean disable) {
        ImageView leftButton;
        float alpha;

        if (disable) {
            leftButton = this.leftButton;
            alpha = 0.3f;
        } else {
            leftButton = this.leftButton;
            alpha = 1.0f;
        }

        leftButton.setAlpha(alpha);
    }

    public final void setListener(ControlBarListener listener) {
        this.listener = listener;
    }

    public final void setRightBtnDisable(boolean disable) {
        ImageView rightButton;
        float alpha;

        if (disable) {
            rightButton = this.rightButton;
            alpha = 0.3f;
        } else {
            rightButton = this.rightButton;
            alpha = 1.0f;
        }

        rightButton.setAlpha(alpha);
    }

    public final void setSortingValue(float sortingValue) {
        this.sortingValue = sortingValue;
    }

    public final void setState(TimelineTypes.TrackType state) {
        this.state = state;
    }

    public final void setTouchBlock(boolean touchBlock) {
        this.touchBlock = touchBlock;
    }

    public final void setTypeFace(Typeface typeface) {
        this.typeface = typeface;
    }

    public interface ControlBarListener {
    }
}
