/*
 * Edits sticker effects (type 20) on top of BaseEffectController. loadEffectState builds a sticker
 * transform sized to the render surface from an effect path. addEffectModel wraps that transform
 * in a pending EffectDataModel that runs from a start time to the end of the storyboard. The
 * update and delete methods change an effect's range, transform and keyframes by index and send
 * KeyframeItem notices, tagged with type 20, through templateIssueType.
 */
package unnamed;


import com.selvanex.mobile.engine.editor.effect.EffectUtils;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

import java.util.ArrayList;

public class StickerEffectEditor extends BaseEffectController {
    /**
     * Passed as the index argument to updateKeyFrames and updateKeyFrameList; starts at -1.
     */
    public int lastIndex = -1;
    public int currentPosition = 0;
    /**
     * Pending model built by addEffectModel. Its range start is reused as the start of the next
     * model.
     */
    public EffectDataModel currentEffectModel;

    @Override
    public int getEffectType() {
        return 20;
    }

    public final boolean updateKeyFrameRange(int index, VeRange newRange, ArrayList<EffectKeyFrameRange> keyFrames) {
        if (newRange == null || templateIssueType == null) {
            return false;
        }

        // Both updates run even if the first one fails. The notice and the seek over the whole
        // storyboard happen only when both succeed, yet true is returned either way once the
        // inputs are non-null.
        boolean rangeUpdated = updateEffectRange(index, newRange);
        boolean keyFrameUpdated = updateKeyFrames(newRange, keyFrames, lastIndex);

        if (rangeUpdated && keyFrameUpdated) {
            templateIssueType.notifyKeyframeChanged(new KeyframeItem(2, index, 20));
            seekPosition(0, engine.storyboard.getDuration(), false);
        }

        return true;
    }

    public final boolean updateEffectState(int index, ScaleRotateViewState srState, ArrayList<EffectKeyFrameRange> keyFrames) {
        EffectDataModel dataModel = getEffectModel(index);

        if (srState == null || getSurfaceSize() == null || dataModel == null) {
            return false;
        }

        if (templateIssueType == null) {
            return false;
        }

        // The new transform is merged into the stored model, the result is pushed to the effect,
        // and then the keyframe list is refreshed.
        EffectDataModel mergedModel = mergeEffectState(srState, dataModel);
        updateEffect(mergedModel);
        updateKeyFrameList(keyFrames, lastIndex);

        return true;
    }

    public final int getEffectCount() {
        PlayerStatus.getInstance();
        return getCount();
    }

    public final ScaleRotateViewState addEffectModel(String effectPath, ScaleRotateViewState srState) {
        // When a pending model with a transform exists, srState is synced into the newly loaded
        // state; otherwise the loaded state is used as it is.
        boolean hasExistingEffect = (currentEffectModel != null && currentEffectModel.getScaleRotateViewState() != null);

        ScaleRotateViewState effectState = createOptionalEffectState(effectPath, srState, hasExistingEffect);
        currentPosition = PlayerStatus.getInstance().getCurrentTime();

        // The start defaults to the player's current time, but the previous pending model's start
        // takes precedence.
        if (currentEffectModel != null) {
            currentPosition = currentEffectModel.getDestRange().getmPosition();
        }

        currentEffectModel = new EffectDataModel();
        currentEffectModel.setScaleRotateViewState(effectState);
        currentEffectModel.setEffectPath(effectPath);
        // The range runs to the end of the storyboard. For example, a duration of 10000 and a
        // start of 3000 give VeRange(3000, 7000).
        currentEffectModel.setDestRange(new VeRange(currentPosition, engine.storyboard.getDuration() - currentPosition));

        return effectState;
    }

    public final ScaleRotateViewState createEffectState(String effectPath, ScaleRotateViewState srState) {
        ScaleRotateViewState effectState = loadEffectState(effectPath);
        syncEffectState(true, effectState, srState);
        return effectState;
    }

    /**
     * Same as createEffectState, except that the sync with srState with reset set to true happens
     * only when shouldCreate is true.
     */
    public final ScaleRotateViewState createOptionalEffectState(String effectPath, ScaleRotateViewState srState, boolean shouldCreate) {
        ScaleRotateViewState effectState = loadEffectState(effectPath);
        if (shouldCreate) {
            syncEffectState(true, effectState, srState);
        }
        return effectState;
    }

    /**
     * Returns null when there is no surface size, when the sticker state can't be built (a toast
     * is shown), or when creation throws (the exception is reported).
     */
    public final ScaleRotateViewState loadEffectState(String effectPath) {
        ScaleRotateViewState effectState = null;
        if (getSurfaceSize() == null) {
            return null;
        }
        try {
            VeMSize surfaceSize = new VeMSize(getSurfaceSize().width, getSurfaceSize().height);
            effectState = EffectUtils.createStickerState(effectPath, surfaceSize);
            if (effectState == null) {
                ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_ve_clip_add_msg_invalid_file, 0);
                return effectState;
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }

        return effectState;
    }

    public final void deleteEffect(int index) {
        if (templateIssueType == null) {
            return;
        }
        // The notice goes out before removal, so it carries the index the effect has before it is
        // removed.
        templateIssueType.notifyKeyframeChanged(new KeyframeItem(3, index, 20));
        removeEffectAt(index);
    }
}
