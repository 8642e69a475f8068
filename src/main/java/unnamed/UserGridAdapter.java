/*
 * Adapts a list of VideoDetailInfo into a staggered grid of square thumbnails, with an optional
 * header view and a load-more footer. The base adapter supplies list access and routes creation
 * and binding to the header, footer and item hooks here. Each item binds its cover, a private
 * badge on the owner's own videos, and a play count when the source type is 4, and it logs a show
 * event. A tap passes the bound position to the inherited item click listener, and the caller
 * changes loadStatus and rebinds the footer to update it.
 */
package unnamed;

import android.content.Context;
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
import com.selvanex.teldedex.community.video.model.VideoPlayActionHelper;

public final class UserGridAdapter extends BaseRecyclerAdapter<VideoDetailInfo> {
    /**
     * Compared with each item's owner uid; only the owner's videos get their private badge
     * updated.
     */
    public String ownerUid;

    /**
     * Supplied by the caller; when it is null, hasHeader reports no header row.
     */
    public View headerView;

    /**
     * Side length in pixels applied to each thumbnail area's width and height.
     */
    private int itemSize = 0;
    /**
     * Passed to LoadMoreFooter.setStatus on every footer bind; a newly created footer starts at 0.
     */
    public int loadStatus = 0;
    /**
     * When true at footer creation, a 60dp blank spacer is added under the load-more view.
     */
    private boolean showFooter = false;

    /**
     * A value of 4 makes items show their play count; it is also sent with every show event.
     */
    private int mSourceType = 0;

    final class GridItemViewHolder extends RecyclerView.ViewHolder {
        ThumbnailView thumbView;
        ImageView editorIcon;
        RelativeLayout thumbLayout;
        ImageView privateIcon;
        ImageView thumbClickView;
        TextView tv_playcount;

        public GridItemViewHolder(View itemView) {
            super(itemView);
            this.thumbView = itemView.findViewById(R.id.img_video_thumb);
            this.editorIcon = itemView.findViewById(R.id.img_editor_recommend);
            this.thumbLayout = itemView.findViewById(R.id.thumb_layout);
            this.privateIcon = itemView.findViewById(R.id.img_private);
            this.thumbClickView = itemView.findViewById(R.id.img_video_thumb_click);
            this.tv_playcount = itemView.findViewById(R.id.tv_editor_playcount);
        }
    }

    final class FooterViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        LoadMoreFooter statusView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;
        }

    }


    public UserGridAdapter(int itemWidth, int sourceType) {
        itemSize = itemWidth;
        loadStatus = 0;
        showFooter = false;
        mSourceType = sourceType;
    }

    /**
     * Reads the position stored as the view's tag during binding, so that tag must be an Integer.
     */
    private View.OnClickListener thumbClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int itemPos = (Integer) v.getTag();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(itemPos);
            }
        }
    };

    @Override
    public boolean isCanLoadMore() {
        // Always reports load-more as available, whatever loadStatus holds.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        Context context = parent.getContext();

        LinearLayout layout = new LinearLayout(context);
        // Staggered-grid layout params are needed because the bind methods cast the footer and
        // header params to this type.
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lp);
        layout.setOrientation(LinearLayout.VERTICAL);
        FooterViewHolder footerHolder = new FooterViewHolder(layout);
        footerHolder.statusView = new LoadMoreFooter(context);
        footerHolder.statusView.setStatus(0);
        layout.addView(footerHolder.statusView);
        if (showFooter) {
            View view = new View(context);
            LinearLayout.LayoutParams streamLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPixelsInt(60));
            layout.addView(view, streamLp);
        }
        return footerHolder;
    }

    @Override
    public boolean hasHeader() {
        return headerView != null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // A View can have only one parent, so headerView is detached from any earlier container
        // before the RecyclerView attaches it again.
        if (headerView.getParent() != null) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
        return new BaseRecyclerAdapter.BaseViewHolder2(headerView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                .getLayoutParams();
        lp.getSpanIndex();
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // This cast holds only while the grid uses a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) footerViewHolder.contentView
                .getLayoutParams();
        lp.getSpanIndex();
        // Rebinding the footer is how a new loadStatus becomes visible.
        footerViewHolder.statusView.setStatus(loadStatus);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout root's own layout params; the thumbnail size
        // is set during binding instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_adapter_user_grid_item, null);
        GridItemViewHolder itemViewHolder = new GridItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        GridItemViewHolder itemViewHolder = (GridItemViewHolder) holder;

        final VideoDetailInfo videoDetailInfo = getListItem(position);
        // A null entry leaves the recycled holder's previous contents in place.
        if (videoDetailInfo == null) {
            return;
        }

        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemViewHolder.thumbLayout
                .getLayoutParams();
        // Forces the thumbnail area to be square; for example, an itemSize of 320 gives 320 by 320
        // pixels.
        lp.height = lp.width = itemSize;

        GlideImageLoader.loadImage(itemViewHolder.thumbView.getContext(), R.color.color_eeeeee,
                R.color.color_eeeeee, videoDetailInfo.strSmallCoverURL, itemViewHolder.thumbView);

        ImageView imgView = itemViewHolder.privateIcon;
        int nViewparms = videoDetailInfo.nViewparms;
        String puid = videoDetailInfo.strOwner_uid;
        // The badge shows when either of two flag bits in nViewparms is set; for other owners, its
        // visibility stays as the recycled view had it.
        if (puid.equals(ownerUid)) {
            if ((nViewparms & 0x200) != 0 ||
                    (nViewparms & 0x400) != 0) {
                imgView.setVisibility(View.VISIBLE);
            } else {
                imgView.setVisibility(View.GONE);
            }
        }

        if (mSourceType == 4) {
            itemViewHolder.tv_playcount.setVisibility(View.VISIBLE);

            // Asks the play-count cache for this puid, passing nPlayCount too; the long result is
            // narrowed to int for compact formatting.
            long playCount = VideoPlayActionHelper.getInstance().getVideoPlayCountFromCache(videoDetailInfo.strPuid,
                    videoDetailInfo.nPlayCount);
            itemViewHolder.tv_playcount.setText(
                    DisplayFormatUtils.formatCountCompact(itemViewHolder.tv_playcount.getContext(), (int) playCount));
        } else {
            itemViewHolder.tv_playcount.setVisibility(View.GONE);
        }

        // This runs on every bind, so scrolling back to an item records another show.
        CommunityUsageReporter.recordVideoShow(
                videoDetailInfo.strPuid,
                "grid", videoDetailInfo.traceID, mSourceType);
        // Tagging with the adapter position lets the one shared click listener know which item was
        // tapped.
        itemViewHolder.thumbClickView.setTag(position);
        itemViewHolder.thumbClickView.setOnClickListener(thumbClickListener);
    }

}
