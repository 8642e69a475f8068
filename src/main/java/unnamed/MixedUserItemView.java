/*
 * Binds one recommended user: the avatar and name open the user's page, a follow button follows
 * the user once, and up to three square video covers open those videos. The constructor inflates
 * the layout and builds the cover row. setDataInfo fills everything from a SimpleUserInfo and
 * wires the click handlers, each of which also sends a usage event. A FollowListener, if set, is
 * told of each follow tap that gets past the network and followFlag checks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.community.mixedpage.model.SimpleUserInfo;
import com.selvanex.teldedex.community.mixedpage.model.SimpleVideoInfo;
import com.selvanex.teldedex.xyui.RoundedTextView;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public final class MixedUserItemView extends RelativeLayout {
    private DynamicLoadingImageView avatarView;
    private LinearLayout nameLayout;
    private TextView nameView;
    private TextView followCountView;
    private RoundedTextView followButton;
    private LinearLayout imageGroupLayout;
    private DynamicLoadingImageView[] videoCovers;
    /**
     * Optional and may be null; it is called after the follow request is issued.
     */
    private FollowListener followListener;

    public interface FollowListener {
        void onFollow();
    }

    public MixedUserItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.comm_view_mixed_list_item_customized_user, this);
        this.avatarView = (DynamicLoadingImageView) findViewById(R.id.img_avatar);
        this.avatarView.setOval(true);
        this.nameLayout = (LinearLayout) findViewById(R.id.name_layout);
        this.nameView = (TextView) findViewById(R.id.textview_name);
        this.followCountView = (TextView) findViewById(R.id.textview_follow_count);
        this.followButton = (RoundedTextView) findViewById(R.id.btn_follow_state);
        initVideoCovers();
    }

    private void initVideoCovers() {
        this.imageGroupLayout = (LinearLayout) findViewById(R.id.img_group_layout);
        // Always three covers, which matches the upper bound in setDataInfo's loop.
        this.videoCovers = new DynamicLoadingImageView[3];
        int margin = DisplayUtils.dipToPixelsInt(1);
        // Three equal squares with two 1dp gaps across the screen width, e.g. 1080 px at 3x
        // density: (1080 - 2 * 3) / 3 = 358 px.
        int size = (ScreenInfo.getInstance().width - (margin * 2)) / 3;
        for (int index = 0; index < 3; index++) {
            this.videoCovers[index] = new DynamicLoadingImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Only the second and third covers get a leading gap, which gives the two gaps counted
            // in size.
            if (index > 0) {
                // setMarginStart exists from API 17 and respects right-to-left layouts; older
                // versions fall back to leftMargin.
                if (Build.VERSION.SDK_INT >= 17) {
                    params.setMarginStart(margin);
                } else {
                    params.leftMargin = margin;
                }
            }
            this.imageGroupLayout.addView(this.videoCovers[index], params);
        }
    }

    public final void setDataInfo(SimpleUserInfo userInfo) {
        GlideImageLoader.loadImage(userInfo.avatarUrl, this.avatarView);
        this.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Casts the context to Activity, so this view must be created with an Activity
                // context.
                CommunityRouter.openUserPage((Activity) MixedUserItemView.this.getContext(), 22, userInfo.auid, userInfo.name);
                view.getContext();
                CommunityUsageReporter.reportEvent("portrait", "explore");
            }
        });
        this.nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CommunityRouter.openUserPage((Activity) MixedUserItemView.this.getContext(), 22, userInfo.auid, userInfo.name);
                view.getContext();
                CommunityUsageReporter.reportEvent("portrait", "explore");
            }
        });
        this.nameView.setText(userInfo.name);
        // Shows the follower count, then a space, then a localized label.
        this.followCountView.setText(userInfo.followCount + " " + getContext().getString(R.string.xiaoying_str_community_fan_page_title));
        this.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // When offline, only a toast is shown; followFlag stays 0, so a later tap can try
                // again.
                if (!NetworkUtils.isNetworkAvailable(view.getContext(), true)) {
                    ToastUtils.showToast(view.getContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
                    return;
                }
                // Any non-zero followFlag means the user is already followed, so the tap is
                // ignored.
                if (userInfo.followFlag != 0) {
                    return;
                }
                ((RoundedTextView) view).setText(R.string.xiaoying_str_community_has_followed_btn);
                userInfo.followFlag = 1;
                FollowManager.getInstance().follow(MixedUserItemView.this.getContext(), userInfo.auid, MessageTypeMapper.buildTypeJson(8, 803), "", false, null);
                view.getContext();
                CommunityUsageReporter.reportFollow(11, false, true);
                view.getContext();
                CommunityUsageReporter.reportEvent("follow", "explore");
                if (MixedUserItemView.this.followListener != null) {
                    MixedUserItemView.this.followListener.onFollow();
                }
            }
        });
        new ColorDrawable(1711276032);
        // Stops at whichever ends first, the user's video list or the three covers; this call
        // leaves covers past the end of the list as they were.
        for (int index = 0; index < userInfo.mUserVideoList.size() && index < this.videoCovers.length; index++) {
            final SimpleVideoInfo info = userInfo.mUserVideoList.get(index);
            GlideImageLoader.loadImage(info.coverUrl, -1, -1, this.videoCovers[index]);
            this.videoCovers[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Each listener captures its own video, so a tap opens the video shown on that
                    // cover.
                    CommunityRouter.openFeedVideo(MixedUserItemView.this.getContext(), info.puid, info.pver, 22);
                    view.getContext();
                    CommunityUsageReporter.reportEvent("video", "explore");
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; null turns the callback off.
     */
    public final void setListener(FollowListener followListener) {
        this.followListener = followListener;
    }
}
