/*
 * A seek bar that draws its current value as text beside the thumb, clamps reported progress
 * between a minimum and 100, and can be shown rotated by 90 or 270 degrees. Rotation at runtime
 * relies on a VerticalSeekBarWrapper parent; in the layout editor the view does it itself by
 * swapping width and height in onMeasure and onSizeChanged and rotating the canvas in onDraw.
 * onDraw also caches the thumb centre, which onTouchEvent passes to the listener along with drag
 * start, move and stop events. The label is suppressed while a flag set by move events is on.
 */
package com.selvanex.teldedex.editorx.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatSeekBar;
import unnamed.DensityUtils;
import androidx.core.content.ContextCompat;
import unnamed.FontLoader;
import com.selvanex.teldedex.R;
import androidx.core.view.ViewCompat;

public class FontSizeSeekBar extends AppCompatSeekBar {

    private Paint textPaint;
    private boolean dragging;
    /** Rotation angle in degrees. */
    private int rotationAngle = 0;
    /**
     * Cached value from getProgress, refreshed in the constructor, onDraw and onTouchEvent, so it
     * always holds the clamped value.
     */
    private int progress = 0;
    /**
     * Lower clamp for getProgress; the upper clamp is fixed at 100.
     */
    private int minProgress = 0;
    private int textColor = 0xFFEDEFF5;
    /**
     * Set only from attributes; a view built without attributes keeps 0 here.
     */
    private float textSize;
    /**
     * -1 means no resource to apply; with attributes both ids fall back to the bundled drawables.
     */
    private int thumbResId = -1;
    private int progressDrawableResId = -1;
    private Rect thumbBounds;
    private Rect textBounds = new Rect();
    /**
     * Cached by onDraw from the thumb bounds, with axes swapped when rotated; onTouchEvent reports
     * the cached Y, which comes from the last drawn frame.
     */
    private int thumbCenterX;
    private int thumbCenterY;
    private OnProgressChangeListener callback;

