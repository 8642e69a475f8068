/*
 * Binds video cards for a two-column staggered grid. Each card sizes its thumbnail from the
 * video's aspect ratio and shows the owner's avatar, nickname, like count and a top marker when
 * nTopFlag is 1. Item views are inflated and looked up in createItemHolder. The load-more footer
 * is built in code around a LoadMoreFooter whose state comes from the public status field.
 * Thumbnail and title taps go to onThumbClick and avatar taps go to onActionClick, each carrying
 * the position stored as the view's tag at bind time.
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

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public final class StaggeredVideoListAdapter extends BaseRecyclerAdapter<VideoDetailInfo>
{
    /**
     * Callbacks receive the adapter position bound into the tapped view. With no listener set,
     * taps do nothing.
     */
    public interface OnVideoItemActionListener
    {
        void onThumbClick(int position);
        void onActionClick(int position);
    }

    private int footerHeight;
    /**
     * Width in pixels of one column, fixed at construction from the screen width.
     */
    private int cellWidth;
    public int status;

    private View.OnClickListener thumbClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set in bindItemViewHolder. A missing tag would throw on
            // unboxing.
            int position = (int) v.getTag();
            if(listener != null) {
                listener.onThumbClick(position);
            }
        }
    };

    private View.OnClickListener actionClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if(listener != null) {
                listener.onActionClick(position);
            }
        }
    };



    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoListItemViewHolder dataItemHolder = (VideoListItemViewHolder) viewHolder;
        VideoDetailInfo videoDetailInfo = getItem(position);
        if (videoDetailInfo == null) {
            return;
        }

        int nWidth = videoDetailInfo.nWidth;
        int nHeight = videoDetailInfo.nHeight;
        // Worked example with cellWidth 532: a 720x1280 video has ratio 0.5625, below 0.75, so its
        // height is (int)(532 / 0.75) = 709.
        int itemWidth = cellWidth;
        MSize mSize = new MSize();
        if (nWidth > 0 && nHeight > 0) {
            mSize.width = itemWidth;
            float ratio = (float) nWidth / nHeight;
            // Tall videos are capped at 3:4, wide videos are shown square
            if (ratio < 0.75F) {
                mSize.height = (int) (itemWidth / 0.75F);
            } else {
                // Ratios from 0.75 to 1 scale by the real shape: 720x900 gives 532 * 900 / 720 =
                // 665. Ratios above 1, such as 1280x720, keep itemWidth, so the cell is 532
                // square.
                if (!(ratio > 1.0F)) {
                    itemWidth = itemWidth * nHeight / nWidth;
                }
                mSize.height = itemWidth;
            }
        } else {
            // Missing or non-positive dimensions fall back to a square cell.
            mSize.width = itemWidth;
            mSize.height = itemWidth;
        }

        // The container and the image get the same size. The casts require thumbLayout to sit
        // inside a LinearLayout and thumbImage inside a RelativeLayout.
        LinearLayout.LayoutParams itemReParamThum = (LinearLayout.LayoutParams) dataItemHolder.thumbLayout.getLayoutParams();
        itemReParamThum.width = mSize.width;
        itemReParamThum.height = mSize.height;

        RelativeLayout.LayoutParams itemReParamImg = (RelativeLayout.LayoutParams) dataItemHolder.thumbImage.getLayoutParams();
        itemReParamImg.width = mSize.width;
        itemReParamImg.height = mSize.height;

        String strSmallCoverUrl = videoDetailInfo.strSmallCoverURL;
        // Falls back to the full-size cover when no small cover URL is set.
        if (TextUtils.isEmpty(strSmallCoverUrl)) {
            strSmallCoverUrl = videoDetailInfo.strCoverURL;
        }

        GlideImageLoader.load(strSmallCoverUrl, dataItemHolder.thumbImage);


        dataItemHolder.ownerAvatar.setHeadUrl(videoDetailInfo.strOwner_avator);
        dataItemHolder.ownerAvatar.setAuthInfo(videoDetailInfo.strOwner_uid,
                videoDetailInfo.bAuthentication,
                videoDetailInfo.nOwner_level);
        UserBusinessManager.loadHeadBorder(videoDetailInfo.strOwner_uid,
                dataItemHolder.avatarOverlay);

        // nLikeCount is passed to LikeManager.getValue along with the puid. A result of 0 or below
        // leaves the text blank instead of showing a number.
        int like_count = LikeManager.getInstance().getValue(
                videoDetailInfo.strPuid, videoDetailInfo.nLikeCount);
        if(like_count > 0) {
            dataItemHolder.likeCount.setText(DisplayFormatUtils.formatCountCompact(context, like_count));
        }
        else
            dataItemHolder.likeCount.setText("");

        if (videoDetailInfo.nTopFlag == 1) {
            dataItemHolder.topIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so cards with and without it
            // lay out the same way.
            dataItemHolder.topIcon.setVisibility(View.INVISIBLE);
        }

        // A null nickname is replaced by an empty string, so sanitize never receives null.
        dataItemHolder.ownerNickname.setText(TextSanitizer.sanitize(videoDetailInfo.strOwner_nickname == null ? "" : videoDetailInfo.strOwner_nickname));

        // Positions are tagged on every bind because a holder is reused for different positions.
        dataItemHolder.thumbImage.setTag(Integer.valueOf(position));
        dataItemHolder.ownerAvatar.setTag(Integer.valueOf(position));

        dataItemHolder.thumbImage.setOnClickListener(thumbClickListener);
        dataItemHolder.ownerAvatar.setOnClickListener(actionClickListener);

        // The page source here is the fixed value 2, and each bind reports again.
        CommunityUsageReporter.report(videoDetailInfo.strPuid, "grid",
                videoDetailInfo.traceID,
                2);

        // The title is always hidden, yet it is still tagged and wired to the thumbnail action.
        dataItemHolder.titleText.setVisibility(View.GONE);

        dataItemHolder.titleText.setTag(Integer.valueOf(position));
        dataItemHolder.titleText.setOnClickListener(thumbClickListener);
    }

    final class VideoListItemViewHolder extends RecyclerView.ViewHolder {
        AvatarView ownerAvatar;
        TextView ownerNickname;
        DynamicLoadingImageView thumbImage;
        ImageView avatarOverlay;
        TextView titleText;
        TextView likeCount;
        TextView topIcon;
        RelativeLayout thumbLayout;
        RelativeLayout topLayout;
        LinearLayout itemLayout;

        public VideoListItemViewHolder(View v) {
            super(v);
        }
    }

    public Context context;
    public LayoutInflater inflater;
    public OnVideoItemActionListener listener;


    final class ListStatusViewHolder extends BaseViewHolder2 {
        LoadMoreFooter statusView;

        public ListStatusViewHolder(View itemView) {
            super(itemView);
        }
    }

    public StaggeredVideoListAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.footerHeight = 0;
        // Two columns share the screen width less a 5-dp gutter, using integer division. With a
        // 1080-pixel screen and 15 pixels from dpToPx, this gives (1080 - 15) / 2 = 532.
        this.cellWidth = (ScreenInfo.getInstance().width - DimenUtils.dpToPx(context, 5)) / 2;
    }


    @Override
    public final boolean hasHeader() {
        return false;
    }


    @Override
    public final RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int type) {
        // No header exists here, which matches hasHeader returning false.
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // Create such layout programmatically
        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);

        ListStatusViewHolder viewHolder = new ListStatusViewHolder(container);

        LoadMoreFooter statusView = new LoadMoreFooter(context);
        // Starts at 0, and recycleStatusHolder later applies the adapter's status.
        statusView.setStatus(0);
        viewHolder.statusView = statusView;

        container.addView(statusView);

        if(footerHeight > 0)
            container.addView(new View(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));

        return viewHolder;
    }

    @Override
    public final void recycleStatusHolder(RecyclerView.ViewHolder holder) {
        ListStatusViewHolder viewHolder = (ListStatusViewHolder) holder;
        ((StaggeredGridLayoutManager.LayoutParams)viewHolder.itemView.getLayoutParams()).getSpanIndex();

        viewHolder.statusView.setStatus(status);
    }

    @Override
    public final void releaseItemHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int type) {
        // The null root drops the item layout's root params, and the RecyclerView supplies
        // defaults when it attaches the item.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.comm_view_video_pla_list_no_title_item,
                null
        );

        VideoListItemViewHolder videoListItemViewHolder = new VideoListItemViewHolder(view);
        videoListItemViewHolder.itemLayout = (LinearLayout) view
                .findViewById(R.id.video_show_item_layout);
        videoListItemViewHolder.avatarOverlay = (ImageView) view.findViewById(R.id.imgAvatarOverlay);
        videoListItemViewHolder.ownerAvatar = view
                .findViewById(R.id.img_owner_avatar);
        videoListItemViewHolder.ownerNickname = view
                .findViewById(R.id.text_owner_nickname);
        videoListItemViewHolder.thumbImage = view
                .findViewById(R.id.img_video_thumb);
        videoListItemViewHolder.likeCount = view
                .findViewById(R.id.text_like_count);
        videoListItemViewHolder.topIcon = view
                .findViewById(R.id.img_top_icon);
        videoListItemViewHolder.thumbLayout = (RelativeLayout) view.findViewById(R.id.thumb_layout);
        videoListItemViewHolder.topLayout = (RelativeLayout) view.findViewById(R.id.top_layout);
        videoListItemViewHolder.titleText = (TextView) view.findViewById(R.id.gride_video_title);


        return videoListItemViewHolder;
    }

    @Override
    public final boolean usesStaggeredLayout() {
        return true;
    }

    /**
     * Binds the final adapter position again, if there is one, so it shows the current state.
     */
    public final void refreshLastItem() {
        if (this.getItemCount() > 0) {
            notifyItemChanged(this.getItemCount() - 1);
        }
    }


}
