/*
 * Backs the board's RecyclerView with a list of media models. It creates speed or normal board
 * item views according to the global gallery options. A full bind derives each model's view type
 * from its index, the selected position and whether it has a file path, then binds the view, its
 * selection state and its click handlers. Selection-mode changes are posted and reach every item
 * through BoardPayload partial binds. The adapter is also the touch callback's action listener, so
 * it reorders or removes items as they are dragged or swiped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ClickBinder;
import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaBoardAdapter extends RecyclerView.Adapter implements ItemTouchCallback.ItemActionListener {
    /**
     * Optional. The delete and item click listeners check it for null before reporting.
     */
    public BoardListener listener;
    /**
     * The selection-mode flag applied to every item. It changes only through setPendingState.
     */
    private boolean selected;
    /**
     * The index of the item flagged as within range in selection mode. -2, like any negative
     * value, matches no item.
     */
    private int selectedIndex = -2;
    public ArrayList<MediaModel> items = new ArrayList();
    private Context context;
    /**
     * The index of the chosen item, updated by the item click listener. bindItem uses it to decide
     * view types.
     */
    public int selectedPosition = 0;

    /**
     * Applies only the selection part of a partial bind. An empty list, left when no payload is a
     * BoardPayload, changes nothing.
     */
    private static void bindPayload(MediaViewHolder mediaViewHolder, List<BoardPayload> payloadList, int currentPosition) {
        if (payloadList.isEmpty()) {
            return;
        }

        int validRange = -2;
        Boolean shouldSelect = null;

        // When several payloads arrive together, the last one with a non-null flag wins, and its
        // position is used too.
        for (BoardPayload payload : payloadList) {
            if (payload.selectedFlag != null) {
                shouldSelect = payload.selectedFlag;
                validRange = payload.position;
            }
        }

        if (shouldSelect != null) {
            MediaGridItemView gridItem = mediaViewHolder.gridItemView;
            boolean withinRange = validRange >= 0 && validRange == currentPosition;
            // The first argument is the item's order number counted from 1, so position 0 shows as
            // 1.
            gridItem.setSelectionState(mediaViewHolder.getAdapterPosition() + 1, shouldSelect, withinRange);
        }
    }

    final class MediaViewHolder extends RecyclerView.ViewHolder {
        MediaGridItemView gridItemView;

        MediaViewHolder(MediaGridItemView mediaGridItemView) {
            super(mediaGridItemView);
            this.gridItemView = mediaGridItemView;
        }
    }

    private void bindItem(MediaViewHolder viewHolder, int index) {
        MediaModel media = this.items.get(index);
        // The context is cast to Activity, so the adapter must be built with one. Nothing is bound
        // for a null entry or a finishing activity.
        if (media == null || this.context == null || ((Activity) this.context).isFinishing()) {
            return;
        }

        GalleryOptions galleryConfig = GalleryConfigHolder.getInstance().options;

        // On the normal board the selected index gets type 1 and the others get 0. On the speed
        // board, a model with a path gets 1 if selected and 0 if not, and one without a path gets
        // 3 if selected and 2 if not. Any other board type gets 3. For example, on the speed board
        // with selectedPosition 2, item 4 with an empty path gets 2. A negative selectedPosition
        // leaves the type unchanged.
        if (galleryConfig != null && galleryConfig.galleryType != null && media != null && index >= 0 && this.selectedPosition >= 0) {
            if (GalleryOptions.GalleryType.GALLERY_TYPE_BOARD_NORAML == galleryConfig.galleryType && index != this.selectedPosition) {
                media.setMediaViewType(0);
            } else if (GalleryOptions.GalleryType.GALLERY_TYPE_BOARD_NORAML == galleryConfig.galleryType && index == this.selectedPosition) {
                media.setMediaViewType(1);
            } else if (GalleryOptions.GalleryType.GALLERY_TYPE_BOARD_SPEED != galleryConfig.galleryType || TextUtils.isEmpty(media.getFilePath()) || index == this.selectedPosition) {
                if (GalleryOptions.GalleryType.GALLERY_TYPE_BOARD_SPEED != galleryConfig.galleryType || TextUtils.isEmpty(media.getFilePath()) || index != this.selectedPosition) {
                    int mediaViewType;
                    if (GalleryOptions.GalleryType.GALLERY_TYPE_BOARD_SPEED != galleryConfig.galleryType || !TextUtils.isEmpty(media.getFilePath()) || index == this.selectedPosition) {
                        if (GalleryOptions.GalleryType.GALLERY_TYPE_BOARD_SPEED == galleryConfig.galleryType) {
                            TextUtils.isEmpty(media.getFilePath());
                        }
                        mediaViewType = 3;
                    } else {
                        mediaViewType = 2;
                    }
                    media.setMediaViewType(mediaViewType);
                } else {
                    media.setMediaViewType(1);
                }
            } else {
                media.setMediaViewType(0);
            }
        }

        // The view type is set on the model before this bind, so the item view can read it.
        viewHolder.gridItemView.bind(media, index);
        boolean withinRange = this.selectedIndex >= 0 && index == this.selectedIndex;
        // A full bind uses the adapter's stored selection, which matches what the posted payload
        // applied to the other items.
        viewHolder.gridItemView.setSelectionState(index + 1, this.selected, withinRange);
        ImageButton deleteButton = viewHolder.gridItemView.getDeleteBtn();

        if (deleteButton != null) {
            // Listeners are bound again on every full bind, and each captures this holder.
            ClickBinder.bind(new DeleteClickListener(this, viewHolder), deleteButton);
        }

        // Like the delete listener, this one reads the holder's position at click time.
        ClickBinder.bind(new MediaBoardItemClickListener(this, viewHolder), viewHolder.gridItemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index, List list) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) viewHolder;
        // An empty payload list means a full rebind.
        if (list.isEmpty()) {
            bindItem(mediaViewHolder, index);
            return;
        }

        // Payloads of other types are dropped.
        List<BoardPayload> payloadList = new ArrayList();
        for (Object obj : list) {
            if (obj instanceof BoardPayload) {
                payloadList.add((BoardPayload) obj);
            }
        }

        bindPayload(mediaViewHolder, payloadList, index);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MediaGridItemView gridItem;
        // The view class is chosen from the global options at creation time and viewType is
        // ignored, so every holder uses the same layout.
        gridItem = (GalleryOptions.GalleryType.GALLERY_TYPE_BOARD_SPEED == GalleryConfigHolder.getInstance().options.galleryType) ? new SpeedBoardItemView(this.context) : new BoardItemView(this.context);

        return new MediaViewHolder(gridItem);
    }

    public MediaBoardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Finds the first item whose file path equals the given model's path. It returns -1 when there
     * is no match or the list is empty.
     */
    public final int indexOf(MediaModel media) {
        if (media == null || this.items == null || this.items.isEmpty()) {
            return -1;
        }

        for (int index = 0; index < this.items.size(); index++) {
            MediaModel current = this.items.get(index);
            if (current != null && media.getFilePath().equals(current.getFilePath())) {
                return index;
            }
        }

        return -1;
    }

    @Override
    public final void onItemSwiped(int index) {
        // Unlike removeItem, this has no bounds check and uses the swipe position as given.
        this.items.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public final void onItemMoved(int fromPosition, int toPosition) {
        // Adjacent swaps shift the item one step at a time. Moving from 1 to 3 swaps (1,2) and
        // then (2,3), so the items that were at 2 and 3 each move up by one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(this.items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(this.items, i, i - 1);
            }
        }

        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((MediaViewHolder) viewHolder, i);
    }

    /**
     * Does nothing when the mode is unchanged, even if the index differs. The range update is
     * posted to the view, so it runs on a later main-loop pass.
     */
    public final void setPendingState(View view, boolean selected, int selectedIndex) {
        if (this.selected == selected) {
            return;
        }

        this.selected = selected;
        this.selectedIndex = selectedIndex;
        view.post(new DelayedRangeChange(this, selected, selectedIndex));
    }

    public final boolean removeItem(int i) {
        // An out-of-range index returns false without touching the list.
        if (i < 0 || i >= this.items.size()) {
            return false;
        }

        this.items.remove(i);
        notifyItemRemoved(i);
        return true;
    }

    public interface BoardListener {
        void onItemSelected(int i);

        void onItemDelete(int i);
    }
}
