/*
 * Binds followed users into fixed-height rows that show an oval avatar and a nickname, with no
 * header or footer. A row tap forwards its position to itemClickListener, which
 * AtUserChooserFragment sets so that it returns that user. An avatar tap opens the user's page
 * through CommunityRouter instead.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.follow.api.model.FollowedUserResult;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public final class FollowedUserAdapter extends BaseRecyclerAdapter<FollowedUserResult.FollowingsBean> {

    /**
     * hasHeader and hasFooter return false, so no header or footer holders are built.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FollowedUserViewHolder followedUserViewHolder = (FollowedUserViewHolder) viewHolder;
        // A null item returns early, leaving the recycled row's previous avatar, name and
        // listeners in place.
        final FollowedUserResult.FollowingsBean followingsBean = getListItem(position);
        if (followingsBean == null) {
            return;
        }
        // An empty or null image URL falls back to the default avatar drawable.
        if (TextUtils.isEmpty(followingsBean.getProfileImageUrl())) {
            followedUserViewHolder.avatarView.setImage(R.drawable.xiaoying_com_default_avatar);
        } else {
            followedUserViewHolder.avatarView.setImageURI(followingsBean.getProfileImageUrl());
        }
        followedUserViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The user page opens only when the user has an auiddigest. The view's context is
                // cast to Activity, so rows must be inflated from an Activity context.
                if (!TextUtils.isEmpty(followingsBean.getAuiddigest())) {
                    CommunityRouter.openUserPage((Activity) view.getContext(), 36, followingsBean.getAuiddigest(), followingsBean.getNickName());
                }
            }
        });
        followedUserViewHolder.nameView.setText(followingsBean.getNickName());
        followedUserViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (itemClickListener != null) {
                    // Reports the position captured at bind time, which the fragment uses to read
                    // the item back from the adapter.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public final void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with a null parent, so the row gets no layout params from the XML. The next
        // line sets width -1 (MATCH_PARENT) and a height of 60dp converted to pixels.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comm_view_at_user_chooser_list_item, null);
        inflate.setLayoutParams(new RecyclerView.LayoutParams(-1, DimenUtils.dpToPx(viewGroup.getContext(), 60)));
        return new FollowedUserViewHolder(inflate);
    }

    @Override
    public final boolean hasHeader() {
        return false;
    }

    @Override
    public final boolean hasFooter() {
        return false;
    }

    final class FollowedUserViewHolder extends BaseRecyclerAdapter<FollowedUserResult.FollowingsBean>.BaseViewHolder2 {
        DynamicLoadingImageView avatarView;
        TextView nameView;

        public FollowedUserViewHolder(View view) {
            super(view);
            avatarView = (DynamicLoadingImageView) view.findViewById(R.id.img_avatar);
            avatarView.setOval(true);
            nameView = (TextView) view.findViewById(R.id.textview_name);
        }
    }
}
