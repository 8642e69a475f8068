/*
 * Draws one clip on a timeline track and handles its touch input. updateLayout computes how many
 * segments of width surfaceFakeLayout cover the track and the drawable bounds. updateIndices keeps
 * the current segment plus its neighbours in visibleIndices, so onDraw only tiles thumbnails that
 * can be on screen. Each thumbnail bitmap comes from TimelineThumbnailCache, looked up through the
 * request registered for this view. Corner masks, a selection overlay with duration, speed and
 * icon labels, and a music status icon are drawn on top. selectAlpha and sortAnimFactor drive the
 * selection and sort animations, and sortAnimFactor also interpolates the reported width.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.teldedex.supertimeline.thumbnail.model.BitMapPoolMode;
import com.selvanex.teldedex.supertimeline.thumbnail.model.TimeLineBeanData;

import java.io.File;
import java.text.DecimalFormat;
import java.util.LinkedList;

public class ClipView extends BaseTimelineView3 implements ThumbnailCallbacks.Callback {
    public static final String TAG = "qin";

    /**
     * Segment indices that onDraw walks, at most three (current, left, right). Rebuilt only by
     * updateIndices.
     */
    private LinkedList<Integer> visibleIndices = new LinkedList<>();
    /**
     * Number of segments covering the track width minus both insets, rounded up. It bounds the
     * right neighbour in updateIndices.
     */
    private int count;
    /**
     * Pixel size of one thumbnail along the track. Bitmaps are scaled so their height maps to this
     * value, and it is also the width reported while sorting.
     */
    private float thumbnailWidth;
    private RectF selectRect; // 选中border的位置
    /**
     * Segment index from the last updateIndices call, kept so a scroll that stays inside the same
     * segment skips the rebuild and redraw.
     */
    private int currentIndex;
    private RectF bounds = new RectF(); // 轨道的位置(除去选中border的位置)
    private float contentTop;

    private float height;
    private int iconMarginTop;
    private int iconMarginBottom;
    private TextView labelView;
    private float textLeft;
    private float textRightPadding;
    private float textBaseline;
    private Bitmap iconBitmap;
    private Bitmap normalIconBitmap;
    private Bitmap errorIconBitmap;
    private ImageView iconView;
    private float iconLeft;
    private TimeLineBeanData timeLineBeanData;
    Matrix matrix = new Matrix();
    private Bitmap cornerBitmap;
    private int iconX;
    private float iconSize;

    /**
     * Set to false on the first onDraw, so the typeface and baseline are computed only once.
     */
    private boolean needsInit = true;

    // 左下角的文字
    private Paint textPaint;
    private Paint textBgPaint;
    private float padding;  // 与edge的距离
    private float cornerRadius;  // 文字背景圆角弧度
    private float textPaddingH;

    private RectF timeTextRect = new RectF();
    private RectF speedTextRect = new RectF();
    private RectF iconRect = new RectF();

    private int touchPadding;

    private ClipListener listener;
    private OldTimelineClipBean bean;

    private float strokeWidth;  // 轨道边框的宽度
    private float sortAnimFactor; // 排序帧值，取值范围 0-1
    private float selectAlpha; // 选中动画帧值，取值范围 0-1
    private Matrix iconMatrix;
    private Matrix frameMatrix = new Matrix();

    private boolean showGap;
    private Paint bitmapPaint;
    private Paint fillPaint;
    private Paint borderPaint;
    private Paint hoverPaint;
    private float gapWidth;
    private Paint activePaint;
    private float leftInset;

    DecimalFormat decimalFormat;
    DecimalFormat integerFormat;


    LongPressTask longPressTask;
    private Handler handler;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // leading minus top gives the distance from the top of the text box to the baseline. Every
        // label rectangle uses this as its text height.
        if (needsInit) {
            needsInit = false;
            textPaint.setTypeface(getTimeline().getTypeface());
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            textBaseline = fontMetrics.leading - fontMetrics.top;
        }

        if (bean.style != OldTimelineClipBean.ThumbnailsStyle.Blank) {
            Log.i(TAG, "Clip SonDraw: start");
            // Dividing by rootView turns the clip's start offset from time into pixels, so
            // thumbnails shift left and the trimmed head is not shown.
            float thumbOffset = bean.startOffset * 1f / rootView;

            // 根据缩略图的索引渲染缩略图
            // thumbnailWidth = 缩略图的宽度，也就是沿着轨道绘制时的大小
            // eachTimeRange = 每张缩略图表示的时间跨度

            float eachTimeRange = thumbnailWidth * rootView;
            // For each visible segment, find the thumbnail indices that overlap it. Example:
            // thumbnailWidth 50, surfaceFakeLayout 200, thumbOffset 0, index 2 gives stepWidth
            // 400, startIndex ceil(350/50)=7 and endIndex floor(600/50)=12, so thumbnails 7 to 12
            // are drawn.
            for (int index : visibleIndices) {
                // 当前分段在轨道上的起始位置
                float stepWidth = index * surfaceFakeLayout + thumbOffset;
                int startIndex = (int) Math.ceil((stepWidth - thumbnailWidth) / thumbnailWidth);
                // Near the first segment the formula can go negative, and there is no thumbnail
                // before index 0.
                startIndex = startIndex < 0 ? 0 : startIndex;

                int endIndex = (int) Math.floor((stepWidth + surfaceFakeLayout) / thumbnailWidth);

                // Clipping to bounds keeps scaled thumbnails out of the inset or gap area. The
                // save count is restored after each segment, so clips do not stack.
                int savedCount = canvas.save();

                canvas.clipRect(bounds);

                for (int i = startIndex; i <= endIndex; i++) {
                    // eachTimeRange * i + eachTimeRange / 2 代表这一帧缩略图的中间时间，会居中搜索帧
                    // eachTimeRange * i 代表这一帧缩略图的开始时间

					long curMs = (long) (i * eachTimeRange + eachTimeRange / 2);
                    if (curMs >= bean.totalTime) {
                        curMs = bean.totalTime - 1;
                    }

                    // 缩略图在轨道的位置
                    float thumbX = i * thumbnailWidth - thumbOffset;

                    // Thumbnails entirely left of 0 or right of the view width are skipped without
                    // any cache lookup.
                    if (thumbX > getHopeWidth() || thumbX + thumbnailWidth < 0) {
                        // 超出可见范围
                        continue;
                    }

                    Bitmap bitmap = null;

                    TimelineThumbnailCache instance = TimelineThumbnailCache.getInstance();
                    TimeLineBeanData currentTimeLineBeanData = getTimeLineBeanData();
                    // With no bean data or no file path, nothing can be looked up, so the shared
                    // default bitmap is used.
                    if (currentTimeLineBeanData == null || TextUtils.isEmpty(currentTimeLineBeanData.filePath)) {
                        bitmap = instance.getDefaultBitmap();
                    } else {
						// 当前帧缩略图在的Request
                        TimelineThumbnailCache.Request request = instance.requests.get(this);

                        if (request != null) {
                            // GIF循环播放
                            if (request.callback.getTimeLineBeanData().bitMapPoolMode == BitMapPoolMode.Gif) {
                                if (request.callback.getTotalTime() == 0) {
                                    curMs = 0;
                                } else {
                                    curMs = curMs % request.callback.getTotalTime();
                                }
                            }

                            switch (request.beanData.bitMapPoolMode) {
                                case Gif:
                                case Video: {
                                    // clipType 1 is what getTimeLineBeanData assigns to the Blank
                                    // style, which has no frames to fetch.
                                    if (request.beanData.clipType == 1) {
                                        bitmap = TimelineThumbnailCache.getLoadingBitmap(request.owner);
                                    } else {

                                        // 取整到秒的缩略图时间
                                        int r = (int) (curMs / 1000);
                                        if ((int) (curMs % 1000) > 500) {
                                            r += 1;
                                        }
                                        long thumbTime = r * 1000;
                                        // 帧取超后让上限位减一秒
                                        if (thumbTime >= request.callback.getTotalTime()) {
                                            thumbTime = thumbTime - 1000;
                                        }

                                        // The range is truncated to whole seconds (4321 becomes
                                        // 4000) and used with the path as the cache key.
                                        long roundedRange = TimelineThumbnailCache.getSource(request.owner).getRange() / 1000 * 1000;

                                        // clipType 2 (Component style) skips the file existence
                                        // check. Other clips whose file is gone show the empty
                                        // bitmap.
                                        if (request.beanData.clipType != 2
                                                && !new File(request.beanData.filePath).exists()) {
                                            // clipType不为2并且文件也不存在
                                            bitmap = TimelineThumbnailCache.getEmptyBitmap(request.owner);
                                        } else {
											// 找到的Cache对象
                                            TimelineThumbnailCache.CacheResult findResult = TimelineThumbnailCache.findCached(request.owner, request.beanData.filePath, roundedRange);


                                            // 更新请求
                                            request.submit(findResult, thumbTime, roundedRange);

                                            if (findResult == null || findResult.bitmap == null) {
                                                bitmap = TimelineThumbnailCache.getDefaultBitmapFrom(request.owner);
                                            } else {
                                                bitmap = findResult.bitmap;
                                            }
                                        }
                                    }

                                    break;
                                }
                                case Pic: {
                                    File test = new File(request.beanData.filePath);
                                    if (request.beanData.clipType == 1) {
                                        bitmap = TimelineThumbnailCache.getLoadingBitmap(request.owner);
                                    } else if (!test.exists()) {
                                        // 文件不存在
                                        bitmap = TimelineThumbnailCache.getEmptyBitmap(request.owner);
                                    } else {
                                        // Pictures use time 0 and range 0, so every thumbnail of
                                        // the clip uses the same cache entry.
                                        TimelineThumbnailCache.CacheResult findResult = TimelineThumbnailCache.findCached(request.owner, request.beanData.filePath, 0);
                                        request.submit(findResult, 0, 0);
                                        if (findResult == null || findResult.bitmap == null) {
                                            bitmap = TimelineThumbnailCache.getDefaultBitmapFrom(request.owner);
                                        } else {
                                            bitmap = findResult.bitmap;
                                        }
                                    }
                                    break;
                                }
                            }
                        } else {
                            bitmap = instance.getDefaultBitmap();
                        }
                    }

                    // Drawing a recycled bitmap makes Canvas throw, so such bitmaps are skipped.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // Uniform scale that maps bitmap height to thumbnailWidth. For example, a
                        // 150x100 bitmap with thumbnailWidth 50 draws 75x50, and the next
                        // thumbnail, drawn later, covers the overflow.
                        float scale = thumbnailWidth / bitmap.getHeight();

                        frameMatrix.reset();
                        // Translating first and then scaling about (thumbX, 0) keeps the
                        // thumbnail's top-left corner fixed at thumbX.
                        frameMatrix.setTranslate(thumbX, 0);
                        frameMatrix.postScale(scale, scale, thumbX, 0);
                        canvas.drawBitmap(bitmap, frameMatrix, bitmapPaint);
                    }

                    Log.i(TAG, "Clip SonDraw: " + thumbX);
                }

                canvas.restoreToCount(savedCount);
            }
        } else {
            // Blank clips have no thumbnails, so the track area is just filled.
            canvas.drawRect(bounds, fillPaint);
        }

        Log.i(TAG, "Clip SonDraw: end");

        // One corner bitmap is rotated by 0, 270, 90 and 180 degrees for the four corners.
        // Rotating about its own centre keeps it inside its box before it is moved into the
        // corner.
        if (sortAnimFactor == 0) {
            // 排序动画完成后有圆角遮罩
            matrix.reset();
            matrix.postTranslate(bounds.left, bounds.top);
            canvas.drawBitmap(cornerBitmap, matrix, bitmapPaint);

            matrix.reset();
            matrix.postRotate(270, cornerBitmap.getWidth() / 2f, cornerBitmap.getHeight() / 2f);
            matrix.postTranslate(bounds.left, bounds.bottom - cornerBitmap.getHeight());
            canvas.drawBitmap(cornerBitmap, matrix, bitmapPaint);

            matrix.reset();
            matrix.postRotate(90, cornerBitmap.getWidth() / 2f, cornerBitmap.getHeight() / 2f);
            matrix.postTranslate(bounds.right - cornerBitmap.getWidth(), bounds.top);
            canvas.drawBitmap(cornerBitmap, matrix, bitmapPaint);

            matrix.reset();
            matrix.postRotate(180, cornerBitmap.getWidth() / 2f, cornerBitmap.getHeight() / 2f);
            matrix.postTranslate(bounds.right - cornerBitmap.getWidth(), bounds.bottom - cornerBitmap.getHeight());
            canvas.drawBitmap(cornerBitmap, matrix, bitmapPaint);
        }

        if (selectAlpha != 0 && sortAnimFactor == 0) {
            // Insetting by half the stroke keeps the centred stroke of the round rect inside
            // bounds.
            selectRect.left = bounds.left + strokeWidth / 2f;
            selectRect.top = bounds.top + strokeWidth / 2f;
            selectRect.right = bounds.right - strokeWidth / 2f;
            selectRect.bottom = bounds.bottom - strokeWidth / 2f;

            Timeline.TrackType type = getTimeline().getTrackType();

            switch (type) {
                case Music:
                    // Music tracks fade the active overlay up to 60% alpha, while Clip tracks use
                    // the hover overlay up to 30%.
                    activePaint.setAlpha((int) (selectAlpha * 255 * 0.6f));
                    canvas.drawRoundRect(selectRect, 2f * strokeWidth, 2f * strokeWidth, activePaint);
                    break;
                case Clip:
                    hoverPaint.setAlpha((int) (selectAlpha * 255 * 0.3f));
                    canvas.drawRoundRect(selectRect, 2f * strokeWidth, 2f * strokeWidth, hoverPaint);

                    if (bean.style != OldTimelineClipBean.ThumbnailsStyle.Blank) {
                        long durationMs = bean.displayDuration;
                        String timeString = null;
                        // Under an hour the format is mm:ss (125 s gives 02:05). From an hour on
                        // it is hh:mm:ss (3725 s gives 01:02:05). Above 99 hours it is fixed at
                        // 99:59:59, and negative durations show 00:00.
                        long totalSeconds = durationMs / 1000;
                        if (totalSeconds < 0) {
                            timeString = "00:00";
                        } else {
                            long minutesOrHours = totalSeconds / 60;

                            StringBuilder sb = new StringBuilder();
                            if (minutesOrHours < 60) {
                                sb.append(ClipDurationFormatter.padTwoDigits(minutesOrHours));
                                sb.append(":");
                                long secondsPart = totalSeconds % 60;
                                sb.append(ClipDurationFormatter.padTwoDigits(secondsPart));
                            } else {
                                minutesOrHours = totalSeconds / 3600;
                                if (minutesOrHours > 99) {
                                    timeString = "99:59:59";
                                } else {
                                    long minutesPart = totalSeconds / 60 % 60;
                                    long secondsRest = totalSeconds - (minutesOrHours * 60 * 60) - (minutesPart * 60);
                                    sb.append(ClipDurationFormatter.padTwoDigits(minutesOrHours));
                                    sb.append(":");
                                    sb.append(ClipDurationFormatter.padTwoDigits(minutesPart));
                                    sb.append(":");
                                    sb.append(ClipDurationFormatter.padTwoDigits(secondsRest));
                                }
                            }

                            // A capped string is left as is. Otherwise a tenths digit may be
                            // appended: for durationMs 750 it is 7, giving 00:00.7.
                            if (timeString == null) {
                                // 时间长度小于1s，显示小数
                                if (lengthMs < 1000) {
                                    sb.append(".");
                                    sb.append(((durationMs % 1000) / 100));
                                }

                                timeString = sb.toString();
                            }
                        }

                        // drawLabel sets timeTextRect, and the speed and icon positions below are
                        // computed from timeTextRect.right, so this call must come first.
                        drawLabel(canvas, timeString);

                        float speed = bean.speed;
                        // Speed 1 uses integerFormat and any other speed uses decimalFormat.
                        DecimalFormat format = speed != 1 ? decimalFormat : integerFormat;
                        String speedString = format.format(bean.speed) + "x";

                        // At normal speed the speed rectangle collapses to zero width at the end
                        // of the time label, so the icon follows the time label directly.
                        if (bean.speed == 1) {
                            // 正常显示
                            speedTextRect.right = speedTextRect.left = timeTextRect.right;
                        } else {

                            float speedTextWidth = textPaint.measureText(speedString);
                            textPaint.setAlpha(255);
                            textBgPaint.setAlpha(127);

                            // The speed label sits one padding right of the time label, in the
                            // same band above the bottom edge.
                            speedTextRect.left = timeTextRect.right + padding;
                            speedTextRect.top = this.templateIssueType - padding - textBaseline - 2f * cornerRadius;
                            speedTextRect.right = speedTextRect.left + speedTextWidth + 2f * textPaddingH;
                            speedTextRect.bottom = this.templateIssueType - padding;

                            // The speed label is drawn only when the view is wide enough for the
                            // time label, the speed label, the inset and two paddings. Its
                            // rectangle is set either way, so the icon still positions after it.
                            if (getHopeWidth() < timeTextRect.right + speedTextRect.width() + leftInset + padding * 2) {
                            } else {
                                canvas.drawRoundRect(speedTextRect, cornerRadius, cornerRadius, textBgPaint);
                                canvas.drawText(speedString, speedTextRect.left + textPaddingH, this.templateIssueType - padding - cornerRadius, textPaint);
                            }
                        }

                        // The icon goes after the speed label and is scaled so its height equals
                        // the label height (textBaseline plus two corner radii).
                        if (bean.showIcon) {
                            iconRect.left = speedTextRect.right + padding;
                            iconRect.top = this.templateIssueType - padding - textBaseline - 2f * cornerRadius;
                            float scale = (textBaseline + 2f * cornerRadius) / iconBitmap.getHeight();
                            if (getHopeWidth() < iconRect.left + iconBitmap.getWidth() * scale + leftInset) {
                            } else {
                                iconMatrix.reset();
                                iconMatrix.postTranslate(iconRect.left, iconRect.top);
                                // Same translate-then-scale about the top-left corner as the
                                // thumbnails, so the icon's corner stays at iconRect.
                                iconMatrix.postScale(scale, scale, iconRect.left, iconRect.top);
                                canvas.drawBitmap(iconBitmap, iconMatrix, bitmapPaint);
                            }
                        }
                    }
                    break;

            }

            // The border fades with the full selectAlpha range, while the overlays use reduced
            // alpha.
            borderPaint.setAlpha((int) (selectAlpha * 255));
            canvas.drawRoundRect(selectRect, 2f * strokeWidth, 2f * strokeWidth, borderPaint);
        }

        // Music tracks pick the icon in a fixed order: error icon when status is not Normal, then
        // the special icon, then a progress label instead of an icon while unfinished, otherwise
        // the normal icon.
        switch (getTimeline().getTrackType()) {
            case Music:

                Bitmap bitmapx;

                if (bean.status != OldTimelineClipBean.ClipStatus.Normal) {
                    bitmapx = errorIconBitmap;
                } else if (bean.showIcon) {
                    bitmapx = iconBitmap;
                } else if (!bean.finished){
                    drawLabel(canvas, bean.progress + "%");
                    break;
                }else{
                    bitmapx = normalIconBitmap;
                }

                canvas.drawBitmap(bitmapx, iconX, this.templateIssueType - iconMarginBottom - iconMarginTop, bitmapPaint);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The touch padding is capped at half the visible width so two paddings fit: width
                // 40, inset 0 and touchPadding 30 give 20.
                float insidePadding = touchPadding;
                if (getHopeWidth() - leftInset < 2 * touchPadding) {
                    insidePadding = (getHopeWidth() - leftInset) / 2f;
                }
                Log.i(TAG, "onTouchEvent Down insidePadding=" + insidePadding);
                // The down position is stored on the task before posting, so it runs with this
                // gesture's coordinates after the system long-press timeout.
                longPressTask.downX = event.getX();
                longPressTask.downY = event.getY();
                handler.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                // Removing the task on cancel and up means a release before the timeout never
                // reaches the long-press run.
                handler.removeCallbacks(longPressTask);
                break;

            case MotionEvent.ACTION_UP: {
                handler.removeCallbacks(longPressTask);
                if (sortAnimFactor == 0) {
                    if (listener != null) {
                    }
                }
                break;
            }
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Positions the time label at the bottom-left of bounds and draws it only if it fits.
     * timeTextRect is updated even when nothing is drawn, because later labels align to it.
     */
    private void drawLabel(Canvas canvas, String text) {

        float timeTextWidth = textPaint.measureText(text);
        textPaint.setAlpha(255);
        textBgPaint.setAlpha(127);
        timeTextRect.left = bounds.left + padding;
        timeTextRect.top = this.templateIssueType - padding - textBaseline - 2f * cornerRadius;
        timeTextRect.right = bounds.left + padding + timeTextWidth + 2f * textPaddingH;
        timeTextRect.bottom = this.templateIssueType - padding;
        if (getHopeWidth() < timeTextRect.width() + leftInset * 2 + padding * 2) {
        } else {
            canvas.drawRoundRect(timeTextRect, cornerRadius, cornerRadius, textBgPaint);
            canvas.drawText(text, timeTextRect.left + textPaddingH, this.templateIssueType - padding - cornerRadius, textPaint);
        }
    }

    /**
     * 根据滚动位置更新需要绘制的分段索引（当前分段及其左右相邻的分段）
     */
    private void updateIndices(boolean anyway) {
        // Example: surfaceFakeLayout 200 and surfaceLayout -450 give floor(550/200) = 2, so
        // segments 1, 2 and 3 become visible when count is above 3.
        int index = (int) Math.floor((surfaceFakeLayout / 2f - surfaceLayout) / surfaceFakeLayout);
        // anyway forces a rebuild after layout changes even when the index is the same, because
        // count may have changed.
        if (currentIndex != index || anyway) {
            currentIndex = index;
            visibleIndices.clear();

            int leftIndex = currentIndex - 1;
            // The left neighbour is added only if it is not negative. The right neighbour is added
            // only if it lies in [0, count).
            if (leftIndex >= 0) {
                visibleIndices.add(leftIndex);
            }
            visibleIndices.add(currentIndex);
            int rightIndex = currentIndex + 1;
            if (rightIndex < count) {
                if (rightIndex >= 0) {
                    visibleIndices.add(rightIndex);
                }
            }
            invalidate();
        }
    }

    @Override
    public final void updateLayout() {
        super.updateLayout();

        // Example: playButton 1050, leftInset 25 and surfaceFakeLayout 200 give ceil(1000/200) = 5
        // segments.
        count = (int) Math.ceil((playButton - 2f * leftInset) / surfaceFakeLayout);

        // bounds spans the view width minus leftInset on both sides and the full clip height. It
        // is used for clipping, the fill, the corner masks and the selection rect.
        bounds.left = leftInset;
        bounds.top = 0;
        bounds.right = getHopeWidth() - leftInset;
        bounds.bottom = height;

        // A forced update because count and bounds have just changed.
        updateIndices(true);
    }

    @Override
    public final void onProgressChanged(float leftMs, long progressMs) {
        super.onProgressChanged(leftMs, progressMs);
        // Scrolling rebuilds and redraws only when the current segment changes.
        updateIndices(false);
    }

    @Override
    public final float getCurrentWidth() {
        float normal = getNormalWidth();
        float sort = getSortWidth();

        // Linear blend from normal to sort width: normal 800, sort 50 and factor 0.5 give 425. A
        // factor of 0 returns the normal width exactly.
        if (sortAnimFactor == 0) {
            return normal;
        }
        return normal + sortAnimFactor * (sort - normal);
    }

    @Override
    public final void onTimeChanged(float correctStartRate, long correctStartTime) {
        super.onTimeChanged(correctStartRate, correctStartTime);
        invalidate();
    }

    @Override
    public final float getViewHeight() {
        return height;
    }

    @Override
    public final void onReady() {
        postInvalidate();
    }

    public OldTimelineClipBean getBean() {
        return bean;
    }

    public float getNormalWidth() {
        // 获取当前origin bean的总长度
        return bean.getDuration() / rootView;
    }

    public float getSortHeight() {
        return height;
    }

    public float getSortWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailSize() {
        return (int) thumbnailWidth;
    }

    @Override
    public TimeLineBeanData getTimeLineBeanData() {
        // Built on the first call and reused afterwards. Blank maps to clipType 1, Component to 2
        // and everything else to 0. onDraw branches on these values.
        if (timeLineBeanData == null) {
            int clipType = bean.style == OldTimelineClipBean.ThumbnailsStyle.Blank ? 1
                    : bean.style == OldTimelineClipBean.ThumbnailsStyle.Component ? 2 : 0;
            timeLineBeanData = new TimeLineBeanData(bean.filePath, bean.clipKey, OldTimelineClipBean.getPoolMode(), clipType);
        }
        return timeLineBeanData;
    }

    @Override
    public long getTotalTime() {
        // Empty clips report 0, which makes the GIF branch in onDraw use frame time 0.
        if (bean.status == OldTimelineClipBean.ClipStatus.Empty) {
            return 0;
        }
        return bean.totalTime;
    }

    public int getXOffset() {
        return 0;
    }

    public int getYOffset() {
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // For Blank clips the label is centred vertically on the icon, spanning from textLeft to
        // the view width minus textRightPadding. The icon is a square of iconSize at (iconLeft,
        // contentTop).
        if (bean.style == OldTimelineClipBean.ThumbnailsStyle.Blank){
            if (labelView != null) {

                labelView.getMeasuredWidth();
                int h = labelView.getMeasuredHeight();

                labelView.layout(
                        (int) (textLeft),
                        (int) (contentTop + iconSize/2- h/2),
                        (int) (getHopeWidth() - textRightPadding),
                        (int) (contentTop + iconSize/2+ h/2)
                );
            }

            if (iconView != null) {
                float iconX = iconLeft;
                float iconTop = contentTop;
                iconView.layout((int) iconX,(int) iconTop,(int)(iconX+iconSize),(int)(iconTop+iconSize));
            }
        }

    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The label is measured a second time with specs whose sizes are replaced by the width
        // left for text and the view height, keeping the parent's modes.
        if (labelView != null) {
            measureChild(labelView, widthMeasureSpec, heightMeasureSpec);
            int w = (int) (getHopeWidth() - textLeft - textRightPadding);
            int h = (int) (templateIssueType);

            int mw = MeasureSpec.getMode(widthMeasureSpec);
            int mh = MeasureSpec.getMode(heightMeasureSpec);

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, mw);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, mh);

            measureChild(labelView, widthMeasureSpec, heightMeasureSpec);
        }

        // The view's size is always playButton by templateIssueType, whatever specs the parent
        // passed.
        setMeasuredDimension((int) (playButton), (int) (templateIssueType));
    }

    public void setListener(ClipListener listener) {
        this.listener = listener;
    }

    /**
     * 0 hides the selection overlay and labels. Values up to 1 fade them in.
     */
    public void setSelectAnimF(float position) {
        selectAlpha = position;
        invalidate();
    }

    /**
     * The gap changes leftInset, which count and bounds depend on, so layout is recomputed.
     */
    public void setShowGap(boolean showGap) {
        this.showGap = showGap;
        this.leftInset = showGap ? gapWidth : 0;
        updateLayout();
    }

    /**
     * Layout is recomputed because the sort factor changes the width reported by getCurrentWidth.
     */
    public void setSortAnimF(float position) {
        this.sortAnimFactor = position;
        updateLayout();
        invalidate();
    }

    protected ClipView() {
        super(null, null);
    }

    /**
     * Holds the down coordinates for a pending long press. run reads its owner's listener.
     */
    final class LongPressTask implements Runnable {
        float downX;
        float downY;
        ClipView owner;

        @Override
        public final void run() {
            if (owner.listener != null) {
            }
        }
    }

    public interface ClipListener {

    }
}
