package com.selvanex.teldedex.editorx.board.clip.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvanex.teldedex.R;
import unnamed.DensityUtils;

/**
 * ImageView that draws a fixed crop frame with translucent masks around it while the image is
 * dragged and pinch-zoomed underneath through its matrix. On release the image is scaled and moved
 * back, with animation, until it covers the whole frame.
 */
public class CropImageView extends AppCompatImageView {
    private static int minTextWidth;
    private int viewWidth;
    private int viewHeight;

    protected RectF cropRect = new RectF();
    protected RectF imageRect;
    protected Matrix imageMatrix;
    protected RectF topMask, leftMask, rightMask, bottomMask;

    //以下Scroll和Zoom功能是通过dicretranslate和custom scale type实现的extend AppCompatImgView

    private boolean clampScale;
    private boolean clampTranslate;
    private boolean animateMatrix;
    private float maxScale, minScale;
    private float fitScale; //The minimum scale required to fit the image to the screen.
    protected PointF lastTouch;
    private PointF touchCenter;
    protected boolean matrixChanged;
    private PointF startPinch1;
    private PointF startPinch2;
    private PointF pinchPoint1;
    private PointF pinchPoint2;
    private float currentScale;

    private MatrixAnimator animator;
    private float[] startValues; //matrix values before clamping
    private float[] targetValues; //matrix values after clamping

    protected boolean dragging;
    private boolean zooming;

    //Choose whether Zoom Center is centered on the image or fingers
    private int scaleCenterMode;
    private static final int SCALE_CENTER_MODE_IMAGE = 0;
    private static final int SCALE_CENTER_MODE_TOUCH = 1;
    /** A Point which is reused to return the Scale Center.
     * In SCALE_CENTER_MODE_IMAGE it holds the center of the image,
     * in SCALE_CENTER_MODE_TOUCH the last touch point.
     */
    private PointF scaleCenterPoint;

    private int strokeColor;

    private int strokeWidth;
    /**
     * stroke area space from top and bottom when size not enough
     */
    private int strokeTopBottomMinSpace;
    private String dropText;
    private int dropTextSize;
    private int dropTextColor;
    private Paint strokePaint;
    private TextPaint textPaint;
    private int dropTextLeftRightSpace;
    private float attrMinScale;
    private float strokeScale;
    private float attrMaxScale;
    private int transColor;
    private Paint maskPaint;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        imageMatrix = new Matrix();

        imageRect = new RectF();
        topMask = new RectF();
        leftMask = new RectF();
        rightMask = new RectF();
        bottomMask = new RectF();

        clampScale = true;
        clampTranslate = true;
        animateMatrix = true;
        maxScale = 2;
        minScale = -1;
        fitScale = 1;
        lastTouch = new PointF();
        touchCenter = new PointF();
        matrixChanged = false;
        startPinch1 = new PointF();
        startPinch2 = new PointF();
        pinchPoint1 = new PointF();
        pinchPoint2 = new PointF();
        currentScale = 1;
        animator = new MatrixAnimator();
        startValues = new float[9];
        targetValues = new float[9];
        dragging = false;
        zooming = false;
        scaleCenterMode = SCALE_CENTER_MODE_IMAGE;
        scaleCenterPoint = new PointF();

