/*
 * Draws a slider whose zero point sits at the middle of the track, with a rounded background, a
 * rounded bar running from the centre to the thumb, and a round thumb. Touch input keeps progress
 * in -maxProgress..maxProgress, positive toward the right or bottom. onSizeChanged must run before
 * drawing or touch handling, because it sets the orientation flag and the centre that
 * getPointLocation, onDraw and updateProgressFromTouch all measure from. onTouchEvent turns thumb
 * drags and short taps into progress through updateProgressFromTouch and reports them to an
 * optional OnSeekListener.
 */
package com.selvanex.teldedex.editorx.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import unnamed.DensityUtils;
import com.selvanex.teldedex.R;

public class  ReverseSeekBar extends View
{
    public static final String TAG = "ReverseSeekBar";
    private Paint bgPaint, progressPaint, pointPaint;
    private int bgRadius, progressRadius, pointRadius;
    /**
     * progress is signed: 0 is the track centre, and plus or minus maxProgress are the two ends;
     * maxProgress must be non-zero because getPointLocation divides by it.
     */
    private int progress, maxProgress;
    private int orientation;
    private int bgColor, progressColor, pointColor;
    private RectF bgRect, progressRect;
    private OnSeekListener callback;
    /**
     * Position of the previous event; the not-yet-dragging slop test compares against this, so
     * movement is measured between consecutive events, not from the down point.
     */
    private float lastTouchX, lastTouchY;
    /**
     * Where the current gesture started, used on release to decide whether it was a tap.
     */
    private float downX, downY;
    /**
     * Half the platform touch slop, used both as extra margin around the thumb hit box and as the
     * threshold that separates a tap from a drag.
     */
    private int touchSlop;
    private boolean isDragging;
    /**
     * Set only in onSizeChanged; any orientation other than HORIZONTAL is drawn and handled as
     * vertical, and before the first size change it is false.
     */
    private boolean isHorizontal;

    /**
     * Middle of the padded content area, computed in onSizeChanged with integer division; this is
     * where progress 0 is drawn.
     */
    private float centerX;
    private float centerY;

    /**
     * Fallback style values used when no attributes are given or one is missing; the radii are
     * converted from dp to pixels with the given context.
     */
    public static final class Defaults
    {
        int progress   = 0;
        int maxProgress   = 100;
        int orientation=LinearLayout.HORIZONTAL;
        int bgColor            = 0xff212121;
        int progressColor            = 0xff808080;
        int pointColor            = 0xffffffff;
        int bgRadius;
        int progressRadius;
        int pointRadius;

        public Defaults(Context context)
        {
            this.bgRadius = DensityUtils.dpToPx(context, 16.0f);
            this.progressRadius = DensityUtils.dpToPx(context, 14.0f);
            this.pointRadius = DensityUtils.dpToPx(context, 8.0f);
        }
    }

    /**
     * The progress passed to these methods is the raw field, so in vertical mode its sign is
     * opposite to what getProgress returns.
     */
    public  interface OnSeekListener
    {

        void onStartTrackingTouch();

        void onProgressChanged(int progress);

        void onStopTrackingTouch(int progress);
    }

    public  ReverseSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint = new Paint();
        progressPaint = new Paint();
        pointPaint = new Paint();
        // These starting values are replaced by one of the two branches below.
        progress = 50;
        maxProgress = 100;
        orientation = LinearLayout.VERTICAL;
        bgRect = new RectF();
        progressRect = new RectF();
        lastTouchX = -1;
        lastTouchY = -1;
        downX = -1;
        downY = -1;
        isDragging = false;
        Defaults defaults =new Defaults(context);

