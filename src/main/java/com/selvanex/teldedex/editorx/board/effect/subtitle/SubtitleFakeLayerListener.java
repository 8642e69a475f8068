/*
 * Relays gestures on the on-screen subtitle frame to the SubtitleStyleEditView that owns it. A
 * drag starts with onTouchStart, which records the position as it was before the gesture. Move,
 * rotate and scale then save each new position through the style controller. onTouchEnd turns the
 * result into a keyframe, but only when the subtitle already has keyframes. Scale also recomputes
 * the font size from the new frame width. Flip and delete are single taps: flip records the
 * earlier position itself before changing the flags, and delete removes the effect and returns the
 * fake layer to location mode with no target.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;

import unnamed.FakeLayerApi;

public final class SubtitleFakeLayerListener extends FakeLayerApi.DefaultListener {
    /**
     * The view whose style controller, keyframe helper, workspace and fake layer every callback
     * works on; it is set once, in the constructor.
     */
    final SubtitleStyleEditView editView;

    /**
     * At gesture end, a dirty keyframe is committed; otherwise a keyframe is added at the current
     * player time.
     */
    @Override
    public final void onTouchEnd(EffectPosInfo effectPosInfo) {
        super.onTouchEnd(effectPosInfo);
        if (this.editView.scrollHelper.hasKeyFrames()) {
            if (this.editView.scrollHelper.dirty) {
                this.editView.scrollHelper.commitKeyFrame();
            } else {
                this.editView.scrollHelper.addKeyFrame(this.editView.qeWorkspace.getResourceHandle().getPlayer().getCurrentTime());
            }
        }
    }

    @Override
    public final void onScale(EffectPosInfo effectPosInfo, boolean z, boolean z2) {
        super.onScale(effectPosInfo, z, z2);
        // The font size is derived from the frame width, so it is refreshed from the scaled model
        // before the position is saved.
        this.editView.updateFontSize(this.editView.styleController.currentModel);
        this.editView.styleController.savePosition(z);
    }

    @Override
    public final void onTouchStart(EffectPosInfo effectPosInfo) {
        super.onTouchStart(effectPosInfo);
        // Records the model's position as it is before the gesture, before any move, rotate or
        // scale of this gesture is saved.
        this.editView.styleController.savePosInfo(this.editView.styleController.currentModel.getScaleRotateViewState().mEffectPosInfo);
        if (this.editView.scrollHelper.hasKeyFrames()) {
            // Keyframes are only told of the change when some exist; without keyframes the gesture
            // just saves positions.
            this.editView.scrollHelper.notifyChanged();
        }
    }

    @Override
    public final void onMove(EffectPosInfo effectPosInfo, boolean z, boolean z2) {
        super.onMove(effectPosInfo, z, z2);
        this.editView.styleController.savePosition(z);
    }

    @Override
    public final void onRotate(EffectPosInfo effectPosInfo, boolean z, boolean z2) {
        super.onRotate(effectPosInfo, z, z2);
        this.editView.styleController.savePosition(z);
    }

    @Override
    public final void onDelete(EffectPosInfo effectPosInfo) {
        // The panel host and keyboard are hidden first, and the model update is sent before the
        // effect is deleted.
        this.editView.panelHost.setVisible(false);
        this.editView.hideSoftKeyboard();
        this.editView.styleController.notifyModelUpdate(false);
        this.editView.styleController.deleteCurrentEffect();
        // With the effect gone, the fake layer drops to location mode and is given no target.
        this.editView.editorHost.getFakeLayerApi().setMode(FakeLayerApi.EditMode.LOCATION);
        this.editView.editorHost.getFakeLayerApi().setTarget(null);
        // EFFECT_STYLE_EDIT is shown before EFFECT_SUBTITLE, so EFFECT_SUBTITLE is the last board
        // requested.
        this.editView.boardSwitcher.showBoard(BoardType.EFFECT_STYLE_EDIT);
        this.editView.boardSwitcher.showBoard(BoardType.EFFECT_SUBTITLE);
    }

    @Override
    public final void onFlip(EffectPosInfo effectPosInfo) {
        // Flip has no touch start of its own, so the earlier position is recorded here before the
        // flags change.
        this.editView.styleController.savePosInfo(this.editView.styleController.currentModel.getScaleRotateViewState().mEffectPosInfo);
        // steps through the four flip combinations: none, both, horizontal, vertical
        if (effectPosInfo.isHorFlip) {
            if (!effectPosInfo.isVerFlip) {
                effectPosInfo.isHorFlip = false;
                effectPosInfo.isVerFlip = true;
            } else {
                effectPosInfo.isHorFlip = true;
                effectPosInfo.isVerFlip = false;
            }
        } else if (!effectPosInfo.isVerFlip) {
            effectPosInfo.isHorFlip = true;
            effectPosInfo.isVerFlip = true;
        } else {
            effectPosInfo.isHorFlip = false;
            effectPosInfo.isVerFlip = false;
        }
        // Passes true where move, rotate and scale pass their own first flag.
        this.editView.styleController.savePosition(true);
    }

    public SubtitleFakeLayerListener(SubtitleStyleEditView subtitleStyleEditView) {
        this.editView = subtitleStyleEditView;
    }
}
