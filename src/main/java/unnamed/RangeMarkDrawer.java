/*
 * Draws thin rounded marker bars above timeline thumbnails to show where effects sit in a
 * storyboard. The constructor reads the storyboard duration, loads and merges the effect ranges of
 * groups 3, 20, 8, 6 and 40, and resolves five colours. Callers call drawRanges once per group.
 * Each call draws that group's bars on the current track and then moves trackOffset down by
 * rangeSpacing, so tracks stack in call order. This class only ever increases trackOffset.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;


import com.selvanex.teldedex.editor.widget.timeline.VeGallery2;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.util.effect.EffectRangeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制时间轴缩略图时，在缩略图上方绘制时间轴上各个模块的标志。
 */

public final class RangeMarkDrawer {
    /**
     * Bars are 2dp tall and rangeSpacing adds a 2dp gap; if 2dp were 4px, each new track would
     * start 8px below the last.
     */
    private static final int barHeight = DimenUtils.dpToPx(2.0F) ;
    static final int rangeSpacing = barHeight + DimenUtils.dpToPx(2.0F);
    private static float cornerRadius = DimenUtils.dpToPx(1.0F);

    // 故事板总时长
    private int duration;

    // 如果非零，不足一条的缩略图时长
    private int tailRemainder;

    private Paint paint;
    int colorOrange;
    int colorCyan;
    int colorGreen;
    int colorPurple;
    int colorYellow;
    private RectF rect;

    int trackOffset = 0;


    VeGallery2 gallery;
    List<VeRange> ranges3;
    List<VeRange> ranges6;
    List<VeRange> ranges8;

    List<VeRange> ranges20;
    List<VeRange> ranges40;

    public RangeMarkDrawer(VeGallery2 gallery, QStoryboard storyboard) {
        this.gallery = gallery;
        duration = storyboard.getDuration();
        // Milliseconds past the last full 3-second thumbnail; a duration of 10500 gives 1500, and
        // an exact multiple of 3000 gives 0.
        tailRemainder = duration % (3 * 1000);
        ranges3 = loadRanges(storyboard, 3);
        ranges20 = loadRanges(storyboard, 20);
        ranges8 = loadRanges(storyboard, 8);
        ranges6 = loadRanges(storyboard, 6);
        ranges40 = loadRanges(storyboard, 40);


        paint = new Paint();
        rect = new RectF();
        paint.setAntiAlias(true);
        colorOrange = gallery.getContext().getResources().getColor(R.color.color_FF4400);
        colorGreen = gallery.getContext().getResources().getColor(R.color.color_03A62B);
        colorCyan = gallery.getContext().getResources().getColor(R.color.color_00BFDC);
        colorYellow = gallery.getContext().getResources().getColor(R.color.color_ffbd18);
        colorPurple= gallery.getContext().getResources().getColor(R.color.color_809500ff);
    }

    /**
     * Copies each effect's position and length into new VeRange objects and then merges the
     * overlapping ones; a null list from EffectRangeUtils is treated as having no ranges.
     */
    private static List<VeRange> loadRanges(QStoryboard storyboard, int groupId) {
        ArrayList<VeRange> veRanges = EffectRangeUtils.getEffectRanges(
                com.selvanex.mobile.engine.util.StoryboardEditor.getGroupEffects(storyboard, groupId));
        ArrayList<VeRange> ranges = new ArrayList<>();
        if (veRanges != null) {
            for (VeRange veRange : veRanges) {
                VeRange range = new VeRange(veRange.getmPosition(), veRange.getmTimeLength());
                ranges.add(range);
            }
        }
        return RangeUtils.mergeOverlapping(ranges);
    }

    private void drawRange(Canvas canvas, VeRange range, int trackOffset, int color) {
        // A null range, a length of zero or less, or a missing gallery draws nothing.
        if (range == null || range.getmTimeLength() <= 0 || gallery == null)
            return;
        int position = range.getmPosition();
        int limit = range.getLimitValue();
        int left = TimelineMetrics.timeToPixel(position);
        int right = TimelineMetrics.timeToPixel(limit);
        // Clamps the right edge to the storyboard's end so an effect running past the duration is
        // not drawn beyond it.
        if (right > TimelineMetrics.timeToPixel(duration)) {
            right = TimelineMetrics.timeToPixel(duration);
        }
        int nWidth = TimelineMetrics.getLeftOffset(gallery);
        canvas.save();
        // Moves the origin to the bar's start, past the gallery's left offset, and down to the
        // current track, so the rect can start at 0,0; save and restore undo this for each bar.
        canvas.translate(nWidth + left, trackOffset);

        int width = right - left;
        //全部的缩略图条数
        int count = gallery.getCount();
        // A partial tail thumbnail is not counted as a full child; with 4 children, a 1500ms tail
        // and thumbWidth 100, the strip is 3 times the child width plus 100*1500/3000 = 50.
        count = tailRemainder > 0 ? count - 1 : count;
        count = count * gallery.getChildWidth();
        //最后一条缩略图的宽，可以为小数部分
        int nThumbTailWidth = TimelineMetrics.thumbWidth * tailRemainder / (3 * 1000);
        count += nThumbTailWidth ;
        // The bar width is limited to the total strip width worked out above.
        width = width > count ? count : width;

        rect.set(0, 0, width, barHeight);

        paint.setColor(color);

        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        canvas.restore();
    }

    final void drawRanges(List<VeRange> ranges, Canvas canvas, int color) {
        // A null or empty list returns before trackOffset moves, so a group with no effects takes
        // no track space.
        if (ranges == null || ranges.size() == 0) return;
        for (VeRange range : ranges) {
            drawRange(canvas, range, trackOffset, color);
        }
        trackOffset += rangeSpacing;
    }

}