        if (attrs == null) {
            this.progress = defaults.progress;
            this.maxProgress = defaults.maxProgress;
            this.orientation = defaults.orientation;
            this.bgColor = defaults.bgColor;
            this.progressColor = defaults.progressColor;
            this.pointColor = defaults.pointColor;
            this.bgRadius = defaults.bgRadius;
            this.progressRadius = defaults.progressRadius;
            this.pointRadius = defaults.pointRadius;
        }
        else
        {
            // Each attribute falls back to its Defaults value when the XML leaves it out.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReverseSeekBar);
            this.progress = a.getInteger(R.styleable.ReverseSeekBar_rsb_progress, defaults.progress);
            this.maxProgress = a.getInteger(R.styleable.ReverseSeekBar_rsb_max_progress, defaults.maxProgress);
            this.orientation = a.getInteger(R.styleable.ReverseSeekBar_rsb_orientation, defaults.orientation);
            this.bgColor = a.getColor(R.styleable.ReverseSeekBar_rsb_bg_color, defaults.bgColor);
            this.progressColor = a.getColor(R.styleable.ReverseSeekBar_rsb_progress_color, defaults.progressColor);
            this.pointColor = a.getColor(R.styleable.ReverseSeekBar_rsb_point_color, defaults.pointColor);
            this.bgRadius = a.getDimensionPixelSize(R.styleable.ReverseSeekBar_rsb_bg_radius, defaults.bgRadius);
            this.progressRadius = a.getDimensionPixelSize(R.styleable.ReverseSeekBar_rsb_progress_radius, defaults.progressRadius);
            this.pointRadius = a.getDimensionPixelSize(R.styleable.ReverseSeekBar_rsb_point_radius, defaults.pointRadius);
            a.recycle();
        }

        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgColor);

        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);

        pointPaint.setAntiAlias(true);
        pointPaint.setColor(pointColor);

        ViewConfiguration viewConfig = ViewConfiguration.get(getContext());
        touchSlop = viewConfig.getScaledTouchSlop() / 2;
    }

    /**
     * Offsets the thumb from the centre by progress/maxProgress of half the content length minus
     * half the background radius. Example: width 400, no padding, bgRadius 32, progress 50 of 100
     * gives 0.5 * (200 - 16) = 92, so x = 200 + 92 = 292.
     */
    private PointF getPointLocation() {
        PointF location = new PointF();
        if (isHorizontal){
            location.y = centerY;
            location.x = centerX + progress * 1.0f/maxProgress * ((getWidth() - getPaddingLeft() - getPaddingRight())/2 - bgRadius/2);
        }
        else
        {
            location.x = centerX;
            location.y = centerY + progress * 1.0f/maxProgress * ((getHeight() - getPaddingTop() - getPaddingBottom())/2 - bgRadius/2);
        }

        return location;
    }

    /**
     * In vertical mode the internal value grows downward, so it is negated here to make the top
     * end positive.
     */
    public int getProgress() {
        if (LinearLayout.VERTICAL == orientation) {
            return -progress;
        } else {
            return progress;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The progress bar is inset by half this difference on each side across the track; with
        // bgRadius 32 and progressRadius 28 that is 2 px per side.
        float delta = bgRadius - progressRadius;

        PointF location = getPointLocation();
        if (isHorizontal) {
            // 绘制背景
            bgRect.top = getPaddingTop();
            bgRect.bottom = getHeight() - getPaddingBottom();
            bgRect.left = getPaddingLeft();
            bgRect.right = getWidth() - getPaddingRight();
            canvas.drawRoundRect(bgRect, bgRadius, bgRadius, bgPaint);

            // 绘制进度条
            progressRect.top = getPaddingTop() + delta/2;
            progressRect.bottom = getHeight() - getPaddingBottom() - delta/2;
            // The bar runs from the centre to the thumb, reaching half the progress radius past
            // each; for negative progress the ends swap so left stays below right.
            if (progress >= 0) {
                progressRect.left = centerX - progressRadius/2;
                progressRect.right = location.x + progressRadius/2;
            } else {
                progressRect.right = centerX + progressRadius/2;
                progressRect.left = location.x - progressRadius/2;
            }
            canvas.drawRoundRect(progressRect, progressRadius, progressRadius, progressPaint);
        } else {
            // 绘制背景
            bgRect.top = getPaddingTop();
            bgRect.bottom = getHeight() - getPaddingBottom();
            bgRect.left = getPaddingLeft();
            bgRect.right = getWidth() - getPaddingRight();
            canvas.drawRoundRect(bgRect, bgRadius, bgRadius, bgPaint);

            // 绘制进度条
            progressRect.left = getPaddingLeft() + delta/2;
            progressRect.right = getWidth() - getPaddingRight() - delta/2;
            // Same centre-to-thumb span as the horizontal case, with top and bottom swapped for
            // negative progress.
            if (progress >= 0) {
                progressRect.top = centerY - progressRadius/2;
                progressRect.bottom = location.y + progressRadius/2;
            } else {
                progressRect.bottom = centerY + progressRadius/2;
                progressRect.top = location.y - progressRadius/2;
            }
            canvas.drawRoundRect(progressRect, progressRadius, progressRadius, progressPaint);
        }


        // 绘制滑块
        canvas.drawCircle(location.x, location.y, pointRadius/2, pointPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Orientation is resolved here rather than in the constructor, so a changed orientation
        // field takes effect only on the next size change.
        isHorizontal = (orientation == LinearLayout.HORIZONTAL) ? true : false;
        centerX = (getWidth() - getPaddingLeft() - getPaddingRight())/2 + getPaddingLeft();
        centerY = (getHeight() - getPaddingTop() - getPaddingBottom())/2 + getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PointF location = getPointLocation();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Square hit box around the thumb, widened by touchSlop on every side; a down
                // inside it starts dragging at once and stops the parent from intercepting.
                if (x > location.x - pointRadius/2 - touchSlop &&
                        x < location.x + pointRadius/2 + touchSlop &&
                        y > location.y - pointRadius/2 - touchSlop &&
                        y < location.y + pointRadius/2 + touchSlop) {
                    isDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downX = x;
                downY = y;
                // The start callback fires on every down, whether or not it landed on the thumb.
                if (callback != null) {
                    callback.onStartTrackingTouch();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    updateProgressFromTouch(x, y);
                    invalidate();
                    if (callback != null) {
                        callback.onProgressChanged(progress);
                    }
                } else {
                    // A gesture that began off the thumb becomes a drag once one move step along
                    // the track exceeds the slop; that step itself does not change progress.
                    float delta = isHorizontal ? x - lastTouchX : y - lastTouchY;
                    if (Math.abs(delta) > touchSlop) {
                        isDragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release that never became a drag and stayed within the slop of the down point
                // counts as a tap and jumps progress to the touch position.
                if (!isDragging &&
                        x > downX - touchSlop && x < downX + touchSlop &&
                        y > downY - touchSlop && y < downY + touchSlop) {
                    updateProgressFromTouch(x, y);
                    invalidate();
                }
                isDragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (callback != null) {
                    callback.onStopTrackingTouch(progress);
                }
                break;
        }
        lastTouchX = x;
        lastTouchY = y;
        // Consuming every event, including downs away from the thumb, keeps the rest of the
        // gesture coming to this view.
        return true;
    }

    // Maps a touch position along the track to a progress in [-maxProgress, maxProgress]
    private void updateProgressFromTouch(float x, float y) {
        float percent;
        if (isHorizontal) {
            // Maps the usable track, inset by half the background radius at each end, onto 0..1.
            // Example: width 400, no padding, bgRadius 32, x 292 gives (292 - 16) / 368 = 0.75.
            percent = (x - getPaddingLeft() - bgRadius/2)/(getWidth() - getPaddingLeft() - getPaddingRight() - bgRadius);
            if (percent < 0) {
                percent = 0;
            }
            if (percent > 1) {
                percent = 1;
            }
        } else {
            percent = (y - getPaddingTop() - bgRadius/2)/(getHeight() - getPaddingTop() - getPaddingBottom() - bgRadius);
            if (percent < 0) {
                percent = 0;
            }
            if (percent > 1) {
                percent = 1;
            }
        }
        // Rescales 0..1 to -maxProgress..maxProgress; 0.75 with max 100 gives 50. The cast
        // truncates toward zero, so 0.504 gives 0.8 and becomes 0.
        progress = (int)((percent - 0.5f)*2*maxProgress);
    }

    public void setCallback(OnSeekListener callback) {
        this.callback = callback;
    }

    /**
     * Stores the value as given, with no clamping and in the internal sign convention where right
     * or down is positive.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
