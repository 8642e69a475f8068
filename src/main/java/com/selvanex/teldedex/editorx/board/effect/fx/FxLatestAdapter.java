/*
 * Binds recently used effect templates (LatestData) into grid cells. It marks the cell whose
 * template code matches the current selection name and shows a lock badge when one applies.
 * convert finds the item's position, sets the selected or unselected background and check mark,
 * and loads the cloud icon or a placeholder. It then attaches a click listener that carries the
 * adapter, the item and the position. dispatchSelect stores the chosen code as the page key and
 * then forwards it to selectListener when one is set.
 */
package com.selvanex.teldedex.editorx.board.effect.fx;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.editorx.board.effect.BaseRlvAdapter;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.entity.TemplateMode;
import com.selvanex.teldedex.templatex.latest.LatestData;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.mobile.component.utils.image.ImageLoader;

import unnamed.EffectInfoHolder;
import unnamed.EditorHost;
import unnamed.FxLatestClickListener;
import com.selvanex.teldedex.R;
import unnamed.TemplateLockIcons;

public class FxLatestAdapter extends BaseRlvAdapter {

    /**
     * Supplies the currently selected template name, which is compared with each item's code.
     */
    private EffectInfoHolder templateSelection;
    public LatestSelectListener selectListener;

    public interface LatestSelectListener {
        void onSelect(LatestData data, int position);
    }

    public FxLatestAdapter(EffectInfoHolder selection, EditorHost pageWrapper) {
        super(R.layout.editorx_effect_fx_recycler_item_category_group_detail, pageWrapper);
        this.templateSelection = selection;
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        LatestData data = (LatestData) item;
        // indexOf scans the list and returns the first equal element, so each bind costs one pass
        // over mData.
        int position = mData.indexOf(data);

        DynamicLoadingImageView thumbnail = (DynamicLoadingImageView) holder.getView(R.id.iv_thumb);
        ImageView vipBadge = (ImageView) holder.getView(R.id.iv_vip);
        View layoutChoose = holder.getView(R.id.layout_choose);
        ImageView checkMark = (ImageView) holder.getView(R.id.iv_selected);

        // data.templateCode must be non-null. A match also updates the inherited selectedPosition,
        // so that field follows whichever matching cell was bound most recently.
        if (data.templateCode.equals(templateSelection.getName())) {
            layoutChoose.setBackgroundResource(R.drawable.editorx_shape_effect_item_bg_trans_choose);
            selectedPosition = position;
            checkMark.setVisibility(View.VISIBLE);
        } else {
            layoutChoose.setBackgroundResource(R.drawable.editorx_shape_effect_item_bg_trans_unchoose);
            checkMark.setVisibility(View.INVISIBLE);
        }

        if (data.templateMode == TemplateMode.Cloud && data.mCloudData != null) {
            ImageLoader.loadImage(R.drawable.editorx_ico_trans_bg, data.mCloudData.iconFromTemplate, thumbnail);
        } else {
            // Clearing any pending Glide request on this recycled view stops an earlier item's
            // image from replacing the placeholder.
            Glide.with(thumbnail).clear(thumbnail);
            thumbnail.setImageResource(R.drawable.editorx_ico_trans_bg);
        }

        holder.itemView.setOnClickListener(new FxLatestClickListener(this, data, position));

        // Handle VIP lock icon
        QETemplateInfo cloudData = data.mCloudData;
        // The badge shows only when a lock icon is found for the cloud template code. Items
        // without cloud data pass null.
        vipBadge.setImageDrawable(TemplateLockIcons.getLockIconForHex(cloudData != null ? cloudData.templateCode : null));
        vipBadge.setVisibility(vipBadge.getDrawable() != null ? View.VISIBLE : View.GONE);
    }

    public static void dispatchSelect(FxLatestAdapter host, LatestData item, int position) {
        host.setPageKey(item.templateCode);
        LatestSelectListener listener = host.selectListener;
        if (listener != null) {
            listener.onSelect(item, position);
        }
    }
}