    public FontSizeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontSizeSeekBar, 0, 0);
            textColor = a.getColor(R.styleable.FontSizeSeekBar_fsb_text_color, textColor);
            textSize = a.getDimensionPixelSize(R.styleable.FontSizeSeekBar_fsb_text_size,
                    DensityUtils.spToPx(context, 10.0F));
            thumbResId = a.getResourceId(R.styleable.FontSizeSeekBar_android_thumb, R.drawable.circle_thumb);
            progressDrawableResId = a.getResourceId(R.styleable.FontSizeSeekBar_android_progressDrawable,
                    R.drawable.custom_seekbar_progress);
            minProgress = a.getInt(R.styleable.FontSizeSeekBar_fsb_min_progress, 0);
            int angle = a.getInteger(R.styleable.FontSizeSeekBar_fsb_rotation, 0);
            // Only 90 or 270 is taken; any other value, 0 included, leaves the angle at 0.
            if (isValidRotation(angle)) {
                rotationAngle = angle;
            }
            a.recycle();
        }
        textBounds = new Rect();
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(FontLoader.getFont(getContext(), R.font.oswald_n));
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Pushes the clamped value back into the base class: raw progress 0 with minProgress 5
        // reads as 5, and setProgress(5) then stores 5.
        progress = getProgress();
        setProgress(progress);
        // Without attributes both ids stay -1, so the thumb and track the base class got from the
        // theme are kept.
        if (-1 != thumbResId) {
            setThumb(ContextCompat.getDrawable(context, thumbResId));
        }

        if (-1 != progressDrawableResId) {
            setProgressDrawable(ContextCompat.getDrawable(context, progressDrawableResId));
        }
    }

    /**
     * set progress.
     *
     * @param progress
     */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // In the layout editor the size handler is rerun so the swapped dimensions and thumb
        // position follow the new value.
        if(isInEditMode()){
            onSizeChanged(getWidth(),getHeight(),0,0);
        }
    }

    /**
     * get progress.
     *
     * @return the progress
     */
    @Override
    public int getProgress() {
        synchronized (FontSizeSeekBar.this) {
            int progress = super.getProgress();
            // The minimum is checked first: minProgress 10 turns 3 into 10, and anything at or
            // above 100 becomes 100, so a minProgress above 100 wins over the cap.
            if (progress < minProgress) {
                progress = minProgress;
            } else if (progress >= 100) {
                progress = 100;
            }
            return progress;
        }
    }

    /**
     * Rotate the SeekBar.
     *
     * @param angle
     *            rotation angle.
     */
    public void setRotationAngle(int angle) {
        // Only 90 and 270 are accepted, so going back to 0 through this method throws. At runtime
        // the wrapper parent lays the rotated child out again; without that parent nothing is
        // redone.
        if (isValidRotation(angle)) {
            if (rotationAngle == angle) {
                return;
            }
            rotationAngle = angle;
            if(isInEditMode()){
                requestLayout();
            }else{
                VerticalSeekBarWrapper wrapper = getWrapper();
                if (wrapper != null) {
                    wrapper.layoutRotatedChild(wrapper.getWidth(), wrapper.getHeight());
                }
            }
        } else {
            throw new IllegalArgumentException("Invalid angle specified :" + angle);
        }
    }

    /** @return rotation angle in degrees. */
    public int getRotationAngle() {
        return rotationAngle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if(isInEditMode()){
            // Edit mode swaps width and height, matching the swapped measurement in onMeasure.
            super.onSizeChanged(h, w, oldh, oldw);
        }else{
            super.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        synchronized (this) {
            if(isInEditMode()){
                // Editor preview only: the canvas is rotated and shifted back into view because no
                // wrapper rotates the view there.
                if (rotationAngle == 90) {
                    canvas.rotate(90);
                    canvas.translate(0, -super.getWidth());
                }else if(rotationAngle == 270){
                    canvas.rotate(-90);
                    canvas.translate(-super.getHeight(), 0);
                }
            }
            super.onDraw(canvas);
            // The bounds are read after the base draw, which has placed the thumb for the current
            // progress.
            thumbBounds = getThumb().getBounds();
            // When rotated, the thumb's X and Y centres are swapped into these fields.
            thumbCenterX = (rotationAngle == 0)?thumbBounds.centerX():thumbBounds.centerY();
            thumbCenterY = (rotationAngle == 0)?thumbBounds.centerY():thumbBounds.centerX();
            // The label is hidden during a drag and reappears on the first draw after release.
            if(!dragging){
                progress = getProgress();
                String text = "" + progress;
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                int tHeight = textBounds.height();
                if(rotationAngle != 0){
                    Matrix matrix = new Matrix();
                    // Counter-rotates the label about a point next to the thumb: 90 becomes 270
                    // degrees and 270 becomes 90.
                    float rotate = 360 - rotationAngle;
                    matrix.setRotate(rotate, thumbCenterY + tHeight/2, thumbCenterX);
                    // The rotation is applied on top of the canvas's current matrix, including the
                    // edit-mode rotation applied above, and is undone after the label is drawn.
                    canvas.save();
                    canvas.concat(matrix);
                    if(rotationAngle == 90){
                        float xPos = thumbCenterY + tHeight/2;
                        float yPos = thumbCenterX + tHeight/2;
                        canvas.drawText(text, xPos, yPos, textPaint);
                    }else if(rotationAngle == 270){
                        float xPos = thumbCenterY + tHeight/2;
                        // At 270 the baseline offset uses half the font's bottom metric instead of
                        // half the text height.
                        float yPos = thumbCenterX + textPaint.getFontMetricsInt().bottom/2;
                        canvas.drawText(text, xPos, yPos, textPaint);
                    }
                    canvas.restore();
                }else{
                    // The paint is centre aligned, so x is the text's centre, offset from the
                    // thumb centre by half the text height.
                    canvas.drawText(text, thumbCenterX + tHeight/2, thumbCenterY + tHeight/2, textPaint);
                }
            }
        }
    }

    private VerticalSeekBarWrapper getWrapper() {
        ViewParent parent = getParent();
        if (parent instanceof VerticalSeekBarWrapper) {
            return (VerticalSeekBarWrapper) parent;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        synchronized (this){
            if(!isInEditMode()){
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // Specs go in swapped so the base measures the view sideways, then the result is
            // swapped back; an explicit layout height of 0 or more becomes the measured height.
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (isInEditMode() && (layoutParams != null)
                    && (layoutParams.height >= 0)) {
                setMeasuredDimension(
                        super.getMeasuredHeight(),
                        layoutParams.height
                );
            } else {
                setMeasuredDimension(super.getMeasuredHeight(),
                        super.getMeasuredWidth());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Progress is read after the base class handles the event, so the callbacks report the
        // value from this event's change.
        boolean success = super.onTouchEvent(event);
        progress = getProgress();

        // Callbacks run only when the base class consumed the event.
        if(success){
            // getAction is not masked, so multi-pointer actions fall to the default case.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if(null != callback){
                        callback.onTrackingStart();
                    }
                    // Keeps parents such as scroll containers from taking over the gesture until
                    // up or cancel re-enables them.
                    requestParentTouchDisallow(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    if(null != callback){
                        callback.onTrackingStop(progress);
                    }
                    requestParentTouchDisallow(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragging = true;
                    if(null != callback){
                        // The Y passed comes from the last onDraw, not from this event.
                        callback.onProgressChanging(progress, thumbCenterY);
                    }
                    break;
                default:
                    break;
            }
        }
        return success;
    }

    private void requestParentTouchDisallow(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private static boolean isValidRotation(int angle) {
        return (angle == 90) || (angle == 270);
    }

    public void setCallback(OnProgressChangeListener callback){
        this.callback = callback;
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
    }

    /**
     * onTrackingStop and onProgressChanging receive the clamped progress.
     */
    public static interface OnProgressChangeListener{
        public void onTrackingStart();
        public void onTrackingStop(int progress);
        public void onProgressChanging(int progress, int thumbCenterY);
    }
}
