/*
 * Staggered-grid adapter showing GIF templates from one of two lists, chosen by mode. Each cell is
 * half the screen wide and tall enough to keep the template's aspect ratio. Binding checks whether
 * the template's file already exists locally. A click on a local template reports its path. A
 * click on a missing one, when the network is available and a listener is set, switches the cell
 * to a loading state and asks the listener to download it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 画中画 gif列表适配器
 */
public final class GifCollageAdapter extends RecyclerView.Adapter {

    /**
     * 1001: downloadedItems, 1002: builtinItems
     */
    public int mode = 1001;
    /**
     * Optional; without it, clicks on missing templates stop after the network check.
     */
    public GifItemListener listener;
    Context context;

    public List<com.selvanex.teldedex.template.model.TemplateInfo> downloadedItems = new ArrayList<>();
    public List<com.selvanex.teldedex.template.model.TemplateInfo> builtinItems = new ArrayList<>();

    /**
     * Half the screen width in pixels; every cell is laid out with this fixed width.
     */
    private int itemWidth;

    public GifCollageAdapter(Context context) {
        this.context = context;
        itemWidth = ScreenInfo.getScreenSize().width / 2;
    }

    /**
     * Switching to 1002 always refreshes, 1001 refreshes only when the mode actually changes, and
     * other values are ignored.
     */
    public final void setMode(int mode) {
        switch (mode) {
            case 1002:
                this.mode = 1002;
                notifyDataSetChanged();
                break;
            case 1001:
                if (this.mode == mode){
                    return;
                }
                this.mode = 1001;
                notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Any mode other than 1001 counts builtinItems.
        List<com.selvanex.teldedex.template.model.TemplateInfo> list =
                mode == 1001 ? downloadedItems : builtinItems;
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(
                R.layout.editor_collage_gif_item_layout, parent, false);
        return new GifViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        GifViewHolder viewHolder = (GifViewHolder) holder;
        com.selvanex.teldedex.template.model.TemplateInfo item = null;
        StaggeredGridLayoutManager.LayoutParams params =
                (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
        switch (mode) {
            case 1001:
                item = downloadedItems.get(position);
                break;
            case 1002:
                item = builtinItems.get(position);
                break;
            default:
                break;
        }
        // Items without a url are shown empty and without a click listener, since the holder may
        // be recycled.
        if (item == null || item.url == null) {
            viewHolder.coverView.setImageDrawable(null);
            viewHolder.itemView.setOnClickListener(null);
            return;
        }
        // Height scales by the width ratio; for example, itemWidth 540 and a 200×300 template give
        // a scale of 2.7 and a height of 810.
        float scale = itemWidth * 1.0f / (item.width * 1.0f);
        params.width = itemWidth;
        params.height = (int)(item.height * scale);
        viewHolder.itemView.setLayoutParams(params);
        viewHolder.itemView.invalidate();
        GlideImageLoader.loadImage(context, item.url, viewHolder.coverView);

        // Existence is sampled once per bind and captured by the click handler, so a download that
        // finishes later is only seen after the row is rebound.
        final File file = new File(com.selvanex.teldedex.template.util.TemplatePathUtils.getLocalPath(item.url));
        final boolean exists = file.exists();
        // Resets any download state a recycled holder may carry; the flag marks templates not yet
        // on disk.
        viewHolder.downloadLayout.setVisibility(View.GONE);
        viewHolder.loadingView.clearAnimation();
        viewHolder.flagView.setVisibility(exists ? View.GONE : View.VISIBLE);

        // A final copy of item is needed because item is reassigned in the switch and so cannot be
        // captured by the anonymous listener.
        final com.selvanex.teldedex.template.model.TemplateInfo clickedItem = item;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickThrottle.isFastClick(500) filters repeated taps before either branch runs.
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                if (exists) {
                    if (listener != null) {
                        listener.onGifSelected(file.getAbsolutePath());
                    }
                } else {
                    if (!NetworkUtils.isNetworkAvailable(context, true)) {
                        return;
                    }
                    if (listener != null) {
                        // The loading UI set here stays until the row is bound again, which is
                        // when the flag and layout are recomputed.
                        viewHolder.flagView.setVisibility(View.GONE);
                        viewHolder.downloadLayout.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadDrawableRes(R.drawable.xiaoying_cam_filter_download_loading,
                                viewHolder.loadingView);
                        // Reports the position at click time, which can differ from the bound
                        // position if rows have moved.
                        listener.onItemDownload(viewHolder.getAdapterPosition(), clickedItem);
                    }
                }
            }
        });
    }

    /**
     * Caches the cover, download overlay, loading animation and not-downloaded flag views, looked
     * up once per row.
     */
    static final class GifViewHolder extends RecyclerView.ViewHolder {

        ImageView coverView;
        RelativeLayout downloadLayout;
        DynamicLoadingImageView loadingView;
        ImageView flagView;

        GifViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.collage_gif_item_cover);
            downloadLayout = (RelativeLayout) itemView.findViewById(R.id.collage_gif_download_layout);
            loadingView = (DynamicLoadingImageView) itemView.findViewById(R.id.collage_gif_download_loading);
            flagView = (ImageView) itemView.findViewById(R.id.collage_gif_download_flag);
        }
    }
}
