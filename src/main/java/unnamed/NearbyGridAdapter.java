/*
 * Binds nearby videos into a two-column staggered grid that ends with a load-more footer and can
 * also hold an optional extra footer. Each cell is half the screen width, and its thumbnail height
 * follows the video's aspect ratio, with portrait videos capped at 3:4. At bind time each item's
 * position is stored as a view tag. Two shared click listeners read that tag back and forward it
 * to the ItemClickListener held in listener. loadingStatus is read only when the load-more holder
 * is bound, so a new value appears only after that holder is rebound.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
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
import com.selvanex.teldedex.xyui.RoundedTextView;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public final class NearbyGridAdapter extends BaseRecyclerAdapter<VideoDetailInfo> {
    /**
     * Passed to LoadMoreFooter.setStatus each time the load-more holder is bound; its default of 0
     * matches the status a new footer is created with.
     */
    int loadingStatus;
    /**
     * Receives taps from the thumbnail, the title and the avatar; while it is null, taps are
     * ignored.
     */
    ItemClickListener listener;
    /**
     * Optional extra footer; hasFooter reports one only when this is non-null.
     */
    private View footerView;
    private Context context;
    /**
     * Height in pixels of blank space added under the loading footer; zero or less adds none.
     */
    private int footerHeight;
    /**
     * Half the screen width, set once at construction: a 1080 px screen gives 540, and integer
     * division drops an odd pixel.
     */
    private int itemWidth;

    public NearbyGridAdapter(Context context, int footerHeight) {
        this.context = context;
        this.footerHeight = footerHeight;
        itemWidth = ScreenInfo.getScreenSize().width / 2;
    }


    /**
     * 创建页脚
     */

    @Override
    public final RecyclerView.ViewHolder onCreateLoadMoreViewHolder(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        LinearLayout linearLayout = new LinearLayout(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the params are StaggeredGridLayoutManager
        // ones because this layout is the holder's item view inside the grid.
        linearLayout.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(-1, -2));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        FooterHolder footerHolder = new FooterHolder(linearLayout);
        footerHolder.loadingView = new LoadMoreFooter(context);
        // Starts at status 0; the current loadingStatus is applied later in
        // onBindLoadMoreViewHolder.
        footerHolder.loadingView.setStatus(0);
        //加进布局
        linearLayout.addView(footerHolder.loadingView);
        // The spacer goes below the loading footer in the vertical layout, so the grid ends with
        // footerHeight pixels of empty space.
        if (footerHeight > 0) {
            //底部留白
            View footerEmptyView = new View(context);
            LinearLayout.LayoutParams emptyViewParams = new LinearLayout.LayoutParams(-1, footerHeight);
            linearLayout.addView(footerEmptyView, emptyViewParams);
        }
        return footerHolder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int viewType) {
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
        // footerView is used as-is, so the holder wraps that single view instance and resets it to
        // full width and wrapped height.
        footerView.setLayoutParams(layoutParams);
        return new BaseViewHolder2(footerView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent drops the root's layout_ attributes from the XML; the
        // widths that matter are set again in onBindItemViewHolder.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comm_view_nearby_grid_item, null);
        // Child views are found once here and kept on the holder, so binding does not repeat the
        // findViewById lookups.
        GridItemHolder gridItemHolder = new GridItemHolder(v);
        gridItemHolder.showItemLayout = (LinearLayout) v.findViewById(R.id.video_show_item_layout);
        gridItemHolder.ownerAvatar = (AvatarView) v.findViewById(R.id.img_owner_avatar);
        gridItemHolder.ownerNickname = (TextView) v.findViewById(R.id.text_owner_nickname);
        gridItemHolder.thumbImage = (DynamicLoadingImageView) v.findViewById(R.id.img_video_thumb);
        gridItemHolder.thumbLayout = (RelativeLayout) v.findViewById(R.id.thumb_layout);
        gridItemHolder.topLayout = (RelativeLayout) v.findViewById(R.id.top_layout);
        gridItemHolder.avatarLayout = v.findViewById(R.id.avatar_layout);
        gridItemHolder.ownerAvatarClick = (ImageView) v.findViewById(R.id.img_owner_avatar_click);
        gridItemHolder.thumbClick = (ImageView) v.findViewById(R.id.img_video_thumb_click);
        gridItemHolder.levelBadge = (ImageView) v.findViewById(R.id.img_level);
        gridItemHolder.liveShowBadge = (RoundedTextView) v.findViewById(R.id.img_liveshow);
        gridItemHolder.distanceText = (TextView) v.findViewById(R.id.text_location_distance);
        gridItemHolder.titleText = (TextView) v.findViewById(R.id.gride_video_title);
        return gridItemHolder;
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder v, int i) {
        int thumbWidth;
        int thumbHeight;
        int videoWidth;
        int videoHeight;


        GridItemHolder gridItemHolder = (GridItemHolder) v;
        // The width is set before the null check, so a position with no item still gets the
        // half-screen width.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) gridItemHolder.topLayout.getLayoutParams();
        linearLayoutParams.width = itemWidth;
        VideoDetailInfo info = getItem(i);
        // A null item returns early and leaves the recycled views showing whatever the holder last
        // bound.
        if (info == null) {
            return;
        }
        videoWidth = info.nWidth;
        videoHeight = info.nHeight;
        int gridWidth = itemWidth;

        // Missing or non-positive dimensions give a square thumbnail, which also avoids dividing
        // by a zero width.
        if (videoWidth <= 0 || videoHeight <= 0) {
            thumbWidth = gridWidth;
            thumbHeight = gridWidth;
        } else {
            thumbWidth = gridWidth;
            float ratio = ((float) videoWidth) / videoHeight;
            // 比例小于3:4的视频按3:4显示
            if (ratio < 0.75F) {
                // Videos taller than 3:4 are capped: a 720x1280 video has ratio 0.5625, so a 540
                // px cell gets 540 / 0.75 = 720 px of height.
                thumbHeight = (int) (((float) gridWidth) / 0.75F);
            } else {
                // Otherwise the height keeps the video's shape in integer math: a 1920x1080 video
                // in a 540 px cell gives 1080 * 540 / 1920 = 303 px.
                thumbHeight = (videoHeight * gridWidth) / videoWidth;
            }
        }
        LinearLayout.LayoutParams thumbLayoutParams = (LinearLayout.LayoutParams) gridItemHolder.thumbLayout.getLayoutParams();
        thumbLayoutParams.width = thumbWidth;
        thumbLayoutParams.height = thumbHeight;

        // Uses the small cover and falls back to the full cover URL when the small one is null or
        // empty.
        String smallCover = info.strSmallCoverURL;
        if (TextUtils.isEmpty(smallCover)) {
            smallCover = info.strCoverURL;
        }
        GlideImageLoader.loadImage(smallCover, gridItemHolder.thumbImage);


        gridItemHolder.ownerAvatar.setHeadUrl(info.strOwner_avator);
        // sanitize shows a null nickname as empty text.
        gridItemHolder.ownerNickname.setText(TextSanitizer.sanitize(info.strOwner_nickname));


        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) gridItemHolder.ownerNickname.getLayoutParams();
        // Sets a 5 dp start margin. setMarginStart needs API 17, so older versions set the left
        // margin instead, and that margin does not flip in right-to-left layouts.
        if (Build.VERSION.SDK_INT < 17) {
            lp2.leftMargin = DisplayUtils.dipToPixelsInt(5);
        } else {
            lp2.setMarginStart(DisplayUtils.dipToPixelsInt(5));
        }


        // A null or empty distance hides the label. A non-numeric string makes Float.valueOf throw
        // NumberFormatException during binding.
        if (!TextUtils.isEmpty(info.strVideoDistance)) {
            gridItemHolder.distanceText.setText(DistanceFormatter.format(context, Float.valueOf(info.strVideoDistance).floatValue()));
            gridItemHolder.distanceText.setVisibility(View.VISIBLE);
        } else {
            gridItemHolder.distanceText.setVisibility(View.GONE);
        }


        // The position is stored as an Integer tag for the shared listeners to read. It is the
        // position at bind time, so if items move without a rebind the listener receives the old
        // index.
        gridItemHolder.thumbClick.setTag(i);
        gridItemHolder.ownerAvatarClick.setTag(i);
        gridItemHolder.thumbClick.setOnClickListener(thumbClickListener);
        gridItemHolder.ownerAvatarClick.setOnClickListener(avatarClickListener);

        // Both are reset on every bind because holders are recycled, and this adapter never shows
        // the live-show badge.
        gridItemHolder.avatarLayout.setVisibility(View.VISIBLE);
        gridItemHolder.liveShowBadge.setVisibility(View.GONE);


        // A null or empty title collapses the title view.
        if (TextUtils.isEmpty(info.strTitle)) {
            gridItemHolder.titleText.setVisibility(View.GONE);
        } else {
            //显示标题
            gridItemHolder.titleText.setVisibility(View.VISIBLE);
            gridItemHolder.titleText.setText(info.strTitle);
        }
        //标题点击
        gridItemHolder.titleText.setTag(i);
        // A tap on the title is handled like a tap on the thumbnail, through the same listener and
        // the same tag.
        gridItemHolder.titleText.setOnClickListener(thumbClickListener);


        // Runs on every bind, so a video is reported again each time its cell is rebound, for
        // example after scrolling back to it.
        CommunityUsageReporter.report(info.strPuid, "grid", info.traceID, 20);

    }

    @Override
    public final void onBindLoadMoreViewHolder(RecyclerView.ViewHolder v) {

        FooterHolder footerHolder = (FooterHolder) v;
        ((StaggeredGridLayoutManager.LayoutParams) footerHolder.itemView.getLayoutParams()).getSpanIndex();
        // Applies the current loadingStatus; after creation, this is the only place the footer's
        // status changes.
        footerHolder.loadingView.setStatus(loadingStatus);
    }

    @Override
    public final void onBindFooterViewHolder(RecyclerView.ViewHolder v) {
        if (footerView != null) {
            ((StaggeredGridLayoutManager.LayoutParams) v.itemView.getLayoutParams()).getSpanIndex();
        }
    }

    @Override
    public final boolean hasLoadMore() {
        // Always true, so the adapter always reports a load-more footer, whatever the number of
        // items.
        return true;
    }

    @Override
    public final boolean hasFooter() {
        return footerView != null;
    }

    public final void refreshLastItem() {
        // The guard keeps an empty adapter from notifying position -1. Otherwise the final adapter
        // position is rebound, which runs its bind method again.
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);//刷新最后一项
        }
    }

    /**
     * Both methods receive the adapter position read from the clicked view's tag.
     */
    public interface ItemClickListener {
        void onItemClick(int position);

        void onAvatarClick(int position);
    }

    /**
     * Keeps the LoadMoreFooter, so onBindLoadMoreViewHolder can update its status without looking
     * the view up.
     */
    final class FooterHolder extends BaseRecyclerAdapter<VideoDetailInfo>.BaseViewHolder2 {
        LoadMoreFooter loadingView;

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches a grid cell's child views; onBindItemViewHolder sets their sizes, content and
     * visibility again on every bind.
     */
    final class GridItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout thumbLayout;
        LinearLayout showItemLayout;
        RelativeLayout topLayout;
        AvatarView ownerAvatar;
        TextView ownerNickname;
        ImageView levelBadge;
        DynamicLoadingImageView thumbImage;
        ImageView ownerAvatarClick;
        ImageView thumbClick;
        View avatarLayout;
        RoundedTextView liveShowBadge;
        TextView distanceText;
        TextView titleText;

        public GridItemHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One listener shared by every cell's thumbnail and title; it reads the position from the
     * Integer tag set during binding.
     */
    private View.OnClickListener thumbClickListener = new View.OnClickListener() {
        public final void onClick(View view) {
            int position = (Integer) view.getTag();
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    };

    /**
     * Shared avatar listener that forwards the tagged position to onAvatarClick.
     */
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        public final void onClick(View view) {
            int position = (Integer) view.getTag();
            if (listener != null) {
                listener.onAvatarClick(position);
            }
        }
    };

}
