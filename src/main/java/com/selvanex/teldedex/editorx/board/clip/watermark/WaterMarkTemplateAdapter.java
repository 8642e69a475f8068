/*
 * Binds watermark template rows and tracks one selected row, plus a foreground-check flag that
 * applies to that row. convert picks an optional badge from iconResId and sets the main image to
 * the item's layoutWidth. It then fills the background from the first of colorResId, icon or text
 * that is set, and loads text through Glide. setSelectedPosition and setForegroundChecked only
 * change this shared state and redraw every row, so each bind reads the latest selection.
 */
package com.selvanex.teldedex.editorx.board.clip.watermark;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.AppConfigUtil;
import com.selvanex.teldedex.R;
import unnamed.WaterMarkToolItem;
import com.bumptech.glide.Glide;

public class WaterMarkTemplateAdapter extends BaseQuickAdapter<WaterMarkToolItem, BaseViewHolder> {
    /**
     * Index of the highlighted row. It is public, so a direct write skips the range check and the
     * redraw that setSelectedPosition performs.
     */
    public int selectedPosition = 0;
    /**
     * Chooses between the checked and the normal foreground drawable. That drawable shows only on
     * the selected row of an item whose background comes from text.
     */
    private boolean foregroundChecked;

    @Override
    public void convert(BaseViewHolder baseViewHolder, WaterMarkToolItem item) {
        int iconResId = item.iconResId;
        Drawable iconDrawable = null;
        // Only codes 1 and 3 get a badge. Any other value leaves iconDrawable null, which clears a
        // badge left over from a recycled row.
        if (iconResId == 1) {
            iconDrawable = AppConfigUtil.getInstance().getVipIcon();
        } else if (item.iconResId == 3) {
            iconDrawable = AppConfigUtil.getInstance().getVipBadgeIcon();
        }
        // In this view holder, setGone(id, true) makes the view visible. So the tag shows only
        // when it is non-empty, and the check starts hidden on every bind.
        baseViewHolder.setText(R.id.tv_user_func_name, item.tag)
                .setGone(R.id.tv_user_func_name, !TextUtils.isEmpty(item.tag))
                .setGone(R.id.iv_foreground_check, false)
                .setImageDrawable(R.id.iv_vip, iconDrawable);
        View ivWaterMark = baseViewHolder.getView(R.id.iv_user_func);
        ivWaterMark.getLayoutParams().width = item.layoutWidth;
        baseViewHolder.setImageResource(R.id.iv_user_func, item.textResId);

        if (item.colorResId != 0) {
            baseViewHolder.setImageResource(R.id.riv_bg, item.colorResId);
        } else if (item.icon != null) {
            baseViewHolder.setImageDrawable(R.id.riv_bg, item.icon);
        } else if (!TextUtils.isEmpty(item.text)) {
            baseViewHolder.setGone(R.id.iv_foreground_check, selectedPosition == baseViewHolder.getLayoutPosition())
                    .setImageResource(R.id.iv_foreground_check, foregroundChecked ? R.drawable.editorx_fg_watermark_check
                            : R.drawable.editorx_fg_watermark_normal);
            Glide.with(baseViewHolder.itemView.getContext())
                    .load(item.text).into((ImageView) baseViewHolder.getView(R.id.riv_bg));
        }

        baseViewHolder.itemView.setSelected(!(selectedPosition != baseViewHolder.getLayoutPosition()));
    }

    public WaterMarkTemplateAdapter(List<WaterMarkToolItem> data) {
        super(R.layout.editorx_item_watermark_template, data);
    }

    public final void setSelectedPosition(int position) {
        // Any out-of-range position, including every position on an empty list, falls back to 0.
        if (position < 0 || position >= getData().size()) {
            position = 0;
        }
        foregroundChecked = false;
        // The check turns on only when row 1 is chosen again while already selected and its item's
        // gravity is 2. For example, with row 1 selected and gravity 2, calling with 1 gives true
        // and calling with 3 gives false.
        if (selectedPosition == position && position == 1 && getData().get(1).gravity == 2) {
            foregroundChecked = true;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public final void setForegroundChecked(boolean foregroundChecked) {
        this.foregroundChecked = foregroundChecked;
        notifyDataSetChanged();
    }
}
