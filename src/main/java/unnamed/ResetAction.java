/*
 * Click handler that returns an image-cut effect's color pick settings to their defaults and
 * commits the change. When a precision model exists, its color is cleared, precision is set to the
 * panel default and the pick point moves to the origin. The color picker and precision button are
 * updated to match. The modify action is executed whether or not the model exists.
 */
package unnamed;

final class ResetAction implements ClickBinder.ClickListener {

    @Override
    public final void onReset(Object obj) {
        ImageCutEffectPanel p = this.panel;
        p.setColorButtonSelected(false);
        if (p.effectModel.getKitEffectAttribute().getPrecisionModel() != null) {
            // reset edit state on the effect
            p.effectModel.getKitEffectAttribute().getPrecisionModel().argb = null;
            p.effectModel.getKitEffectAttribute().getPrecisionModel().setPrecision(p.defaultPrecision);
            p.effectModel.getKitEffectAttribute().getPrecisionModel().setX(0.0f);
            p.effectModel.getKitEffectAttribute().getPrecisionModel().setY(0.0f);

            // reset the color picker
            p.colorPickerView.setPickPoint(0.0f, 0.0f);
            p.colorPickerView.setColorTripColor(0);

            // reset the precision button to default
            p.precisionButton.setTopText(String.valueOf(p.defaultPrecision));
        }

        // apply the modify operation
        EffectModifyAction action = new EffectModifyAction(
                p.project.getClipHandle().indexOfEffect(p.effectModel.getUniqueId(), 20), p.effectModel, null);
        p.project.execute(action);

        EffectStatsRecorder.recordClickImageCut2("重置");
    }

    public ResetAction(ImageCutEffectPanel panel) {
        this.panel = panel;
    }

    private final ImageCutEffectPanel panel;
}
