/*
 * Binds tag users from a TagUserResponseResult to rows with an avatar, name, description, a follow
 * icon and video thumbnails, and routes taps to the user page, a feed video or a follow listener.
 * Follow state is not kept on the user objects but in followStates, keyed by auiddgest, where a
 * missing key counts as not followed. getView caches child views in a TagUserViewHolder and tags
 * the avatar and follow icon with the row position, which the two shared click listeners use to
 * find the user. The adapter swaps the icon on a tap but never writes followStates itself. The
 * icon shown on the next bind therefore comes from whatever the map holds at that time.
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

import com.selvanex.teldedex.community.user.api.model.TagUserResponseResult;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TagUserAdapter extends BaseAdapter {
    private Context context;
    /**
     * Thumbnail side in pixels, set in the constructor to a quarter of the screen width less 6
     * dip.
     */
    private int itemWidth;
    /**
     * The constructor starts this as an empty list; callers may replace it.
     */
    public List<TagUserResponseResult.TagUserInfo> tagUsers;
    public OnTagFollowListener followListener;
    /**
     * getView and the follow listener both read this map without a null check, so it must be
     * assigned before rows are bound. Only a stored true counts as followed.
     */
    public HashMap<String, Boolean> followStates;
    public OnTagUserClickListener userClickListener;
    /**
     * Reports the user at the tapped avatar's position tag to userClickListener. An untagged view,
     * a null list or a missing listener does nothing.
     */
    private OnClickListener avatarClickListener = new OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (view.getTag() == null) {
                return;
            }

            int position = (Integer) view.getTag();
            if (tagUsers == null || userClickListener == null) {
                return;
            }

            TagUserResponseResult.TagUserInfo userInfo = tagUsers.get(position);
            userClickListener.onTagUserClick(userInfo.auiddgest, userInfo.name);
        }
    };

    /**
     * There is no login check and no confirmation here: after the network check the icon flips and
     * onFollow or onUnfollow fires right away.
     */
    private OnClickListener followClickListener = new OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (view.getTag() != null) {
                if (!NetworkUtils.isNetworkAvailable(context, true)) {
                    ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1);
                    return;
                }

                int position = (Integer) view.getTag();
                if (tagUsers == null || followListener == null) {
                    return;
                }

                TagUserResponseResult.TagUserInfo userInfo = tagUsers.get(position);
                // An absent key or a false value means not followed, so the tap follows; only a
                // stored true leads to an unfollow.
                if (!followStates.containsKey(userInfo.auiddgest) || !followStates.get(userInfo.auiddgest)) {
                    ((ImageView) view).setImageResource(R.drawable.comm_btn_recommend_p);
                    followListener.onFollow(userInfo.auiddgest);
                }
                else {
                    ((ImageView) view).setImageResource(R.drawable.comm_btn_recommend_n);
                    followListener.onUnfollow(userInfo.auiddgest);
                }
            }
        }
    };

    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        TagUserViewHolder holder;
        // A fresh row is inflated and its child views cached once; a recycled row reuses the
        // holder from its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.comm_view_register_follows_list_item, null);
            holder = new TagUserViewHolder();
            holder.avatarView = (DynamicLoadingImageView) view.findViewById(R.id.avatar_img);
            holder.avatarView.setOval(true);
            holder.nameView = (TextView) view.findViewById(R.id.fans_name);
            holder.levelIcon = (ImageView) view.findViewById(R.id.img_level);
            holder.descView = (TextView) view.findViewById(R.id.fans_desc);
            holder.followIcon = (ImageView) view.findViewById(R.id.btn_follow_state);
            holder.dividerView = (ImageView) view.findViewById(R.id.item_divider);
            holder.videoListLayout = (LinearLayout) view.findViewById(R.id.layout_videolist);
            view.setTag(holder);
        }
        else {
            holder = (TagUserViewHolder) view.getTag();
        }
        if (tagUsers != null) {
            final TagUserResponseResult.TagUserInfo user = tagUsers.get(position);
            holder.nameView.setText(user.name);
            holder.descView.setText(user.desc);
            holder.descView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImage(user.avatarUrl, holder.avatarView);

            // The icon is chosen from followStates on every bind, so a recycled row never keeps
            // another user's icon.
            if (followStates.containsKey(user.auiddgest) && followStates.get(user.auiddgest)) {
                holder.followIcon.setImageResource(R.drawable.comm_btn_recommend_p);
            }
            else {
                holder.followIcon.setImageResource(R.drawable.comm_btn_recommend_n);
            }

            // Tags are refreshed on each bind so the shared listeners see the position this view
            // now shows.
            holder.avatarView.setTag(position);
            holder.avatarView.setOnClickListener(avatarClickListener);
            holder.followIcon.setTag(position);
            holder.followIcon.setOnClickListener(followClickListener);
            // A listener made on each bind captures this user, so a row tap opens that user's
            // page.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    CommunityRouter.openUserPage((Activity) context, 11, user.auiddgest, user.name);
                }
            });

            // Thumbnails are cleared on every bind and rebuilt only when the user has videos.
            holder.videoListLayout.removeAllViews();
            // For n videos the strip gets n itemWidth-square thumbnails and n - 1 spacers 2 dip
            // wide; for example, 2 videos give 3 children.
            if (user.videoList != null && user.videoList.size() > 0) {
                for (int i = 0; i < user.videoList.size(); i++) {
                    DynamicLoadingImageView imageView = new DynamicLoadingImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideImageLoader.loadImage(user.videoList.get(i).videoCoverUrl, imageView);
                    holder.videoListLayout.addView(imageView, layoutParams);
                    final String puid = user.videoList.get(i).puid;
                    final int pver = user.videoList.get(i).pver;
                    // The mark is pver as decimal text, so it is never empty. Whether a thumbnail
                    // tap opens the video therefore depends only on puid being non-empty.
                    final String mark = "" + pver;
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            if (!TextUtils.isEmpty(puid) && !TextUtils.isEmpty(mark)) {
                                CommunityRouter.openFeedVideo(context, puid, mark, 11);
                            }
                        }
                    });
                    if (i < user.videoList.size() - 1) {
                        View divider = new View(context);
                        layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dipToPixelsInt(2), itemWidth);
                        holder.videoListLayout.addView(divider, layoutParams);
                    }
                }
            }
        }
        return view;
    }

    public TagUserAdapter(Context context) {
        this.context = context;
        int screenWidth = ScreenInfo.getScreenSize().width;
        int layoutSpacing = DisplayUtils.dipToPixelsInt(6);
        // For example, on a 720 px screen where 6 dip is 12 px, each thumbnail is (720 - 12) / 4 =
        // 177 px.
        itemWidth = (screenWidth - layoutSpacing) / 4;
        tagUsers = new ArrayList();
    }

    @Override
    public final int getCount() {
        return tagUsers == null ? 0 : tagUsers.size();
    }

    @Override
    public final Object getItem(int userIndex) {
        return tagUsers == null ? null : tagUsers.get(userIndex);
    }

    @Override
    public final long getItemId(int userIndex) {
        // Every row reports id 0; positions are used instead.
        return 0L;
    }

    final class TagUserViewHolder {
        DynamicLoadingImageView avatarView;
        TextView nameView;
        ImageView levelIcon;
        TextView descView;
        ImageView followIcon;
        ImageView dividerView;
        LinearLayout videoListLayout;
    }

    /**
     * Receives the tapped user's auiddgest and name.
     */
    public interface OnTagUserClickListener {
        void onTagUserClick(String str, String str2);
    }

    /**
     * Receives only the auiddgest; the icon has already changed when these are called.
     */
    public interface OnTagFollowListener {
        void onFollow(String str);

        void onUnfollow(String str);
    }
}
