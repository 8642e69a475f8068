/*
 * Fills a grid of login-provider icons from the inherited items list, picking each drawable by the
 * provider's snsType. Taps are forwarded to the inherited item click listener with the bound
 * position. Header, footer and empty views are switched off, and their holder factories return
 * null.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.biz.user.R;

public final class SnsLoginAdapter extends BaseRecyclerAdapter<LoginProviderList.LoginProvider> {
    /**
     * Used only to get the LayoutInflater for item views.
     */
    private Context context;

    public SnsLoginAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onItemViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with parent for layout params but not attached, as RecyclerView
        // attaches holders itself.
        View view = LayoutInflater.from(context).inflate(R.layout.user_dialog_login_sns_grid_item, parent, false);
        return new IconViewHolder(view);
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
    }

    @Override
    public boolean isEmptyViewEnabled() {
        return false;
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        IconViewHolder viewHolder = (IconViewHolder) holder;
        final LoginProviderList.LoginProvider data = items.get(position);

        // Types 28, 25, 31, 38, 3 and 29 pick the facebook, google, instagram, line, phone and
        // twitter icons. Any other snsType passes -1 as the resource id.
        viewHolder.icon.setImageResource(
                data.snsType == 28 ? R.drawable.user_dialog_login_fb_icon :
                        (data.snsType == 25 ? R.drawable.user_dialog_login_google_icon :
                                (data.snsType == 31 ? R.drawable.user_dialog_login_ins_icon :
                                        (data.snsType == 38 ? R.drawable.user_dialog_login_line_icon :
                                                (data.snsType == 3 ? R.drawable.user_dialog_login_phone_icon :
                                                        (data.snsType == 29 ? R.drawable.user_dialog_login_twitter_icon : -1)
                                                )
                                        )
                                )
                        )
        );

        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // position is captured at bind time, so the listener gets that index until the
                    // holder is bound again.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    final class IconViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;

        public IconViewHolder(View itemView) {
            super(itemView);
            // The view with id login_dialog_sns_item in the item layout must be an ImageView, or
            // this cast throws.
            icon = (ImageView) itemView.findViewById(R.id.login_dialog_sns_item);
        }
    }
}
