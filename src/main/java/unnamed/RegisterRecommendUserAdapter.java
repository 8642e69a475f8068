/*
 * Feeds a list view of recommended users; each row shows an avatar, name, description, a follow
 * button and a strip of video thumbnails. Callers fill the public items, followedUsers and
 * listener fields directly, and getView reads them on every bind. Follow state comes from two
 * sources: an ownerId present in followedUsers counts as followed, and otherwise the item's
 * followed flag decides. The avatar and follow listeners are shared by all rows and find their row
 * through the position stored in the view tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.ArrayList;
import java.util.HashMap;

public final class RegisterRecommendUserAdapter extends BaseAdapter {

    private Context context = null;
    public ArrayList<RecommendUserStore.RecommendUserInfo> items = null;
    /**
     * Side length in pixels of each square video thumbnail, fixed at construction.
     */
    private int imageSize;
    /**
     * Keys are owner ids; only the presence of a key is checked, never its value.
     */
    public HashMap<String, Integer> followedUsers;

    public interface OnFollowChangeListener {
        /**
         * When follow some one
         */
        void onFollow(String fansId, int position);
        /**
         * When unfollow someone
         */
        void onUnfollow(String fansId);
    }
    public OnFollowChangeListener followChangeListener = null;

    public interface OnItemClickListener2 {
        /**
         * When click avatar
         */
        void onItemClick(String fansId, String fansNickname);
    }
    public OnItemClickListener2 itemClickListener = null;

    public RegisterRecommendUserAdapter(Context c) {
        context = c;
        // Four thumbnails and their gaps fit the screen width, with 720 used when ScreenInfo has
        // no instance. Example: a width of 1080 and 6dp equal to 18px give (1080 - 18) / 4 = 265
        // after integer division.
        imageSize = ((ScreenInfo.getInstance() != null ? ScreenInfo.getInstance().width : 720)
                - DisplayUtils.dipToPixelsInt(6)) / 4;
    }

    @Override
    public int getCount() {
        // A null items list shows zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    final class ViewHolder {
        public DynamicLoadingImageView avatarImage;
        public TextView nameText;
        public ImageView levelImage;
        public TextView descText;
        public ImageView followStateImage;
        public ImageView dividerImage;
        public LinearLayout videoListLayout;
    }

    /**
     * Reports the tapped row's owner id and nickname; nothing happens unless both items and
     * itemClickListener are set.
     */
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                int position = (Integer) v.getTag();
                if (items != null && itemClickListener != null) {
                    RecommendUserStore.RecommendUserInfo fans = items.get(position);
                    itemClickListener.onItemClick(fans.ownerId, fans.nickname);
                }
            }
        }
    };

    private View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                // With no network a toast is shown and no state changes.
                if (!NetworkUtils.isNetworkConnected(context, true)) {
                    ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_LONG);
                    return;
                }
                int position = (Integer) v.getTag();
                if (items != null && followChangeListener != null) {
                    RecommendUserStore.RecommendUserInfo fans = items.get(position);
                    // A user in followedUsers is unfollowed first; otherwise followed 0 becomes 1
                    // with onFollow, and followed 1 becomes 0 with onUnfollow. Any other followed
                    // value leaves the button unchanged. The button image is changed before the
                    // listener is told.
                    if (followedUsers != null && followedUsers.containsKey(fans.ownerId)) {
                        ((ImageView) v).setImageResource(R.drawable.comm_btn_recommend_n);
                        fans.followed = 0;
                        followChangeListener.onUnfollow(fans.ownerId);
                    } else if (fans.followed == 0) {
                        ((ImageView)v).setImageResource(R.drawable.comm_btn_recommend_p);
                        fans.followed = 1;
                        followChangeListener.onFollow(fans.ownerId, position);
                    } else {
                        if (fans.followed == 1) {
                            ((ImageView)v).setImageResource(R.drawable.comm_btn_recommend_n);
                            fans.followed = 0;
                            followChangeListener.onUnfollow(fans.ownerId);
                        }
                    }
                }
            }
        }
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comm_view_register_follows_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.avatarImage = (DynamicLoadingImageView) convertView.findViewById(R.id.avatar_img);
            viewHolder.avatarImage.setOval(true);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.fans_name);
            viewHolder.levelImage = (ImageView) convertView.findViewById(R.id.img_level);
            viewHolder.descText = (TextView) convertView.findViewById(R.id.fans_desc);
            viewHolder.followStateImage = (ImageView) convertView.findViewById(R.id.btn_follow_state);
            viewHolder.dividerImage = (ImageView) convertView.findViewById(R.id.item_divider);
            viewHolder.videoListLayout = (LinearLayout) convertView.findViewById(R.id.layout_videolist);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (items != null){
            final RecommendUserStore.RecommendUserInfo fans = items.get(position);

            viewHolder.nameText.setText(fans.nickname);

            viewHolder.descText.setText(fans.description);
            viewHolder.descText.setVisibility(View.VISIBLE);

            GlideImageLoader.load(fans.avatarUrl, viewHolder.avatarImage);

            // Followed is shown when the owner id is in followedUsers or the followed flag is
            // anything but 0.
            if ((followedUsers != null && followedUsers.containsKey(fans.ownerId))
                    || fans.followed != 0) {
                viewHolder.followStateImage.setImageResource(R.drawable.comm_btn_recommend_p);
            } else {
                viewHolder.followStateImage.setImageResource(R.drawable.comm_btn_recommend_n);
            }

            // The position tags let the shared listeners find this row's item after recycling.
            viewHolder.avatarImage.setTag(position);
            viewHolder.avatarImage.setOnClickListener(avatarClickListener);

            viewHolder.followStateImage.setTag(position);
            viewHolder.followStateImage.setOnClickListener(followClickListener);

            // context must be an Activity here, because it is cast before the user page is opened.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityRouter.openUserPage((Activity) context, 11, fans.ownerId, fans.nickname);
                }
            });

            // The strip is cleared on every bind and rebuilt only when videoTitles is non-empty.
            viewHolder.videoListLayout.removeAllViews();
            // One thumbnail per title with a 2dp spacer between neighbours, so 3 titles give 5
            // children. videoLinks and videoMarks are read at the same index and must be at least
            // as long as videoTitles.
            if (fans.videoTitles != null && fans.videoTitles.length > 0) {
                for (int i = 0; i < fans.videoTitles.length; i++) {
                    DynamicLoadingImageView imageView = new DynamicLoadingImageView(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageSize, imageSize);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideImageLoader.load(fans.videoTitles[i], imageView);
                    viewHolder.videoListLayout.addView(imageView, lp);
                    final String link = fans.videoLinks[i];
                    final String mark = fans.videoMarks[i];
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the video only when both link and mark are non-empty.
                            if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(mark)) {
                                CommunityRouter.openFeedVideo(context, link, mark, 11);
                            }
                        }
                    });
                    if (i < fans.videoTitles.length-1) {
                        View view = new View(context);
                        LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(DisplayUtils.dipToPixelsInt(2), imageSize);
                        viewHolder.videoListLayout.addView(view, dlp);
                    }
                }
            }
        }
        return convertView;
    }
}
