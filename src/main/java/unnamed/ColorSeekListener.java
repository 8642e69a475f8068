/*
 * Forwards ColorSeekBar changes as a single-color background with angle 0. It stores the color in
 * the item's styleId so that the item shows the last chosen color. Changing calls pass false
 * flags, and the final selection passes the panel's autoApply and true.
 */
package unnamed;

import com.selvanex.teldedex.editorx.widget.seekbar.ColorSeekBar;

final class ColorSeekListener implements ColorSeekBar.OnColorChangeListener {
    private final MagicBgPanel panel;
    private final TemplateItem source;

    ColorSeekListener(MagicBgPanel panel, TemplateItem source) {
        this.panel = panel;
        this.source = source;
    }

    @Override
    public final void onColorChanging(int color) {
        if (panel.callback instanceof BgDataController) {
            // styleId is updated on every intermediate color as well, so closing the dialog
            // mid-drag leaves the last previewed color on the item.
            source.styleId = color;
            ((BgDataController) panel.callback).applyBgColors(source.uniqueId, new int[]{color}, 0, false, false);
        }
    }

    @Override
    public final void onColorSelected(int color) {
        if (panel.callback instanceof BgDataController) {
            source.styleId = color;
            ((BgDataController) panel.callback).applyBgColors(source.uniqueId, new int[]{color}, 0, panel.autoApply, true);
        }
    }
}
