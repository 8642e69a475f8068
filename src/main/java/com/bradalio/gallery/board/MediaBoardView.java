/*
 * Keeps the ordered picks in a horizontal, drag-sortable strip and reports each change. Appending,
 * removing, replacing and any drag that moves an item all end in refreshMediaList, which counts
 * the entries that have a file path, enables the next button, updates the total duration and
 * passes the list and an order map to the callback. The list is the adapter's own items, and a
 * subclass layout may lack the list, the button or the duration view.
 */
package com.bradalio.gallery.board;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.gallery.model.MediaModel;
import com.selvanex.teldedex.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ClickBinder;
import unnamed.GalleryUtils;
import unnamed.ItemTouchCallback;
import unnamed.MediaBoardAdapter;
import unnamed.MediaListCallback;
import unnamed.ViewClickListener;
import unnamed.ViewRefreshRunnable;

/**
 * 已选素材面板：横向列表展示已选素材，可拖动排序、删除，点击下一步把已选素材交给回调。
 * Template boards override the layout and keep their slots in a timeline instead of the list.
 */
public class MediaBoardView extends RelativeLayout {

    /** The inflated board content. */
    protected View courseIssueType;
    /** The next button. */
    protected View templateIssueType;
    private RecyclerView recyclerView;
    private TextView durationView;
    private MediaBoardAdapter adapter;
    private MediaListCallback callback;
    /**
     * Off by default, so the duration text stays hidden until setAllDurationState(true).
     */
    private boolean showAllDuration;

    public MediaBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public int getLayoutId() {
        return R.layout.gallery_media_board_view_layout;
    }

