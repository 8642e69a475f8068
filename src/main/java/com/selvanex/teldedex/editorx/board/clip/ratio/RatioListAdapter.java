/*
 * Lists aspect-ratio choices, sizing each item's background to a preview of its ratio and marking
 * the selected one. selectPosition flips the selected flag on the previously chosen item and the
 * new one, and asks for both to be rebound. convert turns that flag into the label's selected
 * state and the focus image.
 */
package com.selvanex.teldedex.editorx.board.clip.ratio;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.mobile.component.imageview.XYImageView;

import java.util.List;

import unnamed.DimenUtils;
import unnamed.RatioItem;
import com.selvanex.teldedex.R;

public class RatioListAdapter extends BaseQuickAdapter {
    /**
     * Fixed side of every preview; the other side follows the ratio.
     */
    private static final int ITEM_SIZE = DimenUtils.dpToPx(60);
    /**
     * Last position passed to selectPosition, starting at 0.
     */
    private int selectedPosition = 0;

    public RatioListAdapter(List list) {
        super(R.layout.editorx_view_ratio_list_item, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        RatioItem ratioItem = (RatioItem) item;
        int i;
        float f = ratioItem.ratio;
        XYImageView xYImageView = (XYImageView) baseViewHolder.getView(R.id.viewBg);
        ViewGroup.LayoutParams layoutParams = xYImageView.getLayoutParams();
        // A negative ratio means a square preview
        if (f < 0.0f) {
            layoutParams.width = ITEM_SIZE;
            i = layoutParams.width;
            layoutParams.height = i;
        } else if (f > 1.0f) {
            layoutParams.height = ITEM_SIZE;
            layoutParams.width = (int) (((float) layoutParams.height) * f);
        } else {
            // Ratio up to 1: width is fixed and height grows, so 0.5 gives 180 × 360 px.
            layoutParams.width = ITEM_SIZE;
            layoutParams.height = (int) (((float) layoutParams.width) / f);
        }
        TextView textView = (TextView) baseViewHolder.getView(R.id.tvRatio);
        textView.setText(ratioItem.title);
        textView.setSelected(ratioItem.selected);
        Drawable drawable;
        if (ratioItem.iconRes > 0) {
            drawable = textView.getContext().getResources().getDrawable(ratioItem.iconRes);
            // setCompoundDrawables draws nothing without bounds, so they are set to the icon's own
            // size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else {
            drawable = null;
        }
        textView.setCompoundDrawables(null, drawable, null, null);
        baseViewHolder.setVisible(R.id.ivFoucs, ratioItem.selected);
    }

    public final void selectPosition(int i) {
        RatioItem ratioItem = (RatioItem) getItem(this.selectedPosition);
        if (ratioItem != null) {
            ratioItem.selected = false;
            notifyItemChanged(this.selectedPosition);
        }
        RatioItem ratioItem2 = (RatioItem) getItem(i);
        if (ratioItem2 != null) {
            ratioItem2.selected = true;
            notifyItemChanged(i);
        }
        this.selectedPosition = i;
    }
}
