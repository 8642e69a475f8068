/*
 * Maps clip time in milliseconds to x pixels across the row of thumbnail children and back, with
 * leftValue, rightValue and curPlayPos as the shared state behind drawing and touch. dispatchDraw
 * first draws the children, then paints a dimmed area outside the range, the range overlay, the
 * two bars, the play needle and the two messages on top. onTouchEvent picks a target at
 * ACTION_DOWN (left bar, right bar or play cursor), and moveTo then turns each x into a clamped
 * value. When a listener is set, moveTo hands that value to the listener instead of storing it.
 * setClipDuration resets the right value, so it has to come before any range setter.
 */
package com.bradalio.gallery.widget.trim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ThumbnailGridView;

/**
 * Trim strip of the video trim screen: the clip's thumbnails in a row, a left and a right trim bar
 * that are dragged to choose the range, and the play cursor (needle). Values are in ms of the clip.
 */
public class VeAdvanceTrimGallery extends ThumbnailGridView {
    /** Shortest range (ms) the two bars may enclose. */
    public static int minTrimDuration = 500;

    /**
     * The intrinsic width of leftTrimBar also sets the width used for both bars and for the touch
     * slop. When it is null, barWidth falls back to 12dp. Each focused drawable is used only while
     * its own bar is the drag target.
     */
    public Drawable leftTrimBar;
    public Drawable leftTrimBarFocused;
    public Drawable rightTrimBar;
    public Drawable rightTrimBarFocused;
    public boolean alignChildOnLayout;
    /** True while a finger is down on the strip. */
    public boolean trackingTouch;
    /** True while the play cursor is dragged. */
    public boolean dragging;
    /** True while a trim bar is dragged. */
    public boolean trimDragging;
    public boolean animationFinished = true;
    public float animationOffset;
    public int animationState;

    /**
     * These disabled drawables replace the normal bars only while touch is disabled and the
     * drawable is non-null.
     */
    private Drawable leftTrimBarDis;
    private Drawable rightTrimBarDis;
    /**
     * trimContentDis spans the whole row and trimContent only the selected range; trimContent is
     * drawn second, so it lies on top.
     */
    private Drawable trimContent;
    private Drawable trimContentDis;
    private Drawable curTimeNeedle;
    private OnTrimGalleryListener trimListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The thumbnail row spans 0 to clipDuration; with clipDuration at 0 or below, every value maps
     * to contentLeft.
     */
    private int clipDuration;
    private int perChildDuration;
    private int childWidth;
    /**
     * Both values are in milliseconds. The clamping setters and moveTo keep them at least
     * minTrimDuration apart, while the WithoutLimitDetect setters do not.
     */
    private int leftValue;
    private int rightValue;
    /**
     * While the cursor is dragged, moveTo clamps this position into the range between leftValue
     * and rightValue.
     */
    private int curPlayPos;
    private int clipIndex;
    private int dragStatus;
    /**
     * Shifts the left bar drawable right and the right bar drawable left by this many pixels. The
     * plain rectangles drawn when a bar drawable is null do not use it.
     */
    private int parentViewOffset;
    private int leftEdgeOffset;
    private int rightEdgeOffset;
    private int selectionInfo;
    /**
     * These are pixel bounds on the touch x in moveTo; a negative value, such as the default of
     * -1, turns a bound off.
     */
    private int minLeftPos = -1;
    private int maxRightPos = -1;
    private boolean leftDragging;
    private boolean centerAlign;
    private boolean layoutReady = true;
    private boolean layoutMode;
    private boolean touchEnabled = true;
    private boolean playing;
    private String leftMessage;
    private String rightMessage;
    /** 0 none, 1 left bar, 2 right bar, 3 play cursor. */
    private int dragTarget;
    /**
     * Makes onAttainLimit fire at most once per touch; ACTION_DOWN resets it.
     */
    private boolean limitReported;

    public VeAdvanceTrimGallery(Context context) {
        this(context, null);
    }

    public VeAdvanceTrimGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip their own drawing by default, and this call turns it back on.
        setWillNotDraw(false);
        // Converts 12dp into pixels; for example, a density of 2 gives 24px.
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setClipDuration(int duration) {
        clipDuration = duration;
        // Opens the range to the full clip while leftValue stays as it was; a right value set
        // before this call is overwritten.
        rightValue = duration;
    }

