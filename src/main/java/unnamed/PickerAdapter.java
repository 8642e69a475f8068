/*
 * Shows a single-choice list of text items in a RecyclerView where the selected row's status view
 * gets a gray background. selectedPosition holds the choice, -1 meaning none, and a tap rebinds
 * the old and new rows so only one stays highlighted.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class PickerAdapter extends RecyclerView.Adapter {
    /**
     * Rows shown in order; the adapter reads it on every count and bind.
     */
    public List<PickerItem> items;
    public int selectedPosition = -1;
    private Context context;

    static final class PickerItemHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        View statusView;

        PickerItemHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.picker_item_content);
            statusView = itemView.findViewById(R.id.item_status);
        }
    }

    public PickerAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PickerItemHolder itemHolder = (PickerItemHolder) holder;
        final PickerItem item = this.items.get(position);
        View view = itemHolder.statusView;
        // Color 0 is fully transparent, so unselected rows show no status background.
        int color = this.selectedPosition == position ? this.context.getResources().getColor(R.color.feedback_color_dddddd) : 0;
        view.setBackgroundColor(color);
        // Empty or null content clears the text view.
        if (!TextUtils.isEmpty(item.content)) {
            itemHolder.contentText.setText(item.content);
        } else {
            itemHolder.contentText.setText("");
        }
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                // Tapping the selected row does nothing, so a choice cannot be cleared by tapping.
                // For example with 2 selected, tapping 5 rebinds row 2 without the gray and row 5
                // with it.
                if (position != selectedPosition) {
                    // The range check skips the notify when nothing was selected yet, since -1 is
                    // not a valid position.
                    if (selectedPosition >= 0 && selectedPosition < items.size()) {
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = position;
                    if (position >= 0 && position < items.size()) {
                        notifyItemChanged(position);
                    }
                }
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickerItemHolder(LayoutInflater.from(this.context).inflate(R.layout.feedback_picker_item_layout, parent, false));
    }
}
