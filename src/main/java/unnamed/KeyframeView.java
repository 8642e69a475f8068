/*
 * Draws the keyframe markers of an EffectPopBean across the clip and finds the keyframe nearest a
 * given time. Each marker is placed by its time offset from the clip start divided by timeScale,
 * centred on that x and centred vertically in contentHeight. Unselected markers are drawn first
 * and selected ones in a second pass so they stay on top. findNearestKeyframe uses the same
 * timeScale to turn a pixel tolerance into a time window.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public class KeyframeView extends BaseTimelineView {


    public static final String TAG = "pgr";
    private EffectPopBean clipBean;
    private Paint keyframePaint;

    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    private float contentHeight;
    private int bitmapCenterOffset;

    private ClipListener2 timeLinePopListener;

    public KeyframeView(Context context, EffectPopBean effectClip, TimelineDataSource timeLineContext) {
        super(context, timeLineContext);

        keyframePaint = new Paint();
        contentHeight = DensityUtils.dpToPx(getContext(), 36);

        // Set here, so onDraw draws markers whatever the selection state.
        alwaysDraw = true;

        this.clipBean = effectClip;

        normalBitmap = getTimeline().getBitmapCache().getResourceBitmap(R.drawable.super_timeline_keyframe_n);
        bitmapHeight = normalBitmap.getHeight();
        bitmapWidth = normalBitmap.getWidth();
        // Pixel tolerance for picking a keyframe: half the marker width less 5; a 30 px marker
        // gives 10 px.
        bitmapCenterOffset = (bitmapWidth / 2 - 5);

        selectedBitmap = getTimeline().getBitmapCache().getResourceBitmap(R.drawable.super_timeline_keyframe_p);

        setWillNotDraw(false);
    }


    /**
     * Returns a keyframe at exactly this time right away. Otherwise it returns the closest
     * keyframe strictly within the tolerance converted to time, for example 10 px × timeScale 50 =
     * 500. On a tie the earlier one in the list wins, and the result is null if none qualify.
     */
    public final EffectChangeInfo findNearestKeyframe(long time) {
        List<EffectChangeInfo> list = clipBean.keyframes;
        EffectChangeInfo nearest = null;
        float nearestDistance = 0;
        float deltaTime = bitmapCenterOffset * timeScale;
        for (EffectChangeInfo keyFrame: list) {
            if (keyFrame.time == time) {
                return keyFrame;
            } else if (Math.abs(keyFrame.time - time) < deltaTime) {
                if (nearest == null) {
                    nearest = keyFrame;
                    nearestDistance = Math.abs(nearest.time - time);
                } else {
                    if (Math.abs(keyFrame.time - time) < nearestDistance) {
                        nearest = keyFrame;
                        nearestDistance = Math.abs(nearest.time - time);
                    }
                }
            }
        }
        return nearest;
    }

    @Override
    public final float getContentWidth() {
        // Clip length in time, divided by timeScale to give pixels.
        return clipBean.length / timeScale;
    }

    @Override
    public final float getContentHeight() {
        return contentHeight;
    }

    private boolean alwaysDraw;
    private float selectAnimF;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips marker drawing only when alwaysDraw is off and the clip is fully unselected.
        if (!alwaysDraw && selectAnimF == 0) {
            return;
        }
        List<EffectChangeInfo> list = clipBean.keyframes;
        for (EffectChangeInfo keyFrame : list) {
            if (!keyFrame.selected) {
                // Marker centred on its time: (time - startTime) / timeScale less half the bitmap
                // width.
                canvas.drawBitmap(normalBitmap, (keyFrame.time - clipBean.startTime) / timeScale - bitmapWidth / 2f,
                        (contentHeight - bitmapHeight) / 2f, keyframePaint);
            }
        }
        // Second pass, so selected markers are painted over any overlapping unselected ones.
        for (EffectChangeInfo keyFrame : list) {
            if (keyFrame.selected) {
                canvas.drawBitmap(selectedBitmap, (keyFrame.time - clipBean.startTime) / timeScale - bitmapWidth / 2f,
                        (contentHeight - bitmapHeight) / 2f, keyframePaint);
            }
        }
    }

    public void setSelectAnimF(float value) {
        this.selectAnimF = value;
        invalidate();
    }

    public void setTimeLinePopListener(ClipListener2 timeLinePopListener) {
        this.timeLinePopListener = timeLinePopListener;
    }

}
