/*
 * Sends blur slider movements to the panel's BgDataController, converting each slider value with
 * ClipBgData.exchange2BlurInEngine. Items of kind 3 or 6, whose image path is in subtitle, go
 * through applyBgGradient, and other kinds go through applyBgImage. Progress calls pass false for
 * both flags, while the end call passes the panel's current autoApply and true.
 */
package unnamed;

import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;
import com.selvanex.mobile.engine.model.clip.ClipBgData;

final class BlurSeekListener implements PopSeekBar.Callback {
    private final MagicBgPanel panel;
    private final TemplateItem source;

    BlurSeekListener(MagicBgPanel panel, TemplateItem source) {
        this.panel = panel;
        this.source = source;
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
        // When the panel callback is not a BgDataController, dragging changes nothing.
        if (!(panel.callback instanceof BgDataController)) {
            return;
        }
        if (source.kind == 3 || source.kind == 6) {
            ((BgDataController) panel.callback).applyBgGradient(source.uniqueId, source.subtitle, ClipBgData.exchange2BlurInEngine(value), false, false);
        } else {
            ((BgDataController) panel.callback).applyBgImage(source.uniqueId, ClipBgData.exchange2BlurInEngine(value), false, false);
        }
    }

    @Override
    public final void onSeekEnd(int value) {
        if (!(panel.callback instanceof BgDataController)) {
            return;
        }
        // autoApply is read at release time, so toggling the bottom bar while the dialog is open
        // affects the committed call.
        if (source.kind == 3 || source.kind == 6) {
            ((BgDataController) panel.callback).applyBgGradient(source.uniqueId, source.subtitle, ClipBgData.exchange2BlurInEngine(value), panel.autoApply, true);
        } else {
            ((BgDataController) panel.callback).applyBgImage(source.uniqueId, ClipBgData.exchange2BlurInEngine(value), panel.autoApply, true);
        }
    }

    @Override
    public final void onSeekStart() {
    }
}
