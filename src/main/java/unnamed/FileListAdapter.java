/*
 * Binds FileItem rows to a list view, showing a check box area only for items in MODE_SELECT.
 * getView reuses recycled row views through a holder stored as the view's tag, hides the divider
 * on the last row and sets the icon, the display path and the checked state. A click on a row's
 * check box flips that item's selected flag, updates selectedCount and notifies the listener.
 * Callers fill items directly; the adapter itself never changes the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a list of files with optional selection check boxes.
 */
public final class FileListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    /**
     * Public and mutable; the caller needs to call notifyDataSetChanged after changing it.
     */
    public List<FileItem> items = new ArrayList<FileItem>();

    /**
     * May be null, in which case clicks update the count without any callback.
     */
    private FileListAdapter.SelectionListener listener = null;

    public interface SelectionListener {
        public void onSelectionChanged();
    }

    /**
     * Changed only by check box clicks, so setting FileItem.selected from outside leaves this
     * count out of step.
     */
    public int selectedCount = 0;

    public FileListAdapter(Context context, FileListAdapter.SelectionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }

    final class ItemViewHolder {
        ImageView iconView;
        TextView nameView;
        CheckBox checkBox;
        RelativeLayout checkLayout;
        RelativeLayout itemLayout;
        ImageView divider;
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FileItem item = items.get(position);
        // When a recycled view is given, this new holder is replaced by the one stored as its tag.
        ItemViewHolder holder = new ItemViewHolder();

        if(convertView == null) {
            // A null parent means the row's layout params from the XML root are not applied.
            convertView = inflater.inflate(R.layout.xiaoying_com_file_item, null);
            holder.iconView = (ImageView)convertView.findViewById(R.id.file_icon);
            holder.nameView = (TextView)convertView.findViewById(R.id.file_name);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.file_select);
            holder.checkLayout = (RelativeLayout)convertView.findViewById(R.id.check_layout);
            holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.item_layout);
            holder.divider = (ImageView)convertView.findViewById(R.id.file_item_divider);
            // The tag lets later calls find the child views without searching again.
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder)convertView.getTag();
        }

        if(item.state == FileItem.SelectMode.MODE_SELECT) {
            holder.checkLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check area's space, so names line up in both
            // modes.
            holder.checkLayout.setVisibility(View.INVISIBLE);
        }


        // Only the last row hides its divider; with 3 items, positions 0 and 1 show it and
        // position 2 hides it.
        if (position < (items.size() - 1))
            holder.divider.setVisibility(View.VISIBLE);
        else
            holder.divider.setVisibility(View.INVISIBLE);



        holder.iconView.setBackgroundDrawable(item.icon);
        holder.nameView.setText(item.getDisplayPath());
        holder.checkBox.setChecked(item.selected);
        final CheckBox checkBox = holder.checkBox;

        // The listener is set again on each bind, so a recycled row acts on the item it currently
        // shows.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the item's own flag, not from the check box state.
                item.selected = !item.selected;
                checkBox.setChecked(item.selected);
                if(item.selected) {
                    selectedCount++;
                } else {
                    selectedCount--;
                }
                if(listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });
        return convertView;
    }
}
