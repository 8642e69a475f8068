/*
 * Renders a strip of thumbnails for one clip and draws only the segments near the current scroll
 * position. Segments are defaultBgm pixels wide. prepareLayout derives how many of them cover the
 * view, and each scroll finds the segment under the scroll point and keeps it, plus its
 * neighbours, in visibleIndexes, redrawing when that set changes. onDraw walks those segments,
 * maps each thumbnail slot to a source time shifted by the clip's trimStart, and draws whatever
 * bitmap ThumbnailHelper returns for that time. Taps and long presses are forwarded to a
 * ClipListener together with the clip's bean.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.selvanex.teldedex.supertimeline.thumbnail.model.TimeLineBeanData;

import java.util.LinkedList;

/**
 * 视频flow轨道相关
 */
public class TimelineClipView extends AnimatedBaseView implements ThumbnailHelper.ThumbnailRequest {
    public static final String TAG = "pgh";
    private float startOffset = DisplayUtils3.dpToPx(getContext(), 0F);
    private float clipHeight = DisplayUtils3.dpToPx(getContext(), 68F);
    private Paint paint = new Paint();
    private RectF clipRect = new RectF();
    private float thumbnailWidth = DisplayUtils3.dpToPx(getContext(), 68F);
    private Matrix matrix = new Matrix();
    private TimeLineBeanData timeLineData;
    private ThumbnailHelper thumbnailManager;
    private ClipListener listener;
    private ClipBean bean;
    /**
     * Segment index from the last rebuild; it starts at -9999 so that the first comparison in
     * updateVisibleIndexes differs from ordinary indexes.
     */
    private int currentIndex = -9999;
    /**
     * Holds at most three entries: the current segment and its in-range neighbours, in ascending
     * order.
     */
    private LinkedList<Integer> visibleIndexes = new LinkedList<>();
    private boolean firstDraw = true;

    @Override
    public TimeLineBeanData getTimeLineBeanData() {
        // Built lazily and cached; release4 clears it so the next call rebuilds it from the bean's
        // current path and key. The type is 1 for ENDING, 2 for PIP_SCENE and 0 for anything else.
        if (this.timeLineData == null) {
            int type = 0;
            if (this.bean.clipType == ClipBean.ClipType.ENDING) {
                type = 1;
            } else if (this.bean.clipType == ClipBean.ClipType.PIP_SCENE) {
                type = 2;
            }
            this.timeLineData = new TimeLineBeanData(this.bean.filePath, this.bean.clipKey, ClipBean.timelineType, type);
        }

        return this.timeLineData;
    }

    /**
     * 决定在显示在屏幕中的片段
     * 更新完后 联动view重绘
     */
    private void updateVisibleIndexes(boolean force) {
        // Index of the segment containing the point half a segment past -scrollOffset; with
        // defaultBgm 200 and scrollOffset -350, floor((100 + 350) / 200) = 2.
        int index = (int) Math.floor(((defaultBgm / 2F) - scrollOffset) / defaultBgm);
        if (this.currentIndex != index || force) {
            this.currentIndex = index;
            this.visibleIndexes.clear();
            index = this.currentIndex - 1;
            // The lower neighbour is added only if it is non-negative; the current index is added
            // without any range check.
            if (index >= 0) {
                this.visibleIndexes.add(index);
            }

            this.visibleIndexes.add(this.currentIndex);
            index = this.currentIndex + 1;
            // The upper neighbour must lie within 0 to clipCount - 1.
            if (index < this.clipCount && index >= 0) {
                this.visibleIndexes.add(index);
            }
            invalidate();
        }
    }

    @Override
    public final void prepareLayout() {
        super.prepareLayout();
        // Number of segments covering templateIssueType minus startOffset on both sides, rounded
        // up; 1000px over 300px segments gives 4. It must be set before the forced update below,
        // which uses it to bound the upper neighbour.
        this.clipCount = (int) Math.ceil(((templateIssueType - this.startOffset * 2F)) / defaultBgm);
        this.clipRect.left =  startOffset;
        this.clipRect.top = 0F;
        this.clipRect.right = getHopeWidth() - startOffset;
        // The rectangle spans the content width and clipHeight, and onDraw clips every segment to
        // it.
        this.clipRect.bottom = clipHeight;
        // Forced, so the list is rebuilt against the new clipCount even if the index has not
        // changed.
        this.updateVisibleIndexes(true);
    }

    @Override
    public final void onScroll(float offset, long time) {
        super.onScroll(offset, time);
        // Not forced: the list is rebuilt and redrawn only when the scroll moves into another
        // segment.
        this.updateVisibleIndexes(false);
    }

