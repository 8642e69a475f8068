/*
 * Shows a video owner's bar and handles its taps. onClick compares the tapped view with the cached
 * children to open the owner's page, follow the owner, or start a chat. Following goes through
 * FollowManager with followCallback, which marks the current VideoDetailInfo as followed and hides
 * the button only for a successful result for that video's owner. The user-page path maps
 * sourceType to a statistics label before opening the page, and setVideoListViewListener lets a
 * follow tap notify the list.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.IMRouter;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.xyui.RoundedTextView;

public final class VideoCardUserBar extends RelativeLayout implements View.OnClickListener {

    ImageView avatarView;

    String meUid;

    AvatarView userInfo;

    TextView cancelButton;

    VideoDetailInfo videoInfo;

    TextView descriptionView;

    TextView countView;

    TextView titleView;

    ImageView chatButton;

    RoundedTextView followButton;

    int sourceType;

    private FollowManager.FollowCallback followCallback;

    private ImageView backButton;

    private View profileButton;

    private VideoCardListener videoListListener;

    @Override
    public final void onClick(View v) {

        // The avatar tap area and the nickname both open the owner's page.
        if (v.equals(backButton)) {

            openOwnerProfile();

        } else if (v.equals(cancelButton)) {

            openOwnerProfile();

        } else if (v.equals(profileButton)) {

            CommunityRouter.openFeedVideo(getContext(), videoInfo.strPuid, videoInfo.strPver, sourceType);

        } else if (v.equals(followButton)) {

            // Acts only when the owner is not yet followed (state 0).
            if (videoInfo.nFollowState == 0) {

                final String toFollowUidToFollow = videoInfo.strOwner_uid;

                boolean bNetworkAvailable = NetworkUtils.isNetworkAvailable(getContext(), true);

                // When offline, shows a toast and sends no request.
                if (!bNetworkAvailable) {

                    ToastUtils.show(getContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);

                } else {

                    // Both codes start from the same mapping; source 5 with a recommended video
                    // overrides them to 8 and 801.
                    int message_type = MessageTypeMapper.getTypeCode(sourceType);

                    int message_sub_type = MessageTypeMapper.getTypeCode(sourceType);

                    if (sourceType == 5 && videoInfo.isRecommend) {

                        message_type = 8;

                        message_sub_type = 801;

                    }

                    CommunityUsageReporter.recordFollowClick(sourceType, followButton.rippleEnabled, true);
                    FollowManager.getInstance().follow(getContext(), toFollowUidToFollow, MessageTypeMapper.buildTypeJson(message_type, message_sub_type), "", false, followCallback);

                }

                // Calls onListLoadMore after every tap on an unfollowed owner, whether or not a
                // request was sent.
                if (videoListListener != null) {

                    videoListListener.onListLoadMore();

                }

            }

        } else if (v.equals(chatButton)) {

            // A signed-out user is told to register and sent to the bind-account screen, with the
            // login source recorded as comment, and no chat opens.
            if (!UserServiceProxy.isLogin()) {

                ToastUtils.show(getContext(), R.string.xiaoying_str_studio_account_register_tip, 1);

                LoginRouter.startSettingBindAccountActivity((Activity) getContext());

                LoginTracker.recordLoginFrom("comment");

                return;

            }

            // The context is cast to Activity, so this bar must sit in an Activity context; a
            // finishing activity opens no chat.
            Activity activity = (Activity) getContext();

            if (activity == null || activity.isFinishing()) {

                return;

            }

            CommunityUsageReporter.recordChatClick(ActionMapper.mapFromType(sourceType));

            IMRouter.startIMChatActivity(activity, videoInfo.strOwner_uid, videoInfo.strOwner_nickname, null, true, 0, 0);

        }

    }

    /**
     * Does nothing for an empty owner uid or for source types 3 and 4. Otherwise sources 1, 5, 15
     * and 22 record a user-page entry with their label (15 records search video), while any other
     * source opens the page without that record.
     */
    private void openOwnerProfile() {

        if (!TextUtils.isEmpty(videoInfo.strOwner_uid)) {

            switch (sourceType) {
                case 3:
                case 4: { // these source types do not open the owner's page

                    break;

                }
                default: {

                    String sourceFrom = "";

                    switch (sourceType) {
                        case 1: {

                            sourceFrom = "hot_feed";

                            break;

                        }
                        case 5: {

                            sourceFrom = "follow";

                            break;

                        }
                        case 15: {

                            sourceFrom = "search video";

                            break;

                        }
                        case 22: {

                            sourceFrom = "activity_feed";

                            break;

                        }
                        default:

                            break;
                    }

                    if (!TextUtils.isEmpty(sourceFrom)) {

                        CommunityUsageReporter.recordUserPageEnter(sourceFrom);

                    }

                    CommunityRouter.openUserPage((Activity) getContext(), sourceType, videoInfo.strOwner_uid, videoInfo.strOwner_nickname);

                }

            }

        }

    }

    public final void setMeUid(String meUid) {

        this.meUid = meUid;

    }

    public final void setVideoListViewListener(VideoCardListener videoCardListener) {

        videoListListener = videoCardListener;

    }

    /**
     * Wires four children to onClick and builds followCallback here, so the follow path always has
     * a callback to pass.
     */
    public VideoCardUserBar(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        android.view.LayoutInflater.from(context).inflate(R.layout.comm_view_video_card_user_bar, this, true);
        userInfo = (AvatarView) findViewById(R.id.img_owner_avatar);
        avatarView = (ImageView) findViewById(R.id.imgAvatarOverlay);
        backButton = (ImageView) findViewById(R.id.img_owner_avatar_click);
        cancelButton = (TextView) findViewById(R.id.text_owner_nickname);
        titleView = (TextView) findViewById(R.id.video_card_publish_time);
        descriptionView = (TextView) findViewById(R.id.video_card_play_count);
        countView = (TextView) findViewById(R.id.video_card_distance);
        chatButton = (ImageView) findViewById(R.id.video_card_chat);
        followButton = (RoundedTextView) findViewById(R.id.head_btn_follow_state);
        for (View v : new View[]{backButton, cancelButton, followButton, chatButton}) {
            v.setOnClickListener(this);
        }
        followCallback = new FollowManager.FollowCallback() {
            @Override public void onFollowResult(boolean success, String uid) {
                // Ignores failures, and results for a uid other than the current owner's, so a
                // late answer cannot mark the wrong video as followed.
                if (success && videoInfo != null && uid != null && uid.equals(videoInfo.strOwner_uid)) {
                    videoInfo.nFollowState = 1;
                    followButton.setText(R.string.xiaoying_str_community_has_followed_btn);
                    followButton.setVisibility(INVISIBLE);
                }
            }
            @Override public void onUnfollowResult(boolean success, String uid) {}
            @Override public void onStateChanged(int state, String uid) {}
        };
    }

}
