/*
 * Shows media in a grid with three item types: 1 for headers, 2 for media items and 3 for footers,
 * each with its own layout. When attached to a RecyclerView, headers and footers are made to span
 * the whole grid row. Selection order numbers live on each MediaModel; resetOrders and
 * restoreOrders write them and then notify the row with an OrderPayload, so convertPayloads only
 * refreshes the order badge instead of rebinding the whole item. getSectionText gives the fast
 * scroller a date label for each position.
 */
package com.bradalio.gallery.media.adapter;

import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.gallery.media.adapter.holder.GalleryViewHolder;
import com.bradalio.gallery.media.decoration.GridSpanHelper;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.widget.fastscrollview.views.FastScrollRecyclerView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.selvanex.teldedex.R;

public class MediaAdapter extends BaseMultiItemQuickAdapter<MediaEntity<MediaModel>, GalleryViewHolder> implements FastScrollRecyclerView.SectionTextProvider {

    public MediaAdapter(List<MediaEntity<MediaModel>> data) {
        super(data);
        addItemType(1, R.layout.gallery_media_header_view_layout);
        addItemType(2, R.layout.gallery_media_item_view_layout);
        addItemType(3, R.layout.gallery_media_item_footer_layout);
    }

    @Override
    public String getSectionText(int position) {
        // Returns null for entities holding no model; a position outside mData makes get throw.
        MediaModel model = mData.get(position).getData();
        if (model != null) {
            return model.getDateText();
        }
        return null;
    }

    @Override
    public void convert(GalleryViewHolder helper, MediaEntity<MediaModel> item) {
        bindItem(helper, item);
    }

    @Override
    public void convertPayloads(GalleryViewHolder helper, MediaEntity<MediaModel> item, List<Object> payloads) {
        // An empty payload list means a full rebind; otherwise only OrderPayload objects are kept
        // and any other payload type is ignored.
        if (payloads.isEmpty()) {
            bindItem(helper, item);
        } else {
            List<OrderPayload> orderPayloadList = new ArrayList<>();
            for (Object object : payloads) {
                if (object instanceof OrderPayload) {
                    orderPayloadList.add((OrderPayload) object);
                }
            }
            applyOrderPayloads(helper, orderPayloadList);
        }
    }

    protected void bindItem(GalleryViewHolder holder, MediaEntity<MediaModel> item) {
        holder.setData(item);
    }

    private void applyOrderPayloads(GalleryViewHolder holder, List<OrderPayload> payloads) {
        // The last non-null order wins: payload orders [2, null, 5] give 5, and if none is
        // non-null the holder is left unchanged.
        Integer order = null;
        for (OrderPayload payload : payloads) {
            if (payload.getOrder() != null) {
                order = payload.getOrder();
            }
        }
        if (order != null) {
            holder.updateOrder(order);
        }
    }

    /**
     * Each SparseIntArray is read with key = order and value = adapter index, and only its first
     * entry is used. Example: an entry {3 → 12} makes row 12's order 0 here, while restoreOrders
     * sets it back to 3.
     */
    public void resetOrders(Map<MediaModel, SparseIntArray> selectedMediaList) {
        if (selectedMediaList != null && !selectedMediaList.isEmpty()) {
            for (SparseIntArray sparseIntArray : selectedMediaList.values()) {
                if (sparseIntArray != null && sparseIntArray.size() > 0) {
                    int index = sparseIntArray.valueAt(0);
                    setItemOrder(index, 0);
                    notifyItemChanged(index, new OrderPayload.Builder().setOrder(0).build());
                }
            }
        }
    }

    public void restoreOrders(Map<MediaModel, SparseIntArray> mediaOrders) {
        if (mediaOrders != null && !mediaOrders.isEmpty()) {
            for (SparseIntArray sparseIntArray : mediaOrders.values()) {
                if (sparseIntArray != null && sparseIntArray.size() > 0) {
                    int order = sparseIntArray.keyAt(0);
                    int index = sparseIntArray.valueAt(0);
                    setItemOrder(index, order);
                    notifyItemChanged(index, new OrderPayload.Builder().setOrder(order).build());
                }
            }
        }
    }

    /**
     * Empty data or a missing entity or model leaves the order unset without error.
     */
    private void setItemOrder(int position, int order) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        MediaEntity<MediaModel> mediaEntity = getItem(position);
        if (mediaEntity != null) {
            MediaModel model = mediaEntity.getData();
            if (model != null) {
                model.setOrder(order);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Types 1 and 3, headers and footers, take the full span count.
        GridSpanHelper.applyFullSpanTypes(recyclerView, this, 1, 3);
    }

    /**
     * Matches by file path and returns the first matching index, or -1 for a null model, an empty
     * path, empty data or no match.
     */
    public int indexOfModel(MediaModel media) {
        if (media == null || TextUtils.isEmpty(media.getFilePath())) {
            return -1;
        }
        if (mData == null || mData.isEmpty()) {
            return -1;
        }
        for (int index = 0; index < mData.size(); index++) {
            MediaModel model = mData.get(index).getData();
            if (model != null && media.getFilePath().equals(model.getFilePath())) {
                return index;
            }
        }
        return -1;
    }

}
