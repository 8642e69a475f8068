package com.bradalio.gallery.media.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalio.gallery.media.adapter.MediaEntity;
import com.bradalio.gallery.model.MediaModel;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.R;

import unnamed.GalleryUtils;

/**
 * One row of the media grid: a date header (type 1), a media cell (type 2) or the end marker (type 3).
 * A cell shows its cover, a video's duration, its pick order and a preview icon.
 */
public class GalleryViewHolder extends BaseViewHolder {

    public GalleryViewHolder(View view) {
        super(view);
    }

    public void setData(MediaEntity<MediaModel> item) {
        if (item.getItemType() == 1) {
            setText(R.id.tv_title, item.getTitle());
            return;
        }
        MediaModel model = item.getData();
        if (item.getItemType() != 2 || model == null) {
            return;
        }
        ImageView cover = getView(R.id.iv_cover);
        int size = itemView.getResources().getDisplayMetrics().widthPixels / 4;
        GalleryUtils.loadResizedImage(size, size, R.drawable.gallery_default_pic_cover, model.getFilePath(), cover);
        TextView duration = getView(R.id.tv_duration);
        if (model.getSourceType() == 0 && model.getDuration() > 0) {
            duration.setVisibility(View.VISIBLE);
            duration.setText(GalleryUtils.formatDuration(model.getDuration()));
        } else {
            duration.setVisibility(View.GONE);
        }
        updateOrder(model.getOrder());
        addOnClickListener(R.id.preview_icon);
    }

    /**
     * Shows the pick order, e.g. "03"; 0 means not picked.
     */
    public void updateOrder(int order) {
        TextView orderView = getView(R.id.tv_order);
        if (orderView == null) {
            return;
        }
        orderView.setVisibility(order > 0 ? View.VISIBLE : View.GONE);
        orderView.setText(order > 0 ? GalleryUtils.padTwoDigits(order) : "");
        itemView.setSelected(order > 0);
    }
}
