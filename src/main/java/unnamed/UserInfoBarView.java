/*
 * Bar that shows a video owner's avatar, head border, nickname and like, share, comment and follow
 * buttons. updateInfo fills everything from one VideoDetailInfo and hands the like icon and the
 * follow button to setBtnLikeState and updateFollowState, which callers can also use alone to
 * change just that part. The avatar gets the owner's head URL and uid, and UserBusinessManager
 * loads the head border into the badge view. The constructor inflates the layout and looks up
 * every view, so each setter assumes that layout holds all the ids it reads.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;

public final class UserInfoBarView extends RelativeLayout {
    private AvatarView avatarView;
    private ImageView moreButton;
    private TextView nicknameText;
    private ImageView likeButton;
    private ImageView shareButton;
    private ImageView vipBadge;
    private ImageView followButton;

    public UserInfoBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.comm_view_user_info_bar, this, true);
        avatarView = (AvatarView) findViewById(R.id.img_avatar);
        vipBadge = (ImageView) findViewById(R.id.img_avatar_badge);
        nicknameText = (TextView) findViewById(R.id.text_nickname);
        followButton = (ImageView) findViewById(R.id.btn_follow_state);
        likeButton = (ImageView) findViewById(R.id.btn_like);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        moreButton = (ImageView) findViewById(R.id.btn_comment);
    }

    /**
     * isHide only matters for the follow button in the already-following cases; isLiked picks the
     * like icon.
     */
    public final void updateInfo(VideoDetailInfo videoDetailInfo, boolean isHide, boolean isLiked) {
        avatarView.setHeadUrl(videoDetailInfo.strOwner_avator);
        avatarView.setSvipShow(videoDetailInfo.strOwner_uid);
        UserBusinessManager.loadHeadBorder(videoDetailInfo.strOwner_uid, vipBadge);
        nicknameText.setText(videoDetailInfo.strOwner_nickname);
        setBtnLikeState(isLiked);
        updateFollowState(videoDetailInfo.strOwner_uid, videoDetailInfo.nFollowState, isHide);
    }

    /**
     * Takes the follow state from two sources. FollowManager's local state for ownerId is checked
     * first and wins over the followState passed in. A video owned by the signed-in user gets no
     * follow button.
     */
    public final void updateFollowState(String ownerId, int followState, boolean isHide) {
        String currentUserId = UserServiceProxy.getUserId();
        int localFollowState = FollowManager.getInstance().getFollowState(ownerId);
        if (TextUtils.equals(ownerId, currentUserId)) {
            followButton.setVisibility(View.GONE);
        } else if (localFollowState == 11) {
            // Local state 11 shows the apply icon, whatever followState says.
            followButton.setImageResource(R.drawable.comm_icon_apply);
            followButton.setVisibility(View.VISIBLE);
        } else if (localFollowState != 1) {
            // Only server values 0 and 1 are handled here; any other followState leaves the
            // button's icon and visibility as they were.
            if (followState == 0) {
                followButton.setImageResource(R.drawable.comm_icon_follow);
                followButton.setVisibility(View.VISIBLE);
            } else if (followState == 1) {
                // When isHide is false the visibility is not touched, so the button keeps whatever
                // an earlier call gave it, for example GONE.
                if (isHide) {
                    followButton.setVisibility(View.GONE);
                }
                followButton.setImageResource(R.drawable.comm_icon_following);
            }
        } else {
            // Local state 1 is treated as following and uses the same isHide rule as server state
            // 1.
            if (isHide) {
                followButton.setVisibility(View.GONE);
            }
            followButton.setImageResource(R.drawable.comm_icon_following);
        }
    }

    public final void setBtnLikeState(boolean z) {
        int i;
        ImageView imageView = likeButton;
        if (z) {
            i = R.drawable.comm_icon_video_detail_star_light;
        } else {
            i = R.drawable.comm_icon_like_detail;
        }
        imageView.setImageResource(i);
    }

    /**
     * One listener serves all five buttons, so it has to tell them apart by the clicked view.
     */
    public final void setViewOnClickListener(OnClickListener onClickListener) {
        avatarView.setOnClickListener(onClickListener);
        moreButton.setOnClickListener(onClickListener);
        likeButton.setOnClickListener(onClickListener);
        shareButton.setOnClickListener(onClickListener);
        followButton.setOnClickListener(onClickListener);
    }
}
