package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvanex.teldedex.editorx.board.effect.mix.adapter.PipMixAdapter;
import com.selvanex.teldedex.editorx.board.effect.mix.model.PipMixInfo;
import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;

import java.util.List;

/**
 * Handles a tap on a blend mode. It records the title, stores the position as the selection,
 * redraws, and previews the effect with apply false.
 */
public final class ItemClickListener extends OnItemClickListener {
    final PipMixPanel panel;

    @Override
    public final void onSimpleItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        Intrinsics.checkNotNullParameter(view, "view");
        Logger2.log("PipMixTab : onSimpleItemClick position = " + position);
        PipMixInfo pipMixInfo;
        PipMixAdapter adapter = this.panel.adapter;
        // Stays null without an adapter. A negative or past-the-end position gives 0, and such
        // taps are not recorded.
        Integer title;
        if (adapter == null) {
            title = null;
        } else if (position < 0) {
            title = 0;
        } else {
            List<PipMixInfo> data = adapter.getData();
            Number valueOf = data == null ? null : Integer.valueOf(data.size());
            if (position > valueOf.intValue()) {
                title = 0;
            } else {
                data = adapter.getData();
                title = (data == null || (pipMixInfo = data.get(position)) == null) ? null : pipMixInfo.getTitle();
            }
        }
        // Title 0 skips recording. A null title is still recorded, as a null string.
        if (title == null || title.intValue() != 0) {
            String str = null;
            if (title != null) {
                RecyclerView recyclerView = this.panel.recyclerView;
                Intrinsics.checkNotNull(recyclerView);
                str = recyclerView.getContext().getString(title.intValue());
            }
            LoginTracker.record(str);
        }
        PipMixAdapter pipMixAdapter = this.panel.adapter;
        if (pipMixAdapter != null) {
            // Set before notifyDataSetChanged so the rebind sees the new selection. It is stored
            // even when the title lookup gave 0.
            pipMixAdapter.selectedPosition = Integer.valueOf(position);
        }
        pipMixAdapter = this.panel.adapter;
        if (pipMixAdapter != null) {
            pipMixAdapter.notifyDataSetChanged();
        }
        // No preview is sent without a seek bar, since the progress comes from it.
        PopSeekBar seekBar = this.panel.seekBar;
        if (seekBar != null) {
            int progress = seekBar.getProgress();
            PipMixPanel.PipMixCallback callback = this.panel.callback;
            if (callback != null) {
                callback.onEffectSelected(position, progress, false);
            }
        }
    }

    ItemClickListener(PipMixPanel panel) {
        this.panel = panel;
    }
}
