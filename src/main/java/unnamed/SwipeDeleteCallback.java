/*
 * Swipe-to-delete for a message RecyclerView. A row swiped left or right leaves the adapter's list
 * at once, and a delete is requested through the adapter's view model. While the row moves,
 * onChildDraw paints a coloured background and an icon behind the swiped edge. Dragging is off,
 * and rows of view type 1 cannot be swiped.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.framework.database.Message;

import java.util.List;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

public final class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {
    private MessageAdapter adapter;
    private final ColorDrawable background;
    /**
     * Drawable painted as the icon beside the swiped edge.
     */
    private Drawable divider;
    private final RecyclerView recyclerView;

    public SwipeDeleteCallback(MessageAdapter rowAdapter, RecyclerView messageList) {
        // Drag directions of 0 turn dragging off; rows swipe both left and right.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = rowAdapter;
        this.recyclerView = messageList;
        this.divider = ContextCompat.getDrawable(rowAdapter.context, 2131232179);
        this.background = new ColorDrawable(ContextCompat.getColor(rowAdapter.context, 2131100252));
    }

    @Override
    public final boolean onMove(RecyclerView messageList, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // If the holder has no position, the position is -1; get then throws, and the catch below
        // leaves the list unchanged.
        int adapterPosition = viewHolder.getAdapterPosition();
        MessageAdapter messageAdapter = this.adapter;
        RecyclerView messageList = this.recyclerView;
        try {
            List<Object> list = messageAdapter.items;
            // A null or empty list skips the removal and the delete request.
            if (!(list == null || list.isEmpty())) {
                // The row leaves the list and the view before the delete is requested, so it
                // disappears at once; UndoSnackbarObserver receives the delete result.
                messageAdapter.selectedMessage = (Message) messageAdapter.items.get(adapterPosition);
                messageAdapter.items.remove(adapterPosition);
                messageAdapter.notifyItemRemoved(adapterPosition);
                messageAdapter.viewModel.deleteMessage(messageAdapter.selectedMessage).subscribe(new UndoSnackbarObserver(messageAdapter, messageList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getSwipeDirs(RecyclerView messageList, RecyclerView.ViewHolder viewHolder) {
        // Rows of view type 1 report no swipe directions, so they stay in place.
        if (viewHolder.getItemViewType() == 1) {
            return 0;
        }
        return super.getSwipeDirs(messageList, viewHolder);
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView messageList, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, messageList, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View view = viewHolder.itemView;
        // The icon is centred vertically and inset from the swiped edge by the same margin.
        int margin = (view.getHeight() - this.divider.getIntrinsicHeight()) / 2;
        int iconTop = view.getTop() + ((view.getHeight() - this.divider.getIntrinsicHeight()) / 2);
        int iconBottom = this.divider.getIntrinsicHeight() + iconTop;
        // dX is positive while swiping right and negative while swiping left, so the icon sits on
        // the side the row uncovers.
        if (dX > 0.0F) {
            int iconLeft = view.getLeft() + margin;
            int iconRight = view.getLeft() + margin + this.divider.getIntrinsicWidth();
            this.divider.setBounds(iconLeft, iconTop, iconRight, iconBottom);
            // Background runs 20 px past the swipe offset; dX=100 covers left to left+120.
            this.background.setBounds(view.getLeft(), view.getTop(), view.getLeft() + ((int) dX) + 20, view.getBottom());
        } else if (dX < 0.0F) {
            int iconLeft = view.getRight() - margin - this.divider.getIntrinsicWidth();
            int iconRight = view.getRight() - margin;
            this.divider.setBounds(iconLeft, iconTop, iconRight, iconBottom);
            // Mirror of the right swipe; dX=-100 covers right-120 to right.
            this.background.setBounds(view.getRight() + ((int) dX) - 20, view.getTop(), view.getRight(), view.getBottom());
        } else {
            // At rest the background collapses to an empty rectangle, so nothing is painted behind
            // the row.
            this.background.setBounds(0, 0, 0, 0);
        }
        this.background.draw(canvas);
        this.divider.draw(canvas);
    }
}
