/*
 * Keeps the host board's fake layer target in step with an effect controller, and passes keyframe
 * work to a KeyFrameEditor. The editor gets an EffectDataProvider whose getters read item and host
 * each time they are called, so reassigning those fields changes what it sees. syncTarget chooses
 * between the engine's position at the current player time and the model's stored position.
 */
package unnamed;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;

public final class PipMixController {
    MosaicBoardView host;
    EffectBaseController item;
    private KeyframeToolbar toolbar;
    KeyFrameEditor fakeLayerHelper;

    public PipMixController(MosaicBoardView mosaicBoardView, EffectBaseController effectBaseController, KeyframeToolbar keyframeToolbar) {
        this.host = mosaicBoardView;
        this.item = effectBaseController;
        this.toolbar = keyframeToolbar;
        this.fakeLayerHelper = new KeyFrameEditor(new EffectDataProvider() {
            @Override
            public final EffectDataModel getModel() {
                return PipMixController.this.item.currentModel;
            }

            @Override
            public final EffectBaseController getTimeline() {
                return PipMixController.this.item;
            }

            @Override
            public final ProjectHandle getProject() {
                return PipMixController.this.item.project;
            }

            @Override
            public final int getCurrentTime() {
                return PipMixController.this.host.getWorkSpace().getResourceHandle().getPlayerControl().getCurrentTime();
            }
        }, new KeyFrameEditor.Listener() {
        });
    }

    public final void syncTarget(boolean z) {
        EffectPosInfo effectPosInfo;
        if (this.host.hasKeyframes()) {
            // With keyframes, the position is looked up for the current index at the current
            // player time and saved into the model's view state, so the stored position tracks
            // playback. A null lookup returns early, which skips both the target update and any
            // save.
            effectPosInfo = this.host.getWorkSpace().getClipHandle().getPosInfo(this.item.getCurrentIndex(), this.host.getWorkSpace().getResourceHandle().getPlayerControl().getCurrentTime(), this.item.currentModel);
            if (effectPosInfo == null) {
                return;
            }
            this.host.getFakeLayerApi().setTarget(effectPosInfo);
            this.item.currentModel.getScaleRotateViewState().mEffectPosInfo.save(effectPosInfo);
        } else {
            this.host.getFakeLayerApi().setTarget(this.item.currentModel.getScaleRotateViewState().mEffectPosInfo);
        }
        if (!z) {
            return;
        }
        // Only a MosaicController item saves its position, and only when z is true.
        if (this.item instanceof MosaicController) {
            this.item.savePosition(false);
        }
    }

    protected final void setProgress(int i) {
        this.fakeLayerHelper.addKeyFrame(i);
    }

    public final void applyProgress(boolean z, int i) {
        this.fakeLayerHelper.setState(z, i);
    }
}
