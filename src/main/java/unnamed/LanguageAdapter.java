/*
 * Lists locale names in a RecyclerView, with an icon only on the one selected row. Items come from
 * setItems. The selection changes on a row tap or through setSelectedPosition. Each change calls
 * notifyDataSetChanged so that every row rebinds and the old row loses its icon.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.router.setting.LocaleModel;

import java.util.List;

public final class LanguageAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * -1 means no row is selected; any value outside the item range just leaves every icon hidden.
     */
    public int selectedPosition = -1; // 当前选中的位置

    final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.choose_name);
            iconView = (ImageView) itemView.findViewById(R.id.choose_icon);
        }
    }

    private List<LocaleModel> items;

    public LanguageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A position past the list leaves the holder untouched, so a recycled holder keeps its old
        // text and click listener.
        if (items != null && position < items.size()) {
            LocaleModel m = items.get(position);
            final String name = m.name;
            viewHolder.nameView.setText(name);
            viewHolder.iconView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The position was captured at bind time. The full rebind after every change
                    // keeps each row's captured value current.
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, while the RecyclerView attaches it itself.
        View v = LayoutInflater.from(context).inflate(R.layout.community_recy_choose_language, parent, false);
        return new ViewHolder(v);
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * The list is stored by reference. selectedPosition is not reset, so it can point past the end
     * of a shorter new list.
     */
    public final void setItems(List<LocaleModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }
}