    public TimelineClipView(Context context, ClipBean bean, TimelineDataSource dataSource) {
        super(context, dataSource);
        this.setWillNotDraw(false);
        this.bean = bean;
        this.thumbnailManager = dataSource.getClipInfo();
        ThumbnailRegistry.getInstance().register(this);
        // The listener is read when the event fires, so setListener may be called after
        // construction; with no listener set, taps do nothing.
        this.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClipClick(this.bean);
            }
        });
        this.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onClipLongPress(this.bean);
            }
            // Returns true even without a listener, so a long press is always consumed and no
            // click follows it.
            return true;
        });
    }

    private int clipCount;
    private int parentWidth;

    @Override
    public final void release() {
        this.postInvalidate();
    }

    public ClipBean getBean() {
        return this.bean;
    }

    public void setListener(ClipListener listener) {
        this.listener = listener;
    }

    /**
     * Taps and long presses on the clip.
     */
    public interface ClipListener {
        void onClipLongPress(ClipBean clipBean);

        void onClipClick(ClipBean clipBean);
    }

    /**
     * Width of the timeline the clip sits in, in pixels.
     */
    public void setParentWidth(int width) {
        this.parentWidth = width;
    }

    /**
     * The clip's source changed: the visible thumbnails are looked up again.
     */
    public void release4() {
        ThumbnailHelper.cacheThumbnail(this, false);
        // Clearing the cached data makes the next getTimeLineBeanData call rebuild it, and the
        // forced update then triggers a redraw.
        this.timeLineData = null;
        this.updateVisibleIndexes(true);
    }

    /**
     * Nothing is placed here; all content is drawn in onDraw.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public long getTotalTime() {
        return this.bean.duration;
    }

    @Override
    public final float getContentWidth() {
        // The width is the duration divided by exportButton, but never less than the screen width
        // minus 64dp; 30000 / 100 gives 300px, which a 1080px screen with a 168px margin raises to
        // 912.
        return Math.max((float) this.bean.duration / exportButton, (float) this.getResources().getDisplayMetrics().widthPixels - DisplayUtils3.dpToPx(this.getContext(), 64F));
    }

    @Override
    public final void onZoom(float scale, long time) {
        super.onZoom(scale, time);
        // Redraws after the base class handles the zoom, because onDraw reads exportButton and
        // defaultBgm afresh each time.
        invalidate();
    }

    @Override
    public final float getContentHeight() {
        return clipHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension((int) templateIssueType, (int) hopeHeight);
    }

    /**
     * 重绘
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (firstDraw) {
            firstDraw = false;
        }
        Log.i(TAG, "Clip SonDraw: start");
        // Pixel shift caused by the trimmed start: trimStart divided by exportButton, the same
        // ratio that getContentWidth uses.
        float clipOffset = bean.trimStart * 1.0F / exportButton;
        // Span of source time covered by one thumbnail slot.
        float thumbInterval = thumbnailWidth * exportButton;

        for(Integer index: visibleIndexes) {
            float leftPos = index * defaultBgm;
            float rightPos = leftPos + defaultBgm;
            // First slot that overlaps the segment after the clipOffset shift, clamped to 0; with
            // thumbnailWidth 170, a segment from 340 to 680 and clipOffset 0, this gives ceil(170
            // / 170) = 1, and the right index is floor(680 / 170) = 4.
            int mCurrentLeftIndex = (int)Math.ceil((leftPos + clipOffset - thumbnailWidth) / thumbnailWidth);
            if (mCurrentLeftIndex < 0) {
                mCurrentLeftIndex = 0;
            }

            int mCurrentRightIndex = (int)Math.floor((rightPos + clipOffset) / thumbnailWidth);
            canvas.save();
            // Saved and restored per segment so that the clip does not build up across segments.
            canvas.clipRect(clipRect);

            for(int i = mCurrentLeftIndex; i <= mCurrentRightIndex; ++i) {
                // Samples the middle of slot i; any time at or past the duration is pulled back to
                // duration - 1.
                long time = (long)((float)i * thumbInterval + thumbInterval / 2.0F);
                Log.e(TimelineClipView.TAG, "onDraw1: "+time );
                if (time >= this.bean.duration) {
                    time = bean.duration - 1L;
                }
                Log.e(TimelineClipView.TAG, "onDraw2: "+time );
                float left = (float)i * thumbnailWidth - clipOffset;
                // Slots lying entirely outside 0 to getHopeWidth are skipped without asking for a
                // bitmap.
                if (!(left > getHopeWidth()) && !(left + thumbnailWidth < 0.0F)) {
                    Bitmap bmp = ThumbnailHelper.getThumbnail(this, time);
                    // A missing or recycled bitmap leaves the slot empty for this frame.
                    if (bmp != null && !bmp.isRecycled()) {
                        // Scales the bitmap so its height equals thumbnailWidth; scaling around
                        // (left, 0) keeps the top-left corner at the slot's origin.
                        float scale = thumbnailWidth / bmp.getHeight();
                        matrix.reset();
                        matrix.setTranslate(left, 0.0F);
                        matrix.postScale(scale, scale, left, 0.0F);
                        canvas.drawBitmap(bmp, matrix, paint);
                    }
                    Log.i(TAG, "Clip SonDraw: " + left);
                }
            }
            canvas.restore();
        }
        Log.i(TAG, "Clip SonDraw: end");
    }

}
