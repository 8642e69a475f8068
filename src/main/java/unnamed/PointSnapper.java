/*
 * Makes a dragged position stick to nearby snap points and vibrates briefly each time it catches
 * one. A caller feeds every drag step to movePoint or movePointWithExtras with the step size, the
 * raw position and a limit. While snapped, the returned position stays on the snapped point until
 * the drag reverses or passes it. The candidate set is built from setExtraPoints plus the point
 * from setCurrentPoint, and reset clears both the snap and the set. The snap reach is threshold
 * times scale, so with scale at 0 nothing can be caught.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;

public final class PointSnapper {

    /**
     * Six dp in pixels; a step must exceed a tenth of it to release a snap and a twentieth to
     * start one.
     */
    private final float threshold;
    private HashSet<Long> points = new HashSet<>();
    private HashSet<Long> extraPoints = new HashSet<>();
    /**
     * At most one of these is true; snappedRight means the snap was caught while moving toward
     * larger values.
     */
    private boolean snappedLeft;
    private boolean snappedRight;
    private long snappedPoint;
    private long currentPoint;
    private boolean useExtraPoints;
    /**
     * Which position caught the snap in movePointWithExtras: true for point, false for
     * offsetPoint.
     */
    private boolean preferLeft;
    private Vibrator vibrator;

    /**
     * Vibrator failures are printed and ignored, so a snap never throws from here.
     */
    private void vibrate() {
        if (vibrator != null && vibrator.hasVibrator()) {
            try {
                vibrator.vibrate(15);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Multiplies the threshold to give the snap reach; at 0 the range (point, point] is empty and
     * no point can be caught.
     */
    public float scale = 0;

    public PointSnapper(Context context) {
        threshold = DensityUtils.dpToPx(context, 6);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    // Snaps to the first point within reach in the drag direction; the snap is released
    // once the drag reverses or moves past the snapped point.
    final long movePoint(float change, long point, long limit) {
        if (snappedLeft || snappedRight) {
            // Steps no larger than a tenth of the threshold leave the snap untouched, so small
            // jitter does not release it.
            if (Math.abs(change) > threshold / 10) {
                if (snappedRight) {
                    // Held while still moving right and not past the snapped point. Example
                    // snapped at 500: point 480 with change +3 still returns 500; point 510 or a
                    // negative step releases it.
                    if (change >= 0 && point <= snappedPoint) {

                    } else {
                        snappedRight = false;
                    }
                }
                if (snappedLeft) {
                    if (change <= 0 && point >= snappedPoint) {

                    } else {
                        snappedLeft = false;
                    }
                }
            }
        } else {
            if (Math.abs(change) > (threshold / 20)) {
                if (change > 0) {
                    // Reach ahead of the raw point. Example: threshold 18 px and scale 2 make
                    // points in (point, point + 36] that are also at or above limit candidates.
                    long max = (long) (point + threshold * scale);

                    // The first match in HashSet iteration order is taken; that order is
                    // unspecified, so with several points in reach any one of them may be chosen.
                    for (Long p : points) {
                        if (p >= limit && p <= max && p > point) {
                            snappedPoint = p;
                            snappedRight = true;
                            snappedLeft = false;
                            vibrate();
                            break;
                        }
                    }
                } else if (change < 0) {
                    long min = (long) (point - threshold * scale);
                    for (Long p : points) {
                        if (p <= limit && p >= min && p < point) {
                            snappedPoint = p;
                            snappedRight = false;
                            snappedLeft = true;
                            vibrate();
                            break;
                        }
                    }
                }
            }
        }
        // While snapped, the caller gets the snapped point in place of the raw one.
        return (snappedLeft || snappedRight ? snappedPoint : point);
    }

    /**
     * 吸附位置调整：同时考虑起点与偏移点，取距离更近者吸附
     */
    final long movePointWithExtras(float change, long point, long offsetPoint, long limit,
                                   long offsetLimit) {
        // Start time for the duration logged at the end.
        long timeMillis = System.currentTimeMillis();
        if (snappedLeft || snappedRight) {
            if (Math.abs(change) > threshold / 10) {
                if (snappedRight) {
                    // The release test follows whichever position caught the snap, chosen by
                    // preferLeft.
                    if (change >= 0 && ((preferLeft && point <= snappedPoint) || (!preferLeft && offsetPoint <= snappedPoint))) {

                    } else {
                        snappedRight = false;
                    }
                }

                if (snappedLeft) {
                    if (change <= 0 && ((preferLeft && point >= snappedPoint) || (!preferLeft && offsetPoint >= snappedPoint))) {

                    } else {
                        snappedLeft = false;
                    }
                }
            }
        } else {
            if (Math.abs(change) > (threshold / 20)) {
                if (change > 0) {
                    long max = (long) (point + threshold * scale);
                    long offsetMax = (long) (offsetPoint + threshold * scale);
                    long pointDistance = -1, offsetDistance = -1;
                    long possiblePoint = -1;
                    long possibleOffsetPoint = -1;
                    // Each match overwrites the previous one, so the kept candidate is the last in
                    // iteration order, which need not be the nearest.
                    for (Long p : points) {
                        if (p >= limit && p <= max && p > point) {
                            possiblePoint = p;
                            pointDistance = p - point;
                        }

                        if (p >= offsetLimit && p <= offsetMax && p > offsetPoint) {
                            possibleOffsetPoint = p;
                            offsetDistance = p - offsetPoint;
                        }
                    }

                    long p = -1;
                    // When both positions have a candidate, the nearer one wins and a tie goes to
                    // offsetPoint.
                    if (possiblePoint != -1 && possibleOffsetPoint == -1) {
                        preferLeft = true;
                        p = possiblePoint;
                    } else if (possiblePoint == -1 && possibleOffsetPoint != -1) {
                        preferLeft = false;
                        p = possibleOffsetPoint;
                    } else if (possiblePoint != -1 && possibleOffsetPoint != -1) {
                        if (Math.abs(pointDistance) < Math.abs(offsetDistance)) {
                            preferLeft = true;
                            p = possiblePoint;
                        } else {
                            p = possibleOffsetPoint;
                            preferLeft = false;
                        }
                    }
                    if (p != -1) {
                        snappedPoint = p;
                        snappedRight = true;
                        snappedLeft = false;
                        vibrate();
                    }
                } else if (change < 0) {
                    long min = (long) (point - threshold * scale);
                    long offsetMin = (long) (offsetPoint - threshold * scale);
                    long pointDistance = -1, offsetDistance = -1;
                    long possiblePoint = -1;
                    long possibleOffsetPoint = -1;
                    for (Long p : points) {
                        if (p <= limit && p >= min && p < point) {
                            possiblePoint = p;
                            pointDistance = p - point;
                        }

                        if (p <= offsetLimit && p >= offsetMin && p < offsetPoint) {
                            possibleOffsetPoint = p;
                            offsetDistance = p - offsetPoint;
                        }
                    }

                    long p = -1;
                    if (possiblePoint != -1 && possibleOffsetPoint == -1) {
                        preferLeft = true;
                        p = possiblePoint;
                    } else if (possiblePoint == -1 && possibleOffsetPoint != -1) {
                        preferLeft = false;
                        p = possibleOffsetPoint;
                    } else if (possiblePoint != -1 && possibleOffsetPoint != -1) {
                        if (Math.abs(pointDistance) < Math.abs(offsetDistance)) {
                            preferLeft = true;
                            p = possiblePoint;
                        } else {
                            p = possibleOffsetPoint;
                            preferLeft = false;
                        }
                    }
                    if (p != -1) {
                        snappedPoint = p;
                        snappedRight = false;
                        snappedLeft = true;
                        vibrate();
                    }
                }
            }

        }
        // When offsetPoint caught the snap, the whole span shifts so offsetPoint lands on it.
        // Example: point 100, offsetPoint 300 and snapped 310 return 310 - 200 = 110.
        long newPoint = (snappedLeft || snappedRight ? (preferLeft ? snappedPoint : (snappedPoint - (offsetPoint - point))) : point);
        Log.e("MagicKiss", "magicKissPointMove: " + (System.currentTimeMillis() - timeMillis));
        return newPoint;
    }

    /**
     * Leaves extraPoints and useExtraPoints as they are, so the next setCurrentPoint rebuilds the
     * candidate set.
     */
    final void reset() {
        snappedLeft = false;
        snappedRight = false;
        points.clear();
    }

    public void setCurrentPoint(long point) {
        currentPoint = point;
        // Before setExtraPoints has been called, the point is only stored and is not added as a
        // candidate.
        if (useExtraPoints) {
            points.clear();
            points.addAll(extraPoints);
            points.add(point);
        }
    }

    public void setExtraPoints(HashSet<Long> offsetPoints) {
        useExtraPoints = true;
        // Keeps the caller's set itself, so changes the caller makes to it show up at the next
        // rebuild.
        this.extraPoints = offsetPoints;

        points.clear();
        points.addAll(extraPoints);
        points.add(currentPoint);
    }
}
