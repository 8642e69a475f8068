/*
 * Binds a ranked list of users in a RecyclerView; each row shows its rank, avatar, name, like
 * count and a follow button, and a two-part footer follows the items. The follow state shown comes
 * from FollowManager, falling back to the item's followFlag when the manager reports -1, and
 * followed users have their button hidden. Tapping the button checks network and login, then
 * follows the user, records the flag locally and in TopUserCache, reports usage and animates the
 * button away. status is shown in the footer each time the footer is bound.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.mixedpage.model.SimpleUserInfo;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.xyui.RoundedTextView;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public final class TopUserRankingAdapter extends BaseRecyclerAdapter<SimpleUserInfo> {

    /**
     * Load state shown by the footer's first LoadMoreFooter when the footer is bound.
     */
    public int status;

    /**
     * Passed through to FollowManager.follow for each follow started from this list.
     */
    public FollowManager.FollowCallback followCallback;

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder viewHolder = (UserViewHolder) holder;
        SimpleUserInfo item = getListItem(position);
        if (item == null) {
            return;
        }

        Context context = viewHolder.itemView.getContext();

        // Positions 0 to 2 get medal icons; every later row shows position + 1 as text, so
        // position 4 reads "5". INVISIBLE keeps the hidden view's space so rows stay aligned.
        int resId = -1;
        if (position == 0) {
            resId = R.drawable.comm_icon_topuser_top1_n;
        } else if (position == 1) {
            resId = R.drawable.comm_icon_topuser_top2_n;
        } else if (position == 2) {
            resId = R.drawable.comm_icon_topuser_top3_n;
        }
        if (resId != -1) {
            viewHolder.rankIcon.setImageResource(resId);
            viewHolder.rankIcon.setVisibility(View.VISIBLE);
            viewHolder.rankText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.rankText.setText((position + 1) + "");
            viewHolder.rankIcon.setVisibility(View.INVISIBLE);
            viewHolder.rankText.setVisibility(View.VISIBLE);
        }
        DynamicLoadingImageView avatarImage = viewHolder.avatarImage;
        String avatarUrl = item.avatarUrl;
        // An empty or null avatar URL falls back to the default avatar drawable.
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarImage.setImageURI(avatarUrl);
        } else {
            avatarImage.setImage(teldedex.aivideo.com.vmmsbase.R.drawable.xiaoying_com_default_avatar);
        }
        viewHolder.nameText.setText(item.name);
        // The like count is inserted into the formatted string as decimal text.
        String likeCount = context.getString(R.string.xiaoying_str_community_like_count_plural, item.likeCount + "");
        viewHolder.likeCountText.setText(likeCount);
        int followState =  FollowManager.getInstance().getFollowState(item.auid);
        // FollowManager's state wins unless it is -1, in which case a non-zero followFlag means
        // followed. Followed rows hide the button with INVISIBLE so the row layout does not shift.
        if (followState == -1 ? item.followFlag != 0 : followState == 1) {
            viewHolder.followButton.setText(R.string.xiaoying_str_community_has_followed_btn);
            viewHolder.followButton.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.followButton.setText(R.string.xiaoying_str_community_add_follow_btn);
            viewHolder.followButton.setVisibility(View.VISIBLE);
        }
        // The position tag lets the shared follow listener find this row's item.
        viewHolder.followButton.setTag(position);
        viewHolder.followButton.setOnClickListener(followClickListener);

        // A row tap reports its position only when itemClickListener is set.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public boolean hasFooter() {
        return true;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onBindFooterViewHolder(final RecyclerView.ViewHolder holder) {
        ((GapViewHolder) holder).gapView.setStatus(status);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_view_top_user_list_item, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        // Two footers are stacked vertically: the first starts at status 0 and is updated later,
        // and the second is fixed at status 5 with a 90dp gap height.
        LinearLayout footerLayout = new LinearLayout(parent.getContext());
        footerLayout.setOrientation(LinearLayout.VERTICAL);

        LoadMoreFooter gapFooterView = new LoadMoreFooter(parent.getContext());
        gapFooterView.setStatus(0);
        footerLayout.addView(gapFooterView);

        LoadMoreFooter contentFooterView = new LoadMoreFooter(parent.getContext());
        contentFooterView.setStatus(5);
        contentFooterView.setGapViewHeight(DisplayUtils.dipToPixelsInt(90));

        footerLayout.addView(contentFooterView);

        return new GapViewHolder(footerLayout, gapFooterView);
    }

    /**
     * Keeps the updatable footer so onBindFooterViewHolder can reach it.
     */
    final class GapViewHolder extends BaseRecyclerAdapter<SimpleUserInfo>.BaseViewHolder2 {

        LoadMoreFooter gapView;

        public GapViewHolder(View itemView, LoadMoreFooter gapView) {
            super(itemView);
            this.gapView = gapView;
        }
    }

    final class UserViewHolder extends BaseRecyclerAdapter<SimpleUserInfo>.BaseViewHolder2 {

        ImageView rankIcon;
        TextView rankText;
        DynamicLoadingImageView avatarImage;
        TextView nameText;
        TextView likeCountText;
        RoundedTextView followButton;

        public UserViewHolder(View itemView) {
            super(itemView);
            rankIcon = itemView.findViewById(R.id.img_top_icon);
            rankText = itemView.findViewById(R.id.textview_top_index);
            avatarImage = itemView.findViewById(R.id.img_avatar);
            avatarImage.setOval(true);
            nameText = itemView.findViewById(R.id.textview_name);
            likeCountText = itemView.findViewById(R.id.textview_like_count);
            followButton = itemView.findViewById(R.id.btn_follow_state);
        }
    }

    private View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            // Taps without a position tag are ignored. With no network a toast is shown, and
            // without a login the account-binding screen opens; in both cases nothing is followed.
            if (v.getTag() != null) {
                if (!NetworkUtils.isNetworkConnected(v.getContext(), true)) {
                    ToastUtils.show(v.getContext(), R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_LONG);
                    return;
                }

                if (!UserServiceProxy.isLogin()) {
                    LoginRouter.startSettingBindAccountActivity(v.getContext(),"other");
                    return;
                }

                final int position = (Integer) v.getTag();
                // Without both items and itemClickListener, the click does nothing.
                if (items != null && itemClickListener != null) {
                    SimpleUserInfo fans = items.get(position);
                    // This list only adds follows. A user already shown as followed is left
                    // unchanged.
                    int followState = FollowManager.getInstance().getFollowState(fans.auid);
                    // The negation of the bind-time test. Example: state -1 with followFlag 0
                    // follows, state 0 follows, and state 1 does nothing.
                    if (followState == -1 ? fans.followFlag == 0 : followState != 1) {
                        RoundedTextView textView = (RoundedTextView) v;
                        textView.setText(R.string.xiaoying_str_community_has_followed_btn);
                        v.setVisibility(View.INVISIBLE);

                        // The item flag and TopUserCache are set before the follow request is
                        // sent.
                        fans.followFlag = 1;
                        TopUserCache.updateFollowFlag(v.getContext(), fans.auid, 1);
                        FollowManager.getInstance().follow(v.getContext(), fans.auid, MessageTypeMapper.buildTypeJson(6, 601), "", false, followCallback);

                        v.getContext();
                        // Reports the follow action and the 1-based rank of the tapped row.
                        CommunityUsageReporter.reportAction(11, false, true);
                        v.getContext();
                        CommunityUsageReporter.reportPosition(position + 1 + "");

                        // The add-followed animation replaces any running one, and its end
                        // listener leaves the button invisible.
                        Animation addAni = AnimationUtils.loadAnimation(v.getContext(), R.anim.comm_anim_add_followed);
                        v.clearAnimation();
                        v.setAnimation(addAni);
                        addAni.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                v.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        addAni.start();
                    }
                }
            }
        }
    };
}
