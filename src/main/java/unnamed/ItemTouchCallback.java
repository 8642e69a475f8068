/*
 * Drives drag-and-drop for a RecyclerView through ItemTouchHelper. onMove reports each step to the
 * action listener, which reorders the data, while this callback records the gesture's first source
 * position and latest target position. When an item is picked up, its background drawable, or a
 * transparent colour, is saved. clearView restores it, resets alpha and hands the start and end
 * positions to the optional drag listener. onChildDraw fades swiped items, and getMovementFlags
 * picks the allowed directions from the layout manager.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    /**
     * The background saved at pick-up and put back in clearView. It is null when nothing is saved
     * or the item had no background drawable.
     */
    private Drawable background;
    /**
     * Optional and set directly by the owner. Each use checks it for null.
     */
    public ItemDragListener dragListener;
    private boolean dragEnabled;
    /**
     * -1 means no colour is saved. 0 (transparent) is stored when the picked item had no
     * background drawable.
     */
    private int originalColor = -1;
    /**
     * The adapter position where the current drag started, kept from the first onMove. It is -1
     * between gestures.
     */
    private int fromPosition = -1;
    /**
     * The target position of the most recent onMove. It is -1 between gestures.
     */
    private int toPosition = -1;
    /**
     * Receives every move and swipe. It is called without a null check, so it must be non-null.
     */
    private ItemActionListener swipeListener;

    /** dragEnabled: whether a long press starts a drag. */
    public ItemTouchCallback(ItemActionListener itemActionListener, boolean dragEnabled) {
        this.swipeListener = itemActionListener;
        this.dragEnabled = dragEnabled;
    }

    /**
     * Long-press drag is on by default.
     */
    public ItemTouchCallback(ItemActionListener itemActionListener) {
        this.swipeListener = itemActionListener;
        this.dragEnabled = true;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Undoes any fade left by a swipe draw.
        viewHolder.itemView.setAlpha(1.0F);
        if (this.background != null) {
            viewHolder.itemView.setBackgroundDrawable(this.background);
        }

        // Runs after the drawable restore. For an item that had no background, this sets the
        // background to transparent (0).
        if (this.originalColor != -1) {
            viewHolder.itemView.setBackgroundColor(this.originalColor);
        }

        // Resetting both fields lets the next onSelectedChanged capture the next item's
        // background.
        this.background = null;
        this.originalColor = -1;

        if (this.dragListener != null) {
            // Both positions are -1 when the item was picked up but never moved.
            this.dragListener.onItemReleased(viewHolder.itemView, this.fromPosition, this.toPosition);
        }

        this.fromPosition = -1;
        this.toPosition = -1;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // 15 is up|down|left|right (1|2|4|8), so grid items can move in any direction. The
            // swipe flags are 0.
            return makeMovementFlags(15, 0);
        }

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation();
            // Orientation 0 is horizontal, which gives left|right (4|8 = 12). Vertical gives
            // up|down (1|2 = 3).
            return makeMovementFlags(orientation == 0 ? 12 : 3, 0);
        }

        // Any other layout manager allows only vertical moves.
        return makeMovementFlags(3, 0);
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return this.dragEnabled;
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // swiping: fade the item out as it moves sideways
        if (actionState == 1) {
            // Opacity falls as the swipe distance grows. A dX of -150 on a 300-pixel-wide item
            // gives 0.5, so alpha becomes 0.5.
            float opacityValue = Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(1.0F - opacityValue);
            viewHolder.itemView.setTranslationX(dX);
            return;
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int draggedPosition = viewHolder.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();
        // Only the first move of a gesture sets the start. Dragging from 2 to 3 and then from 3 to
        // 4 reports 2 to 4 on release.
        if (this.fromPosition == -1) {
            this.fromPosition = draggedPosition;
        }

        this.toPosition = targetPosition;
        // Returning true tells ItemTouchHelper the item has moved, so the listener must reorder
        // its data on every step.
        this.swipeListener.onItemMoved(draggedPosition, targetPosition);
        return true;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // any state other than idle
        if (actionState != 0) {
            // Captured once per gesture. clearView resets these fields, so each item is restored
            // with its own background.
            if (this.background == null && this.originalColor == -1) {
                Drawable backgroundDrawable = viewHolder.itemView.getBackground();
                if (backgroundDrawable == null) {
                    // 0 is a transparent colour. clearView uses it to clear the background of
                    // items that had none.
                    this.originalColor = 0;
                } else {
                    this.background = backgroundDrawable;
                }
            }
            // dragging
            if (actionState == 2 && this.dragListener != null) {
                // The position reported is the item's place at pick-up.
                this.dragListener.onItemSelected(viewHolder.itemView, viewHolder.getAdapterPosition());
            }
        }
        // The superclass call runs for every state, idle included.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int adapterPosition = viewHolder.getAdapterPosition();
        // The position is read before the listener changes the data.
        this.swipeListener.onItemSwiped(adapterPosition);
    }

    public interface ItemActionListener {
        void onItemSwiped(int swipedPosition);

        void onItemMoved(int sourcePos, int targetPos);
    }

    public interface ItemDragListener {
        void onItemReleased(View view, int i, int i2);

        void onItemSelected(View view, int i);
    }
}
