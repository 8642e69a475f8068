/*
 * Keyframe controller for one effect kind that reports key frame type 8 and passes 8 as the last
 * argument of every KeyframeItem it dispatches. Its methods delegate to inherited helpers. Range
 * and state edits write into the effect list and then reapply the key frame ranges for
 * selectedIndex. Range edits also notify keyFrameAdapter and reset the play range to the whole
 * storyboard. Scale-rotate states are parsed from a string against the current surface size and
 * then merged with a previous state.
 */
package unnamed;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.util.effect.EffectUtils;

import java.util.ArrayList;

public class EffectKeyFrameController extends BaseEffectController {

    public EffectDataModel effectData;

    public int mode;

    public int selectedIndex = -1;

    /**
     * Returns true whenever range and adapter are present, even if neither update succeeded. Only
     * when both updates return true is the adapter sent KeyframeItem(2, index, 8) and the play
     * range refreshed from 0 to the storyboard duration.
     */
    public final boolean applyKeyFrameRange(int index, VeRange range, ArrayList<EffectKeyFrameRange> ranges) {
        if (range == null || keyFrameAdapter == null) {
            return false;
        }

        // Both results go into locals first, so updateKeyFrameRanges still runs when updateRange
        // returns false.
        boolean updated = updateRange(index, range);
        boolean added = updateKeyFrameRanges(range, ranges, selectedIndex);

        if (updated && added) {
            keyFrameAdapter.dispatch(new KeyframeItem(2, index, 8));
            refreshPlayRange(0, this.engine.storyboard.getDuration(), false);
        }

        return true;
    }

    public final boolean applyKeyFrameState(int index, ScaleRotateViewState state,
                                            ArrayList<EffectKeyFrameRange> ranges) {

        // The bounds check against keyFrames comes before getEffect, so an index outside 0..size-1
        // returns false without touching any effect.
        if (index >= keyFrames.size() || index < 0) return false;

        EffectDataModel data = getEffect(index);

        // Needs a state, a known surface size and an effect at the index. If any is missing,
        // nothing is written and false is returned.
        if (state != null && getSurfaceSize() != null && data != null) {
            updateEffect(applyState(state, data));
            applyKeyFrames(ranges, selectedIndex);
            return true;
        }

        return false;
    }

    public final void applyPosition(int index, int position) {
        updatePosition(index, position);
    }

    public final int refreshAndGetIndex() {
        PlayerStatus.getInstance();
        int index = getCurrentIndex();
        return index;
    }

    public final ScaleRotateViewState loadAndApplyState(String s, ScaleRotateViewState oldState) {

        ScaleRotateViewState newState = loadScaleRotateViewState(s);

        EffectDataModel data = this.effectData;
        // Merges only when this controller's effectData already holds a scale-rotate state.
        // Otherwise the parsed state, which may be null, is returned unmerged.
        if (data != null && data.getScaleRotateViewState() != null) {
            mergeState(true, newState, oldState);
        }

        return newState;
    }

    /**
     * Parses against the current surface width and height. Returns null when no surface size is
     * known, when parsing yields null (after an invalid-file toast), or when parsing throws (after
     * the exception is reported).
     */
    public final ScaleRotateViewState loadScaleRotateViewState(String s) {

        if (getSurfaceSize() == null) return null;

        try {
            ScaleRotateViewState newState = EffectUtils.parseScaleRotateViewState(s, new VeMSize(getSurfaceSize().width, getSurfaceSize().height));

            if (newState == null) {
                ToastUtils.show(AppContextProvider.getContext(), R.string.xiaoying_str_ve_clip_add_msg_invalid_file, 0);
            }

            return newState;
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

    public final ScaleRotateViewState replaceScaleRotateState(String s, ScaleRotateViewState oldState) {

        ScaleRotateViewState newState = loadScaleRotateViewState(s);

        // Unlike loadAndApplyState, this merges without checking effectData.
        mergeState(true, newState, oldState);

        return newState;
    }

    public final void removeAt(int index) {
        // The adapter is notified before the effect is removed. Removal still happens when there
        // is no adapter.
        if (keyFrameAdapter != null) {
            keyFrameAdapter.dispatch(new KeyframeItem(3, index, 8));
        }
        removeEffect(index);
    }

    @Override
    public final int getKeyFrameType() {
        return 8;
    }
}
