/*
 * Drives the collage opacity slider: each progress tick writes the value into the current model's
 * alphaOverlay, sends an update with no model and refreshes the opacity label, and the model copy
 * taken when the drag starts is sent again when it ends.
 */
package unnamed;

import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;
import com.selvanex.mobile.engine.model.EffectDataModel;

final class AlphaSeekBarListener implements PopSeekBar.Callback {
    final CollageEffectView collageView;

    @Override
    public final void onSeekProgress(int seekValue, boolean isFromUser) {
        collageView.getController().currentModel.alphaOverlay = seekValue;
        collageView.collageController.sendUpdateCommand((EffectDataModel) null);
        collageView.syncKeyFrames();
    }

    AlphaSeekBarListener(CollageEffectView collageView) {
        this.collageView = collageView;
    }

    @Override
    public final String getText(int i) {
        return String.valueOf(i);
    }

    @Override
    public final void onSeekStart() {
        this.collageView.pendingEffect = this.collageView.getController().getModelCopy();
    }

    @Override
    public final void onSeekBegin(int i) {
        // Delegates so both start hooks take the same snapshot into pendingEffect.
        onSeekStart();
    }

    @Override
    public final void onSeekEnd(int i) {
        this.collageView.collageController.sendUpdateCommand(this.collageView.pendingEffect);
    }
}
