/*
 * Turns a list of VideoDetailInfo items into RecyclerView cards. Each holder is a vertical
 * LinearLayout with a VideoCardItemView, paired with its own player controller that holds a
 * VideoDetailPresenter and a VideoCardPlayerPresenter, linked once at creation. On each bind the
 * holder's user bar gets owner, play count, publish time and follow and chat controls according to
 * pageType. Both presenters then get the new video, its index and the listeners, and any reporters
 * left from the holder's earlier video are finished. Positions are mapped through getDataPosition,
 * and setVideoList carries the text-expand flags over to items that match.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.model.VideoPlayActionHelper;

import java.util.List;

public final class VideoCardAdapter extends BaseRecyclerAdapter {
    /**
     * Supplied from outside and used as the single footer instance when non-null;
     * createFooterHolder detaches it from any earlier parent.
     */
    public View footerView;
    public VideoCardListener itemListener;
    /**
     * Read by both createLoadingHolder and bindLoadingHolder, so a new value only shows once the
     * loading holder is bound again.
     */
    public int loadStatus = 0;
    public String meUid;
    public VideoUtils.DeleteCallback shareResultListener;
    /**
     * Passed on as the user bar's sourceType, the presenter's sourceIndex and the player
     * presenter's sourceType, unlike the sourceType field below.
     */
    int pageType;
    private List<VideoDetailInfo> videoList;
    /**
     * Only reaches VideoDetailPresenter.sourceType during bind.
     */
    private int sourceType;

    public VideoCardAdapter(int pageType, int sourceType) {
        this.pageType = pageType;
        this.sourceType = sourceType;
    }

    @Override
    public final int getDataCount() {
        // A null list counts as zero items.
        return this.videoList == null ? 0 : this.videoList.size();
    }

    @Override
    public final boolean supportsLoadMore() {
        return true;
    }

    @Override
    public final boolean hasFooterView() {
        return this.footerView != null;
    }

    @Override
    public final RecyclerView.ViewHolder createLoadingHolder(ViewGroup parent) {
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(parent.getContext());
        loadMoreFooter.setStatus(this.loadStatus);
        return new BaseRecyclerAdapter.BaseViewHolder2(loadMoreFooter);
    }

    @Override
    public final void bindLoadingHolder(RecyclerView.ViewHolder holder) {
        ((LoadMoreFooter) holder.itemView).setStatus(this.loadStatus);
    }

    @Override
    public final RecyclerView.ViewHolder createFooterHolder(ViewGroup parent, int viewType) {
        // A View can have only one parent, so the shared footer is removed from its old one;
        // adding it to a new holder while still attached would make ViewGroup.addView throw
        // IllegalStateException.
        if (this.footerView.getParent() != null) {
            ((ViewGroup) this.footerView.getParent()).removeView(this.footerView);
        }
        // Gives a footer with no params full width and content height.
        if (this.footerView.getLayoutParams() == null) {
            this.footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        return new BaseRecyclerAdapter.BaseViewHolder2(this.footerView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets its own controller. The presenter's detailListener is set to the
        // controller's playerCallback so presenter events reach the controller. The card view gets
        // R.id.videocard_id so onBindItemViewHolder can find it inside the LinearLayout.
        Context context = parent.getContext();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        VideoCardItemView cardItemView = new VideoCardItemView(context);
        cardItemView.setId(R.id.videocard_id);
        linearLayout.addView(cardItemView);
        VideoDetailPlayerController videoDetailPlayerController = new VideoDetailPlayerController();
        videoDetailPlayerController.presenter = new VideoDetailPresenter();
        videoDetailPlayerController.presenter.detailListener = videoDetailPlayerController.playerCallback;
        videoDetailPlayerController.playerView = new VideoCardPlayerPresenter();
        return new VideoDetailHeadHolder(linearLayout, videoDetailPlayerController);
    }

    @Override
    public final void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        VideoDetailHeadHolder detailHeadHolder = (VideoDetailHeadHolder) holder;
        int dataPosition = getDataPosition(position);
        // get is called on the list without checks, so the list must be non-null and the data
        // position in range whenever an item holder is bound.
        VideoDetailInfo videoDetail = this.videoList.get(dataPosition);
        if (videoDetail != null) {
            VideoCardUserBar videoCardUserBar = (VideoCardUserBar) detailHeadHolder.headView;
            videoCardUserBar.setMeUid(this.meUid);
            // A failure while filling the user bar goes to CrashReporter, and binding still goes
            // on with the listener and player wiring after the catch.
            try {
                videoCardUserBar.sourceType = this.pageType;
                videoCardUserBar.videoInfo = videoDetail;
                // The item's id and its own nPlayCount are both passed to the cache lookup.
                int playCount = VideoPlayActionHelper.getInstance().getVideoPlayCountFromCache(videoDetail.strPuid, videoDetail.nPlayCount);
                // Counts above 1 take the plural string and 0 or 1 take the singular. For example
                // 1 gives singular and 2 gives plural, each with the compact-formatted number.
                String string = playCount > 1 ? videoCardUserBar.getResources().getString(R.string.xiaoying_str_community_play_count_plural, new Object[]{DisplayFormatUtils.formatCountCompact(videoCardUserBar.getContext(), playCount)}) : videoCardUserBar.getResources().getString(R.string.xiaoying_str_community_play_count_singular, new Object[]{DisplayFormatUtils.formatCountCompact(videoCardUserBar.getContext(), playCount)});
                videoCardUserBar.descriptionView.setText(string);
                videoCardUserBar.cancelButton.setText(TextSanitizer.sanitize(videoDetail.strOwner_nickname));
                // Publish times containing "-" are treated as date strings and converted by
                // ClickThrottle.toTimestamp first. Any other value goes straight to
                // formatTimestamp, and the resulting relative-time text fills the title view.
                String longToDateString = VideoUtils.formatTimestampAgoText(VideoUtils.formatTimestamp(videoDetail.strPublishtime.contains("-") ? ClickThrottle.toTimestamp(videoDetail.strPublishtime) : videoDetail.strPublishtime), videoCardUserBar.getContext());
                videoCardUserBar.titleView.setText(longToDateString);
                // The follow button is made INVISIBLE (4), which keeps its layout space, for the
                // viewer's own videos and for user-bar source types 3 and 4.
                if (videoDetail.strOwner_uid.equals(videoCardUserBar.meUid)) {
                    videoCardUserBar.followButton.setVisibility(4);
                } else if (videoCardUserBar.sourceType == 3 || videoCardUserBar.sourceType == 4) {
                    videoCardUserBar.followButton.setVisibility(4);
                } else {
                    // A state known to FollowManager wins over the item's own nFollowState, and -1
                    // means FollowManager has none. Example: state 1 shows "followed" and hides
                    // the button. State 0, or any value other than -1 and 1, shows "add follow" as
                    // VISIBLE (0).
                    int followState = FollowManager.getInstance().getFollowState(videoDetail.strOwner_uid);
                    if (followState != -1) {
                        switch (followState) {
                            case 1:
                                videoCardUserBar.followButton.setText(R.string.xiaoying_str_community_has_followed_btn);
                                videoCardUserBar.followButton.setVisibility(4);
                                break;
                            default:
                                videoCardUserBar.followButton.setText(R.string.xiaoying_str_community_add_follow_btn);
                                videoCardUserBar.followButton.setVisibility(0);
                                break;
                        }
                    } else if (videoDetail.nFollowState == 1) {
                        videoCardUserBar.followButton.setText(R.string.xiaoying_str_community_has_followed_btn);
                        videoCardUserBar.followButton.setVisibility(4);
                    } else {
                        videoCardUserBar.followButton.setText(R.string.xiaoying_str_community_add_follow_btn);
                        videoCardUserBar.followButton.setVisibility(0);
                    }
                }
                // Source type 20 shows distance instead of time and play count. Inside China the
                // chat button is shown and the follow button is placed at the start of it (rule
                // 16, START_OF, or 0, LEFT_OF, before API 17) with a 5dp margin. Elsewhere it
                // aligns to the parent end (21, or 11, ALIGN_PARENT_RIGHT) with 10dp, and chat is
                // GONE (8).
                if (videoCardUserBar.sourceType == 20) {
                    RelativeLayout.LayoutParams layoutParams;
                    if (AppStateModel.getInstance().isInChina()) {
                        layoutParams = (RelativeLayout.LayoutParams) videoCardUserBar.followButton.getLayoutParams();
                        if (Build.VERSION.SDK_INT >= 17) {
                            layoutParams.addRule(16, videoCardUserBar.chatButton.getId());
                            layoutParams.setMarginEnd(DisplayUtils.dipToPixelsInt(5));
                        } else {
                            layoutParams.addRule(0, videoCardUserBar.chatButton.getId());
                            layoutParams.rightMargin = DisplayUtils.dipToPixelsInt(5);
                        }
                        videoCardUserBar.chatButton.setVisibility(0);
                    } else {
                        layoutParams = (RelativeLayout.LayoutParams) videoCardUserBar.followButton.getLayoutParams();
                        if (Build.VERSION.SDK_INT >= 17) {
                            layoutParams.addRule(21);
                            layoutParams.setMarginEnd(DisplayUtils.dipToPixelsInt(10));
                        } else {
                            layoutParams.addRule(11);
                            layoutParams.rightMargin = DisplayUtils.dipToPixelsInt(10);
                        }
                        videoCardUserBar.chatButton.setVisibility(8);
                    }
                    // strVideoDistance is parsed with Float.valueOf. A non-numeric or null value
                    // throws, and the catch above reports it.
                    videoCardUserBar.countView.setText(DistanceFormatter.formatDistance(videoCardUserBar.getContext(), Float.valueOf(videoCardUserBar.videoInfo.strVideoDistance)));
                    videoCardUserBar.countView.setVisibility(0);
                    videoCardUserBar.titleView.setVisibility(8);
                    videoCardUserBar.descriptionView.setVisibility(8);
                } else {
                    // Every other source type gets the end-aligned follow button with 10dp margin,
                    // with the chat and distance views gone.
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) videoCardUserBar.followButton.getLayoutParams();
                    if (Build.VERSION.SDK_INT >= 17) {
                        layoutParams2.addRule(21);
                        layoutParams2.setMarginEnd(DisplayUtils.dipToPixelsInt(10));
                    } else {
                        layoutParams2.addRule(11);
                        layoutParams2.rightMargin = DisplayUtils.dipToPixelsInt(10);
                    }
                    videoCardUserBar.chatButton.setVisibility(8);
                    videoCardUserBar.countView.setVisibility(8);
                    // Type 46 hides the publish-time title but keeps the play-count description.
                    if (videoCardUserBar.sourceType == 46) {
                        videoCardUserBar.titleView.setVisibility(8);
                    } else {
                        videoCardUserBar.titleView.setVisibility(0);
                    }
                    videoCardUserBar.descriptionView.setVisibility(0);
                }
                DebugLogger.debug("Video Size : " + videoCardUserBar.videoInfo.nWidth + " x " + videoCardUserBar.videoInfo.nHeight);
                videoCardUserBar.userInfo.setHeadUrl(videoDetail.strOwner_avator);
                videoCardUserBar.userInfo.setUserInfo(videoDetail.strOwner_uid, videoDetail.bAuthentication, videoDetail.nOwner_level);
                UserBusinessManager.loadHeadBorder(videoDetail.strOwner_uid, videoCardUserBar.avatarView);
            } catch (Exception e) {
                CrashReporter.report(e);
            }
            // Set outside the try, so clicks are wired even when filling the bar failed.
            videoCardUserBar.setVideoListViewListener(this.itemListener);
            VideoCardItemView videoCardItemView = (VideoCardItemView) holder.itemView.findViewById(R.id.videocard_id);

            // The divider is hidden only when this holder is at the last data position.
            if (dataPosition == getDataCount() - 1) {
                // Hides the divider for the last data item; all other cards show it.
                videoCardItemView.setDividerVisible(false);
            } else {
                videoCardItemView.setDividerVisible(true);
            }
            videoCardItemView.setMoreBtnVisible(true);
            videoCardItemView.setMeAuid(this.meUid);
            videoCardItemView.setFullScreenBtnVisible(true);
            VideoDetailPlayerController detailPlayerController = detailHeadHolder.presenter;
            VideoCardListener videoCardListener = this.itemListener;
            detailPlayerController.presenter.actionListener = videoCardListener;
            VideoCardPlayerPresenter videoDetailPresenter2 = detailPlayerController.playerView;
            videoDetailPresenter2.startHandler = videoCardListener;
            // The player presenter's video is saved before it is replaced below, because the
            // reporters finished later must describe the holder's earlier video.
            VideoDetailInfo previousVideo = videoDetailPresenter2.videoInfo;
            detailPlayerController.presenter.shareResultListener = this.shareResultListener;
            VideoDetailPresenter videoDetailPresenter = detailPlayerController.presenter;
            videoDetailPresenter.videoInfo = videoDetail;
            // The presenter gets pageType as sourceIndex and the adapter's sourceType as
            // sourceType.
            videoDetailPresenter.sourceIndex = this.pageType;
            videoDetailPresenter.sourceType = this.sourceType;
            videoDetailPresenter.currentUserId = this.meUid;
            videoDetailPresenter2 = detailPlayerController.playerView;
            videoDetailPresenter2.videoInfo = videoDetail;
            videoDetailPresenter2.sourceType = this.pageType;
            // Both presenters store the data position, not the adapter position.
            detailPlayerController.presenter.cardIndex = dataPosition;
            detailPlayerController.playerView.index = dataPosition;
            // The presenter binds to the card view before the player presenter takes that same
            // view as its layout.
            detailPlayerController.presenter.bindView(videoCardItemView);
            videoDetailPresenter2 = detailPlayerController.playerView;
            videoDetailPresenter2.playerLayout = videoCardItemView;
            videoDetailPresenter2.playerView = videoCardItemView.getVideoView();
            // The player presenter registers as the video view's listener, so callbacks from this
            // card's video view go to the presenter bound to the current item.
            videoDetailPresenter2.playerView.setVideoViewListener(videoDetailPresenter2);
            videoDetailPresenter2 = detailPlayerController.playerView;
            VideoPlayerManager videoPlayerManager = VideoPlayerManager.getInstance(videoDetailPresenter2.playerView.getContext());
            // Resets the video view on every bind so a recycled card does not keep the previous
            // item's playback state.
            videoDetailPresenter2.playerLayout.resetVideoViewState();
            // Reporters still attached to the recycled holder are filled in with the holder's earlier
            // video and the current play duration, finished, then cleared, so each one is finished at
            // most once. The local reporter is handled only on API 19 and above.
            if (Build.VERSION.SDK_INT >= 19 && videoDetailPresenter2.localReporter != null) {
                videoDetailPresenter2.localReporter.reportStart(previousVideo.strPuid, previousVideo.strPver, previousVideo.strOwner_uid, ActionMapper.map(videoDetailPresenter2.sourceType), previousVideo.traceRec, "");
                videoDetailPresenter2.localReporter.setUrl(previousVideo.strMp4URL);
                // The play duration is read from the shared VideoPlayerManager at bind time, not
                // from this holder.
                videoDetailPresenter2.localReporter.playDuration = videoPlayerManager.getPlayDuration();
                videoDetailPresenter2.localReporter.finish();
                videoDetailPresenter2.localReporter = null;
            }
            if (videoDetailPresenter2.remoteReporter != null) {
                videoDetailPresenter2.remoteReporter.reportStart(previousVideo.strPuid, previousVideo.strPver, previousVideo.strOwner_uid, ActionMapper.map(videoDetailPresenter2.sourceType), previousVideo.traceRec, "");
                videoDetailPresenter2.remoteReporter.setUrl(previousVideo.strMp4URL);
                videoDetailPresenter2.remoteReporter.playDuration = videoPlayerManager.getPlayDuration();
                videoDetailPresenter2.remoteReporter.finish();
                videoDetailPresenter2.remoteReporter = null;
            }
            // A new empty ControlHelper is installed on every bind, replacing any from the earlier
            // item.
            if (detailPlayerController.playerView instanceof VideoCardPlayerPresenter) {
                ((VideoCardPlayerPresenter) detailPlayerController.playerView).controlHelper = new ControlHelper() {
                };
            }
            // On page type 5 the recent-topic view is attached below the second card
            TopicListView topicView = RecentTopicManager.getInstance().topicView;
            // The topic view is placed only when it exists and its adapter holds at least one
            // item.
            if (topicView != null && !((topicView.topicAdapter.getDataCount() == 0) | false)) {
                if (this.pageType == 5) {
                    // Data position 1 is the second card. The view is detached from wherever it
                    // was and appended under this card in the LinearLayout.
                    if (dataPosition == 1) {
                        if (topicView.getParent() != null) {
                            ((ViewGroup) topicView.getParent()).removeView(topicView);
                        }
                        ((LinearLayout) holder.itemView).addView(topicView);
                        topicView.setVisibility(View.VISIBLE);
                    } else if (holder.itemView == topicView.getParent()) {
                        topicView.setVisibility(View.GONE);
                    }
                }
            }
            // Called on every bind, so a card that scrolls back into view is reported again.
            CommunityUsageReporter.reportFeed(videoDetail.strPuid, "feed", videoDetail.traceID, this.pageType);
        }

    }

    @Override
    public final int getItemCount() {
        // Null list gives 0 even with a footer. Otherwise the count is list size plus one extra
        // slot plus one if a footer exists. For example, 10 items with a footer give 10 + 1 + 1 =
        // 12.
        int count = hasFooterView() ? 1 : 0;
        if (this.videoList == null) {
            return 0;
        }
        return (this.videoList.size() + 1) + count;
    }

    @Override
    public final long getItemId(int postion) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        // Positions outside the data range give null.
        return getVideoDetail(position);
    }

    @Override
    public final void setVideoList(List list) {
        // Compares old and new lists index by index. Where both hold an item with the same
        // strPuid, the new item keeps the old hasEllipsis and isShowAll flags. Example: old [A, B]
        // and new [A, C, D] carry flags only at index 0. An item that moved to another index loses
        // them, and nothing here notifies observers.
        if (this.videoList != null && this.videoList.size() != 0) {
            for (int i = 0; i < this.videoList.size(); i++) {
                VideoDetailInfo videoDetailInfo = (VideoDetailInfo) this.videoList.get(i);
                if (!(list == null || i >= list.size() || !videoDetailInfo.strPuid.equals(((VideoDetailInfo) list.get(i)).strPuid))) {
                    ((VideoDetailInfo) list.get(i)).hasEllipsis = videoDetailInfo.hasEllipsis;
                    ((VideoDetailInfo) list.get(i)).isShowAll = videoDetailInfo.isShowAll;
                }
            }
        }
        this.videoList = list;
    }

    public final VideoDetailInfo getVideoDetail(int position) {
        // Maps the adapter position to a data index and returns null when there is no list or the
        // index is outside it.
        int dataPosition = getDataPosition(position);
        if (this.videoList != null && dataPosition >= 0 && dataPosition < this.videoList.size()) {
            return (VideoDetailInfo) this.videoList.get(dataPosition);
        }
        return null;
    }
}
