/*
 * Binds SimpleUserInfo entries into a grid of top users, plus one footer holder, through the hooks
 * of BaseRecyclerAdapter. Each item shows a name, like count, order number and an oval avatar, and
 * tapping the avatar or the row opens that user's page through CommunityRouter. When the footer is
 * attached, it is stretched to full height and shown or hidden according to showFooter. setUsers
 * swaps the data and redraws every row.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.mixedpage.model.SimpleUserInfo;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.List;

public final class TopUserAdapter extends BaseRecyclerAdapter<SimpleUserInfo> {
    Context context;
    /**
     * Read only in onFooterAttached. It is false by default, which keeps the footer GONE.
     */
    boolean showFooter;

    /**
     * A footer is always requested, and loading more is always refused.
     */
    @Override
    public final boolean hasFooter() {
        return true;
    }

    @Override
    public final boolean canLoadMore() {
        return false;
    }

    @Override
    public final RecyclerView.ViewHolder createFooterHolder(ViewGroup viewGroup) {
        return new FooterHolder(LayoutInflater.from(this.context).inflate(R.layout.comm_view_footer_toper_user_grid, viewGroup, false));
    }

    @Override
    public final void onFooterAttached(RecyclerView.ViewHolder vVar) {
        FooterHolder footerHolder = (FooterHolder) vVar;
        ((GridLayoutManager.LayoutParams) footerHolder.itemView.getLayoutParams()).height = -1;
        footerHolder.itemView.setVisibility(this.showFooter ? 0 : 8);
    }

    final class FooterHolder extends BaseRecyclerAdapter<SimpleUserInfo>.BaseViewHolder2 {
        public FooterHolder(View view) {
            super(view);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.comm_recycle_item_view_top_user_item, viewGroup, false);
        ((GridLayoutManager.LayoutParams) inflate.getLayoutParams()).width = (ScreenInfo.getInstance().width - DimenUtils.dpToPx(this.context, 49)) - DimenUtils.dpToPx(this.context, 20);
        return new TopUserHolder(inflate);
    }

    final class TopUserHolder extends BaseRecyclerAdapter<SimpleUserInfo>.BaseViewHolder2 {
        TextView dividerView;
        DynamicLoadingImageView avatarView;
        TextView nameText;
        TextView likeCountText;
        TextView orderText;

        public TopUserHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.top_user_name);
            this.likeCountText = (TextView) view.findViewById(R.id.top_user_like_count);
            this.orderText = (TextView) view.findViewById(R.id.top_user_order);
            this.avatarView = (DynamicLoadingImageView) view.findViewById(R.id.top_user_avater);
            this.dividerView = (TextView) view.findViewById(R.id.top_user_divider);
            this.avatarView.setOval(true);
        }
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder vVar, int i) {
        TopUserHolder topUserHolder = (TopUserHolder) vVar;
        // The adapter position goes through getDataPosition before indexing items.
        final SimpleUserInfo simpleUserInfo = this.items.get(getDataPosition(i));
        topUserHolder.nameText.setText(simpleUserInfo.name);
        // Concatenating with "" makes setText receive text; a bare int would be treated as a
        // string resource id.
        topUserHolder.likeCountText.setText("" + simpleUserInfo.likeCount);
        topUserHolder.avatarView.setImageURI(simpleUserInfo.avatarUrl);
        topUserHolder.orderText.setText(simpleUserInfo.ordernumber + "");
        // The avatar and the whole row open the same user page with the same arguments.
        topUserHolder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CommunityRouter.openUserPage((Activity) TopUserAdapter.this.context, 22, simpleUserInfo.auid, simpleUserInfo.name);
            }
        });
        topUserHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CommunityRouter.openUserPage((Activity) TopUserAdapter.this.context, 22, simpleUserInfo.auid, simpleUserInfo.name);
            }
        });
    }

    @Override
    public final void onHolderRecycled(RecyclerView.ViewHolder vVar) {
    }

    @Override
    public final RecyclerView.ViewHolder createPlaceholderHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every row.
     */
    public final void setUsers(List<SimpleUserInfo> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the last adapter position: with 5 positions it notifies position 4. It does
     * nothing when the count is 0.
     */
    public final void refreshFooter() {
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * An Activity must be passed, because the click listeners in bindItem cast this context to
     * Activity.
     */
    public TopUserAdapter(Context context2) {
        this.context = context2;
    }
}