    public void setPerChildDuration(int duration) {
        perChildDuration = duration;
    }

    public void setChildWidth(int width) {
        childWidth = width;
    }

    public void setmDrawableLeftTrimBarDis(Drawable d) {
        leftTrimBarDis = d;
    }

    public void setmDrawableRightTrimBarDis(Drawable d) {
        rightTrimBarDis = d;
    }

    public void setmDrawableTrimContentDis(Drawable d) {
        trimContentDis = d;
    }

    public void setmDrawableTrimContent(Drawable d) {
        trimContent = d;
    }

    public void setDrawableCurTimeNeedle(Drawable d) {
        curTimeNeedle = d;
    }

    public void setCenterAlign(boolean centerAlign) {
        this.centerAlign = centerAlign;
    }

    public void setParentViewOffset(int offset) {
        parentViewOffset = offset;
    }

    public void setEdgeOffsets(int left, int right) {
        leftEdgeOffset = left;
        rightEdgeOffset = right;
        // A positive left offset becomes left padding and a negative right offset becomes right
        // padding; for example, (20, -30) gives padding of 20 on the left and 30 on the right,
        // while other signs give 0.
        setPadding(Math.max(0, left), getPaddingTop(), Math.max(0, -right), getPaddingBottom());
    }

    public void setSelectionInfoOnLayout(int info) {
        selectionInfo = info;
    }

    public void setMinLeftPos(int pos) {
        minLeftPos = pos;
    }

    public void setMaxRightPos(int pos) {
        maxRightPos = pos;
    }

    public void setMbDragSatus(int status) {
        dragStatus = status;
    }

    public void setLeftDraging(boolean leftDragging) {
        this.leftDragging = leftDragging;
    }

    public void setClipIndex(int index) {
        clipIndex = index;
    }

    public void setLayoutReady(boolean ready) {
        layoutReady = ready;
    }

    public void setLayoutMode(boolean layoutMode) {
        this.layoutMode = layoutMode;
    }

    /**
     * Besides blocking touches in onTouchEvent, disabling touch swaps in the disabled bar
     * drawables, so the view redraws.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
        invalidate();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        invalidate();
    }

    public void setCurPlayPos(int pos) {
        curPlayPos = pos;
        invalidate();
    }

    public void setLeftMessage(String message) {
        leftMessage = message;
        invalidate();
    }

    public void setRightMessage(String message) {
        rightMessage = message;
        invalidate();
    }

    public void setOnTrimGalleryListener(OnTrimGalleryListener listener) {
        trimListener = listener;
    }

    /** Sets the left value, kept at least minTrimDuration before the right value. */
    public void setTrimLeftValue(int value) {
        // Clamps the value into the range from 0 to rightValue - minTrimDuration; for example,
        // with right at 3000 and value 2800 the result is 2500. If rightValue is below
        // minTrimDuration, the max wins and gives 0.
        setTrimLeftValueWithoutLimitDetect(Math.max(0, Math.min(value, rightValue - minTrimDuration)));
    }

    /** Sets the right value, kept at least minTrimDuration after the left value. */
    public void setTrimRightValue(int value) {
        // For example, with left at 1000, value 1200 and a 10000 ms clip, the result is 1500. The
        // outer min wins, so a left value near the end yields clipDuration.
        setTrimRightValueWithoutLimitDetect(Math.min(clipDuration, Math.max(value, leftValue + minTrimDuration)));
    }

    /**
     * Stores the value as given, without the minimum gap or any clip bounds; for callers that have
     * already limited it.
     */
    public void setTrimLeftValueWithoutLimitDetect(int value) {
        leftValue = value;
        invalidate();
    }

    public void setTrimRightValueWithoutLimitDetect(int value) {
        rightValue = value;
        invalidate();
    }

    public int getmTrimLeftPos() {
        return trimValueToPosition(leftValue);
    }

    public int getmTrimRightPos() {
        return trimValueToPosition(rightValue);
    }

    /**
     * Follows the first child's left edge, so scrolled thumbnails move every mapped position; with
     * no children the left padding is used.
     */
    private int contentLeft() {
        return getChildCount() > 0 ? getChildAt(0).getLeft() : getPaddingLeft();
    }

