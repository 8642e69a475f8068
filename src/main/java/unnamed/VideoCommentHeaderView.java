/*
 * Shows the top of a video's comment list: the owner card, the title and collapsible description,
 * publish time, place, counters and the action row. The constructor inflates the layout, looks up
 * each child view and routes taps through one shared click listener to a CommentHeaderListener.
 * The description's state lives in videoDetailInfo (isShowAll, hasEllipsis) and is shared by
 * DescEllipsisListener, the click handler and handler message 4. Callers set the model with
 * setVideoDetailInfo and then call refreshHeader, which queues message 5 to load the owner intro,
 * with message 6 as the network fallback.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.common.ui.emoji.EmojiconTextView;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.model.VideoDetailInfoMgr;
import com.selvanex.teldedex.router.user.model.UserInfoResponse;
import com.selvanex.teldedex.xyui.RoundedTextView;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Header view for video detail, contains creator card,
 * action buttons (like/share/download) and recommend card.
 */
public class VideoCommentHeaderView extends RelativeLayout {

    /**
     * Shared model. Message 4, message 6, the expand tap and the ellipsis listener read it without
     * a null check, so set it before the view is attached or tapped.
     */
    VideoDetailInfo videoDetailInfo;
    SpannableTextView descText;
    TextView publicTimeText;
    TextView playCountText;
    TextView addressText;
    RelativeLayout titleLayout;
    ImageView avatarOverlay;
    AvatarView ownerAvatar;
    private View avatarLayout;
    TextView ownerNickname;
    RoundedTextView followButton;
    View infoLayout;
    View dividerView;
    private DynamicLoadingImageView masterLevelIcon;
    EmojiconTextView titleText;
    TextView descExpandButton;
    private TextView introText;

    private LinearLayout likeLayout;
    private LinearLayout commentLayout;
    private LinearLayout shareLayout;
    LinearLayout downloadLayout;

    private ImageView likeIcon;
    private TextView likeCountText;
    private TextView commentCountText;
    private ImageView shareIcon;
    private TextView shareCountText;
    TextView downloadCountText;
    private ImageView downloadIcon;
    private ImageView whatsappShareIcon;
    private ImageView moreIcon;
    VideoListStripView recommendCard;

    /**
     * Runs the deferred work by message code: 4 measures the description, 5 loads the owner intro
     * through UserInfoMapper, and 6 fetches it through UserApiClient.
     */
    MessageHandler handler;
    /**
     * Null until setListener is called; every callback is skipped while it is null.
     */
    CommentHeaderListener listener;
    long lastTime;
    /**
     * Scratch result of the last measurement in message 4. It is copied to videoDetailInfo only
     * while that model's own hasEllipsis is still null.
     */
    private Boolean hasEllipsis = null;

    public interface CommentHeaderListener {
        void onLayoutChanged();

        void onFollowClick();

        void onAvatarClick();

        void onLikeClick();

        void onMoreClick();

        void onWhatsappShareClick();

        void onDownloadClick();

        void onCommentClick();

        void onShareClick();
    }

