/*
 * Binds FeedVideoInfo items from BaseRecyclerAdapter's list into a RecyclerView, with one
 * FeedVideoControllerView per row. onBindViewHolder pushes the item, in order, into the video
 * view, the bottom bar (likes, download state, owner play count, shares) and the info view (follow
 * state, owner, description folding, time labels). It then sets the controller's seek-bar times
 * and attaches the shared listener. Constructor settings go unchanged into every row, and every
 * row bound at one moment reads the same player position from VideoPlayerManager. Header, footer,
 * empty view and load-more rows are all turned off.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.api.model.VideoStatisticsInfo;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;
import com.selvanex.teldedex.community.video.model.VideoPlayActionHelper;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.Iterator;

public final class FeedVideoAdapter extends BaseRecyclerAdapter<FeedVideoInfo> {
    /**
     * These are fixed at construction and reused for every row. sourceType becomes the row's
     * fromType, its feedType and the info view's sourceLines.
     */
    private Context context;
    private FeedVideoPlayerView.FeedVideoViewListener feedListener;
    private String fromModule;
    private String fromPage;
    private int sourceType;
    private boolean showActions;

    /**
     * Looks up the controller view once per inflated row, so binding reuses it.
     */
    public final class FeedVideoViewHolder extends RecyclerView.ViewHolder {
        public FeedVideoControllerView feedItemView;

        public FeedVideoViewHolder(View itemView) {
            super(itemView);
            this.feedItemView = (FeedVideoControllerView) itemView.findViewById(R.id.feed_video_recy_item);
        }
    }

    /**
     * Both hooks are empty, so this adapter takes no action when a row is recycled or detached.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public final void onViewDetached(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public final RecyclerView.ViewHolder createFooterHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public final boolean isEmptyViewEnabled() {
        return false;
    }

    @Override
    public final boolean isLoadMoreEnabled() {
        return false;
    }

    public FeedVideoAdapter(Context context, int sourceType, String fromPage, String fromModule, boolean showActions, FeedVideoPlayerView.FeedVideoViewListener feedListener) {
        this.context = context;
        this.sourceType = sourceType;
        this.fromPage = fromPage;
        this.fromModule = fromModule;
        this.showActions = showActions;
        this.feedListener = feedListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching to RecyclerView while the parent still supplies layout
        // params.
        return new FeedVideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.comm_feed_recy_adapter, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedVideoViewHolder viewHolder = (FeedVideoViewHolder) holder;
        // position indexes items directly, with no header offset.
        FeedVideoInfo feedVideoInfo = this.items.get(position);
        FeedVideoControllerView feedVideoControllerView = viewHolder.feedItemView;
        int i = this.sourceType;
        String fromPage = this.fromPage;
        String fromModule = this.fromModule;
        boolean showActions = this.showActions;
        // The item goes to the bindings first, then to the video view along with the source type,
        // page and module.
        feedVideoControllerView.bindings.setVideoInfo(feedVideoInfo);
        feedVideoControllerView.bindings.videoView.bindVideoInfo(feedVideoInfo, i, fromPage, fromModule);
        FeedVideoInfo feedVideoInfo2 = feedVideoInfo;
        FeedBottomView feedBottomView = feedVideoControllerView.bindings.feedBottom;
        // The bottom bar reads the item back from this field in every step below, so it must be
        // assigned first.
        feedBottomView.feedVideoInfo = feedVideoInfo2;
        feedBottomView.fromType = i;
        feedBottomView.pageSource = fromPage;
        LikeManager likeManager = LikeManager.getInstance();
        feedBottomView.getContext();
        // Like state comes from LikeManager by puid, not from the item, so it reflects LikeManager
        // at bind time.
        boolean liked = likeManager.isLiked(feedBottomView.feedVideoInfo.puid);
        feedBottomView.setLikeCount(feedBottomView.feedVideoInfo.likeCount, liked);
        feedBottomView.setCommentCount(feedBottomView.feedVideoInfo.commentCount);
        // The download cell has three cases. A running download shows progress and the stored
        // count. Otherwise the owner, or a video whose nViewparms passes FeedBottomView.isFlagSet,
        // gets the enabled icon and count. Anyone else gets the disabled icon, "-" and
        // downloadEnabled false. A missing statisticinfo or a downloadNum of 0 shows "-" and
        // stores 0.
        if (feedBottomView.feedVideoInfo.isDownloading) {
            feedBottomView.showDownloadProgress(feedBottomView.feedVideoInfo.downloadProgress);
            if (feedVideoInfo2.statisticinfo != null && feedVideoInfo2.statisticinfo.downloadNum > 0) {
                feedBottomView.downloadCount = feedVideoInfo2.statisticinfo.downloadNum;
                feedBottomView.downloadView.setText(DisplayFormatUtils.formatLongCount(feedBottomView.getContext(), feedBottomView.downloadCount));
            } else {
                feedBottomView.downloadCount = 0L;
                feedBottomView.downloadView.setText("-");
            }
        } else {
            // setVisibility(8) is View.GONE; 0 in this method is VISIBLE and 4 is INVISIBLE.
            feedBottomView.downloadProgressText.setVisibility(8);
            FeedVideoInfo feedVideoInfo3 = feedBottomView.feedVideoInfo;
            if (UserServiceProxy.isLogin() && TextUtils.equals(UserServiceProxy.getUserId(), feedVideoInfo3.strOwner_uid)) {
                feedBottomView.downloadEnabled = true;
                feedBottomView.downloadView.setCompoundDrawablesWithIntrinsicBounds(null, feedBottomView.getResources().getDrawable(R.drawable.comm_icon_feed_download_e), null, null);
                if (feedVideoInfo3.statisticinfo != null && feedVideoInfo3.statisticinfo.downloadNum > 0) {
                    feedBottomView.downloadCount = feedVideoInfo3.statisticinfo.downloadNum;
                    feedBottomView.downloadView.setText(DisplayFormatUtils.formatLongCount(feedBottomView.getContext(), feedBottomView.downloadCount));
                } else {
                    feedBottomView.downloadCount = 0L;
                    feedBottomView.downloadView.setText("-");
                }
            } else if (!FeedBottomView.isFlagSet(feedVideoInfo3.nViewparms)) {
                feedBottomView.downloadEnabled = false;
                feedBottomView.downloadCount = 0L;
                feedBottomView.downloadView.setText("-");
                feedBottomView.downloadView.setCompoundDrawablesWithIntrinsicBounds(null, feedBottomView.getResources().getDrawable(R.drawable.comm_icon_feed_download_dis), null, null);
            } else {
                feedBottomView.downloadEnabled = true;
                feedBottomView.downloadView.setCompoundDrawablesWithIntrinsicBounds(null, feedBottomView.getResources().getDrawable(R.drawable.comm_icon_feed_download_e), null, null);
                if (feedVideoInfo3.statisticinfo != null && feedVideoInfo3.statisticinfo.downloadNum > 0) {
                    feedBottomView.downloadCount = feedVideoInfo3.statisticinfo.downloadNum;
                    feedBottomView.downloadView.setText(DisplayFormatUtils.formatLongCount(feedBottomView.getContext(), feedBottomView.downloadCount));
                } else {
                    feedBottomView.downloadCount = 0L;
                    feedBottomView.downloadView.setText("-");
                }
            }
        }
        // Logged-out users and non-owners get commentCountView hidden, and the download cell ends
        // up with the like count's visibility in both branches. The owner instead sees the cached
        // play count (falling back to playCount) in commentCountView, matching the like count's
        // visibility, and the download cell is hidden.
        if (!UserServiceProxy.isLogin() || !UserServiceProxy.getUserId().equals(feedBottomView.feedVideoInfo.strOwner_uid)) {
            feedBottomView.commentCountView.setVisibility(8);
            if (feedBottomView.likeCountView.getVisibility() == 0) {
                feedBottomView.downloadLayout.setVisibility(0);
            } else {
                feedBottomView.downloadLayout.setVisibility(feedBottomView.likeCountView.getVisibility());
            }
        } else {
            int videoPlayCountFromCache = VideoPlayActionHelper.getInstance().getVideoPlayCountFromCache(feedVideoInfo.puid, (int) feedVideoInfo.playCount);
            feedBottomView.commentCountView.setText(DisplayFormatUtils.formatCountCompact(feedBottomView.getContext(), videoPlayCountFromCache));
            if (feedBottomView.likeCountView.getVisibility() == 0) {
                feedBottomView.commentCountView.setVisibility(0);
            } else {
                feedBottomView.commentCountView.setVisibility(feedBottomView.likeCountView.getVisibility());
            }
            feedBottomView.downloadLayout.setVisibility(8);
        }
        // Both counters are reset before the scan so a recycled row does not keep the previous
        // item's numbers. If several entries share an snsType, the last one wins.
        feedBottomView.momentsShareCount = 0;
        feedBottomView.whatsappShareCount = 0;
        if (feedBottomView.feedVideoInfo.statisticinfo != null && feedBottomView.feedVideoInfo.statisticinfo.shareInfos != null) {
            Iterator<VideoStatisticsInfo.ShareInfoBean> it = feedBottomView.feedVideoInfo.statisticinfo.shareInfos.iterator();
            while (it.hasNext()) {
                VideoStatisticsInfo.ShareInfoBean next = it.next();
                if (6 == next.snsType) {
                    feedBottomView.momentsShareCount = next.num;
                }
                if (32 == next.snsType) {
                    feedBottomView.whatsappShareCount = next.num;
                }
            }
        }
        // The region check picks which counter and icon are shown, and a count of 0 shows "-".
        // append writes the int as decimal text, so 12 becomes "12".
        if (AppStateModel.getInstance().isInChina()) {
            feedBottomView.shareView.setCompoundDrawablesWithIntrinsicBounds(null, feedBottomView.getResources().getDrawable(R.drawable.comm_btn_feed_wechat_circle_n), null, null);
            if (feedBottomView.momentsShareCount != 0) {
                feedBottomView.shareView.setText(new StringBuilder().append(feedBottomView.momentsShareCount).toString());
            } else {
                feedBottomView.shareView.setText("-");
            }
        } else {
            feedBottomView.shareView.setCompoundDrawablesWithIntrinsicBounds(null, feedBottomView.getResources().getDrawable(R.drawable.comm_btn_feed_whatsapp_n), null, null);
            if (feedBottomView.whatsappShareCount != 0) {
                feedBottomView.shareView.setText(new StringBuilder().append(feedBottomView.whatsappShareCount).toString());
            } else {
                feedBottomView.shareView.setText("-");
            }
        }
        FeedInfoView feedInfoView = feedVideoControllerView.bindings.feedInfo;
        // feedInfoView reads the item from this field in all the steps below, so the assignment
        // must come first.
        feedInfoView.feedVideoInfo = feedVideoInfo2;
        feedInfoView.sourceLines = i;
        // With showActions on, each bind gets the current MissionManager mission and a new
        // ChestClickHandler. The loading flag below is set either way.
        if (showActions) {
            feedInfoView.layoutBinding.setActive(true);
            feedInfoView.layoutBinding.setMission(MissionManager.getInstance().mission);
            feedInfoView.layoutBinding.setChestClickHandler(new ChestClickHandler());
        } else {
            feedInfoView.layoutBinding.setActive(false);
        }
        feedInfoView.layoutBinding.setLoading(MissionManager.getInstance().loading);
        feedInfoView.totalDuration = feedInfoView.feedVideoInfo.duration;
        // The position comes from the shared player, not from this video, so every row bound at
        // once starts at the same time.
        feedInfoView.currentPosition = VideoPlayerManager.getInstance(feedInfoView.getContext()).getCurrentPosition();
        feedInfoView.updateFollowState(feedInfoView.feedVideoInfo.strOwner_uid, feedInfoView.feedVideoInfo.followState, true);
        feedInfoView.titleView.setText(feedInfoView.feedVideoInfo.strOwner_nickname);
        feedInfoView.playerController.setHeadUrl(feedInfoView.feedVideoInfo.strOwner_avator);
        feedInfoView.playerController.setSvipShow(feedInfoView.feedVideoInfo.strOwner_uid);
        UserBusinessManager.loadHeadBorder(feedVideoInfo.strOwner_uid, feedInfoView.layoutBinding.headImageView);
        // A null hasEllipsis or an empty description shows all lines with the toggle invisible,
        // and an empty description also sets hasEllipsis false. When hasEllipsis is true, the
        // toggle is shown: isShowAll true caps the text at 3 lines with the open label, and false
        // shows all lines with the close label. When it is false, all lines show with no toggle.
        if (feedInfoView.feedVideoInfo.hasEllipsis == null || TextUtils.isEmpty(feedInfoView.feedVideoInfo.desc)) {
            feedInfoView.descView.setMaxLines(Integer.MAX_VALUE);
            if (TextUtils.isEmpty(feedInfoView.feedVideoInfo.desc)) {
                feedInfoView.feedVideoInfo.hasEllipsis = false;
            }
            feedInfoView.expandToggleView.setVisibility(4);
        } else if (feedInfoView.feedVideoInfo.hasEllipsis.booleanValue()) {
            feedInfoView.getContext();
            // StatEvents.trackCancel runs on every bind that reaches this branch.
            StatEvents.trackCancel();
            feedInfoView.expandToggleView.setVisibility(0);
            if (feedInfoView.feedVideoInfo.isShowAll) {
                feedInfoView.descView.setMaxLines(3);
                feedInfoView.expandToggleView.setText(R.string.xiaoying_str_activity_open);
            } else {
                feedInfoView.descView.setMaxLines(Integer.MAX_VALUE);
                feedInfoView.expandToggleView.setText(R.string.xiaoying_str_activity_close);
            }
        } else if (!feedInfoView.feedVideoInfo.hasEllipsis.booleanValue()) {
            feedInfoView.descView.setMaxLines(Integer.MAX_VALUE);
            feedInfoView.expandToggleView.setVisibility(4);
        }
        // Each bind installs a new callback tied to this feedInfoView before bindDescription runs.
        feedInfoView.descView.setOnLineCountListener(new FeedInfoViewEllipsisCallback(feedInfoView));
        feedInfoView.bindDescription(feedVideoInfo2, false);
        feedInfoView.setTotalTime(feedInfoView.totalDuration);
        // Both time labels get the same width: the pixel width of the formatted total duration
        // plus 10dp. Text measuring 60px, with 10dp as 20px, gives 80px for each. The int cast
        // truncates the float sum.
        float measureText = feedInfoView.timeTotalView.getPaint().measureText(ClickThrottle.formatDuration(feedInfoView.totalDuration));
        ((RelativeLayout.LayoutParams) feedInfoView.timeTotalView.getLayoutParams()).width = (int) (DimenUtils.dpToPx(feedInfoView.getContext(), 10) + measureText);
        ((RelativeLayout.LayoutParams) feedInfoView.timeCurrentView.getLayoutParams()).width = (int) (measureText + DimenUtils.dpToPx(feedInfoView.getContext(), 10));
        feedInfoView.setCurrentTime(feedInfoView.currentPosition);
        // The full bottom layout is hidden and only the mini progress bar is shown.
        feedInfoView.bottomLayout.setVisibility(8);
        feedInfoView.miniProgressBar.setVisibility(0);
        feedVideoControllerView.feedType = i;
        feedVideoControllerView.totalTime = feedVideoInfo.duration;
        feedVideoControllerView.currentTime = VideoPlayerManager.getInstance(feedVideoControllerView.getContext()).getCurrentPosition();
        feedVideoControllerView.setTotalTime(feedVideoControllerView.totalTime);
        // The controller's seek-bar labels use the same width rule with LinearLayout params. The
        // parent layouts must match these casts, or ClassCastException is thrown.
        float measureText2 = feedVideoControllerView.bindings.seekTotalTime.getPaint().measureText(ClickThrottle.formatDuration(feedVideoControllerView.totalTime));
        ((LinearLayout.LayoutParams) feedVideoControllerView.bindings.seekTotalTime.getLayoutParams()).width = (int) (DimenUtils.dpToPx(feedVideoControllerView.getContext(), 10) + measureText2);
        ((LinearLayout.LayoutParams) feedVideoControllerView.bindings.seekCurrentTime.getLayoutParams()).width = (int) (measureText2 + DimenUtils.dpToPx(feedVideoControllerView.getContext(), 10));
        feedVideoControllerView.setCurrentTime(feedVideoControllerView.currentTime);
        // This is set after all other state is bound, and every row shares the same listener
        // instance.
        viewHolder.feedItemView.setFeedVideoViewListener(this.feedListener);
    }
}
