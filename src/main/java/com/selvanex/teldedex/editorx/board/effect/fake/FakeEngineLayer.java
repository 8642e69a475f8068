/*
 * Draws a white frame round the target effect's place over the preview and turns touches into
 * changes of that same place object, reporting each step to the listeners the boards set. A mode
 * history decides what a touch does: setMode pushes the mode it replaces and goBack pops it. A
 * gesture keeps its start values from the down and from the second finger's down, and every move
 * recomputes the target from them, so no error builds up across moves. Taps pick a
 * picture-in-picture region first, then the target, and otherwise report the location.
 */
package com.selvanex.teldedex.editorx.board.effect.fake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.PIPRegionControlModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.FakeLayerApi;

/**
 * The view over the preview that implements FakeLayerApi: it outlines the target effect and lets
 * the user drag it, pinch it to scale and rotate, and tap it. In the fine-tune modes a horizontal
 * drag moves the playhead instead.
 */
public class FakeEngineLayer extends View implements FakeLayerApi {

    /**
     * Playhead fine tuning of the player, driven by horizontal drags in FINE_TUNE mode.
     */
    public interface FineTurnListener {
        /**
         * Total length in the same units as getPosition and onFineTurn; fine-tune positions are
         * clamped to 0 through it.
         */
        int getDuration();

        int getPosition();

        void onFineTurn(int position, int duration);
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private EditMode mode = EditMode.NULL;
    /**
     * Modes replaced by setMode, newest last; goBack pops from here and resetLayout empties it.
     */
    private final List<EditMode> modeStack = new ArrayList<>();
    private EffectPosInfo target;
    /**
     * A copy, kept for isDefaultPosition; changes to the live target do not reach it.
     */
    private EffectPosInfo defaultWaterTarget;
    /**
     * The clip's own pixel size; only targetRect reads it, and only in CLIP mode.
     */
    private VeMSize clipSize;
    private final List<PIPRegionControlModel> pipRegions = new ArrayList<>();
    /**
     * -1 means no region is selected; onTap sets it and onDraw paints that region yellow.
     */
    private int pipSelectedIndex = -1;

    private ActionListener actionListener;
    private LocationListener locationListener;
    private KitListener kitListener;
    private FineTuneOutListener fineTuneOutListener;
    private PipListener pipListener;
    private FineTurnListener fineTurnListener;

    private String totalText = "";
    private String currentText = "";
    private float downX;
    private float downY;
    private float downCenterX;
    private float downCenterY;
    /**
     * Span at the last pinch step; reset to 0 at each down, so a non-zero value at the lift means
     * the gesture pinched.
     */
    private double lastSpan;
    private double lastAngle;
    /**
     * pinchSpan through pinchDegree hold the values at the second finger's down that every pinch
     * step scales and turns from.
     */
    private double pinchSpan;
    private double pinchAngle;
    private float pinchWidth;
    private float pinchHeight;
    private float pinchDegree;
    /**
     * Set once the finger has moved past 8dp or a pinch step ran; while false, the lift counts as
     * a tap.
     */
    private boolean dragging;
    /**
     * Playhead or edit-point time at the down, to which fine-tune offsets are added.
     */
    private int fineTuneStart;

    public FakeEngineLayer(Context context) {
        this(context, null);
    }

