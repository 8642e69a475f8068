/*
 * Shared editing logic for one group of effects on the storyboard's data clip: subclasses supply
 * the group id, a value query and a disable action, while this class adds, selects, changes and
 * removes effects and reports those changes to the player view. Engine effects are found by group
 * id and index through EffectUtils, and the model list and the registerModel, removeEffectAt,
 * effectAt and updateEffectValue helpers come from the parent controller. Each player notice is an
 * EffectModelItem whose type marks the change: 0 added, 1 range updated, 2 removed. Selection
 * lives in currentIndex, dirty and savedValue, and applyValue does nothing until selectEffect sets
 * a non-negative index.
 */
package unnamed;

import teldedex.engine.clip.QEffect;


import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.support.utils.EffectUtils;
import com.selvanex.mobile.engine.support.utils.TimelineRangeUtils;

import java.util.ArrayList;

/**
 * Base editor for effect layers on the timeline. Provides the common mutation
 * helpers used by the effect panels.
 */
public abstract class BaseEffectEditor extends BaseEffectController {

    /**
     * Set to true whenever the selection moves to a new index; nothing in this class clears it.
     */
    public volatile boolean dirty = false;
    /**
     * -1 means no effect is selected; selectEffect is the only method here that changes it.
     */
    public volatile int currentIndex = -1;
    /**
     * Holds the value last read through queryValue on selection, or last written through
     * applyValue.
     */
    public volatile int savedValue = 0;

    /** Disables the currently selected effect. */
    public abstract void disableEffect();

    /**
     * A linear scan that matches on the destination start position only, so an effect that covers
     * the position without starting exactly there gives false.
     */
    public final boolean hasEffectAt(int position) {
        for (EffectDataModel model : effectModels) {
            if (model.getDestRange().getmPosition() == position) {
                return true;
            }
        }
        return false;
    }

    /**
     * The engine effect is fetched and sent to the player before removeEffectAt runs, so the
     * player gets the effect that was at that index. With no player view, nothing is removed and
     * false is returned.
     */
    public final boolean deleteEffectAt(int index) {
        PlayerViewContract view = this.playerView;
        if (view == null) {
            return false;
        }
        QEffect fx = EffectUtils.getEffect(this.presenter.storyboard.getDataClip(), getGroupId(), index);
        // Request type 2: effect is being removed.
        EffectModelItem request = new EffectModelItem();
        request.type = 2;
        request.effect = fx;
        view.handleRequest(request);
        return removeEffectAt(index);
    }

    /**
     * Builds a model from the given ranges with audio volume 50 and this editor's group, then lets
     * registerModel add it; a null from registerModel is returned as-is and no notice is sent.
     */
    public final EffectDataModel addEffect(String path, int destStart, int destEnd, int srcStart, int srcEnd) {
        EffectDataModel m = new EffectDataModel();
        m.setSrcRange(new VeRange(srcStart, srcEnd));
        m.setDestRange(new VeRange(destStart, destEnd));
        m.setEffectPath(path);
        m.audioVolume = 50;
        m.groupId = getGroupId();
        m = registerModel(m);
        if (m == null) {
            return null;
        }
        // The effect at count - 1 is treated as the new one: with three effects in the group after
        // adding, index 2 is reported to the player.
        int count = EffectUtils.getEffectCount(this.presenter.storyboard.getDataClip(), getGroupId());
        if (count > 0) {
            QEffect fx = EffectUtils.getEffect(this.presenter.storyboard.getDataClip(), getGroupId(), count - 1);
            PlayerViewContract view = this.playerView;
            if (view != null) {
                // Request type 0: effect was added.
                EffectModelItem request = new EffectModelItem();
                request.type = 0;
                request.effect = fx;
                view.handleRequest(request);
            }
        }
        return m;
    }

    public final EffectDataModel getCurrentModel() {
        return effectAt(currentIndex);
    }

    /**
     * savedValue follows the applied value, so it stays the same as what was written to the
     * selected effect.
     */
    public final void applyValue(int value) {
        if (currentIndex >= 0) {
            updateEffectValue(currentIndex, value);
            savedValue = value;
        }
    }

    /**
     * Unlike deleteEffectAt, this removes the model even when there is no player view; only the
     * notice is skipped.
     */
    public final boolean deleteCurrentEffect() {
        QEffect fx = EffectUtils.getEffect(this.presenter.storyboard.getDataClip(), getGroupId(), currentIndex);
        PlayerViewContract view = this.playerView;
        if (view != null) {
            EffectModelItem request = new EffectModelItem();
            request.type = 2;
            request.effect = fx;
            view.handleRequest(request);
        }
        return removeEffectAt(currentIndex);
    }

    public final void setPreviewEnabled(boolean locked) {
        if (this.playerView != null) {
            playerView.setLocked(locked);
        }
    }

    public final void setTouchPausable(boolean pausable) {
        if (this.playerView != null) {
            playerView.setTouchDownPausable(pausable);
        }
    }

    /**
     * Always returns true. A type 1 notice is sent only when both the player view and the engine
     * effect at index exist.
     */
    public final boolean notifyRangeChanged(int index, VeRange newSrcRange) {
        EffectDataModel m = effectAt(index);
        if (newSrcRange != null && m != null) {
            VeRange srcRange = m.getSrcRange();
            if (srcRange != null) {
                srcRange.getmTimeLength();
                newSrcRange.getmTimeLength();
            }
        }
        QEffect fx = EffectUtils.getEffect(this.presenter.storyboard.getDataClip(), getGroupId(), index);
        PlayerViewContract view = this.playerView;
        if (view != null && fx != null) {
            // Request type 1: effect range was updated.
            EffectModelItem request = new EffectModelItem();
            request.type = 1;
            request.effect = fx;
            view.handleRequest(request);
        }
        return true;
    }

    /**
     * Copies each non-null effect range as a new position and length pair, then asks RangeUtils
     * for the free length around the position, bounded by the storyboard duration.
     */
    public final int findGap(int aroundPosition) {
        ArrayList<VeRange> ranges = TimelineRangeUtils.getRanges(effectModels);
        ArrayList<VeRange> gaps = new ArrayList<>();
        if (ranges != null) {
            for (VeRange vr : ranges) {
                if (vr == null) {
                    continue;
                }
                gaps.add(new VeRange(vr.getmPosition(), vr.getmTimeLength()));
            }
        }
        return RangeUtils.findFreeLength(gaps, aroundPosition, this.presenter.storyboard.getDuration());
    }

    protected abstract int queryValue();

    protected void onSelectionChanged() {}

    /**
     * Selecting the already selected index changes nothing. A new index sets dirty, rereads
     * savedValue through queryValue and then calls onSelectionChanged, in that order, so the hook
     * sees both the new index and the new value. The result says whether the index is
     * non-negative, so selectEffect(-1) clears the selection and returns false.
     */
    public final boolean selectEffect(int index) {
        boolean selected = false;
        if (index != currentIndex) {
            currentIndex = index;
            dirty = true;
            savedValue = queryValue();
            onSelectionChanged();
        }
        if (currentIndex >= 0) {
            selected = true;
        }
        return selected;
    }

    @Override
    public final void applyDefaultDuration(StoryboardPresenter presenter) {
        // After the parent's handling, any destination length of -1 is replaced by the full
        // storyboard duration; with a duration of 10000, a -1 length becomes 10000.
        super.applyDefaultDuration(presenter);
        for (EffectDataModel model : effectModels) {
            if (model != null && model.getDestRange().getmTimeLength() == -1) {
                model.getDestRange().setmTimeLength(this.presenter.storyboard.getDuration());
            }
        }
    }

}
