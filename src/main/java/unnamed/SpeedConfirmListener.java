/*
 * Confirms the speed picker. When the bottom bar action fires, it reports the keep-tone checkbox
 * state and a speed that SpeedCurveUtils computes from the view's last seek progress and the seek
 * bar's maximum. It does nothing if the view has no callback or no checkbox.
 */
package unnamed;

import android.widget.CheckBox;

final class SpeedConfirmListener implements BottomActionBar.OnActionListener {
    private final AudioMagicSpeedView speedView;

    public SpeedConfirmListener(AudioMagicSpeedView speedView) {
        this.speedView = speedView;
    }

    @Override
    public final void onAction() {
        AudioMagicSpeedView.SpeedCallback callback = speedView.callback;
        if (callback != null) {
            CheckBox keepToneCheckBox = speedView.keepToneCheckBox;
            if (keepToneCheckBox != null) {
                callback.onSpeedChanged(keepToneCheckBox.isChecked(), SpeedCurveUtils.getSpeedValue(speedView.seekProgress, speedView.seekBar.getMaxProgress()));
            }
        }
    }
}
