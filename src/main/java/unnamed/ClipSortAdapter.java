/*
 * Backs a four-column RecyclerView grid of clip thumbnails that ItemTouchCallback can reorder by
 * drag and shorten by swipe. Each cell is a square ClipSortItemView sized from the screen width.
 * Its order number shows only in edit mode, and toggling that mode rebinds just the label through
 * an EditStateEvent payload. Moves reorder clipList in place and keep EditorSessionState's counter
 * on the same clip when the counter is the dragged position or the one it lands on.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editor.preview.model.ClipItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClipSortAdapter extends RecyclerView.Adapter implements ItemTouchCallback.ItemActionListener {
    /**
     * Shared by all instances; each constructor call overwrites it with 10 dp converted to pixels.
     */
    public static int itemSpacing;
    /**
     * Read only in the constructor, so changing it later does not resize an existing adapter.
     */
    public static int columnCount = 4;
    /**
     * Public and changed in place by swipes and moves; adapter positions index directly into this
     * list.
     */
    public List<ClipItemInfo> clipList = new ArrayList<>();
    private Context context;
    private boolean editable;
    /**
     * Side length in pixels of every square cell, fixed at construction.
     */
    private int itemSize;
    private BitmapSource thumbnailLoader;

    static final class ClipViewHolder extends RecyclerView.ViewHolder {
        ClipSortItemView cell;

        ClipViewHolder(ClipSortItemView clipSortItemView) {
            super(clipSortItemView);
            this.cell = clipSortItemView;
        }
    }

    public ClipSortAdapter(Context context, BitmapSource storyboardLoader) {
        this.context = context;
        this.thumbnailLoader = storyboardLoader;
        itemSpacing = DimenUtils.dpToPx(context, 10);
        // Subtracts five item spacings and two 5 dp margins from the screen width; e.g. width 1080
        // at 3x density gives 1080 - 150 - 30 = 900, and dividing by 4 columns below gives 225 px
        // per cell.
        this.itemSize = (ScreenInfo.getInstance().width - (itemSpacing * 5)) - (DimenUtils.dpToPx(context, 5) * 2);
        this.itemSize /= columnCount;
    }

    private void bindItem(ClipViewHolder clipViewHolder, int position) {
        // The -2 (wrap content) values are overwritten on the next line, so every cell is forced
        // square at itemSize.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
        layoutParams.height = layoutParams.width = this.itemSize;
        clipViewHolder.cell.setLayoutParams(layoutParams);
        ClipItemInfo clipItemInfo = this.clipList.get(position);
        ClipSortItemView clipSortItemView = clipViewHolder.cell;
        BitmapSource loader = this.thumbnailLoader;
        // A cached thumbnail is used unless it is missing or recycled; otherwise the loader fills
        // the cover by position, and with no loader the cover keeps whatever image the reused
        // holder already had.
        if (clipItemInfo.bmpThumbnail != null && !clipItemInfo.bmpThumbnail.isRecycled()) {
            clipSortItemView.cover.setImageBitmap(clipItemInfo.bmpThumbnail);
        } else if (loader != null) {
            loader.loadBitmap(clipSortItemView.cover, position);
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so the mask overlay appears only on image clips.
        clipSortItemView.mask.setVisibility(clipItemInfo.isImage ? 0 : 8);
        clipSortItemView.duration.setText(ClickThrottle.formatDuration((long) ((int) clipItemInfo.lDuration)));
        // Order labels are 1-based: position 0 shows 1.
        clipViewHolder.cell.setOrder(this.editable, position + 1);
    }

    /**
     * Does nothing when the mode is unchanged; otherwise stores it and posts a payload notify over
     * all items. new Handler() binds to the calling thread's looper, so the caller must be on a
     * thread that has one, normally the main thread.
     */
    public final void setEditMode(boolean editable) {
        if (this.editable != editable) {
            this.editable = editable;
            final EditStateEvent.Builder builder = new EditStateEvent.Builder();
            builder.editable = Boolean.valueOf(editable);
            new Handler().post(new Runnable() {
                @Override
                public final void run() {
                    // Passing the EditStateEvent as payload routes the rebind to the
                    // three-argument onBindViewHolder, which only updates the order label instead
                    // of rebinding thumbnails and durations.
                    ClipSortAdapter.this.notifyItemRangeChanged(0, ClipSortAdapter.this.getItemCount(), builder.build());
                }
            });
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List list) {
        ClipViewHolder clipViewHolder = (ClipViewHolder) viewHolder;
        // An empty payload list is RecyclerView's request for a full bind.
        if (list.isEmpty()) {
            bindItem(clipViewHolder, position);
            return;
        }
        Object obj = list.get(0);
        if (obj instanceof EditStateEvent) {
            EditStateEvent editStateEvent = (EditStateEvent) obj;
            if (editStateEvent.editable != null) {
                // Uses the adapter's current editable flag, not the payload's value; payloads of
                // any other type are ignored.
                clipViewHolder.cell.setOrder(this.editable, clipViewHolder.getAdapterPosition() + 1);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ClipViewHolder(new ClipSortItemView(this.context));
    }

    @Override
    public final void onItemSwiped(int position) {
        // Drops the clip and animates its removal; later positions shift down by one.
        this.clipList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public final void onItemMoved(int from, int to) {
        int next;
        // Bubbles the item one step at a time so clips between the two positions shift by one;
        // e.g. [A,B,C,D] moving 1 to 3 gives [A,C,D,B], and moving 3 to 1 gives [A,D,B,C].
        if (from < to) {
            for (int current = from; current < to; current = next) {
                next = current + 1;
                Collections.swap(this.clipList, current, next);
            }
        } else {
            for (int current = from; current > to; current--) {
                Collections.swap(this.clipList, current, current - 1);
            }
        }
        // For a one-step drag this keeps the counter on the same clip: if the counter clip is
        // dragged, the counter follows it to the new position; if another clip lands on the
        // counter slot, the counter clip was pushed to from.
        int counter = EditorSessionState.getInstance().getCounter();
        if (from == counter) {
            EditorSessionState.getInstance().setCounter(to);
        } else if (to == counter) {
            EditorSessionState.getInstance().setCounter(from);
        }
        notifyItemMoved(from, to);
    }

    @Override
    public final int getItemCount() {
        return this.clipList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ClipViewHolder) viewHolder, position);
    }
}
