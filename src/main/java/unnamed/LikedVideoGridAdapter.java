/*
 * Binds a grid of square video thumbnails for a StaggeredGridLayoutManager, each showing a like
 * count and, on the viewer's own videos, a privacy icon. Item holders come from an inflated
 * layout. The load-more footer holder is built in code as a vertical LinearLayout holding a
 * LoadMoreFooter and an optional spacer. Thumbnail taps carry the bound position as a view tag to
 * one shared listener, which passes it to the base adapter's itemClickListener. The public status
 * and currentUid fields are read at bind time, so a change reaches the screen only when the
 * affected rows are bound again.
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

public final class LikedVideoGridAdapter extends BaseRecyclerAdapter<VideoDetailInfo>
{
    /**
     * Footer state given to the LoadMoreFooter each time the status holder is rebound. It starts
     * at 0.
     */
    public int status;

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
    {
        VideoItemViewHolder dataItemHolder = (VideoItemViewHolder) viewHolder;
        final VideoDetailInfo videoDetailInfo = getItem(position);
        if(videoDetailInfo == null)
            return;

        // The cast requires thumbLayout to sit inside a RelativeLayout. Giving width and height
        // the same thumbSize makes every cell square, whatever the video's shape.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)dataItemHolder.thumbLayout.getLayoutParams();
        param.height = thumbSize;
        param.width = thumbSize;

        Context context = dataItemHolder.thumbView.getContext();
        int placeholderColor = R.color.color_eeeeee;
        GlideImageLoader.loadWithPlaceholder(context, placeholderColor, placeholderColor,
                videoDetailInfo.strSmallCoverURL, dataItemHolder.thumbView);

        ImageView privateIcon = dataItemHolder.privateIcon;
        int viewPermission = videoDetailInfo.nViewparms;
        // Only the viewer's own videos can show the icon. For other owners' items it is hidden.
        // strOwner_uid must be non-null here.
        if(videoDetailInfo.strOwner_uid.equals(currentUid)) {
            // A null currentUid makes equals return false, so the icon stays hidden until the
            // viewer's uid is set. The icon shows if either bit is set. For an item built by
            // convertVideoList, a viewPermission of 9 gives 1 << 9 = 0x200 and 10 gives 0x400, and
            // a shifted mapFlag can set these bits too.
            privateIcon.setVisibility((viewPermission & 0x200) != 0 || (viewPermission & 0x400) != 0 ? View.VISIBLE : View.GONE);
        } else {
            privateIcon.setVisibility(View.GONE);
        }

        dataItemHolder.likeCount.setText(DisplayFormatUtils.formatCountCompact(dataItemHolder.likeCount.getContext(),
                videoDetailInfo.nLikeCount));

        // One grid impression is reported per bind, so an item bound again after scrolling is
        // reported again.
        CommunityUsageReporter.report(videoDetailInfo.strPuid, "grid",
                videoDetailInfo.traceID, pageSource);

        // The boxed position is read back by thumbClickListener. It is the position as of this
        // bind.
        dataItemHolder.thumbClick.setTag(Integer.valueOf(position));
        dataItemHolder.thumbClick.setOnClickListener(thumbClickListener);
    }

    /**
     * Finds the child views once per holder, so binding does no id lookups.
     */
    final class VideoItemViewHolder extends RecyclerView.ViewHolder {
        ThumbnailView thumbView;
        RelativeLayout thumbLayout;
        ImageView privateIcon;
        TextView likeCount;
        ImageView thumbClick;
        ImageView editorRecommend;

        public VideoItemViewHolder(View v) {
            super(v);
            thumbView = v.findViewById(R.id.img_video_thumb);
            editorRecommend = v.findViewById(R.id.img_editor_recommend);
            thumbLayout = v.findViewById(R.id.thumb_layout);
            privateIcon = v.findViewById(R.id.img_private);
            thumbClick = v.findViewById(R.id.img_video_thumb_click);
            likeCount = v.findViewById(R.id.textview_like_count1);
        }
    }


    public String currentUid;
    private View headerView;
    private boolean showFooter;
    private int thumbSize;
    private int pageSource;

    /**
     * One instance serves every item holder. The tag must be an Integer or the cast throws, and
     * taps are dropped while no itemClickListener is set.
     */
    private View.OnClickListener thumbClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = ((Integer) v.getTag()).intValue();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        }
    };


    /**
     * thumbSize is assigned straight into layout params, so it is in pixels. showFooter decides
     * whether footer holders get the extra spacer.
     */
    public LikedVideoGridAdapter(int thumbSize, boolean showFooter, int pageSource) {
        super();
        this.thumbSize = thumbSize;
        this.status = 0;
        this.showFooter = showFooter;
        this.pageSource = pageSource;
    }


    @Override
    public final boolean hasHeader() {
        return headerView != null;
    }

    /**
     * A View can have only one parent, so the header is detached from any earlier container before
     * a new holder wraps it. headerView must be non-null when this runs.
     */
    @Override
    public final RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int type) {
        // Remove from previous parent
        if(headerView.getParent() != null)
            ((ViewGroup)headerView.getParent()).removeView(headerView);
        // Set layout relevant to StaggeredGridLayoutManager
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The layout manager expects its own LayoutParams type on its children, so the header gets
        // StaggeredGridLayoutManager params that fill its span's width.
        headerView.setLayoutParams(layoutParams);

        return new BaseViewHolder2(headerView);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Builds a fresh footer holder on each call. Its status starts at 0 and is replaced with
        // the adapter's status in recycleStatusHolder.
        Context context = parent.getContext();
        // Create such layout programmatically
        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);

        StatusViewHolder viewHolder = new StatusViewHolder(container);

        LoadMoreFooter statusView = new LoadMoreFooter(context);
        statusView.setStatus(0);
        viewHolder.statusView = statusView;

        container.addView(statusView);

        // Extra spacer below the status view
        if(showFooter) {
            // The spacer's height comes from DisplayUtils.dipToPixelsInt(60) and adds that much
            // blank space below the footer.
            container.addView(new View(context), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dipToPixelsInt(60)
            ));
        }

        return viewHolder;
    }

    @Override
    public final void recycleStatusHolder(RecyclerView.ViewHolder holder) {
        StatusViewHolder viewHolder = (StatusViewHolder) holder;

        ((StaggeredGridLayoutManager.LayoutParams)viewHolder.container.getLayoutParams()).getSpanIndex();

        viewHolder.statusView.setStatus(status);
    }

    @Override
    public final void releaseItemHolder(RecyclerView.ViewHolder holder) {
        ((StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams()).getSpanIndex();
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int type) {
        // Inflating with a null root drops the root layout params from the XML. The RecyclerView
        // supplies default params when it attaches the item.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.comm_view_video_show_list_item,
                null
        );

        return new VideoItemViewHolder(view);
    }

    @Override
    public final boolean usesStaggeredLayout() {
        return true;
    }

    final class StatusViewHolder extends RecyclerView.ViewHolder {
        LoadMoreFooter statusView;
        View container;

        public StatusViewHolder(View itemView) {
            super(itemView);
            container = itemView;
        }
    }
}