    /**
     * An explicit childWidth wins; otherwise the first child's width is used, and with no children
     * the result is 0.
     */
    private int itemWidth() {
        if (childWidth > 0) {
            return childWidth;
        }
        return getChildCount() > 0 ? getChildAt(0).getWidth() : 0;
    }

    /** Pixel position in this view -> ms; the thumbnails (count of them) span the whole clip. */
    public int positionToTrimValue(int pos, int count) {
        // For example, 10 items of 100px give a width of 1000; with a 20000 ms clip, pos 350 and
        // contentLeft 50, (300 * 20000) / 1000 = 6000 ms. The long cast keeps the product from
        // overflowing, and the result is clamped to the range 0 to clipDuration.
        int width = count * itemWidth();
        if (width <= 0) {
            return 0;
        }
        long value = (long) (pos - contentLeft()) * clipDuration / width;
        return (int) Math.max(0, Math.min(clipDuration, value));
    }

    public int trimValueToPosition(int value) {
        if (clipDuration <= 0) {
            return contentLeft();
        }
        // The inverse of positionToTrimValue, but it takes the item count from getCount(): with
        // the same numbers, 50 + 6000 * 10 * 100 / 20000 = 350.
        return contentLeft() + (int) ((long) value * getCount() * itemWidth() / clipDuration);
    }

    /**
     * The disabled drawable takes precedence; then the focused drawable, while this bar is being
     * dragged; then the normal one. A null result makes dispatchDraw draw a white rectangle.
     */
    private Drawable bar(boolean left) {
        if (!touchEnabled) {
            Drawable dis = left ? leftTrimBarDis : rightTrimBarDis;
            if (dis != null) {
                return dis;
            }
        }
        if (left) {
            return dragTarget == 1 && leftTrimBarFocused != null ? leftTrimBarFocused : leftTrimBar;
        }
        return dragTarget == 2 && rightTrimBarFocused != null ? rightTrimBarFocused : rightTrimBar;
    }

