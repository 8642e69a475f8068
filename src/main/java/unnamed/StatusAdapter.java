/*
 * Shows status entries in a RecyclerView and picks one of three row layouts for each entry from
 * the entry's own viewType code. getItemViewType feeds both onCreateViewHolder and the span lookup
 * installed in onAttachedToRecyclerView, so a single code decides both a row's layout and its
 * width on a grid. Normal and more rows show an icon and text, and they forward taps to the shared
 * listener as adapter positions. Tips rows bind no data and do not react to taps. Callers set the
 * public items and listener fields directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// View types: 16 = tips (full row), 17 = normal, anything else = more
public final class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<StatusItem> items;
    public StatusListener listener;
    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }
    @Override
    public final int getItemViewType(int position) {
        if (items != null) {
            // Returns the item's stored code unchanged, so any code other than 16 or 17 gets a
            // MoreViewHolder.
            return items.get(position).viewType;
        }
        // The base adapter returns 0 here, which maps to the more layout; with a null list there
        // are no rows to ask about.
        return super.getItemViewType(position);
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatusItem item = items.get(position);
        // A TipsViewHolder matches neither branch, so a tips item keeps its layout exactly as
        // inflated.
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            normalViewHolder.iconView.setImageResource(item.iconRes);
            normalViewHolder.textView.setText(item.text);
        } else if (holder instanceof MoreViewHolder) {
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            moreViewHolder.iconView.setImageResource(item.iconRes);
            moreViewHolder.textView.setText(item.text);
        }
    }
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup is installed only for a grid; other layout managers ignore span sizes. It is
        // set on attach, so a layout manager must already be on the RecyclerView by then.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public final int getSpanSize(int position) {
                    // Tips rows take two spans and all other rows take one. On a two-column grid,
                    // for example, a tips row fills the whole line while two normal rows sit side
                    // by side.
                    return getItemViewType(position) == 16 ? 2 : 1;
                }
            };
            gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        }
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 16) {
            TipsViewHolder viewHolder = new TipsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fetcher_view_status_item_tips, parent, false));
            return viewHolder;
        }
        else if (viewType == 17) {
            NormalViewHolder viewHolder = new NormalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fetcher_view_status_item_normal, parent, false));
            return viewHolder;
        }
        MoreViewHolder viewHolder = new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fetcher_view_status_item_more, parent, false));
        return viewHolder;
    }
    final class NormalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView iconView;
        private final TextView textView;
        public NormalViewHolder(View v) {
            super(v);
            iconView = (ImageView) v.findViewById(R.id.status_iv_normal);
            textView = (TextView) v.findViewById(R.id.status_tv_normal);
            v.setOnClickListener(this);
        }
        @Override
        public final void onClick(View view) {
            // A tap is dropped when ClickGuard reports it came too soon after the last one.
            // MoreViewHolder uses the same guard.
            if (ClickGuard.isStatusClickTooFast()) return;
            if (listener != null) {
                // The position goes to the listener without a range check, so the listener may
                // receive RecyclerView.NO_POSITION, which is -1.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
    final class MoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView iconView;
        private final TextView textView;
        public MoreViewHolder(View v) {
            super(v);
            iconView = (ImageView) v.findViewById(R.id.status_iv_more);
            textView = (TextView) v.findViewById(R.id.status_tv_more);
            v.setOnClickListener(this);
        }
        @Override
        public final void onClick(View view) {
            if (ClickGuard.isStatusClickTooFast()) return;
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
    /**
     * This holder sets no click listener, so taps on tips rows reach neither the guard nor the
     * listener.
     */
    final class TipsViewHolder extends RecyclerView.ViewHolder {

        public TipsViewHolder(View v) {
            super(v);
        }
    }
}
