/*
 * Binds MediaModel rows into template cards, each with a title, a cover, an optional download icon
 * and selection marks. updateOrder copies the given map into orderMap and matches each key to a
 * row by source type and file path. It takes each matched row's order from that key's
 * SparseIntArray. The new list goes through OrderDiffCallback, so convert binds only rows whose
 * type, path or order changed again, and reads orderMap to decide which marks to show.
 */
package com.bradalio.gallery.template;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bradalio.gallery.model.MediaModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import unnamed.GalleryUtils;
import unnamed.R;
import unnamed.ScreenMetricsUtils;

public final class TemplateGalleryCategoryAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    /**
     * Chosen models, each with its order kept as the first key of its SparseIntArray; replaced
     * whole by updateOrder and read by convert.
     */
    private HashMap<MediaModel, SparseIntArray> orderMap = new HashMap<>();

    public TemplateGalleryCategoryAdapter(ArrayList<MediaModel> data) {
        super(R.layout.gallery_template_gallery_category_item_layout, data);
    }

    public String title;

    /**
     * With false the download icon stays hidden on every row.
     */
    public boolean showDownloadIcon;

    @Override
    public final void convert(BaseViewHolder helper, MediaModel item) {
        helper.setText(R.id.template_item_title, item != null ? item.getName() : null);
        // Half of the screen width left after one 8dp gap and two 16dp margins; on a 1080px screen
        // at density 3 that is (1080 - 24 - 96) / 2 = 480px.
        int itemWidth = (ScreenMetricsUtils.getScreenWidth(mContext) - ScreenMetricsUtils.dpToPx(mContext, 8) - ScreenMetricsUtils.dpToPx(mContext, 16) * 2) / 2;
        AppCompatImageView coverView = helper.getView(R.id.template_item_cover);
        // The cover is loaded at half the item width on each side, 240x240 in the example above.
        GalleryUtils.loadResizedImage(itemWidth / 2, itemWidth / 2,
                R.drawable.gallery_default_pic_cover,
                item != null ? item.getNetCoverUrl() : null, coverView);
        AppCompatImageView downloadView = helper.getView(R.id.template_item_download_icon);
        // Shown only when showDownloadIcon is on and the file path passes GalleryUtils.isHttpUrl
        // or the item needs a download.
        downloadView.setVisibility(GalleryUtils.isHttpUrl(item != null ? item.getFilePath() : null) || Objects.requireNonNull(item != null ? item.isNeedDownload() : null) ?
                (showDownloadIcon ? View.VISIBLE : View.GONE) : View.GONE);

        View previewView = helper.getView(R.id.template_item_preview_icon);
        View selectView = helper.getView(R.id.template_item_select_view);
        helper.addOnClickListener(R.id.template_item_preview_icon);

        if (null != item) {
            TextView tvOrder = (TextView) helper.getView(R.id.template_item_tv_order);
            boolean isSelected = false;
            // A row counts as selected when any key has the same source type and file path,
            // whether or not the map holds an equal object.
            Iterator<MediaModel> iterator = orderMap.keySet().iterator();
            while (iterator.hasNext()) {
                MediaModel mediaModel = iterator.next();
                if (mediaModel.getSourceType() == item.getSourceType()
                        && TextUtils.equals(mediaModel.getFilePath(), item.getFilePath())) {
                    isSelected = true;
                    break;
                }
            }
            if (isSelected) {
                // A selected row with order 0 or less is drawn as unselected; a positive order is
                // shown through GalleryUtils.padTwoDigits, and the preview icon only for source
                // types 1 and 2.
                if (item.getOrder() > 0) {
                    tvOrder.setVisibility(View.VISIBLE);
                    tvOrder.setText(GalleryUtils.padTwoDigits(item.getOrder()));
                    selectView.setVisibility(View.VISIBLE);
                    previewView.setVisibility((1 == item.getSourceType() || 2 == item.getSourceType())
                            ? View.VISIBLE : View.GONE);
                } else {
                    tvOrder.setVisibility(View.INVISIBLE);
                    selectView.setVisibility(View.INVISIBLE);
                    previewView.setVisibility(View.INVISIBLE);
                }
            } else {
                tvOrder.setVisibility(View.INVISIBLE);
                selectView.setVisibility(View.INVISIBLE);
                previewView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Linear scan with the same type-and-path match as convert; returns the first hit, or -1.
     */
    private int indexOfModel(MediaModel mediaModel) {
        for (int i = 0, size = mData.size(); i < size; i++) {
            MediaModel model = mData.get(i);
            if (model.getSourceType() == mediaModel.getSourceType()
                    && TextUtils.equals(model.getFilePath(), mediaModel.getFilePath())) {
                return i;
            }
        }
        return -1;
    }

    public final void updateOrder(HashMap<MediaModel, SparseIntArray> orderMap) {
        this.orderMap = new HashMap<>(orderMap);
        // An empty map skips the diff: every row rebinds, finds no key and hides its order,
        // selection and preview views.
        if (orderMap.size() <= 0) {
            notifyDataSetChanged();
            return;
        }
        Iterator<MediaModel> iterator = orderMap.keySet().iterator();

        ArrayList<MediaModel> newDataList = new ArrayList<>();
        // Orders are set on the results of copy(), not on the rows in mData, so the diff compares
        // current rows with the new list; each copy starts at order 0, so rows missing from the
        // map lose any earlier order.
        for (MediaModel mediaModel : mData) {
            MediaModel model = mediaModel.copy();
            model.setOrder(0);
            newDataList.add(model);
        }

        while (iterator.hasNext()) {
            MediaModel mediaModel = iterator.next();
            // Keys that match no row are skipped.
            int position = indexOfModel(mediaModel);
            if (position != -1) {
                SparseIntArray sparseIntArray = orderMap.get(mediaModel);
                if (sparseIntArray != null) {
                    // The order is the first key of the model's SparseIntArray. A null entry
                    // leaves that row's order at 0.
                    newDataList.get(position).setOrder(sparseIntArray.keyAt(0));
                }
            }
        }

        this.setNewDiffData(new OrderDiffCallback(newDataList));
    }

    /**
     * Rows are the same item when their ids are equal, two null ids included, and are rebound when
     * type, path or order differ.
     */
    static final class OrderDiffCallback extends BaseQuickDiffCallback<MediaModel> {

        public OrderDiffCallback(ArrayList<MediaModel> list) {
            super(list);
        }

        @Override
        public final boolean areItemsTheSame(MediaModel oldItem, MediaModel newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public final boolean areContentsTheSame(MediaModel oldItem, MediaModel newItem) {
            return oldItem.getSourceType() == newItem.getSourceType()
                    && TextUtils.equals(oldItem.getFilePath(), newItem.getFilePath())
                    && oldItem.getOrder() == newItem.getOrder();
        }
    }

}
