/*
 * Edits group 40 effects that move along a trajectory. It sets a one-point trajectory on an
 * effect, applies time ranges and keyframes, replaces an effect's position state, and loads a
 * starting scale-rotate state from an animation file. selectedIndex picks the model that keyframe
 * updates and getSelectedModel use. keyframeListener, when set, is told about range changes and
 * deletions through KeyframeItem values. One QTrajectoryData object is created once and reused by
 * every setTrajectory call.
 */
package unnamed;

import teldedex.engine.clip.QEffect;
import teldedex.engine.clip.QTrajectoryData;
import teldedex.utils.QRect;

import android.graphics.Rect;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.ops.effect.EffectUtils;

import java.util.ArrayList;

public class TrajectoryEffectTrack extends BaseEffectController {
    public int selectedIndex = -1;
    private QTrajectoryData trajectory;

    /**
     * @param index range index in controller
     */
    public final void setTrajectory(int index, Rect region, int timePtr, float rotationValue) {
        // Each call replaces the reused object's arrays with one-element arrays holding one
        // region, one timestamp and one rotation.
        if (trajectory == null) {
            this.trajectory = new QTrajectoryData();
        }
        trajectory.updateMode = 0;
        trajectory.region = new QRect[1];
        trajectory.ts = new int[1];
        trajectory.rotation = new float[1];
        // The region is copied field by field from the Android Rect into the engine's rect.
        QRect qRegion = trajectory.region[0] = new QRect();
        qRegion.left = region.left;
        qRegion.right = region.right;
        qRegion.top = region.top;
        qRegion.bottom = region.bottom;

        trajectory.ts[0] = timePtr;
        trajectory.rotation[0] = rotationValue;

        // Returns quietly when the data clip has no group 40 effect at that index.
        QEffect effect = EffectUtils.getEffect(presenter.storyboard.getDataClip(), 40, index);
        if (effect == null) {
            return;
        }
        effect.insertNewTrajectory(0, trajectory);
    }

    public final boolean applyRange(
            int index,
            VeRange range,
            ArrayList<EffectKeyFrameRange> keys) {
        // Returns false only for a null range or a missing keyframe listener; otherwise true, even
        // when nothing changed.
        if (range == null ||
                keyframeListener == null
        ) {
            // nothing changed
            return false;
        }
        // Both steps always run; the listener is notified and the whole storyboard range refreshed
        // only when both report a change.
        boolean applyTimeRange = updateRange(index, range);
        boolean useKeyFrame = applyKeyFrames(
                range,
                keys,
                selectedIndex
        );
        if (applyTimeRange && useKeyFrame) {
            keyframeListener.onSelected(
                    new KeyframeItem(
                            2,
                            index,
                            40
                    )
            );
            refreshRange(0,
                    presenter.storyboard.getDuration(), false);
        }
        return true;
    }

    public final boolean applyState(int index,
                                    ScaleRotateViewState scaleRotateViewState,
                                    ArrayList<EffectKeyFrameRange> keys) {
        // Fails for an index outside models, or without a view state or stream size, and then
        // nothing is changed.
        if (!(index < models.size() && index >= 0)) {
            return false;
        }

        EffectDataModel model = models.get(index);
        if (scaleRotateViewState == null || getStreamSize() == null) {
            return false;
        }
        // Builds a model with the new position state from the existing one, replaces it, then
        // updates keyframes for the selected index.
        EffectDataModel rangeData = buildStateModel(scaleRotateViewState, model);
        replaceEffect(rangeData);
        updateKeyFrames(keys, selectedIndex);
        return true;
    }

    public final EffectDataModel getSelectedModel() {
        // Null when there is no valid selection, including the initial -1.
        if (!(selectedIndex < models.size() && selectedIndex >= 0)) {
            return null;
        }
        return models.get(selectedIndex);
    }

    @Override
    public final int getGroupId() {
        return 40;
    }

    public final int getCurrentIndex() {
        PlayerStatus.getInstance();
        return getEditingIndex();
    }

    public final void deleteAt(int index) {
        // Without a listener the delete itself is skipped, not just the notification.
        if (keyframeListener == null) {
            return;
        }
        keyframeListener.onSelected(
                new KeyframeItem(
                        3,
                        index,
                        40
                )
        );

        deleteEffect(index);
    }

    /**
     * Returns null without a stream size. When parsing yields null it shows a toast, and any
     * exception is reported, with null returned in both cases.
     */
    private ScaleRotateViewState decodeState(String aniFilePath) {
        if (getStreamSize() == null) {
            return null;
        }
        ScaleRotateViewState oriScaleRotateState = null;
        try {
            oriScaleRotateState = EffectUtils.parseScaleRotateState(
                    aniFilePath,
                    getStreamSize() == null ? null :
                            new VeMSize(getStreamSize().width, getStreamSize().height)
            );
            if (oriScaleRotateState == null) {
                ToastUtils.show(
                        AppContextProvider.getContext(),
                        R.string.xiaoying_str_ve_clip_add_msg_invalid_file,
                        0
                );
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return oriScaleRotateState;
    }

    /**
     * load scale rotate state from the given animation file
     */
    public final ScaleRotateViewState loadState(String aniFilePath,
                                                ScaleRotateViewState currentTrajectoryScaleRotateViewState,
                                                boolean useFirstFrame) {
        ScaleRotateViewState oriScaleRotateState = decodeState(aniFilePath);
        // With useFirstFrame, mergeState combines the parsed state, which may be null, with the
        // current trajectory state before the parsed state is returned.
        if (useFirstFrame) {
            mergeState(true,
                    oriScaleRotateState,
                    currentTrajectoryScaleRotateViewState,
                    false);
        }
        return oriScaleRotateState;
    }
}
