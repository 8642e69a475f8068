/*
 * Draws one square clip tile on the timeline and reports taps and long presses to a ClipListener.
 * The tile shows its thumbnail, a locked or placeholder state, a selection highlight, four corner
 * masks and a duration label below. The label text is fixed at construction from the bean. Drag
 * and selection state come from outside through setBeDragged, setIsDragging, setWillReplace and
 * setSelectAnimF, each of which only stores a value and redraws. onDraw uses the dim and inner
 * rectangles set by resetBounds. A delayed long-press task posted on ACTION_DOWN ensures that at
 * most one of click or long press is reported per gesture.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.selvanex.teldedex.supertimeline.thumbnail.model.TimeLineBeanData;

public class KitTimelineClipView extends BaseTimelineView implements TimelineBeanSource, ThumbnailHelper.ThumbnailRequest {
    public static final String TAG = "pgk";

    private Handler handler;
    private boolean needsInit;
    /**
     * When true, onDraw paints only the blank bitmap and the duration label, with no thumbnail,
     * overlays or corners.
     */
    private boolean beDragged;

    private ThumbnailHelper thumbnailLoader;
    private Paint bitmapPaint;
    private Paint strokePaint;
    private Bitmap cornerBitmap;
    private Bitmap blankBitmap;
    private Bitmap lockBitmap;
    private Bitmap addBitmap;

    /**
     * One matrix is reused for all four corners and reset before each one.
     */
    Matrix cornerMatrix;
    private Matrix thumbnailMatrix;

    private ClipBean bean;
    private TimeLineBeanData timeLineBeanData;

    private ClipListener listener;

    /**
     * Scales 255 for the border alpha, so it is expected to run from 0 (hidden) to 1 (fully
     * shown).
     */
    private float selectAnimProgress;

    // 测量参数
    private RectF bounds;
    private float cornerMargin; // 四角边缘留白
    /**
     * The 64 dp tile side; the square dim and inner rectangles and the view width all come from
     * it.
     */
    private float defaultHeight;
    /**
     * The 80 dp view height, which leaves room under the tile for the duration label.
     */
    private float expandedHeight;
    /**
     * Thumbnails are scaled so their height equals this; it is set to the tile side and not
     * changed here.
     */
    private float currentHeight;
    private boolean dragging;
    private boolean willReplace;

    // 显示时间
    private Paint labelPaint;
    /**
     * Distance from the tile's bottom edge to the label's baseline.
     */
    private float labelOffset;
    private float textWidth;
    private float textBaseline;
    private String durationText;

    // 替换相关
    private Paint dimPaint;
    /**
     * Fraction of full alpha for the dark fill: 0.6 * 255 gives 153 during a replace drag.
     */
    private float dimAlpha;
    private RectF dimBounds;
    private Paint borderPaint;
    /**
     * The 2 dp border width; resetBounds insets the inner rectangle by half of it so the stroke
     * stays inside the tile.
     */
    private float strokeWidth;
    private float cornerRadius;
    private RectF innerBounds;
    private Paint fillPaint;

    /**
     * Posted on ACTION_DOWN; when it runs it sets fired, which tells ACTION_UP that the long press
     * was already reported so no click follows.
     */
    final class LongPressRunnable implements Runnable {
        float downX;
        float downY;
        boolean fired;

        @Override
        public final void run() {
            fired = true;
            if (listener != null) {
                listener.onLongPress(bean);
            }
        }
    }

    /**
     * One instance is reused for every gesture, so removeCallbacks always matches the object that
     * was posted.
     */
    LongPressRunnable longPressTask = new LongPressRunnable();

    public interface ClipListener {
        void onClick(ClipBean clip);

        void onLongPress(ClipBean clip);
    }


    public KitTimelineClipView(Context context, ClipBean bean, TimelineDataSource dataSource) {
        super(context, dataSource);
        this.bounds = new RectF();
        this.cornerMargin = 0f;
        this.defaultHeight = DisplayUtils3.dpToPx(getContext(), 64f);
        this.expandedHeight = DisplayUtils3.dpToPx(getContext(), 80f);
        this.currentHeight = defaultHeight;

        // 显示时间
        this.labelPaint = new Paint();
        this.labelOffset = DisplayUtils3.dpToPx(getContext(), 16f);

        // 替换相关
        this.dimPaint = new Paint();
        // The overlay for locked clips; the alpha in its colour stays fixed, unlike fillPaint,
        // whose alpha is set on every frame.
        dimPaint.setColor(0x99000000);
        this.dimBounds = new RectF();
        this.dimAlpha = 0.6f;
        this.strokeWidth = DisplayUtils3.dpToPx(getContext(), 2f);
        this.cornerRadius = DisplayUtils3.dpToPx(getContext(), 4f);
        this.borderPaint = new Paint();
        borderPaint.setColor(0xffe6e6e6);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setAntiAlias(true);
        this.innerBounds = new RectF();
        this.fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xff000000);

        this.thumbnailMatrix = new Matrix();
        this.handler = new Handler();
        this.needsInit = true;
        this.bitmapPaint = new Paint();
        this.strokePaint = new Paint();
        this.cornerMatrix = new Matrix();
        this.bean = bean;
        this.thumbnailLoader = dataSource.getClipInfo();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setColor(Color.RED);
        this.bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.cornerBitmap = getTimeline().getBitmapPool().getResourceBitmap(R.drawable.super_timeline_clip_corner);
        this.blankBitmap = getTimeline().getBitmapPool().getResourceBitmap(R.drawable.super_timeline_kit_blank);
        this.lockBitmap = getTimeline().getBitmapPool().getResourceBitmap(R.drawable.super_timeline_kit_lock);
        this.addBitmap = getTimeline().getBitmapPool().getResourceBitmap(R.drawable.super_pip_add);
        strokePaint.setColor(0xff202022);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setStrokeWidth(cornerMargin * 2);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(0xffe6e6e6);
        labelPaint.setTypeface(getTimeline().getTypeface());
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getContext().getResources().getDisplayMetrics()));
        // The label is picked once: placeholder text for a placeholder, otherwise the locked
        // duration for a locked clip or the plain duration. Later changes to the bean are not
        // reflected.
        durationText = this.bean.placeholder ? this.bean.placeholderText :
                TimelineTimeFormatter.formatDuration(this.bean.isLocked() ? bean.lockedDuration : this.bean.duration);
        // Measured once so onDraw can centre the label under the tile.
        textWidth = labelPaint.measureText(durationText);
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        textBaseline = fontMetrics.leading - fontMetrics.top;
    }

    @Override
    public TimeLineBeanData getTimeLineBeanData() {
        // Built lazily on the first request and then cached, so later changes to the bean's path
        // or id are not picked up.
        if (timeLineBeanData == null) {
            timeLineBeanData = new TimeLineBeanData(bean.filePath, bean.uniqueId, ClipBean.playButton, 0);
        }
        return timeLineBeanData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needsInit) {
            needsInit = false;
        }
        if (beDragged) {
            canvas.drawBitmap(blankBitmap, 0, 0, bitmapPaint);
        } else {
            // 如果是占位片段，则不显示缩略图
            if (!bean.placeholder || !TextUtils.isEmpty(bean.filePath)) {
                // When no bitmap is returned, or it has been recycled, the thumbnail is left out
                // of this frame.
                Bitmap thumbnail = ThumbnailHelper.getThumbnail(this, bean.thumbnailKey);
                if (thumbnail != null && !thumbnail.isRecycled()) {
                    // Uniform scale so the thumbnail's height fills the tile; a 256 px tall frame
                    // with currentHeight 192 px gives 0.75 on both axes.
                    float scale = currentHeight / thumbnail.getHeight();
                    thumbnailMatrix.reset();
                    thumbnailMatrix.setTranslate(0, 0);
                    thumbnailMatrix.postScale(scale, scale, 0, 0);
                    canvas.drawBitmap(thumbnail, thumbnailMatrix, bitmapPaint);
                }
            }
            // A locked clip gets the fixed dim overlay and the centred lock icon; its selection
            // border fades with selectAnimProgress unless the clip is being dragged.
            if (bean.isLocked()) {
                canvas.drawRect(dimBounds, dimPaint);
                canvas.drawBitmap(lockBitmap, (getHopeWidth() - lockBitmap.getWidth()) / 2,
                        (getHopeWidth() - lockBitmap.getHeight()) / 2, bitmapPaint);
                // 正在拖动本片段时，禁止显示选中边框
                if (!dragging) {
                    int strokeAlpha = (int) (selectAnimProgress * 255);
                    borderPaint.setAlpha(strokeAlpha);
                    canvas.drawRoundRect(innerBounds, cornerRadius, cornerRadius, borderPaint);
                }
            } else {
                if (dragging) {
                    if (willReplace) {
                        // 正在拖动时，显示替换特性
                        int dimAlpha = (int) (this.dimAlpha * 255);
                        fillPaint.setAlpha(dimAlpha);
                        canvas.drawRoundRect(innerBounds, cornerRadius, cornerRadius, fillPaint);
                        borderPaint.setAlpha(255);
                        canvas.drawRoundRect(innerBounds, cornerRadius, cornerRadius, borderPaint);
                    }
                } else {
                    // When not dragging, the fill and border both fade with selection; at progress
                    // 0.5 the fill alpha is 0.5 * 255 * 0.6 = 76 and the border alpha is 127.
                    int dimAlpha = (int) (selectAnimProgress * 255 * this.dimAlpha);
                    fillPaint.setAlpha(dimAlpha);
                    canvas.drawRoundRect(innerBounds, cornerRadius, cornerRadius, fillPaint);
                    int strokeAlpha = (int) (selectAnimProgress * 255);
                    borderPaint.setAlpha(strokeAlpha);
                    canvas.drawRoundRect(innerBounds, cornerRadius, cornerRadius, borderPaint);
                }
            }
            // draw corner
            cornerMatrix.reset();
            cornerMatrix.postTranslate(cornerMargin, 0);
            canvas.drawBitmap(cornerBitmap, cornerMatrix, bitmapPaint);
            cornerMatrix.reset();
            cornerMatrix.postRotate(270, cornerBitmap.getWidth() / 2f, cornerBitmap.getHeight() / 2f);
            cornerMatrix.postTranslate(cornerMargin, getHopeWidth() - cornerBitmap.getHeight());
            canvas.drawBitmap(cornerBitmap, cornerMatrix, bitmapPaint);
            cornerMatrix.reset();
            cornerMatrix.postRotate(90, cornerBitmap.getWidth() / 2f, cornerBitmap.getHeight() / 2f);
            cornerMatrix.postTranslate(getHopeWidth() - cornerMargin - cornerBitmap.getWidth(), 0);
            canvas.drawBitmap(cornerBitmap, cornerMatrix, bitmapPaint);
            cornerMatrix.reset();
            cornerMatrix.postRotate(180, cornerBitmap.getWidth() / 2f, cornerBitmap.getHeight() / 2f);
            cornerMatrix.postTranslate(getHopeWidth() - cornerMargin - cornerBitmap.getWidth(),
                    getHopeWidth() - cornerBitmap.getHeight());
            canvas.drawBitmap(cornerBitmap, cornerMatrix, bitmapPaint);
        }
        // draw time duration
        canvas.drawText(durationText, getHopeWidth() / 2 - textWidth / 2, getHopeWidth() + labelOffset, labelPaint);
        // 如果是占位片段，则显示添加素材按钮
        if (bean.placeholder && TextUtils.isEmpty(bean.filePath)) {
            // An empty placeholder gets the add icon and a fully opaque border, whatever the
            // selection progress.
            canvas.drawBitmap(addBitmap, (getHopeWidth() - lockBitmap.getWidth()) / 2,
                    (getHopeWidth() - lockBitmap.getHeight()) / 2, bitmapPaint);
            int strokeAlpha = (int) (255);
            borderPaint.setAlpha(strokeAlpha);
            canvas.drawRoundRect(innerBounds, cornerRadius, cornerRadius, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            // Records where the touch began, clears fired for this gesture and schedules the long
            // press after the system timeout.
            case MotionEvent.ACTION_DOWN:
                longPressTask.downX = event.getX();
                longPressTask.downY = event.getY();
                longPressTask.fired = false;
                handler.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                break;
            // A cancelled gesture drops the pending long press and reports nothing.
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressTask);
                break;
            // The pending task is removed first so it cannot fire after release. ACTION_MOVE is
            // not handled, so moving the finger does not cancel the long press.
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressTask);
                if (listener != null && !longPressTask.fired) {
                    listener.onClick(bean);
                }
                break;
        }
        // Every event is consumed so that ACTION_UP reaches this view. Once the long press has
        // fired, the release does not report a click.
        return true;
    }

    @Override
    public final void resetBounds() {
        super.resetBounds();
        // outer bounds
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = expandedHeight;
        bounds.bottom = expandedHeight;
        // inner bounds
        innerBounds.left = 0;
        innerBounds.top = 0;
        innerBounds.right = defaultHeight;
        innerBounds.bottom = defaultHeight;
        // dim bounds
        dimBounds.left = 0;
        dimBounds.top = 0;
        dimBounds.right = defaultHeight;
        dimBounds.bottom = defaultHeight;
        float inset = strokeWidth / 2;
        innerBounds.inset(inset, inset);
    }

    @Override
    public final float getDefaultWidth() {
        // The width is the 64 dp tile side while the height is 80 dp; the extra 16 dp holds the
        // label.
        return defaultHeight;
    }

    @Override
    public final void updateTime(float c, long totalTime) {
        super.updateTime(c, totalTime);
        invalidate();
    }

    @Override
    public final float getDefaultHeight() {
        return expandedHeight;
    }

    @Override
    public final void release() {
        // postInvalidate may be called off the UI thread; here it only schedules a redraw.
        postInvalidate();
    }


    public ClipBean getBean() {
        return bean;
    }

    @Override
    public long getTotalTime() {
        // Pictures report no time length; other clip types return bean.totalTime.
        if (bean.type == ClipBean.ClipType2.Pic) {
            return 0;
        } else {
            return bean.totalTime;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size comes from the hope values held by the base class.
        setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
    }

    /**
     * Each setter below stores one drawing flag and invalidates, so onDraw uses it on the next
     * frame.
     */
    public void setBeDragged(boolean beDragged) {
        this.beDragged = beDragged;
        invalidate();
    }

    public void setIsDragging(boolean dragging) {
        this.dragging = dragging;
        invalidate();
    }

    public void setListener(ClipListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelectAnimF(float f) {
        this.selectAnimProgress = f;
        invalidate();
    }

    public void setWillReplace(boolean willReplace) {
        this.willReplace = willReplace;
        invalidate();
    }
}
