/*
 * Shows a list of income types as rows of text and lets the user pick exactly one. Each
 * IncomeTypeItem carries its own selected flag, which picks the row's text color at bind time. A
 * tap rewrites every item's flag so only the tapped one stays true, reports that item's title and
 * type to the optional listener, then redraws the whole list. Rows come from a layout inflated
 * with the stored context, and every row except the last shows a divider line.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IncomeTypeAdapter extends BaseRecyclerAdapter<IncomeTypeItem> {
    private Context context;
    /**
     * Optional; when it is null a tap still moves the selection but reports nothing.
     */
    public OnTypeSelectedListener listener;

    public interface OnTypeSelectedListener {
        void onTypeSelected(String title, int type);
    }

    final class IncomeTypeViewHolder extends RecyclerView.ViewHolder {
        ImageView lineView;
        TextView nameText;

        public IncomeTypeViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.income_type_name);
            this.lineView = (ImageView) itemView.findViewById(R.id.income_type_line);
        }
    }

    public IncomeTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null because isHeaderEnabled reports false; the footer hooks below likewise build
     * and bind nothing because isFooterEnabled reports false.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public final void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new IncomeTypeViewHolder(LayoutInflater.from(this.context).inflate(R.layout.comm_adapter_income_type_item, parent, false));
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // 8 is View.GONE and 0 is View.VISIBLE: with four items, positions 0 to 2 show the divider
        // and position 3 hides it.
        int lineVisibility = 8;
        IncomeTypeViewHolder incomeTypeViewHolder = (IncomeTypeViewHolder) holder;
        final IncomeTypeItem item = this.items.get(position);
        if (item.selected) {
            incomeTypeViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.color_ff5e13));
        } else {
            incomeTypeViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.color_333333));
        }
        incomeTypeViewHolder.nameText.setText(item.title);
        ImageView imageView = incomeTypeViewHolder.lineView;
        if (position != this.items.size() - 1) {
            lineVisibility = 0;
        }
        imageView.setVisibility(lineVisibility);
        // The listener keeps the bind-time position, and the flags are rewritten before the
        // callback runs, so a listener that reads the items already sees the new selection.
        incomeTypeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = 0;
                while (i < IncomeTypeAdapter.this.items.size()) {
                    IncomeTypeItem temp = IncomeTypeAdapter.this.items.get(i);
                    if (position == i) {
                        temp.selected = true;
                    } else {
                        temp.selected = false;
                    }
                    i++;
                }
                if (IncomeTypeAdapter.this.listener != null) {
                    IncomeTypeAdapter.this.listener.onTypeSelected(item.title, item.type);
                }
                IncomeTypeAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    public final boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public final boolean isFooterEnabled() {
        return false;
    }
}
