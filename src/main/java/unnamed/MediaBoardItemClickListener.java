package unnamed;

import unnamed.ClickBinder;

/**
 * Selects the holder's item at its current position and refreshes both the old and the new
 * selection.
 */
final class MediaBoardItemClickListener implements ClickBinder.ClickListener<Object> {
    private final MediaBoardAdapter adapter;
    private final MediaBoardAdapter.MediaViewHolder holder;

    @Override
    public final void onClick(Object obj) {
        MediaBoardAdapter adapter = this.adapter;
        // Read at click time so moved items report their current index; -1 if no longer bound.
        int position = this.holder.getAdapterPosition();

        // Tapping the already-selected item does nothing.
        if (adapter.items == null || position < 0 || adapter.selectedPosition == position) {
            return;
        }

        // Both positions must be inside the current count. With 3 items and selectedPosition 3,
        // the tap is ignored.
        if (adapter.getItemCount() <= 0 || adapter.getItemCount() - 1 < adapter.selectedPosition || adapter.getItemCount() - 1 < position) {
            return;
        }

        int previousSelectedPosition = adapter.selectedPosition;
        if (previousSelectedPosition >= 0) {
            // The rebind happens on a later layout pass, by which time selectedPosition already
            // holds the new value.
            adapter.notifyItemChanged(previousSelectedPosition);
        }

        adapter.notifyItemChanged(position);
        adapter.selectedPosition = position;

        if (adapter.listener != null) {
            adapter.listener.onItemSelected(position);
        }
    }

    MediaBoardItemClickListener(MediaBoardAdapter adapter, MediaBoardAdapter.MediaViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