    private int barWidth() {
        return leftTrimBar != null ? leftTrimBar.getIntrinsicWidth() : (int) (12 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so every overlay below is painted over the thumbnails.
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        int left = getmTrimLeftPos();
        int right = getmTrimRightPos();
        int contentRight = trimValueToPosition(clipDuration);
        // Outside the range: dimmed.
        paint.setColor(0x99000000);
        canvas.drawRect(contentLeft(), 0, left, height, paint);
        canvas.drawRect(right, 0, contentRight, height, paint);
        if (trimContentDis != null) {
            trimContentDis.setBounds(contentLeft(), 0, contentRight, height);
            trimContentDis.draw(canvas);
        }
        if (trimContent != null) {
            trimContent.setBounds(left, 0, right, height);
            trimContent.draw(canvas);
        }
        int bw = barWidth();
        Drawable leftBar = bar(true);
        Drawable rightBar = bar(false);
        if (leftBar != null) {
            // The left bar sits just left of its position and the right bar just right of its own,
            // so both bars frame the range from outside.
            leftBar.setBounds(left - bw + parentViewOffset, 0, left + parentViewOffset, height);
            leftBar.draw(canvas);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawRect(left - bw, 0, left, height, paint);
        }
        if (rightBar != null) {
            rightBar.setBounds(right - parentViewOffset, 0, right + bw - parentViewOffset, height);
            rightBar.draw(canvas);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawRect(right, 0, right + bw, height, paint);
        }
        int cursor = trimValueToPosition(curPlayPos);
        if (curTimeNeedle != null) {
            int nw = curTimeNeedle.getIntrinsicWidth();
            // Centres the needle on the cursor; nw - nw / 2 keeps odd widths whole, so for nw 5
            // the bounds run from cursor-2 to cursor+3.
            curTimeNeedle.setBounds(cursor - nw / 2, 0, cursor + nw - nw / 2, height);
            curTimeNeedle.draw(canvas);
        } else {
            paint.setColor(Color.YELLOW);
            // Without a needle drawable, a 4px yellow rectangle marks the cursor.
            canvas.drawRect(cursor - 2, 0, cursor + 2, height, paint);
        }
        paint.setColor(Color.WHITE);
        if (leftMessage != null) {
            // The left message sits at the top of the range, with its baseline one text height
            // down; the right message is right-aligned to the range end near the bottom.
            canvas.drawText(leftMessage, left + 4, paint.getTextSize(), paint);
        }
        if (rightMessage != null) {
            canvas.drawText(rightMessage, right - 4 - paint.measureText(rightMessage), height - 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to the parent while the view is disabled, not laid out,
        // or empty.
        if (!touchEnabled || !layoutReady || getChildCount() == 0) {
            return false;
        }
        int x = (int) event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The slop is twice the bar width, and ties go to the left bar. For example, with
                // bw 24 the slop is 48; with left at 200, right at 230 and x at 215, both
                // distances are 15, so the left bar is chosen. A touch near neither bar seeks.
                int slop = barWidth() * 2;
                int left = getmTrimLeftPos();
                int right = getmTrimRightPos();
                if (Math.abs(x - left) <= slop && Math.abs(x - left) <= Math.abs(x - right)) {
                    dragTarget = 1;
                } else if (Math.abs(x - right) <= slop) {
                    dragTarget = 2;
                } else {
                    dragTarget = 3;
                }
                trackingTouch = true;
                trimDragging = dragTarget != 3;
                dragging = dragTarget == 3;
                limitReported = false;
                // Applies the down position at once, so a tap away from the bars moves the play
                // cursor there.
                moveTo(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The target is saved before it is cleared so the release callback can report
                // which bar was let go.
                int target = dragTarget;
                dragTarget = 0;
                trackingTouch = false;
                dragging = false;
                trimDragging = false;
                if (trimListener != null) {
                    if (target == 1 || target == 2) {
                        // Reports the view's own value, which follows the drag only if the
                        // listener wrote each moved value back through a setter.
                        trimListener.onTrimReleased(target == 1, target == 1 ? leftValue : rightValue);
                    }
                    trimListener.onDragFinished();
                }
                // operationListener comes from the superclass and is told on every release,
                // including a cursor drag.
                if (operationListener != null) {
                    operationListener.onOperationFinished();
                }
                invalidate();
                return true;
            }
            // Other actions, such as extra pointers, are consumed without any effect.
            default:
                return true;
        }
    }

    private void moveTo(int x) {
        // Pixel bounds are applied before the conversion to milliseconds.
        if (minLeftPos >= 0 && x < minLeftPos) {
            x = minLeftPos;
        }
        if (maxRightPos >= 0 && x > maxRightPos) {
            x = maxRightPos;
        }
        int value = positionToTrimValue(x, getCount());
        if (dragTarget == 3) {
            // The play cursor cannot leave the selected range.
            value = Math.max(leftValue, Math.min(rightValue, value));
            curPlayPos = value;
            invalidate();
            if (trimListener != null) {
                trimListener.onSeekPositionChanged(value);
            }
            return;
        }
        boolean left = dragTarget == 1;
        // Keeps the minimum gap, then clips to the clip bounds. For example, dragging left with
        // right at 5000 and value 4800 gives 4500; since 4500 differs from 4800, onAttainLimit
        // fires once for this touch.
        int limited = left ? Math.min(value, rightValue - minTrimDuration) : Math.max(value, leftValue + minTrimDuration);
        limited = Math.max(0, Math.min(clipDuration, limited));
        if (limited != value && !limitReported && trimListener != null) {
            limitReported = true;
            trimListener.onAttainLimit();
        }
        // With a listener set, the view does not store the value itself; the bar moves only when
        // the listener sets it back.
        if (trimListener != null) {
            trimListener.onTrimMoved(left, limited);
        } else if (left) {
            setTrimLeftValue(limited);
        } else {
            setTrimRightValue(limited);
        }
    }

    /**
     * Receives every drag step, the final value of a released bar, limit hits, seek moves and the
     * end of each touch. The boolean returned by onAttainLimit is not read here.
     */
    public interface OnTrimGalleryListener {
        void onTrimMoved(boolean isLeft, int value);

        void onTrimReleased(boolean isLeft, int value);

        boolean onAttainLimit();

        void onDragFinished();

        void onSeekPositionChanged(int value);
    }
}
