/*
 * Bridges the alpha slider to the watermark controller, storing the drag's start value and latest
 * value on the board so the popup can reopen at the current alpha.
 */
package unnamed;

import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;

final class AlphaSeekListener implements PopSeekBar.Callback {
    final WaterMarkSubView subView;

    AlphaSeekListener(WaterMarkSubView subView) {
        this.subView = subView;
    }

    @Override
    public final String getText(int i) {
        return String.valueOf(i);
    }

    @Override
    public final void onSeekStart() {
    }

    @Override
    public final void onSeekProgress(int i, boolean z) {
        // -1 marks an in-drag step; the release in onSeekEnd passes the start value instead.
        subView.controller.onProgressChanged(i, -1);
        subView.currentProgress = i;
    }

    @Override
    public final void onSeekBegin(int startProgress) {
        subView.startProgress = startProgress;
    }

    @Override
    public final void onSeekEnd(int i) {
        subView.controller.onProgressChanged(i, subView.startProgress);
    }
}
