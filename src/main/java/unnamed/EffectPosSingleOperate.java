/*
 * Variant of the position operation that never supports undo yet always requests a full effect
 * refresh. Its applyPosInfo repeats the parent's steps except that it always passes false where
 * the parent passes true for an operation without undo.
 */
package unnamed;

import teldedex.engine.clip.QEffect;

import com.selvanex.mobile.engine.api.EffectApi;
import com.selvanex.mobile.engine.api.helper.EffectHelper;
import com.selvanex.mobile.engine.api.helper.StoryboardHelper;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.player.RefreshEvent;
import com.selvanex.mobile.engine.work.player.RefreshType;

public final class EffectPosSingleOperate extends EffectPosOperate {
    public EffectPosSingleOperate(int index, EffectDataModel effectDataModel, EffectPosInfo effectPosInfo, EffectPosInfo secondPosInfo) {
        super(index, effectDataModel, effectPosInfo, secondPosInfo);
    }

    @Override
    protected final boolean applyPosInfo(EngineHost engineWorker, EffectPosInfo effectPosInfo) {
        boolean result = false;
        if (this.effectDataModel == null) {
            return false;
        }
        // The parent would pass true here, since supportUndo is false; this class passes false.
        if (EffectApi.updateEffectPosition(engineWorker.getStoryboard(), getGroupId(), this.effectIndex, effectPosInfo, false, this.effectDataModel, StoryboardHelper.getStreamSize(engineWorker.getStoryboard())) == 0) {
            result = true;
        }
        if (result && this.effectDataModel.getScaleRotateViewState() != null) {
            this.effectDataModel.getScaleRotateViewState().mEffectPosInfo.save(effectPosInfo);
        }
        return result;
    }

    /**
     * Always false, so operateUndo is never offered even when a second position was given to the
     * constructor.
     */
    @Override
    public final boolean supportUndo() {
        return false;
    }

    @Override
    public final RefreshEvent getRefreshEvent(EngineHost engineWorker) {
        QEffect effect = EffectHelper.getEffect(engineWorker.getStoryboard(), getGroupId(), this.effectIndex);
        RefreshEvent event = new RefreshEvent();
        // The parent would choose a display refresh for an operation without undo; this class
        // always asks for an effect refresh.
        event.refreshType = RefreshType.TYPE_REFRESH_EFFECT;
        event.effect = effect;
        return event;
    }
}
