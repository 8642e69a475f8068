package unnamed;

import com.selvanex.mobile.engine.model.PIPRegionControlModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;

import java.util.List;

/**
 * The layer drawn over the preview on which the user moves, scales, rotates, flips and deletes
 * the selected effect (the target), picks picture-in-picture regions and fine-tunes the playhead.
 * Positions are in the 10000 x 10000 space over the picture; bind's width and height are the clip's own size.
 */
public interface FakeLayerApi {
    /**
     * What the layer lets the user do with the target.
     */
    enum EditMode {
        NULL, LOCATION, DELETE_FLIP_SCALE, DELETE_SCALE, CLIP, CONTINUOUS, EDIT, FINE_TUNE,
        FINE_TUNE_OUT, KIT, MOSAIC, PIP, PIP_EDIT, SELECT_NO_ACTION, WATER, WATER_SYSTEM
    }

    /**
     * Told about the user's gestures on the target. Boards came to use different names for the
     * same moments, so each name is here with an empty default and the layer calls every name
     * that fits the moment.
     */
    interface ActionListener {
        default void onTouchDown(EffectPosInfo info) {
        }

        default void onTouchStart(EffectPosInfo info) {
        }

        default void onActionStart(EffectPosInfo info) {
        }

        default void onDragStart(EffectPosInfo info) {
        }

        default void onTargetSelected(EffectPosInfo info) {
        }

        default void onActionDown(int x, int y) {
        }

        default void onTransformStart(TapProbeResult result, int x, int y) {
        }

        default void onMove(EffectPosInfo info, boolean end, boolean fromUser) {
        }

        default void onPositionChanged(EffectPosInfo info, boolean end, boolean vertical) {
        }

        default void onTargetMoving(EffectPosInfo info, boolean end, boolean fromUser) {
        }

        default void onActionMove(int x, int y) {
        }

        default void onPositionUpdate(EffectPosInfo info) {
        }

        default void onScale(EffectPosInfo info, boolean end, boolean fromUser) {
        }

        default void onScaleChanged(EffectPosInfo info, boolean end, boolean vertical) {
        }

        default void onScaleChanged(EffectPosInfo info) {
        }

        default void onRotate(EffectPosInfo info, boolean end, boolean fromUser) {
        }

        default void onResize(EffectPosInfo info, boolean end, boolean fromUser) {
        }

        default void onTouchUp(EffectPosInfo info) {
        }

        default void onTouchEnd(EffectPosInfo info) {
        }

        default void onActionEnd(EffectPosInfo info) {
        }

        default void onDragEnd(EffectPosInfo info) {
        }

        default void onMoveEnd(EffectPosInfo info) {
        }

        default void onScaleEnd(EffectPosInfo info) {
        }

        default void onTargetMoved(EffectPosInfo info, boolean end, boolean fromUser) {
        }

        default void onActionUp(int x, int y) {
        }

        default void onTransformEnd() {
        }

        default void onClick() {
        }

        default void onEdit() {
        }

        default void onDelete(EffectPosInfo info) {
        }

        default void onFlip(EffectPosInfo info) {
        }

        default void onBack(EffectPosInfo info) {
        }

        default void onTargetReset(EffectPosInfo info) {
        }
    }

    abstract class TargetListener implements ActionListener {
    }

    interface SimpleActionListener extends ActionListener {
    }

    interface EffectActionListener extends ActionListener {
    }

    abstract class DefaultListener implements ActionListener {
    }

    abstract class SimpleListener implements ActionListener {
    }

    abstract class FakeViewListener implements ActionListener {
    }

    /**
     * Where a tap landed on the target.
     */
    enum TapProbeResult {
        NONE, BODY, DELETE, FLIP, SCALE
    }

    /**
     * Told where the user touched the empty preview.
     */
    abstract class LocationListener {
        public void onLocationChanged(float touchX, float touchY) {
        }
    }

    /**
     * A tap on a kit text bubble.
     */
    interface KitListener {
        void onBubbleTap();
    }

    /**
     * Fine tuning of the playhead by dragging on the layer, within a wall on each side.
     */
    interface FineTuneOutListener {
        int getTotalTime();

        int getCurrentEditTime();

        int getLeftWall();

        int getRightWall();

        void onFineTuneChanged(int ms, int leastMs, boolean touched);
    }

    /**
     * Picture-in-picture regions: a tap, a change of a region and the end of a move.
     */
    /**
     * Holds the board (outer) that shows the VIP dialog for the layer's target.
     */
    final class LayerHolder {
        public final EditorComponent outer;

        public LayerHolder(EditorComponent outer) {
            this.outer = outer;
        }
    }

    interface PipListener {
        void onPipClick(int index, PIPRegionControlModel model);

        void onPipRegionChange(int index, PIPRegionControlModel model, boolean end);

        void onPipMoveEnd(int index, PIPRegionControlModel model);
    }

    void setMode(EditMode mode);

    void setTarget(EffectPosInfo target);

    /**
     * Moves the target without changing the mode or calling the listener.
     */
    void updateTarget(EffectPosInfo target);

    void setTargetInfo(EffectPosInfo target, int width, int height);

    void bind(EffectPosInfo target, int width, int height);

    boolean matchesTarget(EffectPosInfo info);

    boolean isDefaultPosition(EffectPosInfo info);

    boolean isOutOfBounds(EffectPosInfo info);

    void setDefaultWaterTarget(EffectPosInfo info);

    void setActionListener(ActionListener listener);

    void setLocationListener(LocationListener listener);

    void setKitListener(KitListener listener);

    void setFineTuneOutListener(FineTuneOutListener listener);

    void setPipListener(PipListener listener);

    void setPipTarget(List<PIPRegionControlModel> regions);

    void setPipSelectedIndex(int index);

    void setTimeText(String total, String current);

    void exitFineTune();

    /**
     * Leaves the current mode for the one before it.
     */
    void goBack();

    void resetLayout();

    void refresh();

    void update();
}
