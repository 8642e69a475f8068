/*
 * Applies the fixed color array given at construction, at the slider's value as the angle, through
 * BgDataController.applyBgColors. Drag progress is sent with both flags false. Release sends the
 * panel's autoApply and true. The same array reference is used for every call.
 */
package unnamed;

import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;

final class ColorAngleSeekListener implements PopSeekBar.Callback {
    private final MagicBgPanel panel;
    private final TemplateItem source;
    private final int[] colors;

    ColorAngleSeekListener(MagicBgPanel panel, TemplateItem source, int[] colors) {
        this.panel = panel;
        this.source = source;
        this.colors = colors;
    }

    @Override
    public final String getText(int value) {
        return String.valueOf(value);
    }

    @Override
    public final void onSeekBegin(int value) {
        onSeekStart();
    }

    @Override
    public final void onSeekProgress(int value, boolean fromUser) {
        // When there is no BgDataController callback, the angle slider is inert.
        if (!(panel.callback instanceof BgDataController)) {
            return;
        }
        ((BgDataController) panel.callback).applyBgColors(source.uniqueId, colors, value, false, false);
    }

    @Override
    public final void onSeekEnd(int value) {
        // The angle range comes from the dialog that owns this listener; MagicBgPanelListener sets
        // it to 0 to 360.
        if (!(panel.callback instanceof BgDataController)) {
            return;
        }
        ((BgDataController) panel.callback).applyBgColors(source.uniqueId, colors, value, panel.autoApply, true);
    }

    @Override
    public final void onSeekStart() {
    }
}
