/*
 * Shows a list of share targets in a RecyclerView, each row with an icon and a title, and reports
 * taps to a listener. Callers assign the public items and listener fields directly, and the
 * adapter reads them again at bind time and at tap time. Each row's holder registers itself as the
 * click handler. A tap is dropped when ClickThrottle.isFastClick(500) reports true; otherwise it
 * hands the item at the row's current adapter position to the listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class ShareAdapter extends RecyclerView.Adapter {
    public ShareItemListener listener;
    public List<ShareItem> items;
    @Override
    public final int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any items are
        // assigned.
        return items == null ? 0 : items.size();
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fetcher_view_share_item, parent, false));
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareViewHolder vh = (ShareViewHolder) holder;
        // Indexes without checks, because RecyclerView only binds positions below getItemCount.
        ShareItem item = items.get(position);
        vh.iconView.setImageResource(item.iconRes);
        vh.titleView.setText(item.title);
    }
    public interface ShareItemListener {
        void onItemSelected(ShareItem item);
    }
    /**
     * This is an inner class, so onClick sees whatever listener and items the adapter holds at the
     * moment of the tap.
     */
    public final class ShareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView iconView;
        private final TextView titleView;
        public ShareViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.share_item_title);
            iconView = (ImageView) v.findViewById(R.id.share_item_iv);
            v.setOnClickListener(this);
        }
        @Override
        public final void onClick(View view) {
            // The throttle check runs before the listener and position checks, so a throttled tap
            // ends here.
            if (ClickThrottle.isFastClick(500)) return;
            // Ignore the tap when nobody listens, or when the position is unset or lies past the
            // end of the current list.
            if (listener == null || items == null || getAdapterPosition() == RecyclerView.NO_POSITION || items.size() <= getAdapterPosition()) return;
            listener.onItemSelected(items.get(getAdapterPosition()));
        }
    }
}
