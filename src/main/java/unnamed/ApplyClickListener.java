/*
 * Handles the pip mix panel's apply button. If the panel callback's canApply returns true, it
 * forwards the adapter's selected position and the seek bar's progress through onEffectSelected
 * with fromApply true, and then always calls onConfirm. accept is the ClickBinder entry point and
 * casts its argument to View.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.mix.adapter.PipMixAdapter;
import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;
import kotlin.jvm.internal.Intrinsics;

final class ApplyClickListener<V> implements ClickBinder.ClickListener {
    final PipMixPanel panel;

    public final void onClick(View view) {
        Boolean canApply;
        PipMixPanel.PipMixCallback callback = this.panel.callback;
        if (callback == null) {
            canApply = null;
        } else {
            canApply = callback.canApply();
        }
        // A null callback leaves canApply null, so this throws NullPointerException before
        // onConfirm is reached.
        Intrinsics.checkNotNull(canApply);
        if (canApply.booleanValue()) {
            PipMixAdapter pipMixAdapter = this.panel.adapter;
            if (pipMixAdapter != null) {
                Integer selected = pipMixAdapter.selectedPosition;
                if (selected != null) {
                    int index = selected.intValue();
                    PopSeekBar seekBar = this.panel.seekBar;
                    if (seekBar != null) {
                        int progress = seekBar.getProgress();
                        PipMixPanel.PipMixCallback callback2 = this.panel.callback;
                        if (callback2 != null) {
                            callback2.onEffectSelected(index, progress, true);
                        }
                    }
                }
            }
        }
        // Reached whether canApply was true or false; onConfirm always comes after any
        // onEffectSelected call.
        callback = this.panel.callback;
        if (callback != null) {
            callback.onConfirm();
        }
    }

    ApplyClickListener(PipMixPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void accept(Object obj) {
        onClick((View) obj);
    }
}