    public void setupView() {
        // With attachToRoot true, inflate returns the board itself, so the lookups that follow
        // search the whole board.
        courseIssueType = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        templateIssueType = courseIssueType.findViewById(R.id.btn_next);
        durationView = courseIssueType.findViewById(R.id.tv_duration);
        recyclerView = courseIssueType.findViewById(R.id.rv_media_board);
        adapter = new MediaBoardAdapter(getContext());
        // A subclass layout may lack the list; then no adapter, drag or delete wiring is set up,
        // and append adds nothing.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            ItemTouchCallback touchCallback = new ItemTouchCallback(adapter);
            touchCallback.dragListener = new ItemTouchCallback.ItemDragListener() {
                @Override
                public void onItemReleased(View view, int from, int to) {
                    // The release counterpart of the setPendingState call in onItemSelected; the
                    // list is refreshed only when the item moved to a new position.
                    adapter.setPendingState(view, false, -2);
                    if (from != to) {
                        adapter.notifyDataSetChanged();
                        refreshMediaList(adapter.items);
                    }
                }

                @Override
                public void onItemSelected(View view, int position) {
                    // while a pick is dragged every slot shows its order number instead of its delete button
                    adapter.setPendingState(view, true, position);
                }
            };
            new ItemTouchHelper(touchCallback).attachToRecyclerView(recyclerView);
            adapter.listener = new MediaBoardAdapter.BoardListener() {
                @Override
                public void onItemSelected(int position) {
                }

                @Override
                public void onItemDelete(int position) {
                    // Ignores positions outside the current list rather than throwing.
                    if (position >= 0 && position < adapter.items.size()) {
                        removeMedia(adapter.items.get(position));
                    }
                }
            };
        }
        if (templateIssueType != null) {
            // Starts disabled; refreshMediaList enables it once the list exists and an entry with
            // a file path is counted.
            templateIssueType.setEnabled(false);
            ClickBinder.bind(new ViewClickListener(this), templateIssueType);
        }
    }

    /**
     * Does nothing without a callback. Otherwise it hands over a new list holding only the
     * non-null entries that have a file path, in board order: [A, empty slot, B] gives [A, B].
     */
    public static void handleClick(MediaBoardView board, View view) {
        if (board.callback == null) {
            return;
        }
        ArrayList<MediaModel> picked = new ArrayList<>();
        List<MediaModel> list = board.getMediaMissionList();
        if (list != null) {
            for (MediaModel model : list) {
                if (model != null && !TextUtils.isEmpty(model.getFilePath())) {
                    picked.add(model);
                }
            }
        }
        board.callback.onMediaAdded(picked);
    }

    /** Scrolls the list to its last item once the new item is laid out. */
    public static void refresh(MediaBoardView board) {
        // Scrolls to the last index, count - 1, and skips an empty list or a missing RecyclerView.
        if (board.recyclerView != null && board.adapter.getItemCount() > 0) {
            board.recyclerView.smoothScrollToPosition(board.adapter.getItemCount() - 1);
        }
    }

    public void setMediaBoardCallback(MediaListCallback callback) {
        this.callback = callback;
    }

    /** Shows the total duration of the picked media when set. */
    public void setAllDurationState(boolean show) {
        showAllDuration = show;
        // Recomputes at once, so the duration view shows or hides without waiting for the next
        // change.
        refreshMediaList(getMediaMissionList());
    }

    public ArrayList<MediaModel> getMediaMissionList() {
        // Returns the adapter's own list, so changes made through it skip notifications and
        // refreshMediaList.
        return adapter.items;
    }

    public int getSelectedMediaCount() {
        return adapter.getItemCount();
    }

    public boolean containsMedia(MediaModel model) {
        return indexOfMedia(model) >= 0;
    }

    public boolean isSelected(MediaModel model) {
        return containsMedia(model);
    }

    public int indexOfMedia(MediaModel model) {
        return adapter.indexOf(model);
    }

    public int indexOf(MediaModel model) {
        return indexOfMedia(model);
    }

    public void addMediaItem(MediaModel model) {
        append(model);
    }

    private void append(MediaModel model) {
        // A null item is dropped, and with no list view nothing is added at all.
        if (model == null || recyclerView == null) {
            return;
        }
        adapter.items.add(model);
        adapter.notifyItemInserted(adapter.items.size() - 1);
        // Posting defers the runnable to the view's message queue, so it runs after this insert
        // rather than during it.
        post(new ViewRefreshRunnable(this));
        refreshMediaList(adapter.items);
    }

    public void removeMedia(MediaModel model) {
        // indexOf may give -1 for an item that isn't on the board; the refresh runs only when
        // removeItem reports a removal.
        if (adapter.removeItem(adapter.indexOf(model))) {
            // Rebinds every position, not just the removed one, because every later item's
            // position shifts down by one.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            refreshMediaList(adapter.items);
        }
    }

    /** A picked item came back changed (rotated, trimmed): it replaces its old copy, or is added. */
    public void onMediaChanged(MediaModel model) {
        int index = adapter.indexOf(model);
        if (index >= 0) {
            // Keeps the old position, so the order numbers of the other items don't change.
            adapter.items.set(index, model);
            adapter.notifyItemChanged(index);
            refreshMediaList(adapter.items);
        } else {
            append(model);
        }
    }

    public void updateMedia(MediaModel model) {
        onMediaChanged(model);
    }

    public void toggleSelect(MediaModel model) {
        if (containsMedia(model)) {
            removeMedia(model);
        } else {
            addMediaItem(model);
        }
    }

    /** Single pick: the new item replaces whatever was picked. */
    public void selectSingle(MediaModel model) {
        // Picking the item that is already picked leaves the current pick untouched.
        if (containsMedia(model)) {
            return;
        }
        List<MediaModel> list = getMediaMissionList();
        if (list != null) {
            // Iterates a copy because removeMedia shrinks the live list; entries without a file
            // path are kept, so empty slots survive.
            for (MediaModel picked : new ArrayList<>(list)) {
                if (picked != null && !TextUtils.isEmpty(picked.getFilePath())) {
                    removeMedia(picked);
                }
            }
        }
        addMediaItem(model);
    }

    public void setMediaList(List<MediaModel> dataList, int position) {
        if (dataList == null) {
            return;
        }
        for (MediaModel model : dataList) {
            // Each append runs refreshMediaList, so a list of three items makes three callback
            // rounds.
            append(model);
        }
    }

    /**
     * Tells the callback the new list and each picked media's orders (order to index, 1-based),
     * and updates the next button and the total duration.
     */
    protected void refreshMediaList(List<MediaModel> list) {
        // Entries keep the order in which each item first appears in the list.
        Map<MediaModel, SparseIntArray> orders = new LinkedHashMap<>();
        long duration = 0;
        int count = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                MediaModel model = list.get(i);
                // Empty slots are skipped but still take an index, so the orders keep list
                // positions: [A, empty, B] gives A {1:0}, B {3:2} and a count of 2, and only A and
                // B add to the duration.
                if (model == null || TextUtils.isEmpty(model.getFilePath())) {
                    continue;
                }
                count++;
                duration += model.getDuration();
                SparseIntArray array = orders.get(model);
                if (array == null) {
                    array = new SparseIntArray();
                    // a copy: template slots are filled and emptied in place, and the grid finds an emptied pick by its old path
                    orders.put(model.copy(), array);
                }
                array.put(i + 1, i);
            }
        }
        if (recyclerView != null && templateIssueType != null) {
            // Enabled only while the list view exists and at least one entry has a file path.
            templateIssueType.setEnabled(count > 0);
        }
        if (durationView != null) {
            durationView.setVisibility(showAllDuration && count > 0 ? View.VISIBLE : View.GONE);
            durationView.setText(GalleryUtils.formatDuration(duration));
        }
        if (callback != null) {
            // A null list is reported as a new empty list, so this call never passes null to the
            // callback.
            callback.onMediaChanged(list == null ? new ArrayList<MediaModel>() : list);
            callback.onMediaCountUpdated(orders);
        }
    }
}
