/*
 * A sticker row that paints the same selection overlay and inset rounded background as the music
 * row, with the colour chosen by sticker kind. It hosts a TimelineMarkerView laid out between the
 * side strips. Measure, layout, animate and the selection level are all passed on to that marker
 * view. Touch handling tracks whether a single-finger press stays nearly still and short. On
 * release, if it did, the row is selected and a listener is set, the touch x is turned into a time
 * and the marker view looks up the nearest point to it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public  class SeekableSpectrumView extends BaseTimelineView3 {
    public static final String TAG="qiy";
    public interface Listener {
    }

    protected int padding;

    protected int yOffsetBase;

    protected float selectAnim;

    private Paint backgroundPaint = new Paint();
    private int cornerRadius;
    private Paint fadePaint = new Paint();
    private Paint disabledPaint = new Paint();
    private int maxRadius;
    private float contentHeight;
    private int thumbHeight;
    private Paint thumbPaint = new Paint();
    private int thumbWidth;
    private Listener listener;
    private boolean dragging;
    private boolean disabled;
    private RectF bgRect = new RectF();
    protected int verticalPadding;
    protected StickerBean bean;
    /**
     * Marker child. onMeasure, onLayout, animate, setSelectAnimF and the seek path in onTouchEvent
     * all call into it.
     */
    protected TimelineMarkerView timeline;
    private float lastX;
    private float lastY;
    /**
     * True from an accepted down until the gesture adds a pointer, travels more than 40 pixels,
     * reaches the long-press timeout, ends or is cancelled.
     */
    private boolean seeking;
    /**
     * Running sum of |dx| + |dy| over the move events, truncated to int at each step.
     */
    private int moveDistance;

    /**
     * Posted on an accepted down and removed on up or cancel. If it runs, it clears seeking, so
     * the following up does not seek. downX and downY record where the press began.
     */
    final class LongPressTask
            implements Runnable
    {
        float downX;
        float downY;
        SeekableSpectrumView owner;

        @Override
        public final void run()
        {
            owner.seeking = false;
            if (owner. listener != null)
            {
                // the listener declares no callbacks
            }
        }
    }
    LongPressTask longPressTask = new LongPressTask();
    protected SeekableSpectrumView()
    {
        // Passes a null context and a null data source up. owner is set here because run() reads
        // owner.
        super(null,null);
        longPressTask.owner = this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The inherited drawing comes first, and the overlay and background are painted over it.
        super.onDraw(canvas);

        // Same overlay as the music row, but it spans getHopeWidth. With padding 60 and thumbWidth
        // 9, the left thumb runs from 25 to 34 by integer halves.
        if (!this.dragging && this.selectAnim != 0.0F)
        {
            this.fadePaint.setAlpha((int) (this.selectAnim * 255.0F));
            this.bgRect.left = 0.0F;
            this.bgRect.top = 0.0F;
            this.bgRect.right = getHopeWidth();
            this.bgRect.bottom = getHopeHeight();
            canvas.drawRoundRect(this.bgRect, this.cornerRadius, this.cornerRadius, this.fadePaint);
            if (this.selectAnim != 0.0F)
            {
                this.thumbPaint.setAlpha((int) (this.selectAnim * 255.0F));
                this.bgRect.left = (this.padding - this.thumbWidth) / 2;
                this.bgRect.top = ((this.contentHeight - this.thumbHeight) / 2.0F);
                this.bgRect.right = ((this.padding + this.thumbWidth) / 2);
                this.bgRect.bottom = ((this.contentHeight + this.thumbHeight) / 2.0F);
                canvas.drawRoundRect(this.bgRect, this.thumbWidth / 2, this.thumbWidth / 2, this.thumbPaint);
                this.bgRect.left = (getHopeWidth() - (this.padding + this.thumbWidth) / 2);
                this.bgRect.top = ((this.contentHeight - this.thumbHeight) / 2.0F);
                this.bgRect.right = (getHopeWidth() - (this.padding - this.thumbWidth) / 2);
                this.bgRect.bottom = ((this.contentHeight + this.thumbHeight) / 2.0F);
                canvas.drawRoundRect(this.bgRect, this.thumbWidth / 2, this.thumbWidth / 2, this.thumbPaint);
            }
        }

        // While dragging, the bright tone is used outright, otherwise it is blended by selectAnim.
        // SIXTH, SEVENTH and FIFTH share one colour pair, and any other kind keeps the paint's
        // previous colour.
        switch (bean.kind) {
            case StickerBean.StickerKind.EIGHTH:
                this.backgroundPaint.setColor(this.dragging ? 0xFFBE4ED1 : ColorBlendUtils.blendColors(0xFF3F2244, 0xFFBE4ED1, this.selectAnim));
                break;
            case StickerBean.StickerKind.FOURTH:
                this.backgroundPaint.setColor(this.dragging ? 0xFF2B9DF7 : ColorBlendUtils.blendColors(0xFF203443, 0xFF2B9DF7, this.selectAnim));
                break;
            case StickerBean.StickerKind.NINTH:
                this.backgroundPaint.setColor(this.dragging ? 0xFF59BC5D : ColorBlendUtils.blendColors(0xFF1F3720, 0xFF59BC5D, this.selectAnim));
                break;
            case StickerBean.StickerKind.SIXTH:
            case StickerBean.StickerKind.SEVENTH:
            case StickerBean.StickerKind.FIFTH:
                this.backgroundPaint.setColor(this.dragging ? 0xFFFFCF4D : ColorBlendUtils.blendColors(0xFF4C432A, 0xFFFFCF4D, this.selectAnim));
                break;
        }

        this.bgRect.left = this.padding;
        this.bgRect.top = this.verticalPadding;
        this.bgRect.right = getHopeWidth() - this.padding;
        this.bgRect.bottom = (getHopeHeight() - this.verticalPadding);

        // The radius is maxRadius while dragging and otherwise shrinks linearly with selection:
        // selectAnim 0.5 with maxRadius 8 gives 4.
        float cornerSize = this.dragging ? this.maxRadius : ((1.0F - this.selectAnim) * this.maxRadius);
        canvas.drawRoundRect(this.disabled ? this.bgRect : this.bgRect, cornerSize, cornerSize, this.disabled ? this.disabledPaint : this.backgroundPaint);

    }

    public StickerBean getBean()
    {
        return bean;
    }

    public int getXOffset()
    {
        return -padding;
    }

    public int getYOffset()
    {
        return -yOffsetBase;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        float touchX = motionEvent.getX();
        float touchY = motionEvent.getY();
        switch (motionEvent.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
            {
                // touches on the side handles of a selected view are not treated as seeks
                if ((selectAnim != 0.0F) && ((touchX <= padding) || (touchX >= playButton - padding)))
                {
                    motionEvent.offsetLocation(getLeft(), getTop());
                    break;
                }

                seeking = true;
                moveDistance = 0;
                lastX = touchX;
                lastY = touchY;
                longPressTask.downX = motionEvent.getX();
                longPressTask.downY = motionEvent.getY();
                getHandler().postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (seeking)
                {
                    // A second pointer ends the seek, but the distance keeps accumulating.
                    if (motionEvent.getPointerCount() != 1)
                        seeking = false;
                    float dx = Math.abs(touchX - lastX);
                    float dy = Math.abs(touchY - lastY);
                    lastX = touchX;
                    lastY = touchY;
                    // For example, moves of (10, 5), (12, 8) and (6, 3) add 15, 20 and 9 for a
                    // total of 44. That passes 40 and ends the seek.
                    moveDistance = ((int)(moveDistance + (dx + dy)));
                    if (moveDistance > 40)
                        seeking = false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                getHandler().removeCallbacks(longPressTask);
                seeking = false;
                moveDistance = 0;
                break;
            case MotionEvent.ACTION_UP:
                getHandler().removeCallbacks(longPressTask);
                // The touch x minus padding is the offset into the content; it is multiplied by
                // rootView to get a time, then bean.startTime is added. For example, x 160,
                // padding 60, rootView 10 and startTime 2000 give 3000.
                if ((seeking) && (listener != null) && (selectAnim != 0.0F)) {
                    timeline.findNearestPoint((long) ((touchX + getXOffset()) * rootView) + bean.startTime);
                }
                seeking = false;
                moveDistance = 0;
                break;

        }
        return true;
    }

    @Override
    public final void reset()
    {
        super.reset();
    }

    @Override
    public final void animate(float scale, long total)
    {
        super.animate(scale, total);
        // Forwards scale and total to the marker view, then redraws this row.
        timeline.animate(scale, total);
        invalidate();
    }

    @Override
    public final float getContentWidth()
    {
        // Duration divided by rootView, plus both side strips. Unlike the music row, this value is
        // not rounded up.
        return bean.duration / rootView + padding * 2;
    }

    @Override
    public final float getContentHeight()
    {
        return contentHeight;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The row's size comes from the inherited playButton and templateIssueType values. The
        // marker view is measured with the specs this row received.
        setMeasuredDimension((int)playButton, (int)templateIssueType);
        timeline.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // The marker view fills the area between the side strips at full height. For example,
        // width 420 and padding 60 give 60 to 360.
        timeline.layout(padding, 0, (int)getHopeWidth() - padding, (int)getHopeHeight());
    }

    public void setDisable(boolean disable)
    {
        if (disabled != disable)
        {
            disabled = disable;
            // Acts only on a change. View alpha 0.3 also fades the marker child.
            setAlpha(disable ? 0.3F : 1.0F);
            invalidate();
        }
    }

    public void setDragging(boolean isDragging)
    {
        if (dragging != isDragging)
        {
            dragging = isDragging;
            invalidate();
        }
    }

    public void setListener(Listener newListener)
    {
        listener = newListener;
    }

    public void setSelectAnimF(float selectLevel)
    {
        // The marker view's alpha follows the selection level, so at 0 its markers are fully
        // transparent. Its own selectAnim is set to the same level.
        timeline.setAlpha(selectLevel);
        this.selectAnim = selectLevel;
        timeline.setSelectAnimF(selectLevel);
        invalidate();
    }

}