    /**
     * One listener serves every clickable child. Some children are matched by view id, and the
     * action row by object identity through equals.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public final void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.head_btn_follow_state) {
                if (null != listener) {
                    listener.onFollowClick();
                }
            } else if (viewId == R.id.avatar_layout) {
                if (null != listener) {
                    listener.onAvatarClick();
                }
            } else if (viewId == R.id.btn_retry) {
                // retry clicks are consumed without a listener callback
            } else if (viewId == R.id.xiaoying_desc_expand) {
                // Toggles isShowAll, then picks the line limit. With hasEllipsis true, going from
                // false to true gives setTextViewLines(!(true && false)), which is true and means
                // two lines; going back gives !(true && true), which is false and means no limit.
                // With hasEllipsis false the argument is always true, so the text stays at two
                // lines.
                videoDetailInfo.isShowAll = !videoDetailInfo.isShowAll;
                if (videoDetailInfo.hasEllipsis != null) {
                    setTextViewLines(!(videoDetailInfo.hasEllipsis && !videoDetailInfo.isShowAll));
                } else {
                    // Not yet measured, so isShowAll is used directly, and true collapses to two
                    // lines.
                    setTextViewLines(videoDetailInfo.isShowAll);
                }
            } else if (viewId == R.id.xiaoying_com_text_owner_nickname) {
                // A tap on the nickname is reported as an avatar click.
                if (null != listener) {
                    listener.onAvatarClick();
                }
            } else if (view.equals(commentLayout)) {
                if (listener != null) {
                    listener.onCommentClick();
                }
            } else if (view.equals(downloadLayout)) {
                if (listener != null) {
                    listener.onDownloadClick();
                }
            } else if (view.equals(likeLayout)) {
                if (listener != null) {
                    listener.onLikeClick();
                }
            } else if (view.equals(shareLayout)) {
                if (listener != null) {
                    listener.onShareClick();
                }
            } else if (view.equals(whatsappShareIcon)) {
                if (listener != null) {
                    listener.onWhatsappShareClick();
                }
            } else if (view.equals(moreIcon)) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        }
    };

    /**
     * true collapses the text to two lines with an end ellipsis and the open label; false lifts
     * the line limit and shows the close label.
     */
    private void setTextViewLines(boolean isCloseExpand){
        if (isCloseExpand) {
            descText.setMaxLines(2);
            descText.setEllipsize(TextUtils.TruncateAt.END);
            descExpandButton.setText(R.string.xiaoying_str_activity_open);
            // postInvalidate queues a redraw and may also be called off the UI thread.
            postInvalidate();
        } else {
            descText.setMaxLines(Integer.MAX_VALUE);
            descExpandButton.setText(R.string.xiaoying_str_activity_close);
        }
    }

