/*
 * Forwards the noise popup checkbox state to the panel's listener, and does nothing while no
 * listener is set.
 */
package unnamed;

import android.widget.CompoundButton;

final class NoiseCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final AudioPanel panel;

    public NoiseCheckListener(AudioPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (panel.panelListener != null) {
            panel.panelListener.onNoiseChanged(isChecked);
        }
    }

}
