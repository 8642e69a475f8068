/*
 * RecyclerView adapter that shows video thumbnails in a grid, each with its duration and a
 * selection check mark. setItems replaces the whole list and redraws it. Each bind fills a cell
 * from its GalleryItem2 and VideoFile, loads the thumbnail with Glide and forwards taps to the
 * GalleryCallback, which decides how the selection changes. Partial rebinds that carry a
 * GalleryItem2 payload redraw only the check icon, so callers can toggle selection without
 * reloading thumbnails.
 */
package com.selvanex.mobile.component.videoring.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.mobile.component.videoring.R;
import com.selvanex.mobile.component.videoring.media.VideoFile;
import com.selvanex.mobile.component.videoring.util.TimeUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import com.bumptech.glide.Glide;


public class GalleryAdapter extends RecyclerView.Adapter {

    /**
     * Copy-on-write list: each clear or addAll swaps in a new backing array, and iterators work on
     * a snapshot.
     */
    public List<GalleryItem2> items = new CopyOnWriteArrayList<>();
    private Context context;
    private GalleryCallback listener;

    public GalleryAdapter(Context context, GalleryCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns early for a null item or a null video, which leaves the recycled holder showing
     * whatever it showed before.
     */
    public void bindItem(ItemHolder holder, final int position) {
        final GalleryItem2 item = items.get(position);
        if (item == null) {
            return;
        }

        final VideoFile mediaFile = item.getMediaFile();
        if (mediaFile == null) {
            return;
        }

        holder.timeText.setText(TimeUtil.formatDuration(mediaFile.duration, 1000L));
        holder.checkIcon.setImageResource(item.isSelected() ? R.drawable.q_ring_gallery_item_checked : R.drawable.q_ring_gallery_item_unchecked);

        // The listener keeps the position and item from this bind and hands both to the callback,
        // which decides what selection change to make.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(position, item);
            }
        });
        // Glide loads the thumbnail from the file path asynchronously into the image view.
        Glide.with(context).load(mediaFile.path).into(holder.thumbnail);
    }

    /**
     * An empty payload list means a full rebind. Otherwise each GalleryItem2 payload updates only
     * the check icon from its own selected flag, and payloads of any other type are ignored.
     */
    public void bindItemPayloads(ItemHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            bindItem(holder, position);
            return;
        }

        // Partial update: only refresh the check state
        for (Object o : payloads) {
            if (o instanceof GalleryItem2) {
                GalleryItem2 item = (GalleryItem2) o;
                holder.checkIcon.setImageResource(item.isSelected() ? R.drawable.q_ring_gallery_item_checked : R.drawable.q_ring_gallery_item_unchecked);
            }
        }
    }

    /**
     * Copies the given items instead of keeping the caller's list, then redraws every cell.
     */
    public void setItems(List<GalleryItem2> newItems) {
        this.items.clear();
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.q_ring_item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemPayloads((ItemHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Holds the four views of one grid cell, looked up once when the cell is inflated.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public ImageView checkIcon;
        public ImageView thumbnail;
        public ConstraintLayout itemLayout;
        public ItemHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.q_ring_gallery_item_time);
            checkIcon = itemView.findViewById(R.id.q_ring_gallery_item_check);
            thumbnail = itemView.findViewById(R.id.q_ring_gallery_item_thumbnail);
            itemLayout = itemView.findViewById(R.id.q_ring_gallery_item);
        }
    }

}
