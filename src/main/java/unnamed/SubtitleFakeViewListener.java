/*
 * Turns gestures on the subtitle's on-screen layer into effect updates on the SubtitleEditorView
 * and its controller. Move, rotate and scale first run the base handling, then show the reset
 * control whenever showStatus is false, and refresh the effect only when noticeSubtitle is false.
 * The gesture-end callbacks write the controller's current position info back, and a move end also
 * updates key frames when there are any. Flip cycles the flip flags, delete tears down editing,
 * and limitScale clamps resizing at the font size limits.
 */
package unnamed;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.SubtitleFontModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;

final class SubtitleFakeViewListener extends FakeLayerApi.FakeViewListener {
    final SubtitleEditorView editorView;

    @Override
    public void onMove(EffectPosInfo viewState, boolean noticeSubtitle, boolean showStatus) {
        super.onMove(viewState, noticeSubtitle, showStatus);
        editorView.setResetVisible(!showStatus);
        // Because of this early return, refreshEffect below is only ever called with false.
        if (noticeSubtitle) return;
        editorView.getController().refreshEffect(noticeSubtitle);
    }

    @Override
    public void onRotate(EffectPosInfo viewState, boolean noticeSubtitle, boolean showStatus) {
        super.onRotate(viewState, noticeSubtitle, showStatus);
        editorView.setResetVisible(!showStatus);
        if (noticeSubtitle) return;
        editorView.getController().refreshEffect(noticeSubtitle);
    }

    @Override
    public void onClick() {
        // Clicks are handled only in edit mode 3; in any other mode they are ignored.
        if (editorView.getController().getEditMode() != 3) {
            return;
        }
        editorView.onFakeViewClicked();
    }

    @Override
    public void onScale(EffectPosInfo viewState, boolean noticeSubtitle, boolean showStatus) {
        super.onScale(viewState, noticeSubtitle, showStatus);
        editorView.setResetVisible(!showStatus);
        if (noticeSubtitle) return;
        // When scaling, the current position info is stored before the effect is refreshed, unlike
        // move and rotate.
        editorView.setEffectPosInfo(editorView.getCurrentEffectPosInfo());
        editorView.getController().refreshEffect(noticeSubtitle);
    }

    @Override
    public void onScaleEnd(EffectPosInfo viewState) {
        super.onScaleEnd(viewState);
        editorView.setEffectPosInfo(editorView.getCurrentEffectPosInfo());
        editorView.onTransformEnd();
    }

    @Override
    public void onFlip(EffectPosInfo viewState) {
        // Every link in the chain, from the controller through the data model to its view state,
        // must be non-null, or the flip does nothing.
        if (editorView.getController() != null && editorView.getController().effectDataModel != null
                && editorView.getController().effectDataModel.getScaleRotateViewState() != null) {
            editorView.getController().updateEffectPosInfo(editorView.getController().effectDataModel.getScaleRotateViewState().mEffectPosInfo);
            // The flags cycle through four states in order: none, then both, then horizontal only,
            // then vertical only, and back to none. For example, horizontal only becomes (false,
            // true), and vertical only becomes (false, false).
            if (viewState.isHorFlip) {
                if (!viewState.isVerFlip) {
                    viewState.isHorFlip = false;
                    viewState.isVerFlip = true;
                } else {
                    viewState.isVerFlip = false;
                }
            } else {
                if (!viewState.isVerFlip) {
                    viewState.isHorFlip = true;
                    viewState.isVerFlip = true;
                } else {
                    viewState.isVerFlip = false;
                }
            }
            // Unlike the gesture callbacks, the flip refreshes with true.
            editorView.getController().refreshEffect(true);
        }
    }

    @Override
    public void onDelete(EffectPosInfo viewState) {
        // Editing is switched off before the effect is deleted; after that, the board is hidden
        // and subtitle editing is exited.
        editorView.getController().setEditing(false);
        editorView.getController().deleteCurrentEffect();
        editorView.boardManager.hideBoard();
        editorView.exitSubtitleEdit();
    }

    SubtitleFakeViewListener(SubtitleEditorView subtitleEditorView) {
        super();
        editorView = subtitleEditorView;
    }

    @Override
    public void onMoveEnd(EffectPosInfo viewState) {
        super.onMoveEnd(viewState);
        if (editorView.getController() != null && editorView.getController().effectDataModel != null
                && editorView.getController().effectDataModel.getScaleRotateViewState() != null) {
            editorView.getController().updateEffectPosInfo(editorView.getController().effectDataModel.getScaleRotateViewState().mEffectPosInfo);
            // Key frames are touched only when the effect already has some; a move never creates
            // the first one.
            if (editorView.keyFrameHelper.hasKeyFrames()) {
                editorView.keyFrameHelper.updateKeyFrame();
            }
        }
    }

    @Override
    public float limitScale(float increment, float angle) {
        // Without a data model the increment passes through unchanged.
        final EffectDataModel effectMode = editorView.getController().effectDataModel;
        if (effectMode == null) {
            return increment;
        }

        // stop growing at the largest font size and shrinking at the smallest
        SubtitleFontModel subtitleFontModel = effectMode.subtitleFontModel;
        // Example: at currentSize 100 with increment 1.2 and angle 1.0, the result is 1.0, so the
        // text stops growing; at size 1 with increment 0.8, it is also 1.0, so the text stops
        // shrinking.
        if (subtitleFontModel != null && subtitleFontModel.currentSize >= 100 && increment >= angle) {
            return angle;
        } else if (subtitleFontModel != null && subtitleFontModel.currentSize <= 1 && increment <= angle) {
            return angle;
        } else {
            return increment;
        }
    }
}
