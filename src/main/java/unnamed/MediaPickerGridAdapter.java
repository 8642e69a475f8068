/*
 * Shows clip items in a grid of fixed-size squares and keeps each cell's focus, status and
 * selection count in step with the shared SelectionManager. Taps on a cell or on its status button
 * go to the ItemClickListener as a type, an action code and a path. The listener's boolean reply
 * decides whether the adapter updates its own selectedPaths and current path. Changes reach the
 * cells as partial updates carrying PermissionOptions payloads, whose non-null fields choose what
 * bindPayloads refreshes. syncSelection reconciles the adapter's list with the manager's and
 * refreshes only the cells whose path differs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.picker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class MediaPickerGridAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every construction overwrites it for all instances.
     */
    public static int spacing;
    public static int columns = 4;
    /**
     * Side of each square cell. Example: a 1080-pixel width with spacing 6 gives (1080 - 18) / 4 =
     * 265 after integer division.
     */
    private int itemSize;
    public ItemClickListener listener;
    Context context;
    public List<ClipItem> items = new ArrayList<>();
    /**
     * Path of the cell last made current through selectPath; at most one at a time.
     */
    String currentPath;
    /**
     * The adapter's own copy of selected paths, without duplicates when added here; syncSelection
     * compares it with the manager's list.
     */
    LinkedList<String> selectedPaths = new LinkedList<>();

    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        PickerMediaItemView itemView;

        ItemViewHolder(PickerMediaItemView view) {
            super(view);
            this.itemView = view;
        }
    }

    public MediaPickerGridAdapter(Context context) {
        this.context = context;
        spacing = CachedDisplayMetricsUtils.dipToPixel(context, 2);
        this.itemSize = (CachedDisplayMetricsUtils.getDisplayMetrics4(context).widthPixels - spacing * 3) / columns;
    }

    /**
     * A null list is ignored; otherwise the contents are copied into the existing list and the
     * whole grid rebinds.
     */
    public final void setItems(List<ClipItem> list) {
        if (list != null) {
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Defers to the RecyclerView default, so every cell shares one view type.
        return super.getItemViewType(i);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(new PickerMediaItemView(context));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ItemViewHolder) viewHolder, i);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        // An empty payload list means a full rebind. Otherwise only PermissionOptions payloads are
        // kept and other payload types are dropped.
        if (list.isEmpty()) {
            bindItem(itemViewHolder, i);
            return;
        }
        List<PermissionOptions> payloads = new ArrayList<>();
        for (Object obj : list) {
            if (obj instanceof PermissionOptions) {
                payloads.add((PermissionOptions) obj);
            }
        }
        bindPayloads(itemViewHolder, payloads);
    }

    private void bindItem(ItemViewHolder itemViewHolder, int i) {
        // Layout params are rebuilt on every bind so recycled views always take the current
        // itemSize.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        itemViewHolder.itemView.setLayoutParams(layoutParams);
        ClipItem clipItem = this.items.get(i);
        final PickerMediaItemView itemView = itemViewHolder.itemView;
        final ClipItem item = clipItem;
        final ItemViewHolder holder = itemViewHolder;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String path = item.path;
                int type = item.type;
                boolean selected = SelectionManager.getInstance().isSelected(path);
                // Re-tapping the current, already selected item of type 0 is handled apart from a
                // normal tap and never reaches the throttle check.
                if (!TextUtils.isEmpty(path) && type == 0 && path.equals(MediaPickerGridAdapter.this.currentPath) && selected) {
                    if (MediaPickerGridAdapter.this.listener != null) {
                        SelectionManager instance = SelectionManager.getInstance();
                        int frequency = Collections.frequency(instance.selectedPaths, path);
                        if (frequency > 0 && instance.singleSelect) {
                            int indexOf = instance.selectedPaths.indexOf(path);
                            // indexOf finds the first copy, so the new copy lands right after it:
                            // [a, p, b] becomes [a, p, p, b]. This happens only when singleSelect
                            // is true.
                            instance.selectedPaths.add(indexOf + 1, path);
                            if (instance.callback != null) {
                                instance.callback.onSelected(path);
                            }
                        }
                        // The count shown is frequency + 1 whether or not a copy was inserted, and
                        // the listener gets action code 3.
                        holder.itemView.showSelectCount(frequency + 1, true);
                        MediaPickerGridAdapter.this.listener.onItemAction(type, 3, path);
                        return;
                    }
                    return;
                }
                if (!ViewUtils.isFastClick()) {
                    // A normal tap sends action 1 when the path is selected and 0 otherwise; only
                    // a true reply makes the item current.
                    if (MediaPickerGridAdapter.this.listener != null && MediaPickerGridAdapter.this.listener.onItemAction(type, selected ? 1 : 0, path)) {
                        MediaPickerGridAdapter.this.selectPath(path);
                    }
                }
            }
        };
        itemView.setOnClickListener(clickListener);
        final ClipItem clickedItem = clipItem;
        View.OnClickListener statusClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!ViewUtils.isFastClick()) {
                    boolean cached;
                    String path = clickedItem.path;
                    int type = clickedItem.type;
                    // For downloadable items the code first checks for a local copy. An http path
                    // looks for either of two download files built with the codes 31 and 28, and
                    // any other path checks the file itself.
                    if (clickedItem.downloadable) {
                        SnsMediaDownloadStore downloadManager = SnsMediaDownloadStore.getInstance(MediaPickerGridAdapter.this.context);
                        if (path.startsWith("http")) {
                            SnsMediaDownloadStore.DownloadTask primaryTask = downloadManager.new DownloadTask(path, type, 31);
                            SnsMediaDownloadStore.DownloadTask secondaryTask = downloadManager.new DownloadTask(path, type, 28);
                            File file = new File(downloadManager.getFilePath(primaryTask));
                            File file2 = new File(downloadManager.getFilePath(secondaryTask));
                            cached = (file.exists() || file2.exists());
                        } else {
                            cached = new File(clickedItem.path).exists();
                        }
                        // With no local copy, the item just becomes current and the listener gets
                        // action 0; the selection is not toggled.
                        if (!cached) {
                            MediaPickerGridAdapter.this.selectPath(path);
                            if (MediaPickerGridAdapter.this.listener != null) {
                                MediaPickerGridAdapter.this.listener.onItemAction(type, 0, path);
                                return;
                            }
                            return;
                        }
                    }
                    if (MediaPickerGridAdapter.this.listener != null) {
                        // toggle is what toggleSelect returns; the listener gets 1 when it is true
                        // and 2 when it is false.
                        boolean toggle = holder.itemView.toggleSelect(type, path);
                        if (MediaPickerGridAdapter.this.listener.onItemAction(type, toggle ? 1 : 2, path)) {
                            // On acceptance, a true toggle adds the path once and makes it
                            // current, and a false toggle removes it.
                            if (toggle) {
                                if (!MediaPickerGridAdapter.this.selectedPaths.contains(path)) {
                                    MediaPickerGridAdapter.this.selectedPaths.add(path);
                                }
                                MediaPickerGridAdapter.this.selectPath(path);
                                return;
                            }
                            MediaPickerGridAdapter.this.selectedPaths.remove(path);
                            return;
                        }
                        // When the listener returns false, toggleSelect is called again with the
                        // same arguments, and the path is dropped from selectedPaths if the first
                        // call returned true.
                        holder.itemView.toggleSelect(type, path);
                        if (toggle) {
                            MediaPickerGridAdapter.this.selectedPaths.remove(path);
                        }
                    }
                }
            }
        };
        itemView.setStatusBtnClickListener(statusClickListener);
        PickerMediaItemView boundView = itemViewHolder.itemView;
        if (clipItem != null) {
            // An empty thumbUrl falls back to the bundled default drawable.
            if (!TextUtils.isEmpty(clipItem.thumbUrl)) {
                GlideImageLoader.loadImage(boundView.getContext(), clipItem.thumbUrl, boundView.thumbView);
            } else {
                boundView.thumbView.setImageResource(R.drawable.xiaoying_com_default_pic_bg);
            }
            // The duration label is shown only for a positive duration and is formatted through
            // ClickThrottle.
            if (clipItem.duration > 0) {
                boundView.durationView.setVisibility(View.VISIBLE);
                boundView.durationView.setText(ClickThrottle.toDisplayText(ClickThrottle.formatDuration((long) clipItem.duration)));
            } else {
                boundView.durationView.setVisibility(View.GONE);
            }
            boundView.updateFocus(clipItem.path);
            boundView.refreshStatus(clipItem.path);
            // Only type 0 items show a selection count, taken from the number of copies in the
            // manager's list.
            if (clipItem.type == 0) {
                boundView.showSelectCount(SelectionManager.getInstance().countSelected(clipItem.path), false);
            }
        }
    }

    /**
     * Merges all payloads, with the last non-null value winning for each field. Only presence
     * matters: rationaleEnabled refreshes focus, retryEnabled refreshes status and settingsEnabled
     * refreshes the count, even when the value is FALSE.
     */
    private void bindPayloads(ItemViewHolder itemViewHolder, List<PermissionOptions> list) {
        Boolean focusChanged = null;
        Boolean statusChanged = null;
        Boolean countChanged = null;
        for (PermissionOptions permissionOptions : list) {
            if (permissionOptions.rationaleEnabled != null) {
                focusChanged = permissionOptions.rationaleEnabled;
            }
            if (permissionOptions.retryEnabled != null) {
                statusChanged = permissionOptions.retryEnabled;
            }
            if (permissionOptions.settingsEnabled != null) {
                countChanged = permissionOptions.settingsEnabled;
            }
        }
        int adapterPosition = itemViewHolder.getAdapterPosition();
        // Skips the refresh when the holder has no current position or the position is past the
        // item list.
        if (adapterPosition >= 0 && adapterPosition < this.items.size()) {
            String path = this.items.get(adapterPosition).path;
            if (focusChanged != null) {
                itemViewHolder.itemView.updateFocus(path);
            }
            if (statusChanged != null) {
                itemViewHolder.itemView.refreshStatus(path);
            }
            if (countChanged != null) {
                itemViewHolder.itemView.showSelectCount(SelectionManager.getInstance().countSelected(path), false);
            }
        }
    }

    /**
     * The manager drops every copy of the path, the local list only its first occurrence, and then
     * the cell gets a focus and status refresh.
     */
    public final void deselectItem(String path) {
        SelectionManager.getInstance().deselect(path);
        this.selectedPaths.remove(path);
        refreshItem(path);
    }

    // Collects the paths that appear in only one of the two selection lists.
    public final void syncSelection() {
        List<String> managerPaths = SelectionManager.getInstance().selectedPaths;
        List<String> adapterPaths = this.selectedPaths;
        List<String> changedPaths = new ArrayList<>();
        List<String> scanPaths;
        List<String> lookupPaths;
        // The longer list becomes the lookup map. Entries are 1 if the path is found only there
        // and 2 once the scan also finds it. Example: manager [a, b] and adapter [b, c] are equal
        // in size, so adapter is scanned: b becomes 2, c is recorded, then a, still 1, is
        // recorded, giving [c, a].
        if (adapterPaths.size() > managerPaths.size()) {
            scanPaths = managerPaths;
            lookupPaths = adapterPaths;
        } else {
            scanPaths = adapterPaths;
            lookupPaths = managerPaths;
        }
        Map<String, Integer> hashMap = new HashMap<>(lookupPaths.size());
        for (String path : lookupPaths) {
            hashMap.put(path, Integer.valueOf(1));
        }
        for (String path : scanPaths) {
            if (hashMap.get(path) != null) {
                hashMap.put(path, Integer.valueOf(2));
            } else {
                changedPaths.add(path);
            }
        }
        for (Map.Entry<String, Integer> entry : hashMap.entrySet()) {
            if (entry.getValue().intValue() == 1) {
                changedPaths.add(entry.getKey());
            }
        }
        updateSelection(changedPaths);
    }

    /**
     * For each item whose path is in the list, the local list is brought in line with the manager.
     * When the manager no longer has the path, the listener also gets action 2. A status-only
     * payload then refreshes the cell; an empty list does nothing.
     */
    private void updateSelection(List<String> list) {
        if (list.size() != 0) {
            for (int i = 0; i < this.items.size(); i++) {
                ClipItem clipItem = this.items.get(i);
                if (list.contains(clipItem.path)) {
                    if (SelectionManager.getInstance().isSelected(clipItem.path)) {
                        if (!this.selectedPaths.contains(clipItem.path)) {
                            this.selectedPaths.add(clipItem.path);
                        }
                    } else {
                        if (this.listener != null) {
                            this.listener.onItemAction(clipItem.type, 2, clipItem.path);
                        }
                        this.selectedPaths.remove(clipItem.path);
                    }
                    PermissionOptions.Builder builder = new PermissionOptions.Builder();
                    builder.retryEnabled = Boolean.TRUE;
                    notifyItemChanged(i, builder.build());
                }
            }
        }
    }

    public final void selectPath(String path) {
        // An empty path or the path that is already current is ignored.
        if (!TextUtils.isEmpty(path) && !path.equals(this.currentPath)) {
            // The manager's current path is set before the previous and new cells get their
            // refresh payloads.
            SelectionManager.getInstance().currentPath = path;
            if (!TextUtils.isEmpty(this.currentPath)) {
                refreshItem(this.currentPath);
            }
            refreshItem(path);
            this.currentPath = path;
        }
    }

    /**
     * Only the first item with a matching path is refreshed, through a payload asking for focus
     * and status.
     */
    private void refreshItem(String path) {
        for (int i = 0; i < this.items.size(); i++) {
            if (path.equals(this.items.get(i).path)) {
                PermissionOptions.Builder builder = new PermissionOptions.Builder();
                builder.rationaleEnabled = Boolean.TRUE;
                builder.retryEnabled = Boolean.TRUE;
                notifyItemChanged(i, builder.build());
                return;
            }
        }
    }

    public interface ItemClickListener {
        /**
         * Returns whether the adapter should apply the selection or current-path change that
         * follows the action.
         */
        boolean onItemAction(int type, int action, String path);
    }
}
