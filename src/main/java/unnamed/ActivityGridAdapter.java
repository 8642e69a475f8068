/*
 * Feeds a three-column staggered video grid from a list of VideoDetailInfo items, with an optional
 * header view and a load-more footer that is always present. The base adapter calls the create and
 * bind hooks for each row kind. Item rows show a square thumbnail, a like count and an optional
 * label, and clicks go through one shared listener to itemClickListener using the position stored
 * in the view tag. The owning controller writes loadStatus and calls notifyFooterChanged to redraw
 * the footer. It also reads getExposureState to learn whether setDataList replaced the list since
 * it last asked.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

/**
 * Adapter for the activity video grid (staggered layout) with load-more footer.
 */
public final class ActivityGridAdapter extends BaseRecyclerAdapter<VideoDetailInfo> {

    /**
     * Read only when a footer holder is created: if true at that moment, a 60dp spacer is appended
     * below the status view, and holders already built are not changed.
     */
    private boolean showFooter;
    private View headerView;
    /**
     * Edge length in pixels applied to both the width and the height of each thumbnail container,
     * so every tile is square.
     */
    private int itemSize;
    /**
     * Status code handed to the footer's LoadMoreFooter on each footer bind; it starts at 0 and is
     * written directly by the controller.
     */
    int loadStatus;

    public ActivityGridAdapter(int itemSize) {
        this.itemSize = itemSize;
        this.loadStatus = 0;
        this.showFooter = false;
    }

    @Override
    public boolean hasHeader() {
        return headerView != null;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        // A View may have only one parent, so the shared header is detached from any earlier
        // holder before it is wrapped again.
        if (headerView.getParent() != null) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving the header full width and its
        // natural height.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
        headerView.setLayoutParams(params);
        return new BaseViewHolder2(headerView);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comm_item_activity_show_list, null);
        return new VideoItemHolder(itemView);
    }

    @Override
    public boolean hasFooter() {
        // Always true, so the footer holds the last adapter position, which notifyFooterChanged
        // relies on.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(-1, -2));
        wrapper.setOrientation(LinearLayout.VERTICAL);
        LoadingHolder holder = new LoadingHolder(wrapper);
        holder.statusView = new LoadMoreFooter(context);
        holder.statusView.setStatus(0);
        wrapper.addView(holder.statusView);
        if (showFooter) {
            View spacer = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1,
                    DisplayUtils.dipToPixelsInt(60));
            wrapper.addView(spacer, lp);
        }
        return holder;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        params.getSpanIndex();
    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
        LoadingHolder loadingHolder = (LoadingHolder) holder;
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) loadingHolder.contentView.getLayoutParams();
        params.getSpanIndex();
        // Pushes the current loadStatus into the status view, so a change to loadStatus shows only
        // after a rebind such as notifyFooterChanged.
        loadingHolder.statusView.setStatus(loadStatus);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItemHolder itemHolder = (VideoItemHolder) holder;
        VideoDetailInfo detail = getItem(position);
        // A null entry returns early and leaves the recycled holder showing whatever it last
        // displayed.
        if (detail == null) {
            return;
        }

        RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) itemHolder.thumbLayout.getLayoutParams();
        thumbParams.width = itemSize;
        thumbParams.height = itemSize;

        GlideImageLoader.loadImage(itemHolder.thumbView.getContext(),
                R.color.color_eeeeee, R.color.color_eeeeee,
                detail.strSmallCoverURL, itemHolder.thumbView);

        // LikeManager resolves the like value for this puid, given the server count as input; a
        // value of zero or less shows empty text rather than 0.
        int likes = LikeManager.getInstance().getValue(detail.strPuid, detail.nLikeCount);
        if (likes > 0) {
            itemHolder.likeCountView.setText(
                    DisplayFormatUtils.formatCountCompact(itemHolder.likeCountView.getContext(), likes));
        } else {
            itemHolder.likeCountView.setText("");
        }

        if (!TextUtils.isEmpty(detail.label)) {
            itemHolder.recommendLabel.setText(detail.label);
            itemHolder.recommendLabel.setVisibility(View.VISIBLE);
        } else {
            itemHolder.recommendLabel.setVisibility(View.GONE);
        }

        // Stores the adapter position for the shared click listener; because it is rewritten on
        // every bind, a recycled view reports its current row.
        itemHolder.thumbClickView.setTag(position);
        itemHolder.thumbClickView.setOnClickListener(thumbClickListener);
        // An exposure record is sent on every bind, including rebinds of the same row after
        // notifyDataSetChanged.
        CommunityUsageReporter.recordExposure(detail.strPuid, "grid", detail.traceRec, 2);
    }

    /**
     * Rebinds the last adapter position, which is the footer because hasFooter is true; nothing
     * happens when the count is 0.
     */
    public void notifyFooterChanged() {
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private View.OnClickListener thumbClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer set in bindItemViewHolder; the callback is skipped when no
            // itemClickListener is set.
            int position = (Integer) v.getTag();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        }
    };

    final class LoadingHolder extends RecyclerView.ViewHolder {
        LoadMoreFooter statusView;
        View contentView;

        public LoadingHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;
        }
    }

    final class VideoItemHolder extends RecyclerView.ViewHolder {
        ThumbnailView thumbView;
        TextView recommendLabel;
        RelativeLayout thumbLayout;
        ImageView thumbClickView;
        TextView likeCountView;
        ImageView starView;

        public VideoItemHolder(View itemView) {
            super(itemView);
            thumbView = (ThumbnailView) itemView.findViewById(R.id.img_video_thumb);
            recommendLabel = (TextView) itemView.findViewById(R.id.text_editor_recommend);
            thumbLayout = (RelativeLayout) itemView.findViewById(R.id.thumb_layout);
            thumbClickView = (ImageView) itemView.findViewById(R.id.img_video_thumb_click);
            likeCountView = (TextView) itemView.findViewById(R.id.text_like_count);
            starView = (ImageView) itemView.findViewById(R.id.img_star);
        }
    }

    /**
     * Set by every setDataList call and cleared by getExposureState, so each list replacement is
     * reported once.
     */
    private boolean listRefreshed;

    @Override
    public void setDataList(java.util.List<VideoDetailInfo> list) {
        listRefreshed = true;
        super.setDataList(list);
    }

    /** Whether the list was replaced since the last call (the exposure count then restarts). */
    public boolean getExposureState() {
        boolean refreshed = listRefreshed;
        listRefreshed = false;
        return refreshed;
    }
}