        CropImageConfig config = new CropImageConfig(getContext());
        // Without attributes, the fields take config values.
        if (attrs == null) {
            strokeColor = config.strokeColor;
            strokeWidth = config.strokeWidth;
            strokeTopBottomMinSpace = config.strokeTopBottomMinSpace;
            dropText = config.dropText;
            dropTextSize = config.dropTextSize;
            dropTextColor = config.dropTextColor;
            dropTextLeftRightSpace = config.dropTextLeftRightSpace;
            attrMinScale = config.minScale;
            attrMaxScale = config.maxScale;
            strokeScale = config.aspectRatio;
            transColor = config.transColor;
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.CropImageView);
            strokeColor = typedArray.getColor(R.styleable.CropImageView_civ_stroke_color, config.strokeColor);
            strokeWidth = typedArray.getDimensionPixelSize(R.styleable.CropImageView_civ_stroke_width, config.strokeWidth);
            strokeTopBottomMinSpace = typedArray.getDimensionPixelSize(R.styleable.CropImageView_civ_stroke_top_bottom_min_space, config.strokeTopBottomMinSpace);
            dropText = typedArray.getString(R.styleable.CropImageView_civ_drop_text);
            dropTextSize = typedArray.getDimensionPixelSize(R.styleable.CropImageView_civ_drop_text_size, config.dropTextSize);
            dropTextColor = typedArray.getColor(R.styleable.CropImageView_civ_drop_text_color, config.dropTextColor);
            dropTextLeftRightSpace = typedArray.getDimensionPixelSize(R.styleable.CropImageView_civ_drop_text_left_right_space, config.dropTextLeftRightSpace);
            attrMinScale = typedArray.getFloat(R.styleable.CropImageView_civ_min_scale, config.minScale);
            attrMaxScale = typedArray.getFloat(R.styleable.CropImageView_civ_min_scale, config.maxScale);
            strokeScale = typedArray.getFloat(R.styleable.CropImageView_civ_stroke_scale, config.aspectRatio);
            transColor = typedArray.getColor(R.styleable.CropImageView_civ_trans_color, config.transColor);
            typedArray.recycle();
        }

        // The fallback text width is static and shared by all instances.
        CropImageView.minTextWidth=DensityUtils.dpToPx(getContext(),24f);

        // MATRIX is required for setImageMatrix to position the image.
        setScaleType(ImageView.ScaleType.MATRIX);

        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        maskPaint = new Paint();
        maskPaint.setColor(transColor);
        maskPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setColor(dropTextColor);
        textPaint.setTextSize(dropTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
    }


    public static final class CropImageConfig {
        public CropImageConfig(Context context) {
            this.context = context;
            strokeColor = Color.WHITE;
            strokeWidth = DensityUtils.dpToPx(context, 4f);
            strokeTopBottomMinSpace = DensityUtils.dpToPx(context, 46f);
            dropText = "Drag or gesture to zoom in and out";
            dropTextSize = DensityUtils.intDpToPx(context, 10);
            dropTextColor = Color.WHITE;
            dropTextLeftRightSpace=DensityUtils.dpToPx(context,24f);
            minScale=0.75f;
            maxScale=4;
            // The default frame ratio is width/height, 16:9.
            aspectRatio=16.0f/9.0f;
            // Black at alpha 0xa6 (166/255).
            transColor=0xa6000000;
        }

        private Context context;
        int strokeColor;
        int strokeWidth;
        int strokeTopBottomMinSpace;
        String dropText;
        int dropTextSize;
        int dropTextColor;
        int dropTextLeftRightSpace;
        float minScale;
        float maxScale;
        float aspectRatio;
        int transColor;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The masks are drawn last, and they stop at the stroke's outer edge so the frame stays
        // visible.
        canvas.drawRect(cropRect, strokePaint);
        // draw drop text
        if (!TextUtils.isEmpty(dropText)) {
            String text = dropText;
            TextPaint textPaint = CropImageView.this.textPaint;
            // The text wraps within the frame width minus the side spacing. If that is zero or
            // less, minTextWidth is used instead.
            int textWidth = (int) (cropRect.width() - dropTextLeftRightSpace);
            // With ALIGN_NORMAL and a center-aligned paint, each line is centered on the layout's
            // x = 0, which the translate moves to the frame's center.
            Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
            if (textWidth <= 0)
                textWidth = minTextWidth;
            StaticLayout staticLayout = new StaticLayout(text, textPaint, textWidth,
                    alignment, 1.0f, 0f, false);
            canvas.save();
            // The bottom of the text sits 12dp above the frame's bottom edge.
            canvas.translate(cropRect.centerX(),
                    cropRect.bottom - staticLayout.getHeight() - DensityUtils.intDpToPx(getContext(), 12));
            staticLayout.draw(canvas);
            canvas.restore();
        }
        // draw trans mask
        canvas.drawRect(topMask, maskPaint);
        canvas.drawRect(leftMask, maskPaint);
        canvas.drawRect(rightMask, maskPaint);
        canvas.drawRect(bottomMask, maskPaint);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);


        // Each layout resets the matrix, so any pan or zoom is lost when the view is laid out
        // again.
        imageMatrix.reset();

        if (getDrawable() != null) {
            //Fit the image so that it covers the crop area
            Drawable drawable = getDrawable();
            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();
            // These come from onMeasure and are only set there when the drawable has a nonzero
            // size.
            int vw = viewWidth;
            int vh = viewHeight;
            int fitWidth, fitHeight, displayWidth, displayHieght;
            float drawableAspectRatio = dw / (float) dh;
            // strokeScale is the frame's width/height ratio. A landscape frame takes the full view
            // width, so 1080 / (16/9) gives a height of 607.
            if (strokeScale > 1) {
                fitWidth = vw;
                fitHeight = (int) (fitWidth / strokeScale);

                // The height is capped so at least strokeTopBottomMinSpace stays above and below
                // the frame, and the width is then shrunk to keep the ratio.
                if (fitHeight > vh - strokeTopBottomMinSpace * 2) {
                    fitHeight = vh - strokeTopBottomMinSpace * 2;
                    fitWidth = (int) (fitHeight * strokeScale);
                }
                // Cover fit: the image is sized so it fills the frame on both axes. For example, a
                // 4000x2000 image (2.0) in a 1080x607 frame (16:9) is shown at 1214x607 and
                // overflows horizontally.
                if (drawableAspectRatio > strokeScale) {
                    displayWidth = (int) (fitHeight * drawableAspectRatio);
                    displayHieght = fitHeight;
                } else {
                    displayHieght = (int) (fitWidth / drawableAspectRatio);
                    displayWidth = fitWidth;
                }
            } else {

                // A portrait or square frame takes the full height minus both margins, unless its
                // width would then exceed the view width. For
                // example, with vh 1000 and margin 46 the height is 908, and at ratio 0.75 the
                // width is 681.
                fitHeight = vh - strokeTopBottomMinSpace * 2;
                fitWidth = (int) (fitHeight * strokeScale);
                if (fitWidth > vw) {
                    fitWidth = vw;
                    fitHeight = (int) (fitWidth / strokeScale);
                }

                if (drawableAspectRatio > strokeScale) {
                    displayWidth = (int) (fitHeight * drawableAspectRatio);
                    displayHieght = fitHeight;
                } else {
                    displayHieght = (int) (fitWidth / drawableAspectRatio);
                    displayWidth = fitWidth;
                }
            }

            // The rect is inset by half the stroke so the stroke, drawn centered on it, stays
            // inside the fitted area. The masks and clamp checks add that half back to reach the
            // outer edge.
            cropRect.left = (vw - fitWidth) / 2 + strokeWidth / 2;
            cropRect.right = (vw - fitWidth) / 2 + fitWidth - strokeWidth / 2;
            cropRect.top = (vh - fitHeight) / 2 + strokeWidth / 2;
            cropRect.bottom = (vh - fitHeight) / 2 + fitHeight - strokeWidth / 2;

            // The four masks tile everything outside the frame. Top and bottom span the full
            // width, and left and right span the frame's outer height.
            topMask.left = 0;
            topMask.right = vw;
            topMask.top = 0;
            topMask.bottom = cropRect.top - strokeWidth / 2;

            leftMask.left = 0;
            leftMask.right = cropRect.left - strokeWidth / 2;
            leftMask.top = cropRect.top - strokeWidth / 2;
            leftMask.bottom = cropRect.bottom + strokeWidth / 2;

            rightMask.left = cropRect.right + strokeWidth / 2;
            rightMask.right = viewWidth;
            rightMask.top = cropRect.top - strokeWidth / 2;
            rightMask.bottom = cropRect.bottom + strokeWidth / 2;

            bottomMask.left = 0;
            bottomMask.right = viewWidth;
            bottomMask.top = cropRect.bottom + strokeWidth / 2;
            bottomMask.bottom = viewHeight;

            // This is the display rect centered in the measured size, and the initial scale is
            // pivoted on it.
            imageRect.left = (viewWidth - displayWidth) / 2;
            imageRect.right = (viewWidth - displayWidth) / 2 + displayWidth;
            imageRect.top = (viewHeight - displayHieght) / 2;
            imageRect.bottom = (viewHeight - displayHieght) / 2 + displayHieght;

            // fitScale is the lowest scale allowed on release, since below it the image would no
            // longer cover the frame. With the example above it is 1214 / 4000 = 0.3035.
            currentScale = displayWidth / (float) dw; //scale the image is displayed at
            fitScale = currentScale; //scale we will need to fit the drawable to the view
            // Scaling around the centered display rect and then recentering on the real view size
            // puts the image's center at the view's center.
            imageMatrix.postScale(currentScale, currentScale, imageRect.centerX(), imageRect.centerY());
            updateImageBounds();

            //Put image in the middle of the view
            imageMatrix.postTranslate((getRight() - getLeft()) / 2 - imageRect.centerX(),
                    (getBottom() - getTop()) / 2 - imageRect.centerY());

            //scale limits relative to the fitted scale
            minScale = 0.75f * currentScale;
            // A release never leaves the image above four times the fitted scale.
            maxScale = currentScale * 4;

            //update the matrix so that it takes affect
            updateImageMatrix();
        }
    }



    /**
     * Intercept touch events, and translate or zoom image as needed.
     * 目前只是裁剪效果，缩放和移动直接touch自定义
     *
     * @param event 触摸事件
     * @return 是否处理完成
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //calculate the center of the touches
        touchCenter.set(0, 0);
        // The gesture follows the average of all pointers. A finger going down resets lastTouch,
        // so adding or lifting one doesn't make the image jump.
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; ++i) {
            touchCenter.x += event.getX(i);
            touchCenter.y += event.getY(i);
        }
        touchCenter.x /= pointerCount;
        touchCenter.y /= pointerCount;

        PointF touchPoint = touchCenter; //use touchPoint for clarity
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                //initialize movement tracker
                lastTouch.set(touchPoint);
                matrixChanged = false;

                //cancel animations since user is interacting
                animator.cancel();

                zooming = false;
                dragging = false;
                //if there are 2 touches, prepare for zooming (pinch)
                if (event.getPointerCount() == 2) {
                    // Only exactly two pointers start a pinch. Three or more neither zoom nor
                    // drag.
                    zooming = true;
                    startPinch1.set(event.getX(0), event.getY(0));
                    startPinch2.set(event.getX(1), event.getY(1));
                    //else, prepare for dragging (translate)
                } else if (event.getPointerCount() == 1) {
                    dragging = true;
                }
                break;
            // Lifting any finger stops both modes. A remaining finger won't drag until a new
            // pointer goes down.
            case MotionEvent.ACTION_POINTER_UP:
                zooming = false;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //If dragging (translating), translate the image
                if (dragging) {
                    //how much did the center of the touches move?
                    float transX = touchPoint.x - lastTouch.x;
                    float transY = touchPoint.y - lastTouch.y;

                    imageMatrix.postTranslate(transX, transY);
                    lastTouch.set(touchPoint);
                }

                //If pinch zooming, zoom the image
                if (zooming) {
                    //calculate the center of the zoom
                    PointF scaleCenter = getScaleCenter();

                    //find the touches we need to determine the distance
                    pinchPoint1.set(event.getX(0), event.getY(0));
                    pinchPoint2.set(event.getX(1), event.getY(1));

                    //calculate how much scaling has taken/will take place,
                    //and add that to the main scale.
                    float dist1 = distance(pinchPoint1, pinchPoint2); //distance of current pinch
                    // startPinch is replaced after every move, so each step applies only the
                    // change since the previous event. currentScale accumulates the product of
                    // these steps.
                    float dist2 = distance(startPinch1, startPinch2); //distance of previous pinch
                    float scale = dist1 / dist2; //the amount to scale (ratio of dist1 to dist2)
                    currentScale *= scale;

                    //actually scale the image
                    imageMatrix.postScale(scale, scale, scaleCenter.x, scaleCenter.y);

                    //update previous pinch touches
                    startPinch1.set(pinchPoint1);
                    startPinch2.set(pinchPoint2);
                }

                //remember whether the matrix has been changed
                if (!this.getImageMatrix().equals(imageMatrix)) {
                    // The view still holds the last applied matrix, so any difference means this
                    // event changed it.
                    matrixChanged = true;
                }

                //update the image matrix since the user is interacting
                if (dragging || zooming) {
                    updateImageMatrix();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //clamp the image back into the crop area
                if(clampScale || clampTranslate) {
                    // These are the pre-clamp values, used as the animation's start.
                    imageMatrix.getValues(startValues);

                    if(clampScale) {
                        //calculate the center of the scale
                        PointF scaleCenter = getScaleCenter();

                        //calculate the scale required to make the Image valid
                        float scale = 1.0f;
                        // For example, currentScale 0.25 with fitScale 0.3035 gives a factor of
                        // 1.214, which brings the scale back to the fit.
                        if(currentScale < fitScale) {
                            scale = fitScale / currentScale;
                        } else if(currentScale > maxScale) {
                            scale = maxScale / currentScale;
                        }
                        imageMatrix.postScale(scale,scale, scaleCenter.x, scaleCenter.y);
                        currentScale *= scale;
                    }

                    if(clampTranslate) {
                        // Bounds are refreshed so the checks below see the image after the scale
                        // clamp.
                        updateImageBounds();

                        // An image larger than the frame is only pulled back to the frame's outer
                        // edge. A smaller one is centered on the frame.
                        float transX = 0;
                        float transY = 0;

                        //Calculate dx and dy offsets to move the image in bounds
                        if(imageRect.width() > cropRect.width()) {
                            //if the image is wider than the crop area, then it is valid if it fills it
                            if(imageRect.left > cropRect.left - strokeWidth/2) {
                                //past left edge
                                transX = cropRect.left - strokeWidth/2 - imageRect.left;
                            } else if(imageRect.right < cropRect.right + strokeWidth/2) {
                                //past right edge
                                transX = cropRect.right + strokeWidth/2 - imageRect.right;
                            }
                        } else {
                            //image is not wider than the crop area, move it to the center of the crop area
                            transX = cropRect.centerX() - imageRect.centerX();
                        }

                        // The same rule applies vertically.
                        if(imageRect.height() > cropRect.height()) {
                            //if the image is taller than the crop area, then it is valid if it fills it
                            if(imageRect.top > cropRect.top - strokeWidth/2) {
                                //off top
                                transY = cropRect.top - strokeWidth/2 - imageRect.top;
                            } else if(imageRect.bottom < cropRect.bottom + strokeWidth/2) {
                                //off bottom
                                transY = cropRect.bottom + strokeWidth/2 - imageRect.bottom;
                            }
                        } else {
                            //if it is not taller than the crop area, move it to the middle of the crop area
                            transY = cropRect.centerY() - imageRect.centerY();
                        }
                        imageMatrix.postTranslate(transX,transY);
                    }

                    imageMatrix.getValues(targetValues);

                    if(animateMatrix) {
                        //Start Animation
                        animator.startValues = startValues;
                        // The animator keeps references to startValues and targetValues, not
                        // copies. They are overwritten on the next release, which always follows a
                        // down that cancels the animation.
                        animator.endValues = targetValues;
                        // On completion the exact target is applied.
                        animator.removeAllListeners();
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                //once the animation is over, and validity is achieved, reset the image matrix
                                imageMatrix.setValues(targetValues);
                                //perform the transformation
                                updateImageMatrix();
                            }
                        });
                        // cancel() on a running ValueAnimator also calls onAnimationEnd, so
                        // interrupting an animation sets the matrix straight to targetValues. The
                        // same applies to the cancel on touch down.
                        animator.cancel();
                        animator.start();
                    } else {
                        updateImageMatrix();
                    }
                }
                break;
        }

        // Returning true keeps the rest of the gesture coming here, whatever the superclass did
        // with the event.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Computes the distance between two points.
     */
    private static float distance(PointF p1, PointF p2) {
        final float dx = p2.x - p1.x;
        final float dy = p2.y - p1.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * If we wanted wrap_content or fill_parent to work, then we need to calculate the size of the ImageView
     */
    private static int resolveSize(int mode, int startSize, int fillGoal) {
        int result;

        // For example, AT_MOST 1080 with a 4000 px intrinsic width resolves to 1080.
        switch(mode) {
            case MeasureSpec.AT_MOST:
                //wrap_content => use smallest size
                result = Math.min(fillGoal, startSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                //no constraint => use the drawable size
                result = fillGoal;
                break;
            case MeasureSpec.EXACTLY:
            default:
                //fill_parent or exact size => use requested size
                result = startSize;
                break;
        }

        return result;
    }

    /**
     * Updates the image bounds and applies the Matrix.
     */
    final void updateImageMatrix() {
        //record image bounds
        updateImageBounds();
        setImageMatrix(imageMatrix);
    }

    /**
     * imageRect becomes the drawable bounds mapped into view coordinates. Without a drawable it
     * keeps its previous value.
     */
    private void updateImageBounds() {
        if(getDrawable() != null) {
            imageRect.set(getDrawable().getBounds());
            imageMatrix.mapRect(imageRect,imageRect);
        }
    }

    /**
     * Interpolates each of the nine matrix entries from startValues to endValues as the animated
     * fraction runs from 0 to 1.
     */
    final class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
        float[] startValues;
        float[] endValues;
        private float[] currentValues;

        MatrixAnimator() {
            currentValues = new float[9];
            this.setFloatValues(0,1);
            this.addUpdateListener(this);
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            if(startValues == null || endValues == null || currentValues == null) {
                return;
            }

            // Each frame writes the outer imageMatrix and applies it.
            for(int i = 0; i < 9; i++) {
                currentValues[i] = startValues[i] + (endValues[i] - startValues[i]) * ((Float)animation.getAnimatedValue());
            }
            imageMatrix.setValues(currentValues);

            //perform the transformation
            updateImageMatrix();
        }
    }


    /**
     * Retrieves the Center of scaling.
     * @return The x,y Coordinate of the scaling Center.
     */
    private PointF getScaleCenter() {
        // The returned point is reused, so read it before the next call.
        switch(scaleCenterMode) {
            case SCALE_CENTER_MODE_IMAGE:
                scaleCenterPoint.set(imageRect.centerX(), imageRect.centerY());
                break;
            case SCALE_CENTER_MODE_TOUCH:
                scaleCenterPoint.set(lastTouch.x, lastTouch.y);
                break;
        }
        return scaleCenterPoint;
    }

    public Bitmap getBitmap() {
        Bitmap result = null;
        // Returns null if the drawable is not a BitmapDrawable or the region falls outside the
        // bitmap.
        try {
            BitmapDrawable drawable = (BitmapDrawable) getDrawable();
            // After clamping, the image's left and top lie at or beyond the frame's outer edge, so
            // these differences are the frame's offset inside the image.
            int left = (int) Math.abs(cropRect.left  - imageRect.left);
            int top = (int) Math.abs(cropRect.top - imageRect.top);
            // Maps the frame back into bitmap pixels by dividing screen offsets by the display
            // scale. For example, a frame left of 100 with an image left of -200 gives 300 screen
            // px, which at scale 0.3 is 1000 bitmap px.
            result = Bitmap.createBitmap(drawable.getBitmap(), (int) (left/currentScale), (int) (top/currentScale), (int)(cropRect.width()/currentScale),(int)(cropRect.height()/currentScale));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator == null) {
            animator = new MatrixAnimator();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable drawable = getDrawable();
        // A missing drawable or one with zero size measures as 0x0.
        if(drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            setMeasuredDimension(0,0);
        } else {

            int availableWidth = drawable.getIntrinsicWidth();
            int availableHeight = drawable.getIntrinsicHeight();

            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            int drawableWidth = resolveSize(widthSpecMode, widthSpecSize, availableWidth);
            int drawableHeight = resolveSize(heightSpecMode, heightSpecSize, availableHeight);

            // The measured size comes from super.onMeasure. These values only drive the frame and
            // fit in onLayout.
            viewWidth = drawableWidth;
            viewHeight = drawableHeight;
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);

    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);

    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);

    }

    /**
     * Takes effect at the next layout, and doesn't request one.
     */
    public void setStrokeScale(float strokeScale) {
        this.strokeScale = strokeScale;
    }
}
