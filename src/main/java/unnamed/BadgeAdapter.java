/*
 * Shows a list of user badge records as image tiles in a RecyclerView, loads each badge icon with
 * Glide and reports taps to an optional listener. The base adapter drives the create and bind
 * calls. This class supplies an item holder inflated from the badge layout, plus header and footer
 * holders that exist only while the matching view field is non-null. A tap reports the position
 * returned by getRealPosition, which is also the index used to read the item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.user.api.model.UserBadgeInfo;

public final class BadgeAdapter extends BaseRecyclerAdapter<UserBadgeInfo> {

    /**
     * May stay null; taps are then ignored.
     */
    OnBadgeClickListener listener;

    @Override
    public final void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return new BadgeViewHolder(LayoutInflater.from(context).inflate(R.layout.comm_view_user_medal_list_adapter, viewGroup, false));
    }

    @Override
    public final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup viewGroup, int viewType) {
        // Returns null when no footer view is set, the same case in which hasFooterView returns
        // false.
        if (footerView != null) {
            return new BaseViewHolder2(footerView);
        }
        return null;
    }

    View headerView;
    private View footerView;
    private Context context;

    public BadgeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup) {
        // A null headerView gives no holder, matching hasHeaderView returning false.
        if (headerView != null) {
            return new BaseViewHolder2(headerView);
        }
        return null;
    }

    @Override
    public final boolean hasHeaderView() {
        return headerView != null;
    }

    @Override
    public final boolean hasFooterView() {
        return footerView != null;
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int index) {
        BadgeViewHolder badgeViewHolder = (BadgeViewHolder) viewHolder;
        // The adapter row index is mapped to an index into items before the lookup. The mapped
        // value is captured for the click listener, so a tap reports the item index, not the
        // adapter row.
        final int position = getRealPosition(index);
        UserBadgeInfo userBadgeInfo = items.get(position);
        com.bumptech.glide.Glide.with(context)
                .load(userBadgeInfo.icon)
                .into(badgeViewHolder.image);

        // A new listener is set on each bind, so a recycled holder reports the position of its
        // current item rather than one it showed before.
        badgeViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    listener.onBadgeClick(v, position);
                }
            }
        });
    }

    @Override
    public final void bindFooterViewHolder(RecyclerView.ViewHolder viewHolder) {

    }

    public interface OnBadgeClickListener {
        void onBadgeClick(View v, int index);
    }

    final class BadgeViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public BadgeViewHolder(View itemView) {
            super(itemView);
            // The layout must contain an ImageView with this id, or the cast or the later image
            // calls fail.
            image = (ImageView) itemView.findViewById(R.id.user_medal_img_bg);
        }
    }
}
