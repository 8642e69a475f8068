/*
 * Draws the thumbnail strip of a picture-in-picture clip as tiles frameWidth pixels wide. For each
 * visible segment index it works out which tiles overlap that segment after the source trim
 * offset. Each tile asks ThumbnailHelper for the frame at the middle of its time span, then draws
 * it scaled and bottom-aligned inside the padded clip rect. A dark tint that fades with selection
 * and an optional mute icon are drawn over the tiles. onReset and scrolling keep the visible index
 * list current, and onDataChanged drops the cached TimeLineBeanData so it is rebuilt from the
 * clip.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.selvanex.teldedex.supertimeline.thumbnail.model.TimeLineBeanData;

import java.util.LinkedList;

public final class VideoThumbnailView extends TimelineItemView implements ThumbnailHelper.ThumbnailRequest {
    private TimeLineBeanData beanData;
    private int frameCount;
    private PipEffectClip bean2;
    private Matrix matrix;
    private float frameWidth;
    private int firstIndex;
    private LinkedList<Integer> visibleIndices;
    private Paint paint;
    private Path clipPath;
    protected RectF clipRect;
    private Bitmap muteBitmap;
    private ThumbnailHelper thumbnailSource;
    private int muteBitmapWidth;

    public VideoThumbnailView(Context context, PipEffectClip pipDateItem, TimelineDataSource timeLineContext) {
        super(context, pipDateItem, timeLineContext);
        matrix = new Matrix();
        paint = new Paint();
        frameWidth = DensityUtils.dpToPx(getContext(), 58);
        clipPath = new Path();
        clipRect = new RectF();
        firstIndex = -9999;
        visibleIndices = new LinkedList<>();
        this.bean2 = pipDateItem;
        thumbnailSource = getTimeline().getClipInfo();
        muteBitmap = getTimeline().getBitmapCache()
                .getResourceBitmap(R.drawable.super_timeline_mute);
        muteBitmapWidth = muteBitmap.getWidth();
        bringSliderToFront();
    }

    @Override
    public void onDataChanged() {
        // Clears the cached request data so the next getTimeLineBeanData call rebuilds it from the
        // current clip fields.
        ThumbnailHelper.cacheThumbnail(this, true);
        beanData = null;
    }

    @Override
    public TimeLineBeanData getTimeLineBeanData() {
        // Built lazily and reused until onDataChanged clears it.
        if (beanData == null) {
            beanData = new TimeLineBeanData(bean2.effectPath, bean2.uniqueId, EffectPopBean.playButton, 0);
        }
        return beanData;
    }

    /**
     * Lists the segment under the scroll position and its neighbours; the previous index is
     * dropped below 0 and the next one at frameCount or more. It rebuilds and redraws only when
     * the index changes or force is set.
     */
    private void refreshVisibleIndices(boolean force) {
        int index = (int) Math.floor((segmentWidth / 2 - leftOffset) / segmentWidth);
        if (firstIndex != index || force) {
            firstIndex = index;
            visibleIndices.clear();
            if ((firstIndex - 1) >= 0) {
                visibleIndices.add(firstIndex -1);
            }
            visibleIndices.add(firstIndex);
            if ((firstIndex + 1) < frameCount
                    && firstIndex +1 >= 0) {
                visibleIndices.add(firstIndex +1);
            }
            invalidate();
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        // Segment count across templateIssueType, rounded up so a partial last segment is
        // included.
        frameCount = (int) Math.ceil(templateIssueType / segmentWidth);
        refreshVisibleIndices(true);
    }

    @Override
    public void onScrollChanged(float scrollX, long scrollSampleNum) {
        super.onScrollChanged(scrollX, scrollSampleNum);
        refreshVisibleIndices(false);
    }

    @Override
    public void release() {
        postInvalidate();
    }

    @Override
    public PipEffectClip getBean() {
        return bean2;
    }

    @Override
    public long getTotalTime() {
        return bean2.rawDuration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        clipPath.reset();
        clipRect.left = horizontalPadding;
        clipRect.top = verticalInset;
        clipRect.right = getHopeWidth() - horizontalPadding;
        clipRect.bottom = getHopeHeight() - verticalInset;
        canvas.clipRect(clipRect);
        // trimStart is the source offset converted through exportButton into pixels;
        // frameExportButton is the time span of one tile.
        float trimStart = bean2.srcOffset * 1f / exportButton;
        float frameExportButton = frameWidth * exportButton;
        for (Integer integer : visibleIndices) {
            // Tiles that overlap this segment once shifted by trimStart. With segmentWidth 300,
            // frameWidth 60, trimStart 30 and index 1, startIndex is ceil(270 / 60) = 5 and
            // endIndex is floor(630 / 60) = 10. Negative starts are raised to 0.
            int startIndex = (int) Math.ceil((integer * segmentWidth + trimStart - frameWidth)
                    / frameWidth);
            if (startIndex < 0
            ) {
                startIndex = 0;
            }
            int endIndex = (int) Math.floor((integer * segmentWidth + segmentWidth + trimStart) / frameWidth);
            for (int i = startIndex; i <= endIndex; i++) {
                // Asks for the frame at the middle of the tile, clamped to the last valid time so
                // tiles past the clip end reuse the final frame.
                long time = (long) (i * frameExportButton + frameExportButton / 2f);
                if (time >= bean2.rawDuration) {
                    time = bean2.rawDuration - 1;
                }
                float drawLeft = i * frameWidth - trimStart + clipRect.left;
                // Tiles wholly outside the view are skipped before any thumbnail is fetched.
                if (drawLeft > getHopeWidth() || drawLeft + frameWidth < 0) {
                    continue;
                }
                Bitmap bitmap = ThumbnailHelper.getThumbnail(this, time);
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Scales the bitmap so its height equals frameWidth. top is chosen so top +
                    // scaled height equals clipRect.bottom, which bottom-aligns the image and
                    // crops any extra height at the top through the clip.
                    float scale = frameWidth / bitmap.getHeight();
                    float top = verticalInset - (bitmap.getHeight() * scale - clipRect.height());
                    matrix.reset();
                    matrix.setTranslate(drawLeft, top);
                    // Scaling about the translated corner keeps that corner fixed at (drawLeft,
                    // top).
                    matrix.postScale(scale, scale, drawLeft, top);
                    canvas.drawBitmap(bitmap, matrix, paint);
                }
            }
        }
        // Black tint at alpha 153 when unselected, falling to 0 when fully selected; it is drawn
        // inside the clip, so the padding stays untinted.
        canvas.drawColor(
                Color.argb((int) ((1f -  selectAnimFraction) * 153.0f), 0, 0, 0));
        canvas.restore();
        // Drawn after restore at the bottom-left corner, outside the clip, and only when the item
        // is wider than the icon.
        if (bean2.mute && getHopeWidth() > muteBitmapWidth) {
            canvas.drawBitmap(muteBitmap, 0, getHopeHeight() - muteBitmap.getHeight(), paint);
        }
    }



}
