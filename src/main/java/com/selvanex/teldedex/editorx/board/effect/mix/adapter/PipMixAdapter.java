/*
 * Binds each PipMixInfo row to its title text, its icon, a highlight marker and a top strip. The
 * public selectedPosition is set from outside, and each bind reads it to decide which row shows
 * the marker. The top strip shows only on the first row.
 */
package com.selvanex.teldedex.editorx.board.effect.mix.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.editorx.board.effect.mix.model.PipMixInfo;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;


public final class PipMixAdapter extends BaseQuickAdapter {
    /**
     * Starting at 0 highlights the first row before any selection; null means no row shows the
     * marker.
     */
    public Integer selectedPosition = 0;

    public PipMixAdapter(List list) {
        super(R.layout.editorx_effect_pip_mix_model_item_layout, list);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object obj) {
        PipMixInfo pipMixInfo = (PipMixInfo) obj;
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setText(R.id.pmm_title, (CharSequence) (pipMixInfo != null ? this.mContext.getResources().getString(pipMixInfo.getTitle()) : null));
        if (pipMixInfo != null) {
            holder.setImageResource(R.id.pmm_item_icon, pipMixInfo.getIcon());
        }
        View view = holder.getView(R.id.pmm_stoken);
        Intrinsics.checkNotNullExpressionValue(view, "holder.getView<View>(R.id.pmm_stoken)");
        int adapterPosition = holder.getAdapterPosition();
        Integer num = this.selectedPosition;
        // 8 and 0 are View.GONE and View.VISIBLE; with selectedPosition 2, only the row at adapter
        // position 2 shows the stroke.
        view.setVisibility((num == null || adapterPosition != num.intValue()) ? 8 : 0);
        View view2 = holder.getView(R.id.pmm_top_view);
        Intrinsics.checkNotNullExpressionValue(view2, "holder.getView<View>(R.id.pmm_top_view)");
        // Only the row at adapter position 0 shows this view.
        view2.setVisibility(holder.getAdapterPosition() != 0 ? 8 : 0);
    }
}
