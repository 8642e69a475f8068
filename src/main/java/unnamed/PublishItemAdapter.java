/*
 * Shows ShareItem titles as clickable labels in a list. Each label is tagged with its row index,
 * and one shared click listener reads that tag back to hand the matching ShareItem to the
 * ShareItemListener. When highlightSelected is set, getView also applies each item's background
 * and a text colour.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class PublishItemAdapter extends BaseAdapter {
    private Context context;
    private List<ShareItem> items = new ArrayList<>();
    private ShareItemListener listener;
    private int defaultTextColor = 0;
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // The Integer tag set in getView maps the clicked label back to its row. A negative
            // index or a null listener ignores the click.
            int intValue = ((Integer) view.getTag()).intValue();
            if (PublishItemAdapter.this.listener != null && intValue >= 0) {
                PublishItemAdapter.this.listener.onItemClick((ShareItem) PublishItemAdapter.this.items.get(intValue));
            }
        }
    };
    public boolean highlightSelected = false;

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    /**
     * Keeps the caller's list itself, so changes the caller makes to it appear once
     * notifyDataSetChanged is called.
     */
    public PublishItemAdapter(Context context2, List<ShareItem> list, ShareItemListener shareItemListener) {
        this.context = context2;
        this.items = list;
        this.listener = shareItemListener;
        this.defaultTextColor = context2.getResources().getColor(R.color.color_424242);
    }

    final class ItemHolder {
        public TextView label;

        ItemHolder() {
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ItemHolder itemHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.comm_view_v4_intl_publish_item, null);
            ItemHolder itemHolder2 = new ItemHolder();
            itemHolder2.label = (TextView) view.findViewById(R.id.btn_share_text);
            // The label's height is forced to 44dp only when it already has layout params;
            // otherwise the layout's own size stays.
            ViewGroup.LayoutParams layoutParams = itemHolder2.label.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = DimenUtils.dpToPx(44.0f);
                itemHolder2.label.setLayoutParams(layoutParams);
            }
            view.setTag(itemHolder2);
            itemHolder = itemHolder2;
        } else {
            itemHolder = (ItemHolder) view.getTag();
        }
        ShareItem shareItem = this.items.get(i);
        // Background and colour are only touched while highlightSelected is true; otherwise
        // recycled labels keep what they had.
        if (this.highlightSelected) {
            itemHolder.label.setBackgroundResource(shareItem.backgroundRes);
            TextView textView;
            int textColor;
            // Items of type 6 get text colour -1, and every other type gets the color_424242 value
            // read in the constructor.
            if (shareItem.type == 6) {
                textView = itemHolder.label;
                textColor = -1;
            } else {
                textView = itemHolder.label;
                textColor = this.defaultTextColor;
            }
            textView.setTextColor(textColor);
        }
        itemHolder.label.setText(shareItem.title);
        // Rewritten on each bind, so a recycled label always reports its current row to the click
        // listener.
        itemHolder.label.setTag(Integer.valueOf(i));
        itemHolder.label.setOnClickListener(this.itemClickListener);
        return view;
    }
}
