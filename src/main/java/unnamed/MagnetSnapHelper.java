/*
 * Magnetic snapping for timeline drags. As a position moves by a drag distance, it searches the
 * points set for a time within threshold*scale ahead in the drag direction. On a hit it locks to
 * that time and vibrates briefly, then keeps returning it until the drag reverses or passes it.
 * The lock lives in snapLeft, snapRight and snapPoint across calls, so the snap methods expect one
 * call per move event, and reset() ends a drag. threshold is 6 dp converted to pixels and scale
 * turns it into time units. scale starts at 0, which makes the search window empty until it is
 * set.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import java.util.HashSet;

public final class MagnetSnapHelper {
    boolean dragging;
    public float scale = 0;
    private final float threshold;
    HashSet<Long> points = new HashSet<>();
    HashSet<Long> markers = new HashSet<>();
    private Vibrator vibrator;
    private boolean snapLeft;
    private boolean snapRight;
    private long snapPoint;
    private boolean snapAtEnd;
    long timestamp;

    public MagnetSnapHelper(Context context) {
        threshold = TimelineDisplayUtils.dpToPx(context, 6.0f);
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Pulses for 15 ms, skipped when there is no vibrator service or no vibrator hardware.
     */
    private void vibrate() {
        final long duration = 15; // ms
        if( vibrator == null )
            return;
        if( !vibrator.hasVibrator() )
        	return;
        vibrator.vibrate(duration);
    }

    /** Returns the snap point while the position is held at one of the points, otherwise the position itself.
     *  A new snap is only searched in the drag direction, within the threshold and not beyond 'prev'.
     */
    final long getSnappedPosition(float distance, long current, long prev) {
        //Set snap areas
        if(!snapLeft && !snapRight && Math.abs(distance) > threshold/20) {
            // The window is (current, current + threshold*scale], also bounded below by prev. For
            // example, threshold 18 and scale 10 give a window of 180: with current 1000 and prev
            // 900, a point at 1100 qualifies but one at 1200 does not. The first qualifying point
            // in HashSet iteration order is taken.
            if(distance > 0) {
                long nextTime = (long) (current + threshold * scale);
                for (Long time : points) {
                    if(time >= prev && time <= nextTime && time > current) {
                        snapPoint = time;
                        snapRight = true;
                        snapLeft = false;
                        vibrate();
                        break;
                    }
                }
            } else if(distance < 0){
                long nextTime = (long) (current - threshold * scale);
                for (Long time : points) {
                    if(time <= prev && time >= nextTime && time < current) {
                        snapPoint = time;
                        snapLeft = true;
                        snapRight = false;
                        vibrate();
                        break;
                    }
                }
            }
        }
        //Check if still snap
        else if(Math.abs(distance) > threshold/10) {
            // The lock holds while the drag still moves right and current has not passed
            // snapPoint; otherwise it is dropped. This call then returns current, and a new search
            // starts on the next call. Moves no larger than threshold/10 leave the lock untouched
            // whatever their direction.
            if(snapRight)
                if((distance >= 0 && current <= snapPoint))
                    ;
                else
                    snapRight = false;
            if(snapLeft)
                if((distance <= 0 && current >= snapPoint))
                    ;
                else
                    snapLeft = false;
        }
        if(snapLeft || snapRight) {
            return snapPoint;
        }
        return current;
    }

    /** Snaps a range either by its start ('current') or by its end ('prev'), whichever is closer to a point. */
    final long getSnappedPositionInRange(float distance, long current, long prev, long drag, long min) {
        long startTime = System.currentTimeMillis();
        //Set snap areas
        if(!snapLeft && !snapRight && Math.abs(distance) > threshold/20) {
            if(distance > 0) {
                float temp = threshold*scale;
                long nextTime = (long) (current + temp);
                long nextPrev = (long) (prev + temp);
                long currentTime = - 1L;
                long prevTime = -1L;
                long currentDrag = - 1L;
                long prevDrag = -1L;
                for (Long time : points) {
                    if(time >= drag && time <= nextTime && time > current) {
                        currentTime = time;
                        currentDrag = time - current;
                    }
                    if(time >= min && time <= nextPrev && time > prev) {
                        prevTime = time;
                        prevDrag = time - prev;
                    }
                }
                //Return the nearest time
                if(currentTime != - 1 && prevTime == - 1)
                {
                    MagnetSnapHelper.this.snapAtEnd = true;
                }
                else if(currentTime == - 1 && prevTime != - 1) {
                    currentTime = prevTime;
                    MagnetSnapHelper.this.snapAtEnd = false;
                }else if(currentTime == - 1 || prevTime == - 1) {
                    currentTime = - 1;
                }else if(Math.abs(currentDrag) < Math.abs(prevDrag)) {
                    MagnetSnapHelper.this.snapAtEnd = true;
                } else {
                    currentTime = prevTime;
                    MagnetSnapHelper.this.snapAtEnd = false;
                }
                if(currentTime != - 1) {
                    snapPoint = currentTime;
                    snapRight = true;
                    snapLeft = false;
                    vibrate();
                }
            } else if(distance < 0){
                float temp = threshold*scale;
                long nextTime = (long) (current - temp);
                long nextPrev = (long) (prev - temp);
                long currentTime = - 1L;
                long prevTime = -1L;
                long currentDrag = - 1L;
                long prevDrag = -1L;
                for (Long time : points) {
                    if(time <= drag && time >= nextTime && time < current) {
                        currentTime = time;
                        currentDrag = time - current;
                    }
                    if(time <= min && time >= nextPrev && time < prev) {
                        prevTime = time;
                        prevDrag = time - prev;
                    }
                }
                if(currentTime != - 1 && prevTime == - 1)
                {
                    MagnetSnapHelper.this.snapAtEnd = true;
                }
                else if(currentTime == - 1 && prevTime != - 1) {
                    currentTime = prevTime;
                    MagnetSnapHelper.this.snapAtEnd = false;
                }
                else if(currentTime == - 1 || prevTime == - 1) {
                    currentTime = - 1;
                }else if(Math.abs(currentDrag) < Math.abs(prevDrag)) {
                    MagnetSnapHelper.this.snapAtEnd = true;
                }
                else {
                    currentTime = prevTime;
                    MagnetSnapHelper.this.snapAtEnd = false;
                }
                if(currentTime != - 1) {
                    snapPoint = currentTime;
                    snapRight = false;
                    snapLeft = true;
                    vibrate();
                }
            }
        }
        //Check if still snap
        else if(Math.abs(distance) > threshold/10) {
            // The side that snapped must not have passed snapPoint in the drag direction; a
            // reversal drops the lock.
            if(snapRight)
                if((distance >= 0 && (snapAtEnd && current <= snapPoint || !snapAtEnd && prev <= snapPoint)))
                    ;
                else
                    snapRight = false;
            if(snapLeft)
                if((distance <= 0 && (snapAtEnd && current >= snapPoint || !snapAtEnd && prev >= snapPoint)))
                    ;
                else
                    snapLeft = false;
        }
        long result;
        if(snapLeft || snapRight) {
            if (snapAtEnd) {
                result = snapPoint;
            } else {
                // When 'prev' snapped, the whole range shifts by the same offset. For example,
                // current 1000, prev 1500 and snapPoint 1520 give 1520 - 500 = 1020.
                result = snapPoint - (prev - current);
            }
        } else {
            result = current;
        }
        // Logs this call's elapsed milliseconds at error level on every call.
        Log.e("MagicKiss", "magicKissPointMove: " + (System.currentTimeMillis() - startTime));

        return result;
    }

    /**
     * Drops the lock and the points. snapPoint, snapAtEnd and markers keep their values.
     */
    final void reset() {
        snapLeft = snapRight = false;
        points.clear();
    }
}
