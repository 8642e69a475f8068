/*
 * Draws the sticker's time points as icons across the row and finds the point nearest a given
 * time; both read bean.points. onDraw paints icons only while visibleAlways is set or selectAnim
 * is nonzero, and setSelectAnimF updates selectAnim before requesting a redraw. Selected points
 * are painted in a second pass so they lie over unselected ones.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Iterator;
import java.util.List;

public  class TimelineMarkerView extends BaseTimelineView2 {
    public static final String TAG = "qix";

    private StickerBean bean;

    private Bitmap selectedBitmap;
    private Bitmap normalBitmap;

    private float contentHeight;

    private Paint paint;
    private boolean visibleAlways;

    private int iconWidth;
    private int iconHeight;

    private float selectAnim;
    private int tolerance;

    private TimePopListener listener;

    protected TimelineMarkerView()
    {
        super(null,null);
    }
    /**
     * An exact time match returns at once. Otherwise the closest point inside tolerance *
     * modifyBgmLayout wins, and the strict comparison keeps the earlier point on a tie. For
     * example, tolerance 10 and modifyBgmLayout 20 give a window of 200; for target 1000, points
     * at 900 and 1150 lie 100 and 150 away, so 900 is returned. An empty list, or no point inside
     * the window, gives null.
     */
    public final TimePoint findNearestPoint(long targetTime) {
        List<TimePoint> points = bean.points;
        float toleranceSteps = tolerance;
        float scale = modifyBgmLayout;
        TimePoint arg = null;
        float distance = 0;
        for (TimePoint item : points) {
            if (item.time == targetTime) {
                return item;
            }
            float timeDistance = Math.abs(item.time - targetTime);
            if (timeDistance < toleranceSteps * scale && (arg == null || timeDistance < distance)) {
                arg = item;
                distance = timeDistance;
            }
        }
        return arg;
    }

    @Override
    public final float getContentWidth() {
        // Uses the same modifyBgmLayout scale that onDraw uses to place the icons.
        return this.bean.duration / modifyBgmLayout;
    }

    @Override
    public final float getContentHeight() {
        return contentHeight;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if ((visibleAlways) || (selectAnim != 0.0F))
        {
            List<TimePoint> points = bean.points;
            Iterator<TimePoint> it = points.iterator();


            while (it.hasNext())
            {
                TimePoint markerPoint = it.next();
                if (!markerPoint.selected)
                {
                    // The icon is centred horizontally on the point's pixel offset from
                    // bean.startTime and vertically within contentHeight. For example, time 3000,
                    // startTime 1000, modifyBgmLayout 10 and iconWidth 24 draw from x 188.
                    float iconCenterX = (markerPoint.time - bean.startTime) / modifyBgmLayout;
                    float halfIconWidth = iconWidth / 2.0f;
                    float iconTop = (contentHeight - iconHeight) / 2.0f;
                    canvas.drawBitmap(normalBitmap , iconCenterX - halfIconWidth, iconTop, paint);
                }
            }
            it = points.iterator();
            while (it.hasNext())
            {
                TimePoint markerPoint = it.next();
                if (markerPoint.selected)
                {
                    float iconCenterX = (markerPoint.time - bean.startTime) / modifyBgmLayout;
                    float halfIconWidth = iconWidth / 2.0f;
                    float iconTop = (contentHeight - iconHeight) / 2.0f;
                    canvas.drawBitmap(selectedBitmap , iconCenterX - halfIconWidth, iconTop, paint);
                }
            }
        }
    }

    public void setSelectAnimF(float selectProgress)
    {
        // A nonzero value turns on icon drawing even when visibleAlways is false.
        this.selectAnim = selectProgress;
        invalidate();
    }

    public void setTimeLinePopListener(TimePopListener timeLinePopListener)
    {
        this.listener = timeLinePopListener;
    }

}
