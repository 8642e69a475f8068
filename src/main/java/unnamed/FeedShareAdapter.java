/*
 * Feeds the horizontal share row in `FeedMoreActionView`. Each item shows a target's icon resource
 * and label, and a tap on the whole item reports that target to `listener`. Items are sized so
 * that four fit across the screen. `shareTargets` is a public mutable list, so whoever changes it
 * must also notify the adapter.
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

import java.util.List;

public final class FeedShareAdapter extends RecyclerView.Adapter {
    /**
     * Read by position in `onBindViewHolder`, and its size is the item count, so changes need a
     * matching notify call.
     */
    public List<MyResolveInfo> shareTargets = new java.util.ArrayList<>();
    private Context context;
    /** Told which target was tapped. */
    public OnShareClickListener listener;

    public interface OnShareClickListener {
        void onShareClick(MyResolveInfo info);
    }

    public FeedShareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
        MyResolveInfo myResolveInfo = this.shareTargets.get(position);
        shareViewHolder.iconView.setImageResource(myResolveInfo.iconResId);
        shareViewHolder.labelView.setText(myResolveInfo.label);
        // The whole item is clickable, not just the icon.
        shareViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    listener.onShareClick(myResolveInfo);
                }
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.comm_recycle_item_feed_more_share, viewGroup, false);
        // The width splits the screen minus 40dp into four. For example, a 1080px screen with 40dp
        // = 120px gives 240px per item. A height of -1 is MATCH_PARENT, so each item fills the
        // row's height.
        inflate.setLayoutParams(new RecyclerView.LayoutParams((ScreenInfo.get().width - DimenUtils.dp(this.context, 40)) / 4, -1));
        return new ShareViewHolder(inflate);
    }

    @Override
    public final int getItemCount() {
        return this.shareTargets.size();
    }

    final class ShareViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView labelView;

        public ShareViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.feed_share_image);
            this.labelView = (TextView) view.findViewById(R.id.feed_share_name);
        }
    }
}
