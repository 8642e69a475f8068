/*
 * Shows projects as a three-column grid of square thumbnails followed by one full-width footer
 * cell, which getItemCount and the span lookup both count as the last position. Each item bind
 * sets the thumbnail, the duration text and click handlers that read the shared selectMode flag.
 * In select mode a tap toggles the project in the selected map, keyed by adapter position, and
 * informs the listener. getSelectedItems and clearSelection read and reset that map. Outside
 * select mode the item tap and the delete button each forward the project to the listener.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StudioProjectAdapter extends BaseRecyclerAdapter<ProjectEntity> {

    private Context context;
    /**
     * Read only when a cell is bound or tapped, so after changing it the cells must be rebound
     * before the select and delete buttons swap visibility.
     */
    public boolean selectMode = false;
    /**
     * Keys are adapter positions, not project identities, so an entry points at whatever project
     * is bound at that position.
     */
    Map<Integer, ProjectEntity> selected = new HashMap<>();

    DraftActionListener listener = null;
    private int thumbSize;

    public StudioProjectAdapter(Context context) {
        this.context = context;
        // A third of the screen width gives three square thumbnails per row, matching the span of
        // 3 given to the footer; for example, a width of 1080 gives 360.
        if (ScreenInfo.getScreenSize() != null) {
            thumbSize = ScreenInfo.getScreenSize().width / 3;
        } else {
            thumbSize = 0;
        }
    }

    @Override
    public void removeItem(int position) {
        // Positions past the end are ignored, but the adapter still calls notifyDataSetChanged and
        // redraws everything.
        if (items != null && items.size() - 1 >= position) {
            items.remove(position);
        }
        notifyDataSetChanged();
    }

    /**
     * HashMap iteration order is unspecified, so the returned list need not follow grid order.
     */
    public List<ProjectEntity> getSelectedItems() {
        List<ProjectEntity> list = new ArrayList<>();
        Set<Integer> s = selected.keySet();
        Iterator<Integer> it = s.iterator();
        while (it.hasNext()) {
            list.add(selected.get(it.next()));
        }
        return list;
    }

    @Override
    public boolean hasFooter() {
        return true;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent drops the layout_* attributes of the layout's root view.
        return new ItemHolder(
                LayoutInflater.from(context).inflate(R.layout.editor_studio_grid_comm_item_layout, null));
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup) {
        return new FooterHolder(
                LayoutInflater.from(context).inflate(R.layout.editor_studio_recy_footer_item_layout, null));
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder v, int position) {
        final ProjectEntity data = getItem(position, true);
        if (data == null) {
            return;
        }

        final ItemHolder viewHolder = (ItemHolder) v;

        // The existing params object is changed in place to make the thumbnail square; no new
        // params object is created.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewHolder.thumb.getLayoutParams();
        params.width = thumbSize;
        params.height = thumbSize;

        String path = data.coverUrl;
        // The file stamp of the cover path, turned into a string, is passed to the image loader
        // along with the path.
        String pathKey = FilePathUtils.getFileStamp(path) + "";
        GlideImageLoader.loadImage(context, path, viewHolder.thumb, pathKey);
        String duration = ClickThrottle.formatDuration(data.duration);
        viewHolder.durationView.setText(duration);
        // The position tag is what the long-click handler reads back.
        viewHolder.itemView.setTag(position);
        viewHolder.deleteButton.setTag(position);

        if (selected.get(position) != null) {
            viewHolder.selectButton.setSelected(true);
        } else {
            viewHolder.selectButton.setSelected(false);
        }
        // The select button shows only in select mode and the delete button only outside it, so
        // exactly one is visible.
        viewHolder.selectButton.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        viewHolder.deleteButton.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("StudioDraft", "onClick");
                // When isFastClick(1000) reports true, the tap is dropped before any selection
                // change or listener call.
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }
                Log.d("StudioDraft", "onClick 1000");

                if (selectMode) {
                    // Selection is toggled here and the button state is set directly, without
                    // rebinding the cell.
                    if (selected.containsKey(position)) {
                        viewHolder.selectButton.setSelected(false);
                        selected.remove(position);
                    } else {
                        selected.put(position, data);
                        viewHolder.selectButton.setSelected(true);
                    }
                    if (listener != null) {
                        listener.onItemClick(data);
                    }
                } else {
                    if (listener != null) {
                        listener.onItemDelete(data);
                    }
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so Android does not also deliver it as a
                // click. With no listener it returns false.
                if ((Integer) v.getTag() >= 0) {
                    if (listener != null) {
                        listener.onItemLongClick(data);
                        return true;
                    }
                }
                return false;
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int index = (Integer) v.getTag();
                if (listener != null) {
                    listener.onOperateClick(v, data);
                }
            }
        });
    }

    /**
     * The footer cell has no data, so there is nothing to bind.
     */
    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void setDataList(List<ProjectEntity> playButton) {
        super.setDataList(playButton);
    }

    @Override
    public List<ProjectEntity> getDataList() {
        // Returns the adapter's own list reference, not a copy.
        return items;
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so a null or empty list still yields one cell. For example,
        // five projects give a count of six.
        return items != null ? items.size() + 1 : 1;
    }

    final class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            if (gridLayoutManager.getSpanCount() > 0) {
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Only the last position, the footer, spans three columns. With five
                        // projects, position 5 spans 3 and positions 0 to 4 span 1. Only a
                        // positive span count is checked, not a count of exactly three.
                        return position == getItemCount() - 1 ? 3 : 1;
                    }
                });
            }
        }
    }

    /**
     * No notify call follows, so visible select buttons keep their state until their cells are
     * rebound.
     */
    public void clearSelection() {
        if (selected != null) {
            selected.clear();
        }
    }

    final class ItemHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        ImageView selectButton;
        ImageView deleteButton;
        TextView durationView;

        /**
         * All four views are looked up once here, so each bind only sets their values.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.studio_img_project_thumb);
            deleteButton = (ImageView) itemView.findViewById(R.id.studio_img_delete);
            durationView = (TextView) itemView.findViewById(R.id.studio_item_time_duration);
            selectButton = (ImageView) itemView.findViewById(R.id.studio_del_select);

        }
    }

}