    public VideoCommentHeaderView(Context context) {
        super(context);
        // Inflates into this view itself (attachToRoot true), so each findViewById below searches
        // the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.comm_view_comment_headview, this, true);

        descText = (SpannableTextView) findViewById(R.id.video_descrption_text);
        // Both description listeners keep a reference to this view and read videoDetailInfo when
        // they fire.
        descText.setOnLineCountListener(new DescEllipsisListener(this));
        descText.setOnUserReferClickListener(new DescReferClickListener(this));
        publicTimeText = (TextView) findViewById(R.id.xiaoying_com_text_public_time);
        playCountText = (TextView) findViewById(R.id.xiaoying_com_text_play_count);
        addressText = (TextView) findViewById(R.id.video_address_text);
        titleLayout = (RelativeLayout) findViewById(R.id.video_comment_title_layout);
        avatarOverlay = (ImageView) findViewById(R.id.imgAvatarOverlay);
        ownerAvatar = (AvatarView) findViewById(R.id.xiaoying_com_img_owner_avatar);
        avatarLayout = findViewById(R.id.avatar_layout);
        ownerNickname = (TextView) findViewById(R.id.xiaoying_com_text_owner_nickname);
        followButton = (RoundedTextView) findViewById(R.id.head_btn_follow_state);
        infoLayout = findViewById(R.id.video_info_layout3);
        dividerView = findViewById(R.id.view_divider22);
        masterLevelIcon = (DynamicLoadingImageView) findViewById(R.id.img_master_lv);
        titleText = (EmojiconTextView) findViewById(R.id.video_card_title);
        descExpandButton = (TextView) findViewById(R.id.xiaoying_desc_expand);
        introText = (TextView) findViewById(R.id.video_detail_intro);
        likeLayout = (LinearLayout) findViewById(R.id.video_detail_like_layout);
        commentLayout = (LinearLayout) findViewById(R.id.video_detail_comment_layout);
        shareLayout = (LinearLayout) findViewById(R.id.video_detail_share_layout);
        downloadLayout = (LinearLayout) findViewById(R.id.video_detail_download_layout);
        likeIcon = (ImageView) findViewById(R.id.video_detail_like_icon);
        likeCountText = (TextView) findViewById(R.id.video_detail_like_count);
        commentCountText = (TextView) findViewById(R.id.video_detail_comment_count);
        shareIcon = (ImageView) findViewById(R.id.video_detail_share_icon);
        shareCountText = (TextView) findViewById(R.id.video_detail_share_count);
        downloadCountText = (TextView) findViewById(R.id.video_detail_download_count);
        downloadIcon = (ImageView) findViewById(R.id.video_detail_download_icon);
        whatsappShareIcon = (ImageView) findViewById(R.id.video_detail_whatsapp_share);
        moreIcon = (ImageView) findViewById(R.id.video_detail_more);
        recommendCard = (VideoListStripView) findViewById(R.id.view_recommend_video_card);

        handler = new MessageHandler();
        // The action views are registered with ViewTracker under this class's simple name;
        // likeLayout is not among them.
        ViewTracker.track(VideoCommentHeaderView.class.getSimpleName(), commentLayout);
        ViewTracker.track(VideoCommentHeaderView.class.getSimpleName(), shareLayout);
        ViewTracker.track(VideoCommentHeaderView.class.getSimpleName(), downloadLayout);
        ViewTracker.track(VideoCommentHeaderView.class.getSimpleName(), whatsappShareIcon);
        ViewTracker.track(VideoCommentHeaderView.class.getSimpleName(), moreIcon);

        // The extra share icon shows only when the zone code is meast or the country code is IN;
        // otherwise it is GONE and takes no space.
        boolean shouldShowWhatsApp = "meast"
                .equals(AppStateModel.getInstance().getZoneCode()) ||
                "IN"
                        .equals(AppStateModel.getInstance().getCountryCode());
        whatsappShareIcon.setVisibility(shouldShowWhatsApp ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams followParams =
                (RelativeLayout.LayoutParams) followButton.getLayoutParams();
        // ALIGN_PARENT_END exists from API 17 and follows layout direction, so the follow button
        // moves to the left in right-to-left layouts. Older versions fall back to
        // ALIGN_PARENT_RIGHT.
        int alignRule = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? RelativeLayout.ALIGN_PARENT_END
                : RelativeLayout.ALIGN_PARENT_RIGHT;
        followParams.addRule(alignRule);

        likeLayout.setOnClickListener(clickListener);
        commentLayout.setOnClickListener(clickListener);
        downloadLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        whatsappShareIcon.setOnClickListener(clickListener);
        moreIcon.setOnClickListener(clickListener);

        followButton.setOnClickListener(clickListener);
        avatarLayout.setOnClickListener(clickListener);
        descExpandButton.setOnClickListener(clickListener);
        ownerNickname.setOnClickListener(clickListener);

        handler.handlerCallback = new MessageHandler.HandlerCallback() {
            @Override
            public void handleMessage(Message msg) {
                // Message 4 decides whether the description needs the expand button. An empty
                // description leaves everything unchanged.
                if (msg.what == 4) {
                    if (!TextUtils.isEmpty(videoDetailInfo.strDesc)) {
                        // An earlier true decision is reused without measuring again: isShowAll
                        // true gives the open label and false the close label.
                        if(videoDetailInfo.hasEllipsis !=null && videoDetailInfo.hasEllipsis){
                            descExpandButton.setVisibility(View.VISIBLE);
                            if (videoDetailInfo.isShowAll) {
                                descExpandButton.setText(R.string.xiaoying_str_activity_open);
                            } else {
                                descExpandButton.setText(R.string.xiaoying_str_activity_close);
                            }
                            return;
                        }
                        // Without a Layout the text has not been laid out yet, so the button is
                        // hidden and the message is not retried.
                        if(descText.getLayout()!=null) {
                            int lines = descText.getLineCount();
                            int count = descText.getLayout().getEllipsisCount(lines - 1);
                            hasEllipsis = lines > 2 || count != 0;
                        }else {
                            descExpandButton.setVisibility(GONE);
                            return;
                        }
                        // An existing decision, such as false set by DescEllipsisListener, is kept
                        // over this measurement.
                        if (videoDetailInfo.hasEllipsis == null) {
                            videoDetailInfo.hasEllipsis = hasEllipsis;
                        }
                        if(videoDetailInfo.hasEllipsis != null && videoDetailInfo.hasEllipsis){
                            descExpandButton.setVisibility(View.VISIBLE);
                            if (videoDetailInfo.isShowAll) {
                                descExpandButton.setText(R.string.xiaoying_str_activity_open);
                            } else {
                                descExpandButton.setText(R.string.xiaoying_str_activity_close);
                            }
                        }else {
                            descExpandButton.setVisibility(GONE);
                        }
                    }
                } else if (msg.what == 5) {
                    // Message 5 shows the owner intro from UserInfoMapper when it has a
                    // description. A null videoDetailInfo passes a null uid.
                    UserInfoMapper.UserProfile userProfile = UserInfoMapper.getInstance().loadUserProfile(getContext(), videoDetailInfo == null ? null : videoDetailInfo.strOwner_uid);
                    if (userProfile != null && !TextUtils.isEmpty(userProfile.description)) {
                        introText.setVisibility(View.VISIBLE);
                        introText.setText(userProfile.description);
                        return;
                    }
                    // With no local description, message 6 is queued to fetch one and the intro is
                    // hidden meanwhile.
                    handler.sendEmptyMessage(6);
                    introText.setVisibility(View.GONE);
                } else if (msg.what == 6) {
                    // Message 6 runs the user info request on io and applies the result on the
                    // main thread, where view changes must happen. Errors are ignored, which
                    // leaves the intro hidden as message 5 left it.
                    UserApiClient.getUserInfo(videoDetailInfo.strOwner_uid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<UserInfoResponse>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {

                                }

                                @Override
                                public void onSuccess(UserInfoResponse result) {
                                    if(result != null && !TextUtils.isEmpty(result.description)){
                                        introText.setVisibility(View.VISIBLE);
                                        introText.setText(result.description);
                                    }else {
                                        introText.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {

                                }
                            });
                }
            }
        };
        descText.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Each attach queues message 4 after 150 ms, giving the description time to be
                // laid out so that getLayout() is usually non-null by then.
                handler.sendEmptyMessageDelayed(4, 150);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

    }

    public void setPlayCount(int count) {
        String formatted = DisplayFormatUtils.formatCountCompact(getContext(), count);
        // Only counts above 1 use the plural text; 0 and 1 both use the singular. The raw count is
        // kept in the tag.
        String text = count > 1
                ? getContext().getString(R.string.xiaoying_str_community_play_count_plural, formatted)
                : getContext().getString(R.string.xiaoying_str_community_play_count_singular, formatted);
        playCountText.setText(text);
        playCountText.setTag(count);
    }

    public void setLikeState(boolean isLiked, int likeCount) {
        likeIcon.setSelected(isLiked);
        // Zero shows empty text rather than 0; any other value, negatives included, goes through
        // formatCountCompact.
        if (likeCount == 0) {
            likeCountText.setText("");
        } else {
            String formatted = DisplayFormatUtils.formatCountCompact(getContext(), likeCount);
            likeCountText.setText(formatted);
        }
    }

    public void setCommentCount(int count) {
        // Positive counts show as plain digits without compacting (1234 shows as 1234), hide the
        // title row and show the divider. Zero or less reverses all three.
        if (count > 0) {
            String text = "";
            if (count > 0) {
                text = text + count + "";
            }
            commentCountText.setText(text);
            titleLayout.setVisibility(GONE);
            dividerView.setVisibility(VISIBLE);
        } else {
            commentCountText.setText("");
            titleLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
        }
    }

    public VideoListStripView getRecomdCardView() {
        return recommendCard;
    }

    public void setListener(CommentHeaderListener listener) {
        this.listener = listener;
    }
    public void setVideoDetailInfo(VideoDetailInfo videoDetailInfo) {
        this.videoDetailInfo = videoDetailInfo;
    }

    /**
     * Fills the header from videoDetailInfo: owner, title, description, time, place, counters
     * and follow button, then the owner intro (message 5). The follow button is hidden on the
     * viewer's own video, and with hideIfFollowed also once the owner is followed.
     */
    public void refreshHeader(String userId, boolean hideIfFollowed) {
        // An effectively final local, so the span click callback below keeps reading this object
        // even if setVideoDetailInfo later replaces the field.
        VideoDetailInfo info = videoDetailInfo;
        if (info == null) {
            return;
        }
        ownerAvatar.setHeadUrl(info.strOwner_avator);
        ownerAvatar.setAuthInfo(info.strOwner_uid, info.bAuthentication, info.nOwner_level);
        ownerNickname.setText(info.strOwner_nickname);
        // The master level icon is hidden on every refresh.
        masterLevelIcon.setVisibility(GONE);
        if (TextUtils.isEmpty(info.strTitle)) {
            titleText.setVisibility(GONE);
        } else {
            titleText.setVisibility(VISIBLE);
            titleText.setText(info.strTitle);
        }
        if (TextUtils.isEmpty(info.strDesc)) {
            descText.setVisibility(GONE);
            descExpandButton.setVisibility(GONE);
        } else {
            descText.setVisibility(VISIBLE);
            // When spannable items are present they replace the plain text and send span taps to
            // ActivityNavigator. Otherwise old spans are cleared and the sanitized description is
            // set.
            if (info.mSpannableTextInfo != null && info.mSpannableTextInfo.items != null && !info.mSpannableTextInfo.items.isEmpty()) {
                descText.setSpannableText(info.mSpannableTextInfo, new SpannableTextView.OnSpanClickListener() {
                    @Override
                    public final void onSpanClick(View view, String s) {
                        ActivityNavigator.navigateToActivity(view.getContext(), s, info.mVideoDescUserReferJson, 0);
                    }
                });
            } else {
                descText.clearSpannableText();
                descText.setText(SpannableTextView.formatText(TextSanitizer.sanitize(info.strDesc)));
            }
            // Reapplies the stored isShowAll, so a refreshed header keeps the current expand
            // state; true means two lines.
            setTextViewLines(info.isShowAll);
        }
        publicTimeText.setText(formatPublishTime(info.strPublishtime));
        if (TextUtils.isEmpty(info.strAddrbrief)) {
            addressText.setVisibility(GONE);
        } else {
            addressText.setVisibility(VISIBLE);
            addressText.setText(info.strAddrbrief);
        }
        setPlayCount(info.nPlayCount);
        // The like flag and count come from LikeManager, which is also given the model's
        // nLikeCount for this puid.
        setLikeState(LikeManager.getInstance().isLiked(info.strPuid), LikeManager.getInstance().getValue(info.strPuid, info.nLikeCount));
        shareCountText.setText(info.nShareCount > 0 ? DisplayFormatUtils.formatCountCompact(getContext(), info.nShareCount) : "");
        // A missing statisticinfo counts as 0 downloads, which shows as empty text.
        long downloads = info.statisticinfo == null ? 0 : info.statisticinfo.downloadNum;
        downloadCountText.setText(downloads > 0 ? DisplayFormatUtils.formatLongCount(getContext(), downloads) : "");
        // A null owner uid never matches, so the video is then treated as someone else's.
        boolean own = info.strOwner_uid != null && info.strOwner_uid.equals(userId);
        // The owner always sees the download action; other viewers see it only when
        // isAllowDownload accepts nViewparms.
        downloadLayout.setVisibility(own || VideoDetailInfoMgr.isAllowDownload(getContext(), info.nViewparms) ? VISIBLE : GONE);
        // FollowManager's state is used only when it is 1 or 11; any other value falls back to the
        // model's nFollowState. Example: manager 0 and model 11 give 11, the applied label and tag
        // 11.
        int followState = FollowManager.getInstance().getFollowState(info.strOwner_uid);
        if (followState != 1 && followState != 11) {
            followState = info.nFollowState;
        }
        // hideIfFollowed hides the button only for state 1, not for 11.
        if (own || (hideIfFollowed && followState == 1)) {
            followButton.setVisibility(GONE);
        } else {
            followButton.setVisibility(VISIBLE);
            followButton.setText(followState == 1 ? R.string.xiaoying_str_community_has_followed_btn
                    : followState == 11 ? R.string.xiaoying_str_community_follow_applied_btn : R.string.xiaoying_str_community_add_follow_btn);
        }
        // The tag holds 1 or 11, and 0 for every other state.
        followButton.setTag(followState == 1 || followState == 11 ? followState : 0);
        // The owner intro loads after the rest of the header is filled, through message 5.
        handler.sendEmptyMessage(5);
    }

    /** Publish times come as yyyyMMddHHmmss; anything else is shown as it is. */
    private String formatPublishTime(String time) {
        // A null or empty time shows nothing.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // A new SimpleDateFormat is created on each call, so no instance is shared. Locale.US
            // makes the digits parse the same under any default locale, and the Date is then
            // formatted by formatRelativeDate.
            java.util.Date date = new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US).parse(time);
            return DisplayFormatUtils.formatRelativeDate(getContext(), date);
        } catch (java.text.ParseException e) {
            return time;
        }
    }
}
