/*
 * Adapter over its own copy of the share targets. setData replaces the list and redraws every
 * item. onCreateViewHolder inflates one cell with its width forced to itemWidth. onBindViewHolder
 * fills the icon and label and wires a click that reports the bound position to
 * onItemClickListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.router.sns.MyResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the share popup: each app as its icon over its name, itemWidth wide; a tap reports
 * the item's position on the page.
 */
public final class ShareAppAdapter extends RecyclerView.Adapter<ShareAppAdapter.AppHolder> {
    private final int itemWidth;
    private final List<MyResolveInfo> data = new ArrayList<>();
    public BaseRecyclerAdapter.ItemClickListener onItemClickListener;

    public ShareAppAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * A null list empties the adapter. Later changes to the caller's list do not show until
     * setData is called again.
     */
    public void setData(List<MyResolveInfo> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sns_view_share_list_item, parent, false);
        // Only the width of the inflated params is overridden; the height stays as the layout
        // defines it.
        view.getLayoutParams().width = itemWidth;
        return new AppHolder(view);
    }

    @Override
    public void onBindViewHolder(AppHolder holder, final int position) {
        MyResolveInfo info = data.get(position);
        // An iconResId of -1 means the target has no icon of its own, so SnsResHelper maps its
        // snsType to one.
        if (info.iconResId != -1) {
            holder.icon.setImageResource(info.iconResId);
        } else {
            holder.icon.setImageResource(SnsResHelper.getSnsIconRes(info.snsType));
        }
        holder.name.setText(info.label);
        // position is fixed at bind time; setData always redraws everything, so it stays in step
        // with data. onItemClickListener is read on tap, so it may be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static final class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imgIcon);
            name = view.findViewById(R.id.tvName);
        }
    }
}