    public FakeEngineLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        // Frame 2dp wide and text 12sp, in pixels for this screen.
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTypeFace(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public void setFineTurnListener(FineTurnListener listener) {
        this.fineTurnListener = listener;
    }

    public void setProgressText(String total, String current) {
        setTimeText(total, current);
    }

    /**
     * Back pressed: leaves a fine-tune or editing mode. True when there was one to leave.
     */
    public boolean consumeBackPress() {
        // Other modes are left to the caller, so back does not pop them here.
        if (mode == EditMode.FINE_TUNE || mode == EditMode.FINE_TUNE_OUT) {
            exitFineTune();
            return true;
        }
        return false;
    }

    public EditMode getMode() {
        return mode;
    }

    public EffectPosInfo getTarget() {
        return target;
    }

    // ---- FakeLayerApi ----
    @Override
    public void setMode(EditMode mode) {
        if (mode == null) {
            mode = EditMode.NULL;
        }
        // Setting the current mode again pushes nothing; example: NULL, then KIT, then FINE_TUNE
        // leaves [NULL, KIT], and goBack returns to KIT.
        if (this.mode != mode) {
            modeStack.add(this.mode);
            this.mode = mode;
        }
        invalidate();
    }

    @Override
    public void setTarget(EffectPosInfo target) {
        // the boards' own position object: a move on the layer is what they save
        this.target = target;
        invalidate();
    }

    @Override
    public void updateTarget(EffectPosInfo target) {
        setTarget(target);
    }

    @Override
    public void setTargetInfo(EffectPosInfo target, int width, int height) {
        bind(target, width, height);
    }

    @Override
    public void bind(EffectPosInfo target, int width, int height) {
        // a clip's place with the clip's own size (CLIP mode): its width and height scale the clip as the engine fits it
        setTarget(target == null ? null : new EffectPosInfo(target));
        clipSize = new VeMSize(width, height);
    }

    @Override
    public boolean matchesTarget(EffectPosInfo info) {
        return target != null && info != null && target.isPosEqual(info);
    }

    @Override
    public boolean isDefaultPosition(EffectPosInfo info) {
        return defaultWaterTarget != null && info != null && defaultWaterTarget.isPosEqual(info);
    }

    @Override
    public boolean isOutOfBounds(EffectPosInfo info) {
        if (info == null) {
            return true;
        }
        // Both centre coordinates must lie in 0 through UNIT, ends included; a null place counts
        // as out.
        return info.centerPosX < 0 || info.centerPosY < 0 || info.centerPosX > EffectPosInfo.UNIT || info.centerPosY > EffectPosInfo.UNIT;
    }

    @Override
    public void setDefaultWaterTarget(EffectPosInfo info) {
        defaultWaterTarget = info == null ? null : new EffectPosInfo(info);
        if (mode == EditMode.WATER_SYSTEM || mode == EditMode.WATER) {
            // The target is the passed object, not the stored copy, so a drag changes info but
            // leaves the default intact for comparison.
            setTarget(info);
        }
    }

    @Override
    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void setLocationListener(LocationListener listener) {
        this.locationListener = listener;
    }

    @Override
    public void setKitListener(KitListener listener) {
        this.kitListener = listener;
    }

    @Override
    public void setFineTuneOutListener(FineTuneOutListener listener) {
        this.fineTuneOutListener = listener;
    }

    @Override
    public void setPipListener(PipListener listener) {
        this.pipListener = listener;
    }

    @Override
    public void setPipTarget(List<PIPRegionControlModel> regions) {
        pipRegions.clear();
        if (regions != null) {
            // The regions are copied into the layer's own list; null just clears it.
            pipRegions.addAll(regions);
        }
        invalidate();
    }

    @Override
    public void setPipSelectedIndex(int index) {
        pipSelectedIndex = index;
        invalidate();
    }

    @Override
    public void setTimeText(String total, String current) {
        totalText = total == null ? "" : total;
        currentText = current == null ? "" : current;
        invalidate();
    }

    @Override
    public void exitFineTune() {
        if (mode == EditMode.FINE_TUNE || mode == EditMode.FINE_TUNE_OUT) {
            goBack();
        }
    }

    @Override
    public void goBack() {
        // An empty history yields NULL instead of failing.
        mode = modeStack.isEmpty() ? EditMode.NULL : modeStack.remove(modeStack.size() - 1);
        invalidate();
    }

    @Override
    public void resetLayout() {
        // Listeners, the default water place, the clip size and the time texts are kept.
        modeStack.clear();
        mode = EditMode.NULL;
        target = null;
        pipRegions.clear();
        pipSelectedIndex = -1;
        invalidate();
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    public void update() {
        invalidate();
    }

    // ---- drawing ----
    private RectF targetRect() {
        if (target == null) {
            return null;
        }
        // the target's place is in the 10000 x 10000 space over the picture, which the layer covers
        VeMSize picture = new VeMSize(getWidth(), getHeight());
        // Outside CLIP mode, or with no clip size yet, the engine's own rule maps the place to
        // view pixels.
        if (mode != EditMode.CLIP || SizeUtil.isEmpty(clipSize)) {
            return new RectF(target.getRectByDisplaySize(picture));
        }
        // a clip: fitted in the picture at 10000, centred where its place puts it
        VeMSize fit = SizeUtil.scaleToFit(clipSize, picture);
        // Example: view 1000 by 500, centre 5000 by 5000, fit 800 by 450, size 10000 by 10000:
        // centre at 500, 250, half sizes 400 and 225, so the frame runs 100 to 900 across and 25
        // to 475 down.
        float x = target.centerPosX * picture.width / EffectPosInfo.UNIT;
        float y = target.centerPosY * picture.height / EffectPosInfo.UNIT;
        float w = fit.width * target.width / EffectPosInfo.UNIT / 2;
        float h = fit.height * target.height / EffectPosInfo.UNIT / 2;
        return new RectF(x - w, y - h, x + w, y + h);
    }

    private boolean showsTarget() {
        // The frame is hidden with no mode, in both fine-tune modes and in PIP mode.
        return target != null && mode != EditMode.NULL && mode != EditMode.FINE_TUNE
                && mode != EditMode.FINE_TUNE_OUT && mode != EditMode.PIP;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showsTarget()) {
            RectF rect = targetRect();
            canvas.save();
            // targetRect is not null here because showsTarget has checked the target; the frame
            // turns by target.degree round its own centre.
            canvas.rotate(target.degree, rect.centerX(), rect.centerY());
            canvas.drawRect(rect, framePaint);
            canvas.restore();
        }
        for (int i = 0; i < pipRegions.size(); i++) {
            // The shared paint's colour changes per region, so it is set back to white afterwards
            // for the next frame's target.
            framePaint.setColor(i == pipSelectedIndex ? Color.YELLOW : Color.WHITE);
            RectF rect = pipRect(pipRegions.get(i));
            if (rect != null) {
                canvas.drawRect(rect, framePaint);
            }
        }
        framePaint.setColor(Color.WHITE);
        // the fine-tune time joins the playhead's time and the room left while a fine tune gives them
        if ((mode == EditMode.FINE_TUNE || mode == EditMode.FINE_TUNE_OUT) && !currentText.isEmpty()) {
            // Centred across, with its baseline one text size above the bottom edge.
            canvas.drawText(currentText + " / " + totalText, getWidth() / 2f, getHeight() - textPaint.getTextSize(), textPaint);
        }
    }

    private RectF pipRect(PIPRegionControlModel model) {
        if (model == null || model.getmVideoCropRegion() == null) {
            return null;
        }
        // The crop region is used as view pixels with no scaling, both for drawing and for tap
        // tests.
        return new RectF(model.getmVideoCropRegion());
    }

    // ---- touches ----
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no mode, no location listener and no regions the touch is refused, so views beneath
        // get it.
        if (mode == EditMode.NULL && locationListener == null && pipRegions.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                lastSpan = 0;
                onDown();
                if (target != null) { // the drag moves the target from here, whatever target the board hands over meanwhile
                    downCenterX = target.centerPosX;
                    downCenterY = target.centerPosY;
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets the pinch start; a third one leaves it unchanged.
                if (event.getPointerCount() == 2) {
                    lastSpan = pinchSpan = span(event);
                    lastAngle = pinchAngle = angle(event);
                    if (target != null) { // the pinch sizes and turns the target from here, whatever target the board hands over meanwhile
                        pinchWidth = target.width;
                        pinchHeight = target.height;
                        pinchDegree = target.degree;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Any move with two or more fingers pinches, even after a drag began.
                if (event.getPointerCount() >= 2) {
                    onPinch(event);
                } else {
                    onDrag(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onUp(event);
                return true;
            default:
                return true;
        }
    }

    private void onDown() {
        if (mode == EditMode.FINE_TUNE || mode == EditMode.FINE_TUNE_OUT) {
            // FINE_TUNE_OUT (the trim board) moves the trim's own edit point, FINE_TUNE the playhead
            fineTuneStart = mode == EditMode.FINE_TUNE_OUT ? (fineTuneOutListener != null ? fineTuneOutListener.getCurrentEditTime() : 0)
                    : fineTurnListener != null ? fineTurnListener.getPosition() : 0;
            return;
        }
        if (actionListener != null) {
            actionListener.onActionDown((int) downX, (int) downY);
            if (target != null) {
                actionListener.onTouchDown(target);
                actionListener.onTouchStart(target);
                actionListener.onScaleChanged(target); // the effect board's name for the touch's start
                actionListener.onActionStart(target);
                actionListener.onDragStart(target);
                actionListener.onTransformStart(TapProbeResult.BODY, (int) downX, (int) downY);
            }
        }
    }

    private void onDrag(MotionEvent event) {
        // Example: on a density of 3 the threshold is 24px; once passed, the gesture stays a drag
        // until the next down.
        if (Math.hypot(event.getX() - downX, event.getY() - downY) > 8 * getResources().getDisplayMetrics().density) {
            dragging = true;
        }
        if (mode == EditMode.FINE_TUNE || mode == EditMode.FINE_TUNE_OUT) {
            if (dragging || mode == EditMode.FINE_TUNE) { // a tap's jitter moves no trim handle
                fineTune(event.getX() - downX, true);
            }
            return;
        }
        if (actionListener != null) {
            actionListener.onActionMove((int) event.getX(), (int) event.getY());
        }
        // The board still gets onActionMove above, but the target moves only after the threshold,
        // and never in SELECT_NO_ACTION or LOCATION mode.
        if (target == null || !dragging || mode == EditMode.SELECT_NO_ACTION || mode == EditMode.LOCATION) {
            return;
        }
        follow(event);
        if (actionListener != null) {
            actionListener.onMove(target, false, true);
            actionListener.onPositionChanged(target, false, false);
            actionListener.onTargetMoving(target, false, true);
            actionListener.onPositionUpdate(target);
        }
    }

    /**
     * The target's centre where the finger is: its place at the touch's down moved by the finger's whole offset since.
     */
    private void follow(MotionEvent event) {
        // Example: view 1000px wide, centre 5000 at the down, finger 100px right: 5000 + 100 *
        // 10000 / 1000 = 6000.
        target.centerPosX = downCenterX + (event.getX() - downX) * EffectPosInfo.UNIT / getWidth();
        target.centerPosY = downCenterY + (event.getY() - downY) * EffectPosInfo.UNIT / getHeight();
        invalidate();
    }

    private void onPinch(MotionEvent event) {
        if (target == null || mode == EditMode.SELECT_NO_ACTION || mode == EditMode.LOCATION) {
            return;
        }
        double span = span(event);
        double angle = angle(event);
        // A step is applied only once a previous span is known, and every step, applied or not,
        // marks the gesture as a drag so the lift is no tap.
        if (lastSpan > 0) {
            pinch(span, angle);
            if (actionListener != null) {
                actionListener.onScale(target, false, true);
                actionListener.onScaleChanged(target, false, false);
                actionListener.onRotate(target, false, true);
                actionListener.onResize(target, false, true);
            }
        }
        lastSpan = span;
        lastAngle = angle;
        dragging = true;
    }

    /**
     * The target's size and turn where the fingers are: its place at the pinch's start scaled by the fingers' whole spread
     * and turned by their whole turn since.
     */
    private void pinch(double span, double angle) {
        // Example: fingers 200px apart at the start and 300px now give 1.5, so width 2000 becomes
        // 3000; a line turned from 10 to 40 degrees adds 30 to the start degree.
        float factor = (float) (span / pinchSpan);
        target.width = pinchWidth * factor;
        target.height = pinchHeight * factor;
        // These modes scale without turning.
        if (mode != EditMode.DELETE_SCALE && mode != EditMode.MOSAIC && mode != EditMode.CLIP) {
            target.degree = pinchDegree + (float) (angle - pinchAngle);
        }
        invalidate();
    }

    private void onUp(MotionEvent event) {
        if (mode == EditMode.FINE_TUNE || mode == EditMode.FINE_TUNE_OUT) {
            if (dragging || mode == EditMode.FINE_TUNE) { // a tap on the trim board moves no handle
                fineTune(event.getX() - downX, false);
            }
            setTimeText("", ""); // the time shows only while the finger is down, as the playhead goes on from there
            return;
        }
        // No move past the threshold and no pinch step: handled as a tap, without any end
        // callbacks.
        if (!dragging) {
            onTap(event.getX(), event.getY());
            return;
        }
        if (target != null && mode != EditMode.SELECT_NO_ACTION && mode != EditMode.LOCATION) {
            // an engine answer since the last move may have handed over an older place
            if (lastSpan == 0) {
                follow(event);
            } else {
                pinch(lastSpan, lastAngle);
            }
        }
        // The end callbacks need a target; onActionUp below goes out either way.
        if (actionListener != null && target != null) {
            actionListener.onMove(target, true, true);
            actionListener.onScale(target, true, true);
            actionListener.onTargetMoved(target, true, true);
            actionListener.onPositionChanged(target, true, false);
            actionListener.onTouchUp(target);
            actionListener.onTouchEnd(target);
            actionListener.onActionEnd(target);
            actionListener.onDragEnd(target);
            actionListener.onMoveEnd(target);
            actionListener.onScaleEnd(target);
            actionListener.onTransformEnd();
        }
        if (actionListener != null) {
            actionListener.onActionUp((int) event.getX(), (int) event.getY());
        }
    }

    private void onTap(float x, float y) {
        // Regions are tested in list order and the first hit wins; that path returns without
        // onActionUp.
        for (int i = 0; i < pipRegions.size(); i++) {
            RectF rect = pipRect(pipRegions.get(i));
            if (rect != null && rect.contains(x, y)) {
                pipSelectedIndex = i;
                invalidate();
                if (pipListener != null) {
                    pipListener.onPipClick(i, pipRegions.get(i));
                }
                return;
            }
        }
        RectF rect = targetRect();
        // The hit test uses the frame before its turn by target.degree.
        if (rect != null && rect.contains(x, y)) {
            // The bubble tap is reported only in KIT mode; actionListener gets its calls in any
            // mode.
            if (kitListener != null && mode == EditMode.KIT) {
                kitListener.onBubbleTap();
            }
            if (actionListener != null) {
                actionListener.onClick();
                actionListener.onEdit();
                actionListener.onTargetSelected(target);
            }
        } else if (locationListener != null) {
            locationListener.onLocationChanged(x, y);
        }
        if (actionListener != null) {
            actionListener.onActionUp((int) x, (int) y);
        }
    }

    /**
     * A drag across the whole width moves the playhead (FINE_TUNE) or the trim's edit point (FINE_TUNE_OUT) by five seconds.
     */
    private void fineTune(float dx, boolean touching) {
        // Example: view 1000px wide, drag 250px right: 1250 is added to fineTuneStart; a zero
        // width adds nothing.
        int offset = getWidth() == 0 ? 0 : (int) (dx / getWidth() * 5000);
        int position = fineTuneStart + offset;
        if (fineTurnListener != null && mode == EditMode.FINE_TUNE) {
            // FINE_TUNE clamps to 0 through the duration.
            position = Math.max(0, Math.min(position, fineTurnListener.getDuration()));
            fineTurnListener.onFineTurn(position, fineTurnListener.getDuration());
        }
        if (fineTuneOutListener != null && mode == EditMode.FINE_TUNE_OUT) {
            int left = fineTuneOutListener.getLeftWall();
            int right = fineTuneOutListener.getRightWall();
            // FINE_TUNE_OUT clamps between the walls and also reports the distance from the left
            // one; with walls 2000 and 8000 and a raw 8750, it reports 8000 and 6000.
            position = Math.max(left, Math.min(position, right));
            fineTuneOutListener.onFineTuneChanged(position, position - left, touching);
        }
    }

    private static double span(MotionEvent event) {
        // Pixel distance between the first two pointers.
        return Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static double angle(MotionEvent event) {
        // Direction in degrees from pointer 0 to pointer 1, between -180 and 180.
        return Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
