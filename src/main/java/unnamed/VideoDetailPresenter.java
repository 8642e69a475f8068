/*
 * Binds one VideoDetailInfo to a VideoCardItemView and handles taps on the card. bindView fills in
 * the share, comment and per-platform counts, like state, badges, download button, description,
 * video sizing and cover, then registers this presenter as the card's action listener. onViewClick
 * then dispatches by view id to the like, comment, share popup, more menu, play, per-platform
 * share and download handlers. The share popup and more menu stop playback through detailListener.
 * Share completions come back through shareCallback, which reports the share and passes an
 * incremented count to actionListener. videoInfo and sourceType must be set before bindView or any
 * click, since most handlers read them directly.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoStatisticsInfo;
import com.selvanex.teldedex.community.video.model.VideoDetailInfoMgr;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IFreezeService;
import com.selvanex.teldedex.router.sns.MyResolveInfo;
import com.selvanex.teldedex.router.sns.PopupVideoShareInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.List;

public final class VideoDetailPresenter implements VideoCardItemView.VideoCardActionListener {
    /**
     * Card last passed to bindView. shareCallback and the download callback read it when they
     * fire, so they act on whichever card is bound at that time.
     */
    VideoCardItemView view;

    /**
     * Video shown on the card. Click handlers and the listeners this presenter creates read it
     * when they run.
     */
    VideoDetailInfo videoInfo;

    /**
     * Optional receiver of new like and share counts and list refresh requests; each use is
     * null-checked.
     */
    VideoCardListener actionListener;

    /**
     * Handed to the delete request when the owner deletes the video from the more menu.
     */
    VideoUtils.DeleteCallback shareResultListener;

    /**
     * Optional player bridge: it stops playback before the share popup or more menu opens, and
     * starts playback for the play button.
     */
    VideoDetailPlayerController.PlayerCallback detailListener;

    /**
     * Compared with the owner uid to set isOwner for sharing and download; a null or empty value
     * means not the owner.
     */
    String currentUserId;

    /**
     * Source screen code. It is mapped to action names for stats and the share scene, and compared
     * with 5 and 1 to choose the more-menu contents.
     */
    int sourceType;
    int sourceIndex;
    int cardIndex;

    public final void bindView(VideoCardItemView cardItemView) {
        this.view = cardItemView;
        // Registers this presenter so card taps come back to onViewClick and onDescriptionTouch.
        this.view.setListener(this);
        VideoDetailInfo detailInfo = this.videoInfo;
        cardItemView.fromType = this.sourceType;
        int shareCount = detailInfo.nShareCount;
        String defaultText = "-";
        // A share count of zero shows a dash; any other value is compact-formatted, and the raw
        // number is kept as the view's tag.
        if (shareCount == 0) {
            cardItemView.shareCountView.setText(defaultText);
        } else {
            cardItemView.shareCountView.setText(DisplayFormatUtils.formatCountCompact(cardItemView.getContext(), shareCount));
        }
        cardItemView.shareCountView.setTag(shareCount);
        String commentCountString = detailInfo.strCommentCount;
        // A null or empty comment count becomes "0" and shows the dash. Other values are parsed
        // with Integer.valueOf, so a non-numeric string throws NumberFormatException.
        if (TextUtils.isEmpty(commentCountString)) {
            commentCountString = "0";
        }
        if ("0".equals(commentCountString)) {
            cardItemView.commentButton.setText(defaultText);
        } else {
            cardItemView.commentButton.setText(
                    DisplayFormatUtils.formatCountCompact(cardItemView.getContext(), Integer.valueOf(commentCountString).intValue())
            );
        }
        // Platform counters are filled only when statisticinfo has shareInfos: snsType 38 fills
        // the LINE button, 29 the Twitter button and 32 the WhatsApp button. A button with no
        // matching entry keeps the text it already had.
        if (detailInfo.statisticinfo != null && detailInfo.statisticinfo.shareInfos != null) {
            for (VideoStatisticsInfo.ShareInfoBean shareInfoBean : detailInfo.statisticinfo.shareInfos) {
                if (38 == shareInfoBean.snsType) {
                    if (shareInfoBean.num == 0) {
                        cardItemView.lineButton.setText(defaultText);
                    } else {
                        cardItemView.lineButton.setText(DisplayFormatUtils.formatCountCompact(cardItemView.getContext(), shareInfoBean.num));
                    }
                }

                if (29 == shareInfoBean.snsType) {
                    if (shareInfoBean.num == 0) {
                        cardItemView.twitterButton.setText(defaultText);
                    } else {
                        cardItemView.twitterButton.setText(DisplayFormatUtils.formatCountCompact(cardItemView.getContext(), shareInfoBean.num));
                    }
                }

                if (32 == shareInfoBean.snsType) {
                    if (shareInfoBean.num == 0) {
                        cardItemView.whatsappButton.setText(defaultText);
                    } else {
                        cardItemView.whatsappButton.setText(DisplayFormatUtils.formatCountCompact(cardItemView.getContext(), shareInfoBean.num));
                    }
                }
            }
        }
        // Like state and count come from LikeManager keyed by strPuid, with nLikeCount supplied
        // alongside, so taps recorded by onViewClick survive a rebind.
        boolean isLiked = LikeManager.getInstance().isLiked(detailInfo.strPuid);
        cardItemView.setLikeState(LikeManager.getInstance().getValue(detailInfo.strPuid, detailInfo.nLikeCount), isLiked);

        // Bit value 8 of nFlag shows the recommend icon. INVISIBLE rather than GONE keeps the
        // icon's space in the layout.
        if ((detailInfo.nFlag & 8) != 0) {
            cardItemView.recommendIcon.setVisibility(View.VISIBLE);
        } else {
            cardItemView.recommendIcon.setVisibility(View.INVISIBLE);
        }

        String ownerUid = detailInfo.strOwner_uid;
        int viewParms = detailInfo.nViewparms;
        // The private icon shows only when the owner uid equals the card's meAuid and bit 0x200 or
        // 0x400 of nViewparms is set; for example, 0x600 on one's own video shows it.
        if (ownerUid.equals(cardItemView.meAuid) && ((viewParms & 0x200) != 0 || (viewParms & 0x400) != 0)) {
            cardItemView.privateIcon.setVisibility(View.VISIBLE);
        } else {
            cardItemView.privateIcon.setVisibility(View.GONE);
        }

        cardItemView.playButton.setVisibility(View.VISIBLE);

        // The download button and its count are only set when isInChina() is false; otherwise they
        // keep their current state.
        if (!AppStateModel.getInstance().isInChina()) {
            // A logged-in owner always sees the download button. Other users see it only when
            // VideoDetailInfoMgr.isAllowDownload accepts nViewparms.
            if (UserServiceProxy.isLogin() && TextUtils.equals(UserServiceProxy.getUserId(), detailInfo.strOwner_uid)) {
                cardItemView.downloadButton.setVisibility(View.VISIBLE);
                if (detailInfo.statisticinfo != null && detailInfo.statisticinfo.downloadNum > 0) {
                    // lastUpdateTime holds the download count shown on the card; downloadVideo's
                    // callback later adds one to it.
                    cardItemView.lastUpdateTime = detailInfo.statisticinfo.downloadNum;
                    cardItemView.downloadCountView.setText(
                            DisplayFormatUtils.formatLongCount(cardItemView.getContext(), cardItemView.lastUpdateTime)
                    );
                } else {
                    cardItemView.lastUpdateTime = 0L;
                    cardItemView.downloadCountView.setText(defaultText);
                }
            } else if (!VideoDetailInfoMgr.isAllowDownload(cardItemView.getContext(), detailInfo.nViewparms)) {
                cardItemView.downloadButton.setVisibility(View.GONE);
            } else {
                cardItemView.downloadButton.setVisibility(View.VISIBLE);
                if (detailInfo.statisticinfo != null && detailInfo.statisticinfo.downloadNum > 0) {
                    cardItemView.lastUpdateTime = detailInfo.statisticinfo.downloadNum;
                    cardItemView.downloadCountView.setText(
                            DisplayFormatUtils.formatLongCount(cardItemView.getContext(), cardItemView.lastUpdateTime)
                    );
                } else {
                    cardItemView.lastUpdateTime = 0L;
                    cardItemView.downloadCountView.setText(defaultText);
                }
            }
        }

        cardItemView.expandButton.setOnClickListener(new VideoCardItemView.DescExpandClickListener(cardItemView, detailInfo));
        cardItemView.recommendTitleView.setVisibility(detailInfo.isRecommend ? View.VISIBLE : View.GONE);
        // When hasEllipsis is null or the description is empty, the full text shows without an
        // expand button. An empty description also fixes hasEllipsis to FALSE, so later binds take
        // this same path.
        if (detailInfo.hasEllipsis == null || TextUtils.isEmpty(detailInfo.strDesc)) {
            cardItemView.descView.setMaxLines(Integer.MAX_VALUE);
            if (TextUtils.isEmpty(detailInfo.strDesc)) {
                detailInfo.hasEllipsis = Boolean.FALSE;
            }
            cardItemView.expandButton.setVisibility(View.GONE);
        } else if (detailInfo.hasEllipsis) {
            cardItemView.expandButton.setVisibility(View.VISIBLE);
            // With an ellipsis, isShowAll true clamps the text to 2 lines with the open label;
            // false shows every line with the close label.
            if (detailInfo.isShowAll) {
                cardItemView.descView.setMaxLines(2);
                cardItemView.expandButton.setText(R.string.xiaoying_str_activity_open);
            } else {
                cardItemView.descView.setMaxLines(Integer.MAX_VALUE);
                cardItemView.expandButton.setText(R.string.xiaoying_str_activity_close);
            }
        } else if (!detailInfo.hasEllipsis) {
            cardItemView.descView.setMaxLines(Integer.MAX_VALUE);
            cardItemView.expandButton.setVisibility(View.GONE);
        }

        // Registered on every bind, so line-count reports refer to the detailInfo bound now.
        cardItemView.descView.setOnLineCountListener(new VideoCardItemView.DescLayoutListener(cardItemView, detailInfo));
        String descText = detailInfo.strDesc;
        if (TextUtils.isEmpty(descText)) {
            cardItemView.descView.setVisibility(View.GONE);
        } else {
            // The sanitized text is used only by the plain-text branch; the spannable branch
            // renders mSpannableTextInfo instead.
            descText = TextSanitizer.sanitize(descText + "");
            boolean showSpan = false;
            // Spannable rendering is chosen only when mSpannableTextInfo has at least one item.
            if (detailInfo.mSpannableTextInfo != null && detailInfo.mSpannableTextInfo.items != null && detailInfo.mSpannableTextInfo.items.size() != 0) {
                showSpan = true;
            }
            if (showSpan) {
                // Appends a space to a non-empty name in the model itself; the endsWith check
                // keeps repeated binds from adding more.
                if (!TextUtils.isEmpty(detailInfo.mSpannableTextInfo.name) && !detailInfo.mSpannableTextInfo.name.endsWith(" ")) {
                    detailInfo.mSpannableTextInfo.name += " ";
                }
                cardItemView.descView.setSpannableText(detailInfo.mSpannableTextInfo, new VideoCardItemView.DescLinkClickListener(cardItemView, detailInfo));
            } else {
                // The plain branch resets the colour and clears spans a recycled view may still
                // hold from an earlier bind.
                cardItemView.descView.setTextColor(cardItemView.getContext().getResources().getColor(R.color.color_151515));
                cardItemView.descView.clearSpannableText();
                String descTextFinal = SpannableTextView.formatText(descText);
                cardItemView.descView.setText(descTextFinal);
            }
            cardItemView.descView.setVisibility(View.VISIBLE);
        }

        int videoWidth = detailInfo.nWidth;
        int videoHeight = detailInfo.nHeight;
        int containerWidth = detailInfo.mRecyVideoWith;
        int containerHeight = detailInfo.mRecyVideoHeight;
        LinearLayout.LayoutParams thumbLayoutParams;
        RelativeLayout.LayoutParams videoViewParams;
        // With a missing or non-positive width or height, both the thumb and video views take the
        // container size. Otherwise the thumb takes the container size and the video view is sized
        // by FrameSizeUtils.fitSize from the video and container sizes.
        if (videoWidth <= 0 || videoHeight <= 0) {
            thumbLayoutParams = (LinearLayout.LayoutParams) cardItemView.thumbLayout.getLayoutParams();
            videoViewParams = (RelativeLayout.LayoutParams) cardItemView.videoView.getLayoutParams();
            thumbLayoutParams.width = containerWidth;
            videoViewParams.width = containerWidth;
            thumbLayoutParams.height = containerHeight;
            videoViewParams.height = containerHeight;
            cardItemView.thumbLayout.setLayoutParams(thumbLayoutParams);
            cardItemView.videoView.setLayoutParams(videoViewParams);
        } else {
            thumbLayoutParams = (LinearLayout.LayoutParams) cardItemView.thumbLayout.getLayoutParams();
            videoViewParams = (RelativeLayout.LayoutParams) cardItemView.videoView.getLayoutParams();
            thumbLayoutParams.width = containerWidth;
            videoViewParams.width = containerWidth;
            thumbLayoutParams.height = containerHeight;
            videoViewParams.height = containerHeight;
            cardItemView.thumbLayout.setLayoutParams(thumbLayoutParams);
            MSize maxSpace = new MSize(containerWidth, containerHeight);
            MSize videoSize = FrameSizeUtils.fitSize(new MSize(videoWidth, videoHeight), maxSpace);
            // setSize takes the height first, then the width.
            cardItemView.videoView.setSize(videoSize.height, videoSize.width);
            Logger.debug(VideoCardItemView.LOG_TAG, "paramsVideo : " + videoViewParams.width + " x " + videoViewParams.height);
        }

        // The cover is loaded only when a URL exists; otherwise thumbView keeps its current image.
        if (!TextUtils.isEmpty(detailInfo.strCoverURL)) {
            com.bumptech.glide.Glide.with(cardItemView.getContext()).load(detailInfo.strCoverURL).fitCenter().into(cardItemView.thumbView);
        }

        // nDuration is widened to long for the duration formatter.
        cardItemView.durationView.setText(ClickThrottle.formatDuration((long) detailInfo.nDuration));
    }

    /**
     * Only onComplete acts. When a card is bound and both its context and videoInfo are non-null,
     * it reports the operation to the server (only if puid and pver are non-empty), sending p1 as
     * a decimal string. It then passes nShareCount + 1 to actionListener; for example, 4 becomes
     * 5, while the stored count itself is left unchanged.
     */
    ShareEventListener shareCallback = new ShareEventListener() {
        @Override
        public final void onCancel(int p1) {
        }

        @Override
        public final void onComplete(int p1) {
            if (VideoDetailPresenter.this.view != null) {
                Context context = VideoDetailPresenter.this.view.getContext();
                if (context != null && VideoDetailPresenter.this.videoInfo != null) {
                    if (!TextUtils.isEmpty(VideoDetailPresenter.this.videoInfo.strPuid) && !TextUtils.isEmpty(VideoDetailPresenter.this.videoInfo.strPver)) {
                        CommunityVideoApi.reportVideoOperation(VideoDetailPresenter.this.videoInfo.strPuid, VideoDetailPresenter.this.videoInfo.strPver, String.valueOf(p1), ActionMapper.mapAction(VideoDetailPresenter.this.sourceType), VideoDetailPresenter.this.videoInfo.traceRec);
                    }
                    if (VideoDetailPresenter.this.actionListener != null) {
                        VideoDetailPresenter.this.actionListener.onItemClick(VideoDetailPresenter.this.videoInfo, VideoDetailPresenter.this.videoInfo.nShareCount + 1);
                    }
                }
            }
        }

        @Override
        public final void onError(int p1, int p2, String p3) {
        }

        @Override
        public final void onStart(int p1) {
        }
    };
    
    @Override
    public final void onDescriptionTouch(View p1)
    {
        // Opens the feed page for this video with the source screen code.
        CommunityRouter.openFeedVideo(p1.getContext(), this.videoInfo.strPuid, this.videoInfo.strPver, this.sourceType);
    }

    /**
     * Dispatches on the tapped view's id; ids not matched below do nothing. The avatar and
     * nickname ids both reach the final else branch, which opens the owner's page.
     */
    @Override
    public final void onViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.xiaoying_com_layout_like) {
            Context context = view.getContext();
            // When ClickThrottle.isFastClick(500) returns true, the tap is dropped.
            if (ClickThrottle.isFastClick(500)) {
                // ignore rapid repeated taps
            } else {
                // A freeze code other than -1 shows the freeze dialog and leaves the like
                // untouched; if the service is missing, the check is skipped.
                IFreezeService service = BizServiceManager.getService(IFreezeService.class);
                if (service != null) {
                    int freezeCode = service.getFreezeCode();
                    if (freezeCode != -1) {
                        String userId = UserServiceProxy.getUserId();
                        service.showFreezeDialog(context, userId, freezeCode);
                        return;
                    }
                }
                // The target state is the opposite of LikeManager's record, not of the icon's
                // selected state.
                boolean shouldLike = !LikeManager.getInstance().isLiked(this.videoInfo.strPuid);
                VideoCardItemView cardItemView = this.view;
                // The current count is parsed from likeCountView's tag, so the tag must hold an
                // integer string.
                String countValue = cardItemView.likeCountView.getTag().toString();
                int likeCount = Integer.valueOf(countValue).intValue();
                // The count changes only when icon and target disagree. Liking an unselected icon
                // animates and adds one (3 becomes 4). Unliking a selected icon subtracts one but
                // never goes below zero (0 stays 0). Otherwise the count is kept.
                if (shouldLike && !cardItemView.likeIcon.isSelected()) {
                    cardItemView.likeIcon.clearAnimation();
                    cardItemView.likeIcon.startAnimation(cardItemView.starAnimSet);
                    cardItemView.likeFrameIcon.clearAnimation();
                    cardItemView.likeFrameIcon.startAnimation(cardItemView.starAnim);
                    likeCount++;
                } else if (!shouldLike && cardItemView.likeIcon.isSelected()) {
                    if (likeCount <= 0) {
                        likeCount = 0;
                    } else {
                        likeCount--;
                    }
                }
                // The view, listener and LikeManager are updated before any server call, so the
                // tap shows at once even when offline.
                cardItemView.setLikeState(likeCount, shouldLike);
                if (this.actionListener != null) {
                    this.actionListener.onItemFollowClick(this.videoInfo, likeCount);
                }
                LikeManager.getInstance().setState(this.videoInfo.strPuid, shouldLike, likeCount);
                // Both codes come from the same mapping of sourceType; for sourceType 5 with a
                // recommended video, the pair is replaced by 8 and 801.
                int typeCode = MessageTypeMapper.getTypeCode(this.sourceType);
                int subType = MessageTypeMapper.getTypeCode(this.sourceType);
                if (this.sourceType == 5 && this.videoInfo.isRecommend) {
                    typeCode = 8;
                    subType = 801;
                }
                // Syncs only when logged in and connected, sending 0 for like and 1 for unlike;
                // otherwise only the local state changes.
                if (UserServiceProxy.isLogin() && NetworkUtils.isConnected(context, false)) {
                    LikeManager.syncRemoteRecord(
                            this.videoInfo.strPuid,
                            this.videoInfo.strPver,
                            shouldLike ? 0 : 1,
                            ActionMapper.mapAction(this.sourceType),
                            this.videoInfo.traceRec,
                            MessageTypeMapper.buildTypeJson(typeCode, subType)
                    );
                }
                CommunityStatsReporter.reportLike(ActionMapper.mapAction(this.sourceType), shouldLike);
                return;
            }
        } else if (view.getId() == R.id.xiaoying_com_text_comment) {
            // A comment tap opens the feed page, reports the tap, and asks the listener to refresh
            // its list.
            CommunityRouter.openFeedVideo(view.getContext(), this.videoInfo.strPuid, this.videoInfo.strPver, this.sourceType);
            CommunityStatsReporter.reportComment(this.sourceType, this.videoInfo.strPuid);
            if (this.actionListener != null) {
                this.actionListener.onListRefresh();
            }
        } else if (view.getId() == R.id.xiaoying_com_text_share_count) {
            Context context = view.getContext();
            // Without a connection, a toast is shown and no popup opens.
            if (!NetworkUtils.isConnected(context, true)) {
                ToastUtils.show(context.getApplicationContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
                return;
            }
            if (this.videoInfo != null) {
                CommunityStatsReporter.reportShareClick(this.sourceType, this.videoInfo.strPuid);
                // The owner flag comes from currentUserId, not from the logged-in user id.
                boolean isOwner = !TextUtils.isEmpty(this.currentUserId) && this.currentUserId.equals(this.videoInfo.strOwner_uid);
                String actionDesc = ActionMapper.mapAction(this.sourceType);
                boolean isCurrentUser = this.videoInfo.strOwner_uid.equals(UserServiceProxy.getUserId());
                // The fourth argument is true when the viewer is the owner or when bit 0x40000000
                // of nViewparms is set.
                List<MyResolveInfo> resolveList = ShareTargetResolver.resolve(context, true, false, isOwner || (this.videoInfo.nViewparms & 0x40000000) != 0, true);

                // The popup listener captures context, isOwner and scene now; the video is read
                // from this presenter when an item is tapped.
                PopupVideoShareInfo.Builder builder = new PopupVideoShareInfo.Builder().myResolveInfoList(resolveList).onPopupItemClickListener(new ShareItemClickListener(this, context, isOwner, actionDesc));
                ShareDialogLauncher.show(this.view.getContext(), builder.build());
                // Once the popup is shown, playback stops, then any dialog DialogManager still
                // reports as showing is dismissed.
                if (this.detailListener != null) {
                    this.detailListener.onStopPlayback();
                }
                DialogManager dialogManager = DialogManager.getInstance();
                if (dialogManager.isShowing()) {
                    dialogManager.dismiss();
                }
            }
        } else if (view.getId() != R.id.xiaoying_com_img_owner_avatar_click && view.getId() != R.id.xiaoying_com_text_owner_nickname) {
            // Reached for every id except the avatar and nickname.
            if (view.getId() == R.id.xiaoying_com_text_video_desc) {
                // A description tap opens the feed only when the view's context is an Activity.
                if (view.getContext() instanceof Activity) {
                    CommunityRouter.openFeedVideo(view.getContext(), this.videoInfo.strPuid, this.videoInfo.strPver, this.sourceType);
                }
            } else if (view.getId() == R.id.xiaoying_com_video_detail_top_layout) {
                CommunityRouter.openFeedVideo(view.getContext(), this.videoInfo.strPuid, this.videoInfo.strPver, this.sourceType);
            } else if (view.getId() == R.id.xiaoying_com_hot_comment_layout) {
                CommunityRouter.openFeedVideo(view.getContext(), this.videoInfo.strPuid, this.videoInfo.strPver, this.sourceType);
                CommunityStatsReporter.reportHotComment(this.sourceType, this.videoInfo.strPuid);
            } else if (view.getId() == R.id.xiaoying_com_btn_play) {
                if (this.detailListener != null) {
                    // The play button only forwards to detailListener; with no listener set, the
                    // tap does nothing.
                    this.detailListener.onPlayRequested(view.getContext());
                }
            } else if (view.getId() == R.id.btn_more) {
                String deleteText;
                String actionText;
                Context context = view.getContext();
                if (!NetworkUtils.isConnected(context, true)) {
                    ToastUtils.show(context.getApplicationContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
                    return;
                }
                // Playback stops before the menu opens, and only after the connection check
                // passes.
                if (this.detailListener != null) {
                    this.detailListener.onStopPlayback();
                }
                String userId = UserServiceProxy.getUserId();
                // The owner gets {delete, change to public or private}. A recommended video with
                // sourceType 5, or any video with sourceType 1, gets {report, IM report, reduce}.
                // Everyone else gets {report, IM report}. ShareMenuClickListener matches these
                // labels by index.
                if (!TextUtils.isEmpty(this.videoInfo.strOwner_uid) && this.videoInfo.strOwner_uid.equals(userId)) {
                    // Bit 0x200 set offers change to public; when it is clear, change to private
                    // is offered.
                    boolean isPrivate = (this.videoInfo.nViewparms & 0x200) != 0;
                    deleteText = context.getString(R.string.xiaoying_str_person_video_delete);
                    actionText = isPrivate ? context.getString(R.string.xiaoying_str_studio_change_to_public) :
                            context.getString(R.string.xiaoying_str_studio_change_to_private);
                    String[] actions = {deleteText, actionText};
                    new DialogBuilder.CommonDialogBuilder(context).setItems(actions).setListener(new ShareMenuClickListener(this, actions, context)).create().show();
                } else if (this.videoInfo.isRecommend && this.sourceType == 5) {
                    deleteText = context.getString(R.string.xiaoying_str_community_report_video);
                    actionText = context.getString(R.string.xiaoying_str_community_im_report);
                    String reduceText = context.getString(R.string.xiaoying_str_reduce_video);
                    String[] actions = {deleteText, actionText, reduceText};
                    new DialogBuilder.CommonDialogBuilder(context).setItems(actions).setListener(new ShareMenuClickListener(this, actions, context)).create().show();
                } else if (1 == this.sourceType) {
                    deleteText = context.getString(R.string.xiaoying_str_community_report_video);
                    actionText = context.getString(R.string.xiaoying_str_community_im_report);
                    String reduceText = context.getString(R.string.xiaoying_str_reduce_video);
                    String[] actions = {deleteText, actionText, reduceText};
                    new DialogBuilder.CommonDialogBuilder(context).setItems(actions).setListener(new ShareMenuClickListener(this, actions, context)).create().show();
                } else {
                    deleteText = context.getString(R.string.xiaoying_str_community_report_video);
                    actionText = context.getString(R.string.xiaoying_str_community_im_report);
                    String[] actions = {deleteText, actionText};
                    new DialogBuilder.CommonDialogBuilder(context).setItems(actions).setListener(new ShareMenuClickListener(this, actions, context)).create().show();
                }
            } else if (view.getId() == R.id.xiaoying_com_img_video_thumb) {
                // thumbnail clicks are not handled here
            } else if (view.getId() == R.id.btn_twitter_share) {
                // Each share button passes the same snsType that bindView uses for its counter:
                // 29, 38 or 32.
                this.shareToPlatform(view.getContext(), 29);
            } else if (view.getId() == R.id.btn_line_share) {
                this.shareToPlatform(view.getContext(), 38);
            } else if (view.getId() == R.id.btn_whatsapp_share) {
                this.shareToPlatform(view.getContext(), 32);
            } else if (view.getId() == R.id.btn_download) {
                // Ownership is judged as in the share popup, from currentUserId.
                boolean isOwner = !TextUtils.isEmpty(this.currentUserId) && this.currentUserId.equals(this.videoInfo.strOwner_uid);
                this.downloadVideo(view.getContext(), isOwner);
            }
        } else {
            Context context = view.getContext();
            // The owner page opens only when an owner uid exists; the context is cast to Activity.
            if (!TextUtils.isEmpty(this.videoInfo.strOwner_uid)) {
                CommunityRouter.openUserPage((Activity) context, this.sourceType, this.videoInfo.strOwner_uid, this.videoInfo.strOwner_nickname);
            }
        }
    }

    /**
     * Shares straight to one platform without the popup. It looks up a locally published file for
     * this puid and pver, fills a ShareInfo, builds a MyResolveInfo for snsType 38, 29 or 32, and
     * passes the video, owner flag and scene to ShareHelper. Any other type returns without
     * sharing.
     */
    private void shareToPlatform(Context context, int platformType)
    {
        if (!NetworkUtils.isConnected(context, true)) {
            ToastUtils.show(context.getApplicationContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
        } else {
            CommunityStatsReporter.reportShareClick(this.sourceType, this.videoInfo.strPuid);

            String mVideoPath = "";

            String sql = "project_puid= ? and project_version= ?";
            String puid = this.videoInfo.strPuid;
            String pver = this.videoInfo.strPver;
            Uri publishUri = ProviderConfig.getUri("Publish");
            ContentResolver resolver = context.getContentResolver();
            // Queries the Publish provider for rows matching both puid and pver; a null cursor
            // ends the method with nothing shared.
            Cursor cursor = resolver.query(publishUri, null, sql, new String[] {puid, pver}, null);
            if (cursor == null) {
                return;
            }

            // Only the first matching row's video_local_url is used; with no row, the path stays
            // empty.
            if (cursor.moveToFirst()) {
                mVideoPath = cursor.getString(cursor.getColumnIndex("video_local_url"));
            }

            cursor.close();

            ShareInfo shareInfo = new ShareInfo();
            shareInfo.title = this.videoInfo.strTitle;
            shareInfo.desc = this.videoInfo.strDesc;
            shareInfo.coverUrl = this.videoInfo.strCoverURL;
            shareInfo.thumbUrl = this.videoInfo.strCoverURL;
            shareInfo.viewUrl = this.videoInfo.strViewURL;
            shareInfo.puid = this.videoInfo.strPuid;
            shareInfo.pver = this.videoInfo.strPver;
            shareInfo.activityId = this.videoInfo.strActivityID;
            shareInfo.ownerNickname = this.videoInfo.strOwner_nickname;
            boolean isOwner;
            String currentId = this.currentUserId;
            if (!TextUtils.isEmpty(currentId) && currentId.equals(this.videoInfo.strOwner_uid))
            {
                isOwner = true;
            }
            else
            {
                isOwner = false;
            }
            shareInfo.isOwner = isOwner;
            shareInfo.shareScene = ActionMapper.mapAction(this.sourceType);
            shareInfo.localVideoPath = mVideoPath;
            // fromLocal is false either way; isMyVideo is true only when the owner is the
            // logged-in user.
            if (this.videoInfo.strOwner_uid.equals(UserServiceProxy.getUserId()))
            {
                shareInfo.fromLocal = false;
                shareInfo.isMyVideo = true;
            }
            else
            {
                shareInfo.fromLocal = false;
                shareInfo.isMyVideo = false;
            }

            // Restricted only for non-owners with bit 0x40000000 of nViewparms set; for example,
            // another user's video with that bit gives true.
            if (!shareInfo.isOwner && (this.videoInfo.nViewparms & 0x40000000) != 0) {
                shareInfo.isRestricted = true;
            } else {
                shareInfo.isRestricted = false;
            }

            MyResolveInfo resolveInfo = null;

            if (platformType == 38)
            {
                resolveInfo = new MyResolveInfo();
                resolveInfo.iconResId = R.drawable.v5_xiaoying_com_sns_icon_line_selector;
                resolveInfo.snsType = 38;
                resolveInfo.label = context.getResources().getString(R.string.xiaoying_str_com_intl_share_line);
            }
            else if (platformType == 29)
            {
                resolveInfo = new MyResolveInfo();
                resolveInfo.iconResId = R.drawable.v6_xiaoying_feed_sns_icon_twitter_selector;
                resolveInfo.snsType = 29;
                resolveInfo.label = context.getResources().getString(R.string.xiaoying_str_com_intl_share_twitter);
            }
            else if (platformType == 32)
            {
                resolveInfo = new MyResolveInfo();
                resolveInfo.iconResId = R.drawable.v5_btn_intl_share_whatsapp_selector;
                resolveInfo.snsType = 32;
                resolveInfo.label = context.getResources().getString(R.string.xiaoying_str_com_intl_share_whatsapp);
            }

            // Any type other than 38, 29 or 32 leaves resolveInfo null and returns here.
            if (resolveInfo == null) {
                return;
            }
            // Of the ShareInfo, only the owner flag and scene reach ShareHelper; completion goes
            // through shareCallback.
            ShareHelper.shareVideoSimple((Activity)context, resolveInfo, this.videoInfo, shareInfo.isOwner, shareInfo.shareScene, this.shareCallback);
        }
    }

    /**
     * Starts a download of videoInfo and, on success for the bound card's MP4 URL, adds one to the
     * card's download counter.
     */
    final void downloadVideo(Context context, boolean isOwn)
    {
        // With no video bound, the method returns without starting anything.
        if (this.videoInfo == null)
        {
            return;
        }
        long wifiSize = 0L;
        // Passes the file size only on Wi-Fi and for files over 10 MiB (10,485,760 bytes),
        // otherwise 0; a 20 MiB file on Wi-Fi passes 20,971,520, but on mobile data passes 0.
        if (WifiChecker.isWifi(context) && this.videoInfo.downloadinfo != null && this.videoInfo.downloadinfo.size > 1024 * 1024 * 10)
        {
            wifiSize = this.videoInfo.downloadinfo.size;
        }
        new VideoDownloader().startDownloadSilently(context, this.videoInfo, wifiSize, isOwn, ActionMapper.mapAction(this.sourceType),
            new VideoDownloader.DownloadCallback()
        {
            @Override
            public final void onComplete(String path, boolean success)
            {
                // The count rises only on success, with a card still bound, and when the finished
                // path equals strMp4URL. The comparison reads the presenter's current videoInfo,
                // so a card rebound to another video meanwhile is not updated.
                if (success && VideoDetailPresenter.this.view != null && VideoDetailPresenter.this.videoInfo.strMp4URL.equals(path))
                {
                    VideoCardItemView view = VideoDetailPresenter.this.view;
                    // Builds on the count bindView stored in lastUpdateTime; for example, 7
                    // becomes 8 and is shown formatted.
                    view.lastUpdateTime = view.lastUpdateTime + 1;
                    view.downloadCountView.setText(
                        DisplayFormatUtils.formatLongCount(view.getContext(), view.lastUpdateTime));
                }
            }

            @Override
            public final void onPrepared(String s)
            {

            }

            @Override
            public final void onProgressUpdate(String s, int i, boolean b)
            {

            }

            @Override
            public final void onStart()
            {

            }

        });
    }
}
