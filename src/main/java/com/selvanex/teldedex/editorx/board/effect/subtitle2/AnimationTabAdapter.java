/*
 * Shows template packages as a row of tabs and draws a tab as chosen only when its adapter
 * position equals mSelectedPosition, which starts at 0.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.editorx.board.effect.subtitle2.widget.TabIndicatorView;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;

import java.util.List;

import com.selvanex.teldedex.R;

public class AnimationTabAdapter extends BaseQuickAdapter<QETemplatePackage, BaseViewHolder> {

    private int mSelectedPosition = 0;

    public AnimationTabAdapter(List<QETemplatePackage> data) {
        super(R.layout.editorx_text_animation_tab_item_view, data);
    }

    @Override
    public void convert(BaseViewHolder helper, QETemplatePackage item) {
        TabIndicatorView tabIndicatorView = helper.getView(R.id.item_tab);
        tabIndicatorView.setChooseMode(helper.getAdapterPosition() == mSelectedPosition);
        tabIndicatorView.setTitle(item.title);
    }

    public final void setSelectedPosition(int selectedPosition) {
        // Every row is rebound so the old and the new tab both redraw; a position outside the list
        // leaves no tab chosen.
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

}
