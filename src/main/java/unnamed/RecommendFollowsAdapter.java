/*
 * Binds a list of recommended users to rows showing an avatar, name, description, a follow button
 * and a strip of video thumbnails, and turns taps into follow, unfollow and navigation actions.
 * getView reuses a RecommendViewHolder stored as the row's tag. It also tags the avatar and follow
 * button with the row position, so the two shared click listeners can look the user back up in
 * recommendUsers. A follow tap changes the button text and the user's followed field at once and
 * then hands the change to followListener, so recommendUsers is shared, mutable state that must
 * stay in place while the list shows it. The context must be an Activity, because the listeners
 * cast it for login and user-page navigation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.xyui.RoundedTextView;

import java.util.ArrayList;

public final class RecommendFollowsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Side length in pixels of each square video thumbnail, fixed once in the constructor from the
     * screen width.
     */
    private int itemWidth;
    /**
     * Callers assign this list directly. While it is null the adapter reports no rows. A followed
     * value of 0 shows the add-follow text and 1 shows the has-followed text.
     */
    public ArrayList<RecommendUserStore.RecommendUserInfo> recommendUsers;
    public OnFollowListener followListener;
    public OnUserClickListener userClickListener;
    /**
     * Shared by every row: the avatar's tag holds its position. A tap with no tag, no list or no
     * listener is ignored.
     */
    private OnClickListener avatarClickListener = new OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (view.getTag() == null) {
                return;
            }

            int position = (Integer) view.getTag();
            if (recommendUsers == null || userClickListener == null) {
                return;
            }

            RecommendUserStore.RecommendUserInfo userInfo = recommendUsers.get(position);
            userClickListener.onUserClick(userInfo.ownerId, userInfo.nickname);
        }
    };

    /**
     * Checks in order: network, then login, then the state toggle based on followed. Without a
     * session the tap only opens account binding and nothing else changes.
     */
    private OnClickListener followClickListener = new OnClickListener() {
        @Override
        public final void onClick(final View view) {
            if (view.getTag() == null) {
                return;
            }

            if (NetworkUtils.isNetworkAvailable(context, true)) {
                if (!UserServiceProxy.isLogin()) {
                    LoginRouter.startSettingBindAccountActivity((Activity) context);
                    return;
                }

                final int position = (Integer) view.getTag();
                if (recommendUsers == null || followListener == null) {
                    return;
                }

                final RecommendUserStore.RecommendUserInfo userInfo = recommendUsers.get(position);
                // Following happens at once, without asking: the button text and the model flip to
                // 1 before the listener is told, so a later rebind also shows the followed state.
                // A followed value other than 0 or 1 matches neither branch, and the tap has no
                // effect.
                if (userInfo.followed == 0) {
                    ((RoundedTextView) view).setText(R.string.xiaoying_str_community_has_followed_btn);
                    userInfo.followed = 1;
                    followListener.onFollow(userInfo.ownerId, position);
                    CommunityUsageReporter.reportFollowEvent(11, false, true);
                }
                else if (userInfo.followed == 1) {
                    // Ask for confirmation before unfollowing
                    DialogFactory.create(context).content(R.string.xiaoying_str_community_cancel_followed_ask).negativeText(R.string.xiaoying_str_com_no).positiveText(R.string.xiaoying_str_com_yes).onPositive(new DialogBuilder.DialogClickListener() {
                        // Unfollowing waits for the positive dialog answer. Only then do the text
                        // and model go back to 0 and the listener receive onUnfollow.
                        @Override
                        public final void onClick(DialogBuilder dialog, DialogAction action) {
                            int position = (Integer) view.getTag();
                            ((RoundedTextView) view).setText(R.string.xiaoying_str_community_add_follow_btn);
                            userInfo.followed = 0;
                            CommunityUsageReporter.reportFollowEvent(11, false, false);
                            followListener.onUnfollow(userInfo.ownerId, position);
                        }
                    }).build().show();
                }
            }
            else {
                // An offline tap only shows a toast; no state changes.
                ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1);
            }
        }
    };

    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        RecommendViewHolder holder;
        // Only a fresh row is inflated and has its child views looked up. A recycled row brings
        // its holder in its tag, so the findViewById calls run once per row view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.comm_view_recommend_user_list_item, null);
            holder = new RecommendViewHolder();
            holder.avatarView = (PlaceholderRoundImage) view.findViewById(R.id.avatar_img);
            holder.avatarView.setOval(true);
            holder.nameView = (TextView) view.findViewById(R.id.fans_name);
            holder.levelIcon = (ImageView) view.findViewById(R.id.img_level);
            holder.descView = (TextView) view.findViewById(R.id.fans_desc);
            holder.followButton = (RoundedTextView) view.findViewById(R.id.btn_follow_state);
            holder.dividerView = (ImageView) view.findViewById(R.id.item_divider);
            holder.videoListLayout = (LinearLayout) view.findViewById(R.id.layout_videolist);
            view.setTag(holder);
        }
        else {
            holder = (RecommendViewHolder) view.getTag();
        }

        // With a null list the row is returned unbound.
        if (recommendUsers != null) {
            final RecommendUserStore.RecommendUserInfo user = recommendUsers.get(position);
            holder.nameView.setText(user.nickname);
            holder.descView.setText(user.description);
            holder.descView.setVisibility(View.VISIBLE);
            GlideImageLoader.displayImage(context, user.avatarUrl, holder.avatarView);

            if (user.followed == 0) {
                holder.followButton.setText(R.string.xiaoying_str_community_add_follow_btn);
            }
            else if (user.followed == 1) {
                holder.followButton.setText(R.string.xiaoying_str_community_has_followed_btn);
            }

            // Position tags are rewritten on every bind because a recycled view may now show
            // another position, and the shared listeners read these tags back.
            holder.avatarView.setTag(position);
            holder.avatarView.setOnClickListener(avatarClickListener);
            holder.followButton.setTag(position);
            holder.followButton.setOnClickListener(followClickListener);

            // A new listener is made on each bind and captures this row's user, so a row tap opens
            // that user's page without using the position tags.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    CommunityRouter.openUserPage((Activity) context, 11, user.ownerId, user.nickname);
                }
            });

            // Thumbnails are cleared on every bind and rebuilt only when the user has videos.
            holder.videoListLayout.removeAllViews();
            // Each video adds one itemWidth-square thumbnail and, after every video but the last,
            // a spacer view 2 dip wide; for 3 videos the strip holds 5 children. videoLinks and
            // videoMarks are read with the same index i, so they must be at least as long as
            // videoTitles.
            if (user.videoTitles != null && user.videoTitles.length > 0) {
                for (int i = 0; i < user.videoTitles.length; i++) {
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideImageLoader.displayImage(context, user.videoTitles[i], imageView);
                    holder.videoListLayout.addView(imageView, layoutParams);
                    final String link = user.videoLinks[i];
                    final String mark = user.videoMarks[i];
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // The video opens only if both its link and its mark are non-empty;
                            // otherwise the thumbnail ignores taps.
                            if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(mark)) {
                                CommunityRouter.openFeedVideo(context, link, mark, 11);
                            }
                        }
                    });
                    if (i < user.videoTitles.length - 1) {
                        View divider = new View(context);
                        layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dipToPixelsInt(2), itemWidth);
                        holder.videoListLayout.addView(divider, layoutParams);
                    }
                }
            }
        }

        return view;
    }

    public RecommendFollowsAdapter(Context context) {
        this.context = context;
        int screenWidth = ScreenInfo.getScreenSize().width;
        int layoutSpacing = DisplayUtils.dipToPixelsInt(6);
        // Four thumbnails share the screen width minus 6 dip. For example, a 1080 px screen where
        // 6 dip is 18 px gives (1080 - 18) / 4 = 265 px after integer division.
        itemWidth = (screenWidth - layoutSpacing) / 4;
    }

    @Override
    public final int getCount() {
        return recommendUsers == null ? 0 : recommendUsers.size();
    }

    @Override
    public final Object getItem(int rowIndex) {
        return recommendUsers == null ? null : recommendUsers.get(rowIndex);
    }

    @Override
    public final long getItemId(int rowIndex) {
        // Every row reports id 0; rows are found by their position tags instead.
        return 0L;
    }

    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    final class RecommendViewHolder {
        public PlaceholderRoundImage avatarView;
        public TextView nameView;
        public ImageView levelIcon;
        public TextView descView;
        public RoundedTextView followButton;
        public ImageView dividerView;
        public LinearLayout videoListLayout;
    }

    /**
     * Called after the adapter has already changed the button and the followed field; rowIndex is
     * the user's list position.
     */
    public interface OnFollowListener {
        void onFollow(String ownerUid, int rowIndex);

        void onUnfollow(String ownerUid, int rowIndex);
    }

    public interface OnUserClickListener {
        void onUserClick(String ownerUid, String userNickname);
    }
}
