/*
 * Adapter for the share grid in `FeedShareDialog`. It binds each target's icon resource and label
 * into an item, and it reports a tap on the icon, not on the label, to `listener`. The dialog
 * fills `shareTargets` and sets `listener`, both package-private, then calls the notify method
 * itself.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.router.sns.MyResolveInfo;

import java.util.ArrayList;
import java.util.List;

public final class FeedShareHorAdapter extends RecyclerView.Adapter {
    OnShareClickListener listener;
    /**
     * The dialog clears and refills this list, then notifies the adapter.
     */
    List<MyResolveInfo> shareTargets = new ArrayList<>();
    private Context context;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareHorViewHolder shareHorViewHolder = (ShareHorViewHolder) holder;
        final MyResolveInfo myResolveInfo = this.shareTargets.get(position);
        shareHorViewHolder.iconView.setImageResource(myResolveInfo.iconResId);
        shareHorViewHolder.labelView.setText(myResolveInfo.label);
        // Only the icon reacts to taps here, unlike the whole-item click in `FeedShareAdapter`; a
        // null listener makes the tap a no-op.
        shareHorViewHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (FeedShareHorAdapter.this.listener != null) {
                    FeedShareHorAdapter.this.listener.onShareClick(myResolveInfo);
                }
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The item keeps the layout params from its XML, with no width forced in code.
        return new ShareHorViewHolder(LayoutInflater.from(this.context).inflate(R.layout.comm_item_feed_share_hor, viewGroup, false));
    }

    public FeedShareHorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.shareTargets.size();
    }

     interface OnShareClickListener {
        void onShareClick(MyResolveInfo myResolveInfo);
    }

    final  class ShareHorViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView labelView;

        public ShareHorViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.feed_dialog_hor_img);
            this.labelView = (TextView) view.findViewById(R.id.feed_dialog_hor_name);
        }
    }
}
