/*
 * Relays seek bar moves from the pip mix panel to its callback as onEffectSelected(selected
 * position, progress, false). It does this only when the adapter has a selected position and a
 * callback is set. Begin, start and end events do nothing, apart from onSeekBegin calling the
 * empty onSeekStart.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.effect.mix.adapter.PipMixAdapter;
import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;

public final class SeekBarListener implements PopSeekBar.Callback {
    final PipMixPanel panel;

    SeekBarListener(PipMixPanel panel) {
        this.panel = panel;
    }

    @Override
    public final String getText(int i) {
        return String.valueOf(i);
    }

    @Override
    public final void onSeekBegin(int i) {
        onSeekStart();
    }

    @Override
    public final void onSeekStart() {
    }

    @Override
    public final void onSeekEnd(int i) {
    }

    @Override
    public final void onSeekProgress(int i, boolean z) {
        // Logs the progress and whether the callback is null before any check, so the log line is
        // written even when nothing is forwarded.
        DebugLogger.log("PipMixTab : OnSeekChanged progress = " + i + " \uff0c null == mCallback ? " + (this.panel.callback == null));
        PipMixAdapter adapter = this.panel.adapter;
        Integer num = null;
        if (adapter != null) {
            num = adapter.selectedPosition;
        }
        if (num != null) {
            adapter = this.panel.adapter;
            num = null;
            if (adapter != null) {
                num = adapter.selectedPosition;
            }
            if (num != null) {
                num = Integer.valueOf(num.intValue());
                PipMixPanel.PipMixCallback callback = this.panel.callback;
                if (callback != null) {
                    callback.onEffectSelected(num.intValue(), i, false);
                }
            }
        }
    }
}
