/*
 * Runs once, on the panel list's first global layout. It unregisters itself and then scrolls the
 * RecyclerView to the adapter's selected position when that position is zero or more. It reads the
 * panel's recyclerView and adapter fields, which initView sets before registering it.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.board.effect.mix.adapter.PipMixAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PipMixPanel panel;

    @Override
    public final void onGlobalLayout() {
        RecyclerView recyclerView = this.panel.recyclerView;
        Intrinsics.checkNotNull(recyclerView);
        // Removed first so that later layout passes do not scroll the list back to the selection.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        PipMixAdapter adapter = this.panel.adapter;
        Integer num;
        if (adapter == null) {
            num = null;
        } else {
            num = adapter.selectedPosition;
        }
        // Throws NullPointerException if the adapter is missing or has no selected position at
        // this point; a negative position skips the scroll.
        Intrinsics.checkNotNull(num);
        if (num.intValue() >= 0) {
            adapter = this.panel.adapter;
            if (adapter != null) {
                num = adapter.selectedPosition;
                Integer num2 = null;
                if (num != null) {
                    num2 = Integer.valueOf(num.intValue());
                }
                if (num2 != null) {
                    num2 = Integer.valueOf(num2.intValue());
                    RecyclerView recyclerView2 = this.panel.recyclerView;
                    if (recyclerView2 != null) {
                        recyclerView2.scrollToPosition(num2.intValue());
                    }
                }
            }
        }
    }

    LayoutReadyListener(PipMixPanel panel) {
        this.panel = panel;
    }
}
