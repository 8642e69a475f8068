/*
 * Draws the time bar by measuring both strings with their own paints and centring them together as
 * one line, with the total placed right after the measured width of the current text. The colour
 * and typeface are applied again on every draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The time bar above the timeline: the playhead time with tenths of a second, then the total
 * time, centred. The total turns red when the project is over its length limit.
 */
public class TimelineView extends BaseTimelineView {
    /**
     * These are plain public fields, so assigning them triggers no redraw, unlike setIsTotalRed.
     */
    public String currentTimeText = "00:00";
    public String currentTimeDecimal = ".0";
    public String totalTimeText = "00:00";
    private boolean totalRed;
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint totalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context, TimelineDataSource dataSource) {
        super(context, dataSource);
        // The size is 10 scaled pixels converted with scaledDensity, so the text follows the
        // user's font size setting.
        float textSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;
        currentPaint.setColor(Color.WHITE);
        currentPaint.setTextSize(textSize);
        totalPaint.setColor(0xff808080);
        totalPaint.setTextSize(textSize);
    }

    public void setIsTotalRed(boolean isTotalRed) {
        this.totalRed = isTotalRed;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getTimeline() != null && getTimeline().getTypeface() != null) {
            currentPaint.setTypeface(getTimeline().getTypeface());
            totalPaint.setTypeface(getTimeline().getTypeface());
        }
        totalPaint.setColor(totalRed ? Color.RED : 0xff808080);
        String current = currentTimeText + currentTimeDecimal;
        String total = " / " + totalTimeText;
        float width = currentPaint.measureText(current) + totalPaint.measureText(total);
        float x = (getWidth() - width) / 2f;
        // This baseline centres the text vertically. Ascent is negative, so with a height of 40,
        // an ascent of -10 and a descent of 3 the baseline is 20 + 3.5 = 23.5.
        float y = getHeight() / 2f - (currentPaint.descent() + currentPaint.ascent()) / 2f;
        canvas.drawText(current, x, y, currentPaint);
        canvas.drawText(total, x + currentPaint.measureText(current), y, totalPaint);
    }
}
